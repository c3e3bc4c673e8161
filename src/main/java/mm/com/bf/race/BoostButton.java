/*
 * Touch button that spends one shield item on release: while the driver still has shield items, it
 * marks the player car selected, which greys it out and makes its decelerate do nothing, then
 * consumes the item.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BoostButton extends Sprite
{
	final DriverSceneHandler scene;
	BoostButton(DriverSceneHandler scene, float pX, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, 2.0f, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && scene.driver.getShieldItems() > 0)
		{
			scene.driver.getCar().setSelected(true);
			scene.driver.useShieldItem();
		}
		return true;
	}
}
