// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float x, y;

	/**
	 * Only x and y are kept; AndEngine's class also has z.
	 */
	public AccelerationData(float[] values) {
		this.x = values[0];
		this.y = values[1];
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
