// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int width, height;

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
		this(textureManager, width, height, TextureOptions.BILINEAR);
	}

	/**
	 * The texture manager and options are dropped; AndEngine's atlas keeps them to load its
	 * texture.
	 */
	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Nothing is drawn, so there is nothing to upload. */
	public void load() {
	}
}
