/*
 * Purchase button on the race scene: on release, type 0 prepares the first order and type 1 the
 * second, then posts a runnable to the UI thread that places the matching order through
 * DriverActivity.purchase. Any open child scene is cleared for every type.
 */
package mm.com.bf.race;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PurchaseButton extends Sprite
{
	final DriverActivity activity;
	private final int buttonType;
	PurchaseButton(DriverActivity driverActivity, float pX, float yPos, ITextureRegion pTextureRegion,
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
        		DriverActivity.prepareFirstOrder();
        		// The order is placed from the UI thread rather than from this touch callback.
        		activity.runOnUiThread(new PurchaseItemOneRunnable(PurchaseButton.this));
			}
			else if(buttonType == 1)
			{
				DriverActivity.prepareSecondOrder();
				activity.runOnUiThread(new PurchaseItemTwoRunnable(PurchaseButton.this));
			}
			if(activity.scene.hasChildScene())
				activity.scene.clearChildScene();
        break;
        }
		return true;
	}
}
