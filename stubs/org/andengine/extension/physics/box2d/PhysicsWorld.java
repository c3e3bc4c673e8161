// Stand-in for AndEngine's Box2D extension (served by no registry): hands the physics on to gdx-box2d.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/** A Box2D world that steps at each update, then moves the connected entities to their bodies. */
public class PhysicsWorld implements IUpdateHandler {
	private final World world;
	private final ArrayList<PhysicsConnector> connectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
		world = new World(gravity, allowSleep);
	}

	public Body createBody(BodyDef bodyDef) {
		return world.createBody(bodyDef);
	}

	public void registerPhysicsConnector(PhysicsConnector connector) {
		connectors.add(connector);
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(gravity);
	}

	public void onUpdate(float secondsElapsed) {
		world.step(secondsElapsed, 8, 8);
		for (PhysicsConnector connector : connectors) {
			connector.onUpdate();
		}
	}

	public void reset() {
	}

	public void dispose() {
		world.dispose();
	}
}
