// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouched(Scene scene, TouchEvent sceneTouchEvent);
}
