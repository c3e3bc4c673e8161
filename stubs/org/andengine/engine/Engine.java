// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Runs the game's frames on the main looper, so that the clock of the looper drives the game:
 * each frame runs what was queued for the update thread, the engine's update handlers and the
 * scene. Touches on its view reach the scene at the camera's coordinates.
 */
public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLIS = 20;

	private final Camera camera;
	private final MusicManager musicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Elapsed time comes from the main looper's uptime, not from the engine's own
			// nanosecond clock.
			onUpdate((now - lastFrameMillis) / 1000f);
			lastFrameMillis = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};
	private long lastFrameMillis;
	private Scene scene;

	public Engine(EngineOptions options) {
		this.camera = options.getCamera();
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void runOnUpdateThread(Runnable runnable) {
		updateThreadRunnables.add(runnable);
	}

	public void start() {
		handler.removeCallbacks(frame);
		lastFrameMillis = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(frame);
	}

	void onUpdate(float secondsElapsed) {
		ArrayList<Runnable> queued = new ArrayList<Runnable>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : queued) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (scene != null) {
			// Scales view pixels straight to camera units, with no resolution policy or touch
			// controller in between: x 100 on a 200-wide view with an 800-wide camera gives 400.
			scene.onSceneTouchEvent(new TouchEvent(event.getX() * camera.getWidth() / view.getWidth(),
					event.getY() * camera.getHeight() / view.getHeight(), event.getActionMasked()));
		}
		return true;
	}
}
