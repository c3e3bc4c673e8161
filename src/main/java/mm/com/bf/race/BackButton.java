/*
 * Closes the dialog shown on the race scene when released: it removes the activity's dialog sprite
 * from the current scene, steps back out of a child scene if one is open, then unlocks the UI
 * through DriverActivity's static unlockUI.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BackButton extends Sprite
{
	final DriverActivity activity;
	BackButton(DriverActivity driverActivity, float pX, float yPos, ITextureRegion pTextureRegion,
								   VertexBufferObjectManager pVertexBufferObjectManager) 
	{		
		super(pX, yPos, pTextureRegion, pVertexBufferObjectManager);
		this.activity = driverActivity;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{     
     switch(pSceneTouchEvent.getAction())
        {
        case TouchEvent.ACTION_UP:
            if(activity.dialogSprite != null)
            {
        		activity.currentScene.detachChild(activity.dialogSprite);
            }
            if(activity.scene.hasChildScene())
            {
            	activity.currentScene.back();  
            }
            DriverActivity.unlockUI();
        break;
        }
		// Returns true for every action, so presses and moves are consumed too, not only the
		// release.
		return true;
	}
}
