// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final boolean fullscreen;
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();

	/**
	 * The orientation and resolution policy are not kept.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy resolutionPolicy, Camera camera) {
		this.fullscreen = fullscreen;
		this.camera = camera;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public Camera getCamera() {
		return camera;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}
}
