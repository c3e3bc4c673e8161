// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean needsMusic = false;

	public AudioOptions setNeedsMusic(boolean needsMusic) {
		this.needsMusic = needsMusic;
		return this;
	}
}
