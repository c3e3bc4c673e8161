// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.opengl.texture.region;

/** A region of an atlas cut into equal tiles; its size is one tile's. */
public class TiledTextureRegion implements ITextureRegion {
	private final float width, height;

	public TiledTextureRegion(float width, float height, int tileColumns, int tileRows) {
		this.width = width / tileColumns;
		this.height = height / tileRows;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
