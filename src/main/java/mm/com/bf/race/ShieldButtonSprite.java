package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShieldButtonSprite extends Sprite {
	final DriverSceneHandler driver;

	ShieldButtonSprite(DriverSceneHandler driver, float x,
			ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, 2.0f, textureRegion, vertexBufferObjectManager);
		this.driver = driver;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// On release with kill items left, this calls decelerate on every other vehicle in layer
		// 1, counts each as a kill and uses one item. It always returns true, so touches are
		// consumed even with no items left.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (driver.driver.getKillItems() > 0) {
				for (int i = 0; i < driver.driver.getScene()
						.getChildByIndex(1).getChildCount(); i++) {
					try {
						Vehicle c = (Vehicle) driver.driver.getScene()
								.getChildByIndex(1).getChildByIndex(i);
						if (c != driver.driver.getCar()) {
							c.decelerate();
							DriverActivity.incrementKillCount();
						}
					} catch (Exception e) {
					}
				}
				driver.driver.useKillItem();
				return (true);
			}
		}

		return (true);
	}
}
