// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}
