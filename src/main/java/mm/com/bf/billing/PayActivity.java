/*
 * Sets up the purchase SDK when the activity is created, then either plays the intro video or
 * keeps the intent that launched it. onCreate publishes itself, a callback backed by a
 * PurchaseHandler, and the Purchase singleton through static fields so other code can reach them.
 * setAppInfo has to run before init. If init fails, onCreate returns before the video check, so
 * neither branch runs.
 */
package mm.com.bf.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import mm.com.bf.race.VideoActivity;
import mm.purchasesdk.Purchase;

public class PayActivity extends Activity {
	public static Intent launchIntent = null;
	public static Purchase purchase = null;
	public static Context appContext = null;
	static public PurchaseCallback listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		appContext = this;
		PurchaseHandler purchaseHandler = new PurchaseHandler(PayActivity.this);
		listener = new PurchaseCallback(purchaseHandler);
		purchase = Purchase.getInstance();
		
		try {
			purchase.setAppInfo("APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		try {
			purchase.init(PayActivity.this, listener);
		} catch (Exception e1) {
			
			e1.printStackTrace();
			return;
		}
		
		// launchIntent is a static field, so it keeps whatever an earlier create stored whenever
		// this branch plays the video instead.
		if( !BillingFlags.videoPlayed ){
			//Check & Play video before any thing
			Intent videoIntent = new Intent(this, VideoActivity.class);
			this.startActivity(videoIntent);
		}
		else{
			launchIntent = getIntent();
		}
		
	}
}
