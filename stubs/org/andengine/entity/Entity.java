// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * A node of the entity tree: position and size in scene pixels, rotation in degrees clockwise
 * about its centre, colour, visibility, children and update handlers.
 */
public class Entity implements IEntity {
	private float x, y, width, height, rotation;
	private boolean visible = true;
	private final ArrayList<IEntity> children = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float degrees) {
		this.rotation = degrees;
	}

	/** Nothing is drawn, so the colour is not kept. */
	public void setColor(float red, float green, float blue, float alpha) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Nothing reads user data back, so it is not kept. */
	public void setUserData(Object userData) {
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChildByIndex(int index) {
		return children.get(index);
	}

	/**
	 * No parent link is kept, so one child can be attached twice or to two parents; AndEngine
	 * throws in that case.
	 */
	public void attachChild(IEntity child) {
		children.add(child);
	}

	public boolean detachChild(IEntity child) {
		return children.remove(child);
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void onUpdate(float secondsElapsed) {
		onManagedUpdate(secondsElapsed);
	}

	/** Update handlers first, then the children; what they attach or detach meanwhile counts from the next frame. */
	protected void onManagedUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		for (IEntity child : new ArrayList<IEntity>(children)) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** Scene point to this entity's unrotated local coordinates. */
	public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
		// Uses only this entity's own position, size and rotation, with parents ignored: a child's
		// x and y are read as scene coordinates, where AndEngine applies its parents'
		// transformations as well.
		double angle = Math.toRadians(-rotation);
		double dx = sceneX - (x + width / 2), dy = sceneY - (y + height / 2);
		return new float[] { (float) (dx * Math.cos(angle) - dy * Math.sin(angle) + width / 2),
				(float) (dx * Math.sin(angle) + dy * Math.cos(angle) + height / 2) };
	}

	public boolean contains(float sceneX, float sceneY) {
		float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
		return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
	}

	/** Whether the two rotated rectangles overlap (separating axis test). */
	public boolean collidesWith(Entity other) {
		// The corners come from this entity's own position alone, with parent offsets ignored as
		// in the conversion above.
		float[] a = corners(), b = other.corners();
		return !separated(a, b) && !separated(b, a);
	}

	private float[] corners() {
		double angle = Math.toRadians(rotation);
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float[] local = { -width / 2, -height / 2, width / 2, -height / 2, width / 2, height / 2, -width / 2, height / 2 };
		float[] scene = new float[8];
		for (int i = 0; i < 8; i += 2) {
			scene[i] = x + width / 2 + local[i] * cos - local[i + 1] * sin;
			scene[i + 1] = y + height / 2 + local[i] * sin + local[i + 1] * cos;
		}
		return scene;
	}

	/** Whether an edge normal of a parts the two corner sets. */
	private static boolean separated(float[] a, float[] b) {
		for (int i = 0; i < 8; i += 2) {
			float nx = a[i + 1] - a[(i + 3) % 8], ny = a[(i + 2) % 8] - a[i];
			float aMin = Float.MAX_VALUE, aMax = -Float.MAX_VALUE, bMin = Float.MAX_VALUE, bMax = -Float.MAX_VALUE;
			for (int j = 0; j < 8; j += 2) {
				float pa = a[j] * nx + a[j + 1] * ny, pb = b[j] * nx + b[j + 1] * ny;
				aMin = Math.min(aMin, pa);
				aMax = Math.max(aMax, pa);
				bMin = Math.min(bMin, pb);
				bMax = Math.max(bMax, pb);
			}
			if (aMax < bMin || bMax < aMin) {
				return true;
			}
		}
		return false;
	}
}
