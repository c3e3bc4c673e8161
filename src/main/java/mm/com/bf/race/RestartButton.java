package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RestartButton extends Sprite
{
	final DriverSceneHandler scene;
	RestartButton(DriverSceneHandler sceneHandler, ITextureRegion buttonRestartRegion, VertexBufferObjectManager vertexBufferObjectManager) 
	{
		super(0, 0, buttonRestartRegion, vertexBufferObjectManager);
		this.scene = sceneHandler;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{     
     // Only a release opens the pause dialog; other actions are still consumed, since the
     // method always returns true.
     switch(pSceneTouchEvent.getAction())
        {       
        case TouchEvent.ACTION_UP:
        	scene.driver.showPauseDialog();
        break;
        }
		return true;  
	} 
}
