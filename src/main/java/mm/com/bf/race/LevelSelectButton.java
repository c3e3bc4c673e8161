/*
 * Confirm button of the item prompt: on release it removes the prompt's background, button and
 * people-say sprites, steps back out of any child scene, then applies the item chosen by
 * activity.promptIndex. Index 0 slows every other vehicle on the second child layer and uses a
 * kill item; 1 speeds up the player car and uses a heal item; any other value shields the player
 * car, uses a shield item and turns off the new people prompt in saved data.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelSelectButton extends Sprite
{
	final DriverActivity activity;
	LevelSelectButton(DriverActivity driverActivity, float pX, ITextureRegion pTextureRegion,
								   VertexBufferObjectManager pVertexBufferObjectManager) 
	{		
		super(pX, 2.0f, pTextureRegion, pVertexBufferObjectManager);
		this.activity = driverActivity;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{     
     switch(pSceneTouchEvent.getAction())
        {
        case TouchEvent.ACTION_UP:
            if(activity.backgroundSprite != null)
            {
        		activity.currentScene.detachChild(activity.backgroundSprite);
            }
            if(activity.firstButtonSprite != null)
            {
        		activity.currentScene.detachChild(activity.firstButtonSprite);
            }
            if(activity.secondButtonSprite != null)
            {
        		activity.currentScene.detachChild(activity.secondButtonSprite);
            }
            if(activity.peopleSaySprite != null)
            {
        		activity.currentScene.detachChild(activity.peopleSaySprite);
            }
            if(activity.peopleSayIconSprite != null)
            {
        		activity.currentScene.detachChild(activity.peopleSayIconSprite);
            }
            if(activity.scene.hasChildScene())
            {
            	activity.currentScene.back();  
            }
            if(activity.promptIndex == 0)
            {
            	for(int i=0; i<activity.getScene().getChildByIndex(1).getChildCount(); i++)
            	{
            		// Children that are not Vehicles throw ClassCastException here and are
            		// skipped, so the layer may hold other entities.
            		try
            		{	
            			Vehicle pVehicle = (Vehicle) activity.getScene().getChildByIndex(1).getChildByIndex(i);
            			// The player car is left alone, so only rival vehicles lose speed.
            			if(pVehicle != activity.getCar())
            				pVehicle.decelerate();      	
            		}
            		catch(Exception exception)
            		{
            		}
            	}
            	activity.useKillItem();
            	return true;
            }
            else if(activity.promptIndex == 1)
            {
            	activity.getCar().accelerate();
            	activity.useHealItem();
            }
            else
            {
				// Selecting the car greys it out and makes its decelerate do nothing.
				activity.getCar().setSelected(true);
				activity.useShieldItem();
            	SaveData.disableNewPeoplePrompt(activity);
            }
        }
		return true;
	}
}
