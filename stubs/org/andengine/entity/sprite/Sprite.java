// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An entity the size of its texture region; as a touch area it handles no touch until a subclass does. */
public class Sprite extends Entity implements ITouchArea {
	private ITextureRegion textureRegion;

	public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void changeTextureRegion(ITextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}

	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
