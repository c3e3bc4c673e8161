// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float ratio;

	public RatioResolutionPolicy(float width, float height) {
		this.ratio = width / height;
	}
}
