// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/** Entities that scroll by the parallax value times their factor. */
public class ParallaxBackground extends Background {
	private final ArrayList<ParallaxEntity> parallaxEntities = new ArrayList<ParallaxEntity>();
	protected float parallaxValue;

	public ParallaxBackground(float red, float green, float blue) {
	}

	/**
	 * The entities are kept but never moved or drawn here; AndEngine draws each one shifted by the
	 * value times its factor.
	 */
	public void attachParallaxEntity(ParallaxEntity parallaxEntity) {
		parallaxEntities.add(parallaxEntity);
	}

	public static class ParallaxEntity {
		/** Multiplies the parallax speed of every background. */
		static int mMultiple = 1;
		final float parallaxFactor;
		final IEntity entity;

		public ParallaxEntity(float parallaxFactor, IEntity entity) {
			this.parallaxFactor = parallaxFactor;
			this.entity = entity;
		}

		public static void setmMultiple(int multiple) {
			mMultiple = multiple;
		}
	}
}
