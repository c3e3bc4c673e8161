// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	int getChildCount();

	IEntity getChildByIndex(int index);

	void attachChild(IEntity child);

	boolean detachChild(IEntity child);

	void onUpdate(float secondsElapsed);
}
