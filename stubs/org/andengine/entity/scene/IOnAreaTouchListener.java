// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {
	boolean onAreaTouched(TouchEvent sceneTouchEvent, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY);
}
