// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.audio.music;

/** Keeps its play, pause, loop and volume state and plays nothing. */
public class Music {
	private boolean playing = false;
	private boolean looping = false;
	private float volume = 1;

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}
}
