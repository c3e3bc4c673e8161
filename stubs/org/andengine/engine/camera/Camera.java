// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.camera;

public class Camera {
	private final float width, height;

	/**
	 * The x and y origin are not kept.
	 */
	public Camera(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
