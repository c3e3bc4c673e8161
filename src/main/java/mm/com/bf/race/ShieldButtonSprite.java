/*
 * Touch button fixed at y 2 for kill items. When a touch is released and DriverActivity reports
 * kill items left, it calls decelerate on every Vehicle in scene child 1 other than the player
 * car, counting one kill per vehicle, and then uses one kill item. Every touch returns true, so
 * the event is consumed.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShieldButtonSprite extends Sprite {
	final DriverSceneHandler scene;

	ShieldButtonSprite(DriverSceneHandler scene, float x,
			ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, 2.0f, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (scene.driver.getKillItems() > 0) {
				for (int i = 0; i < scene.driver.getScene()
						.getChildByIndex(1).getChildCount(); i++) {
					try {
						Vehicle c = (Vehicle) scene.driver.getScene()
								.getChildByIndex(1).getChildByIndex(i);
						if (c != scene.driver.getCar()) {
							c.decelerate();
							DriverActivity.incrementKillCount();
						}
					} catch (Exception e) {
					}
				}
				scene.driver.useKillItem();
				return (true);
			}
		}

		return (true);
	}
}
