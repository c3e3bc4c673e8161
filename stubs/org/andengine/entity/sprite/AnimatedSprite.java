// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite on one tile of its region; with nothing drawn, animating shows no frames. */
public class AnimatedSprite extends Sprite {
	public AnimatedSprite(float x, float y, TiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

	public void animate(long frameDurationMillis) {
	}
}
