/*
 * Throttle button that marks parallax scrolling active while pressed and inactive on release,
 * pushing the scene's parallax multiple into the static ParallaxEntity setting on both edges.
 */
package mm.com.bf.race;

import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ThrottleButton extends Sprite
{
	final DriverSceneHandler scene;
	ThrottleButton(DriverSceneHandler scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		switch(pSceneTouchEvent.getAction())
		{
			case TouchEvent.ACTION_DOWN:
				scene.parallaxActive = true;
				// The multiple is set to 1 on both press and release, so only the active flag
				// differs between them.
				scene.parallaxMultiple = 1;
				ParallaxEntity.setmMultiple(scene.parallaxMultiple);
			break;
			case TouchEvent.ACTION_UP:
				scene.parallaxActive = false;
				scene.parallaxMultiple = 1;
				ParallaxEntity.setmMultiple(scene.parallaxMultiple);
			break;
		}
		return true;
	}
}
