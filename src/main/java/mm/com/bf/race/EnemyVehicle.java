/*
 * Traffic built on EnemyCarSprite, with type code 1 and a finished flag that only ever goes from
 * false to true, so passing the car counts once.
 */
package mm.com.bf.race;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Traffic: enters at the left edge and moves right at its speed. It scores once when it has
 * passed the player's car, and crashes into the car as the police car does.
 */
public final class EnemyVehicle extends EnemyCarSprite {

	private boolean finished = false;

	public EnemyVehicle(float pY, TiledTextureRegion region, VertexBufferObjectManager buffer, DriverActivity driver, int speed) {
		// x 0 is the left edge where traffic enters, and pY sets its lane.
		super(0, pY, region, buffer, driver, speed);
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final void markFinished() {
		finished = true;
	}
}
