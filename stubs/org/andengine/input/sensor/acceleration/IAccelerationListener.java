// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.input.sensor.acceleration;

/**
 * Lacks AndEngine's accuracy callback, so accuracy changes never reach a listener.
 */
public interface IAccelerationListener {
	void onAccelerationChanged(AccelerationData accelerationData);
}
