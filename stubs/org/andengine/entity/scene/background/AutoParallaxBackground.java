// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene.background;

/** A parallax background whose value grows by its change per second, times the entities' multiple. */
public class AutoParallaxBackground extends ParallaxBackground {
	private final float parallaxChangePerSecond;

	public AutoParallaxBackground(float red, float green, float blue, float parallaxChangePerSecond) {
		super(red, green, blue);
		this.parallaxChangePerSecond = parallaxChangePerSecond;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		parallaxValue += parallaxChangePerSecond * ParallaxEntity.mMultiple * secondsElapsed;
	}
}
