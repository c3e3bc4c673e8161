/*
 * Touch button on the race scene that, on release, opens the high score entry screen with the
 * current total score and finishes the race activity; buttonType 0 and 1 both take this same path.
 */
package mm.com.bf.race;

import android.content.Intent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class HighScoreButton extends Sprite
{
	final DriverActivity activity;
	private final int buttonType;
	HighScoreButton(DriverActivity driverActivity, float pX, float yPos, ITextureRegion pTextureRegion,
						   VertexBufferObjectManager pVertexBufferObjectManager, int buttonType) 
	{		
		super(pX, yPos, pTextureRegion, pVertexBufferObjectManager);
		this.activity = driverActivity;
		this.buttonType = buttonType;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{     
     switch(pSceneTouchEvent.getAction())
        {
        case TouchEvent.ACTION_UP:
        	if(buttonType == 0)
			{
				Intent intent = new Intent(activity, InputHighScore.class);
				// Passes the static total score, as it stands at the moment of release, under the
				// "highscore" key.
				intent.putExtra("highscore", DriverActivity.totalScore);
				activity.startActivity(intent);  
				activity.finish();
			}
        	else if(buttonType == 1)
        	{
        		Intent intent = new Intent(activity, InputHighScore.class);
				intent.putExtra("highscore", DriverActivity.totalScore);
				activity.startActivity(intent);  
				activity.finish();
			}
        	
        	// Runs for any buttonType, after finish() has been requested, so the child scene is
        	// cleared even for types other than 0 and 1.
        	if(activity.scene.hasChildScene())
        		activity.scene.clearChildScene();
        break;
        }
		return true;
	}
}
