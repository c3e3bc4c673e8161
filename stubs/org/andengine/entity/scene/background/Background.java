// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene.background;

public class Background {
	public void onUpdate(float secondsElapsed) {
	}
}
