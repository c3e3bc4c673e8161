// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callable;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

/**
 * The game's life cycle: the engine is made in onCreate; on the first resume the game's resources
 * and scene are created; each resume and pause resumes and pauses the game, and with it the frames.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private final TextureManager textureManager = new TextureManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private boolean gameCreated = false;
	private SensorEventListener accelerationSensorListener;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EngineOptions engineOptions = onCreateEngineOptions();
		mEngine = new Engine(engineOptions);
		if (engineOptions.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// A plain View with the engine as touch listener takes the place of AndEngine's GL render
		// surface, so nothing is drawn.
		View renderView = new View(this);
		renderView.setOnTouchListener(mEngine);
		setContentView(renderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resources and scene are made on the first resume here, while AndEngine makes them once
		// its GL surface has been created.
		if (!gameCreated) {
			gameCreated = true;
			onCreateResources();
			mEngine.setScene(onCreateScene());
		}
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	public void onResumeGame() {
		mEngine.start();
	}

	public void onPauseGame() {
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	/** Calls the callable on the next frame and hands its result to the callback. */
	public <T> void runOnUpdateThread(final Callable<T> callable, final Callback<T> callback) {
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				try {
					callback.onCallback(callable.call());
				} catch (Exception e) {
					Debug.e(e);
				}
			}
		});
	}

	public boolean enableAccelerationSensor(final IAccelerationListener listener) {
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		accelerationSensorListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				listener.onAccelerationChanged(new AccelerationData(event.values));
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		return sensorManager.registerListener(accelerationSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void disableAccelerationSensor() {
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerationSensorListener);
	}
}
