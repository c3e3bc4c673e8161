/*
 * Enemy car in the race scene: an animated sprite backed by a kinematic Box2D body that moves at a
 * fixed horizontal velocity, with a physics connector keeping sprite and body in step. Each frame
 * it tests overlap with the driver's player car. On the first hit, unless the player car is
 * selected, it slows the player and spawns two explosion sprites that drift on their own kinematic
 * bodies. As a Vehicle it reports its life as its speed, and decelerate takes from that life.
 */
package mm.com.bf.race;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EnemyCarSprite extends AnimatedSprite implements Vehicle {
	
	private DriverActivity driver;
	
	/**
	 * life starts at 10 and decelerate removes 10, so one call brings getSpeed to 0.
	 */
	private int life = 10;
	/**
	 * Stays false until the constructor has set up the body, and goes back to false after the
	 * first collision, so each enemy car hurts the player only once.
	 */
	private boolean canCollide = false;
	
	private Body body;
	
	public EnemyCarSprite(float pY, TiledTextureRegion region, VertexBufferObjectManager buffer, DriverActivity driver, int speed) {
		// Spawns at x = 920 with the given y.
		this(920, pY, region, buffer, driver, speed);
	}

	EnemyCarSprite(float pX, float pY, TiledTextureRegion region, VertexBufferObjectManager buffer, DriverActivity driver, int speed) {
		super(pX, pY, region, buffer);
		
		this.driver = driver;
		
		// The last argument makes this a sensor fixture: it reports contacts but does not push
		// other bodies.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0f, 0f, true);
		body = PhysicsFactory.createBoxBody(this.driver.getPhysicsWorld(), this, BodyType.KinematicBody, fixtureDef);

		body.setTransform(body.getWorldCenter(), 1.57f);
		this.setRotation(1.57f);
		
		this.driver.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
		// The body is stored as user data so it can be reached from the sprite later.
		this.setUserData(body);
		
		// A kinematic body ignores forces, so this velocity stays constant until something changes
		// it.
		body.setLinearVelocity(speed, 0f);
		
		canCollide = true;
	}

	@Override
	public final void decelerate() {
		life -= 10;
	}

	@Override
	public final void reset() {
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void markFinished() {
	}

	@Override
	public final int getSpeed() {
		return this.life;
	}

	@Override
	public final void onManagedUpdate(float sec) {
		super.onManagedUpdate(sec);
		// Overlap is checked every frame. A selected player car is skipped, and canCollide lets
		// the hit fire only once.
		if (this.collidesWith(this.driver.getCar()) && !this.driver.getCar().isSelected() && canCollide) {
			Log.i("Driver", "Player-Enemy collision");
			this.driver.getCar().decelerate();
			
			canCollide = false;
			
			FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0f, 0f, true);
			
			AnimatedSprite explosion = new AnimatedSprite(this.getX(), this.getY(), this.driver.explosionRegion, this.driver.getVertexBufferObjectManager());
			Body explosionBody = PhysicsFactory.createBoxBody(this.driver.getPhysicsWorld(), explosion, BodyType.KinematicBody, fixtureDef);
			
			explosion.setUserData(explosionBody);
			explosion.animate(30);
			
			this.driver.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(explosion, explosionBody, true, true));
			
			// Both explosions reuse the sensor fixture definition and drift right at 8 units per
			// second.
			explosionBody.setLinearVelocity(8f, 0f);
			
			// getChildByIndex(1) requires the driver's scene to have at least two children; the
			// explosions go into that second layer.
			this.driver.getScene().getChildByIndex(1).attachChild(explosion);
			
			// The second explosion is offset 15 pixels to the right and animates at 40 ms per
			// frame, against 30 for the first.
			AnimatedSprite explosion2 = new AnimatedSprite(this.getX() + 15, this.getY(), this.driver.explosionRegion, this.driver.getVertexBufferObjectManager());
			Body explosionBody2 = PhysicsFactory.createBoxBody(this.driver.getPhysicsWorld(), explosion2, BodyType.KinematicBody, fixtureDef);
			
			explosion2.setUserData(explosionBody2);
			explosion2.animate(40);
			
			this.driver.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(explosion2, explosionBody2, true, true));
			
			explosionBody2.setLinearVelocity(8f, 0f);
			
			this.driver.getScene().getChildByIndex(1).attachChild(explosion2);
		}
	}
}
