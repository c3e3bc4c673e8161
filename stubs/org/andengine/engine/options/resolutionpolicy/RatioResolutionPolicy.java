// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options.resolutionpolicy;

/** With nothing drawn, the view is not scaled: touches are mapped to the camera by the engine. */
public class RatioResolutionPolicy {
	/**
	 * The aspect ratio is not kept.
	 */
	public RatioResolutionPolicy(float width, float height) {
	}
}
