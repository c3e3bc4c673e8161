/*
 * Track selection screen with six tracks, each shown as an image plus a lock overlay whose
 * visibility follows the saved bought flag. Tapping either view goes through TrackClickListener,
 * which opens the shop for an unlocked track and shows the unlock dialog otherwise. Confirming
 * that dialog places an order with the shared static Purchase. A successful billing result
 * carrying the matching pay code marks all six tracks bought and hides every overlay. onResume
 * re-reads the saved flags so changes made elsewhere appear.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class SelectTrack extends Activity implements OnPurchaseListener {
	/**
	 * These arrays run in parallel over indices 0 to 5: trackImages[i], lockOverlays[i] and
	 * unlocked[i] describe the same track, and TrackClickListener matches views by that index.
	 */
	ImageView[] trackImages;
	ImageView[] lockOverlays;
	ImageView backButton;
	protected boolean[] unlocked;
	
	/**
	 * Static so OrderTrackListener can reach it; every onCreate reassigns it from
	 * Purchase.getInstance.
	 */
	public static Purchase purchase;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_track);
		
		trackImages = new ImageView[6];
		trackImages[0] = (ImageView) findViewById(R.id.imageView2);
		trackImages[1] = (ImageView) findViewById(R.id.imageView3);
		trackImages[2] = (ImageView) findViewById(R.id.imageView4);
		trackImages[3] = (ImageView) findViewById(R.id.imageView5);
		trackImages[4] = (ImageView) findViewById(R.id.imageView6);
		trackImages[5] = (ImageView) findViewById(R.id.imageView7);
		
		lockOverlays = new ImageView[6];
		
		lockOverlays[0] = (ImageView) findViewById(R.id.imageView20);
		lockOverlays[1] = (ImageView) findViewById(R.id.imageView30);
		lockOverlays[2] = (ImageView) findViewById(R.id.imageView40);
		lockOverlays[3] = (ImageView) findViewById(R.id.imageView50);
		lockOverlays[4] = (ImageView) findViewById(R.id.imageView60);
		lockOverlays[5] = (ImageView) findViewById(R.id.imageView70);
		
		backButton = (ImageView) findViewById(R.id.imageView8);
		
		unlocked = new boolean[6];
		for (int i = 0; i < unlocked.length; ++i) {
			unlocked[i] = SaveData.isTrackBought(this, i);
			if (!unlocked[i]) {
				lockOverlays[i].setVisibility(View.VISIBLE);
			}
			else {
				lockOverlays[i].setVisibility(View.GONE);
			}
			
			// Each view gets its own listener, which finds its track by comparing the clicked view
			// with both arrays.
			trackImages[i].setOnClickListener(new TrackClickListener(this));
			lockOverlays[i].setOnClickListener(new TrackClickListener(this));
		}
		
		backButton.setOnClickListener(new CloseTrackListener(this));
		purchase=Purchase.getInstance();
		try {
			// Exceptions from setAppInfo are only printed, so the screen still opens.
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Repeats the flag and overlay refresh from onCreate without registering listeners again.
    	for (int i = 0; i < unlocked.length; ++i) {
			unlocked[i] = SaveData.isTrackBought(this, i);
			if (!unlocked[i]) {
				lockOverlays[i].setVisibility(View.VISIBLE);
			}
			else {
				lockOverlays[i].setVisibility(View.GONE);
			}
		}
    }

	public final void showUnlockDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示")
		       .setMessage("拥有不同的赛道，不一样的飞驰感觉，只需要400积分，解锁所有赛道。")
		       .setPositiveButton("确定", new OrderTrackListener(this))
		       .setNegativeButton("返回", new CancelDialogListener(this))
		       .create();
		builder.show();
	}



	@Override
	public void onInitFinish(int arg0) {
		
	}






	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// The summary text is built but never shown
		String eventString = "订购结果：";
			// 102 and 104 count as a successful order
			if (code == 102||code==104) {
				eventString += "订购成功";
				if (arg1!=null) {					
					// Each map value is cast to String, and a value that is empty after trimming
					// is treated like a missing one.
					String data=(String) arg1.get("LeftDay");
					if (data != null && data.trim().length() != 0) {
						eventString += "," + "剩余时间 ： " +data;
					}
					data=(String) arg1.get("OrderId");
					if (data != null && data.trim().length() != 0) {
						eventString += "," + "OrderID ： " +data;
					}
					data=(String) arg1.get("Paycode");
					if (data != null && data.trim().length() != 0) {
						eventString += "," + "Paycode:" + data;
						// Only this pay code unlocks anything. The loop marks every track, saves
						// each one and hides its overlay, so one successful order unlocks all six
						// tracks at once.
						if(data.equals("30000769650402"))
						for (int i = 0; i < unlocked.length; ++i) {
							unlocked[i] = true;
							SaveData.setTrackBought(this, i);
							lockOverlays[i].setVisibility(View.GONE);
						}
					}
					data=(String) arg1.get("TradeID");
					if (data != null && data.trim().length() != 0) {
						eventString += "," + "tradeID:" + data;
					}
					data=(String) arg1.get("OrderType");
					if (data != null && data.trim().length() != 0) {
						eventString += "," + "ORDERTYPE:" + data;
					}
				}
			} else {
				eventString += Purchase.getReason(code);
				// A failed order shows a toast and changes no saved state.
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}
}
