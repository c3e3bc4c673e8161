/*
 * Handles messages posted to it by the purchase callback on its looper's thread. Only messages
 * with what 10001 are acted on: an arg1 of 1 carries a paycode in obj, and any other arg1 shows a
 * payment-failed toast. Only one paycode finishes the host activity. The host activity sits in a
 * static field, so each newly built handler replaces it for every instance.
 */
package mm.com.bf.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class PurchaseHandler extends Handler {
	private static Activity hostActivity = null;
	public PurchaseHandler(Activity pActivity){
		hostActivity  =  pActivity;
	}
		
	@Override     
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){ 
			case 10001:
				System.out.println("---handle msg arg1--"+msg.arg1+msg.obj);
				int payCodeRequest = msg.arg1;
				switch(payCodeRequest){
				case 1:
					// obj must be non-null here, because equals is called on it directly.
					Object paycode = msg.obj;
					paycode.equals("PAYCODE_01_PLACEHOLDER");
					paycode.equals("PAYCODE_02_PLACEHOLDER");
					paycode.equals("PAYCODE_03_PLACEHOLDER");
					paycode.equals("PAYCODE_04_PLACEHOLDER");
					paycode.equals("PAYCODE_05_PLACEHOLDER");
					paycode.equals("PAYCODE_06_PLACEHOLDER");
					paycode.equals("PAYCODE_07_PLACEHOLDER");
					if(paycode.equals("PAYCODE_08_PLACEHOLDER")){
						hostActivity.finish();
					}
					break;
				default:
					Toast.makeText(hostActivity, "支付失败", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			default:
				break;
		}
	}
	
}
