// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree, with a background, touch areas and at most one child scene. A child
 * scene set with modal update stops this scene's own updates; with modal touch, it takes every touch.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener sceneTouchListener;
	private IOnAreaTouchListener areaTouchListener;
	private Background background;
	private boolean backgroundEnabled = true;
	private Scene childScene, parentScene;
	private boolean childModalUpdate, childModalTouch;

	public void setBackground(Background background) {
		this.background = background;
	}

	public void setBackgroundEnabled(boolean enabled) {
		this.backgroundEnabled = enabled;
	}

	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(ITouchArea touchArea) {
		return touchAreas.remove(touchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		this.sceneTouchListener = listener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
		this.areaTouchListener = listener;
	}

	/**
	 * modalDraw is not kept, since nothing is drawn.
	 */
	public void setChildScene(Scene child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		child.parentScene = this;
		childScene = child;
		childModalUpdate = modalUpdate;
		childModalTouch = modalTouch;
	}

	public boolean hasChildScene() {
		return childScene != null;
	}

	public void clearChildScene() {
		childScene = null;
	}

	/** Closes this scene as its parent's child scene. */
	public void back() {
		clearChildScene();
		if (parentScene != null) {
			parentScene.clearChildScene();
			parentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		Scene child = childScene;
		if (child == null || !childModalUpdate) {
			if (background != null && backgroundEnabled) {
				background.onUpdate(secondsElapsed);
			}
			super.onManagedUpdate(secondsElapsed);
		}
		if (child != null) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** The child scene first, then the touch areas under the point in the order registered, then the scene listener. */
	public boolean onSceneTouchEvent(TouchEvent event) {
		if (childScene != null && (childScene.onSceneTouchEvent(event) || childModalTouch)) {
			return true;
		}
		for (ITouchArea area : new ArrayList<ITouchArea>(touchAreas)) {
			if (area.contains(event.getX(), event.getY())) {
				float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
				if (area.onAreaTouched(event, local[0], local[1]) || areaTouchListener != null
						&& areaTouchListener.onAreaTouched(event, area, local[0], local[1])) {
					return true;
				}
			}
		}
		return sceneTouchListener != null && sceneTouchListener.onSceneTouched(this, event);
	}
}
