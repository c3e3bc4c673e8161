// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
