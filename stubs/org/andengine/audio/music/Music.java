// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.audio.music;

/** Keeps whether it is playing, and plays nothing: loop and volume are not kept. */
public class Music {
	private boolean playing = false;

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		// Stays true until pause, even after the track would have ended.
		return playing;
	}

	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}
}
