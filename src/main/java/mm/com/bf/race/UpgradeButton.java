/*
 * On release spends one heal item to raise the player car's speed by 10, but only while heal items
 * remain and the speed is below the cap in upgradeCaps for the selected car.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class UpgradeButton extends Sprite
{
	final DriverSceneHandler scene;
	UpgradeButton(DriverSceneHandler scene, float pX, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, 2.0f, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			// Example: with a cap of 50 and speed 40, one upgrade brings speed to 50, after which
			// this check fails.
			if(scene.driver.getHealItems() > 0 && scene.driver.getCar().getSpeed() < DriverActivity.upgradeCaps[DriverActivity.selectedCar])
			{
				scene.driver.getCar().accelerate();
				scene.driver.useHealItem();
			}
		}
		return true;
	}
}
