// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** With no frames drawn there is no rate to log. */
public class FPSLogger implements IUpdateHandler {
	public void onUpdate(float secondsElapsed) {
	}

	public void reset() {
	}
}
