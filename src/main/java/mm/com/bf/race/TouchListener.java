/*
 * One instance serves DriverActivity as its scene, area and accelerometer listener. Every touch,
 * on the scene or on a registered area, ends in setTouchPosition with scene coordinates and is
 * reported as consumed. Tilt only sets the physics world's gravity, and the car then moves by the
 * world's simulation.
 */
package mm.com.bf.race;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;

/**
 * DriverActivity's input: a touch gives its position to the activity, and the tilt steers the
 * car, each acceleration change setting the physics world's gravity.
 */
final class TouchListener implements IOnSceneTouchListener, IOnAreaTouchListener, IAccelerationListener
{
	final DriverActivity activity;
	TouchListener(DriverActivity driverActivity)
	{
		this.activity = driverActivity;
	}

	@Override
	public boolean onSceneTouched(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		activity.setTouchPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return true;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		// The area and its local coordinates are dropped, and the event's scene coordinates are
		// used as for a scene touch.
		return onSceneTouched(activity.getScene(), pSceneTouchEvent);
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData)
	{
		// Raw sensor x and y become gravity with no scaling; DriverTest expects y -9.8 to hold the
		// car at the top wall and 9.8 at the bottom.
		activity.getPhysicsWorld().setGravity(new Vector2(pAccelerationData.getX(), pAccelerationData.getY()));
	}
}
