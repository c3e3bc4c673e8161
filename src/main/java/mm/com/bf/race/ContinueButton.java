package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ContinueButton extends Sprite
{
	final DriverSceneHandler scene;
	ContinueButton(DriverSceneHandler sceneHandler, ITextureRegion buttonContinueRegion, VertexBufferObjectManager vertexBufferObjectManager) 
	{
		super(0, 0, buttonContinueRegion, vertexBufferObjectManager);
		this.scene = sceneHandler;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{     
	 switch(pSceneTouchEvent.getAction())
	    {           
	        // Reacts on press, not release, and only while newPeoplePromptActive is set.
	        case TouchEvent.ACTION_DOWN:
	         if(DriverActivity.newPeoplePromptActive)
	         {         
	          // Advances the prompt. With promptMax 5, steps up to 5 show or clear a prompt and step 6
	          // clears newPeoplePromptActive, so later presses do nothing.
	          scene.promptStep++;
	          if(scene.promptStep <= scene.promptMax)
	           scene.showNewPeoplePrompt();
	          else
	        	  DriverActivity.newPeoplePromptActive = false;
	          // Reset on every accepted press, including the last one.
	          DriverSceneHandler.lastPromptTime = DriverSceneHandler.elapsedTime;
	         }
	        break;
	    }
			return true;  
		} 
}
