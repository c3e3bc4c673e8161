// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.engine.options;

public class AudioOptions {
	/** Music is always possible here, so the choice is not kept. */
	public AudioOptions setNeedsMusic(boolean needsMusic) {
		return this;
	}
}
