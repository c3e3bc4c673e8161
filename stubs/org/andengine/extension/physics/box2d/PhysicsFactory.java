// Stand-in for AndEngine's Box2D extension (served by no registry): hands the physics on to gdx-box2d.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.Entity;

public final class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
		return createFixtureDef(density, elasticity, friction, false);
	}

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		fixtureDef.isSensor = sensor;
		return fixtureDef;
	}

	/** A box body over the entity's rectangle, at its centre and rotation. */
	public static Body createBoxBody(PhysicsWorld world, Entity entity, BodyType type, FixtureDef fixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		// The centre comes from the entity's own x, y and size, so a child entity's parent offset
		// is ignored, unlike AndEngine, which works in scene coordinates.
		bodyDef.position.set((entity.getX() + entity.getWidth() / 2) / PIXEL_TO_METER_RATIO_DEFAULT,
				(entity.getY() + entity.getHeight() / 2) / PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = (float) Math.toRadians(entity.getRotation());
		Body body = world.createBody(bodyDef);
		PolygonShape box = new PolygonShape();
		box.setAsBox(entity.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, entity.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		fixtureDef.shape = box;
		body.createFixture(fixtureDef);
		box.dispose();
		return body;
	}
}
