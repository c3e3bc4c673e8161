/*
 * Start button: on release it restarts the race if SaveData reports track 2 as bought, otherwise
 * it shows the track unlock dialog with its confirm and back images.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StartGameButton extends Sprite
{
	final DriverActivity activity;
	StartGameButton(DriverActivity driverActivity, float pX, float yPos, ITextureRegion pTextureRegion,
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
        	if(Boolean.valueOf(SaveData.isTrackBought(activity, 2)))
				activity.restartGame();
			else
				activity.showDialog(activity.trackUnlockRegion, activity.trackUnlockConfirmRegion, activity.trackUnlockBackRegion, 1);
        break;
        }
		// Returns true for every action, so non-release touches are consumed too.
		return true;
	}
}
