// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	/**
	 * Draws nothing; the buffer manager is ignored.
	 */
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
	}
}
