// Stand-in for AndEngine's Box2D extension (served by no registry): hands the physics on to gdx-box2d.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

/** Copies a body's position and angle back to its entity. */
public class PhysicsConnector {
	private final Entity entity;
	private final Body body;
	private final boolean updatePosition, updateRotation;

	public PhysicsConnector(Entity entity, Body body, boolean updatePosition, boolean updateRotation) {
		this.entity = entity;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
	}

	void onUpdate() {
		if (updatePosition) {
			Vector2 centre = body.getPosition();
			// Always uses the default of 32 pixels per metre; AndEngine's connector can also be
			// given its own ratio.
			float ratio = PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
			entity.setPosition(centre.x * ratio - entity.getWidth() / 2, centre.y * ratio - entity.getHeight() / 2);
		}
		if (updateRotation) {
			entity.setRotation((float) Math.toDegrees(body.getAngle()));
		}
	}
}
