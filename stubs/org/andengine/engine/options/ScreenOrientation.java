// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only the one value; AndEngine also has portrait and sensor orientations.
	 */
	LANDSCAPE_FIXED
}
