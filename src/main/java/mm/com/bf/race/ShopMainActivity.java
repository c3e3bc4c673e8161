/*
 * Shop screen with four item images and buttons to race or close. Tapping an item shows a dialog
 * whose text and pay code depend on the item. The choice is kept in selectedItem and in the static
 * productCode. A successful billing result that carries any non-blank pay code then adds power-ups
 * through SaveData for selectedItem + 1.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class ShopMainActivity extends Activity implements OnPurchaseListener {
	/**
	 * Fixed at 4 to match the four item views found in onCreate; changing it needs matching views
	 * and lookups.
	 */
	protected int itemCount = 4;
	protected int selectedItem;
	
	protected ImageButton raceButton;
	protected ImageButton closeButton;
	
	protected ImageView[] itemImages;
	
	public static Purchase purchase;
	/**
	 * Static, and every showItemDialog call overwrites it with the pay code of the item being
	 * offered.
	 */
	public static String productCode;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        
        raceButton = (ImageButton) findViewById(R.id.imageButton2);
        raceButton.setOnClickListener(new ShopToDriverListener(this));
        
        closeButton = (ImageButton) findViewById(R.id.imageButton1);
        closeButton.setOnClickListener(new ShopCloseListener(this));
        
        itemImages = new ImageView[itemCount];
        itemImages[0] = (ImageView) findViewById(R.id.imageView2);
        itemImages[0].setOnClickListener(new ShopItemClickListener(this));
        
        itemImages[1] = (ImageView) findViewById(R.id.imageView3);
        itemImages[1].setOnClickListener(new ShopItemClickListener(this));
        
        itemImages[2] = (ImageView) findViewById(R.id.imageView4);
        itemImages[2].setOnClickListener(new ShopItemClickListener(this));
        
        itemImages[3] = (ImageView) findViewById(R.id.imageView5);
        itemImages[3].setOnClickListener(new ShopItemClickListener(this));
    		// Reassigns the static instance shared through this class; setAppInfo failures are
    		// only printed.
    		purchase=Purchase.getInstance();
		    try {
		    	purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
			}
		    catch (Exception e) {
		    	e.printStackTrace();
			}
    }

	public final void showItemDialog(int itemType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String message;
		
		// Items 0 to 2 each have their own text and pay code; 3 and any other value fall through
		// to the bundle offer.
		switch (itemType) {
		case 0:
			message = "瞬间将所有敌车消灭，只需要4元就可以拥有20个";
			productCode = "30000769650403";
			break;
		
		case 1:
			message = "立刻修复您的赛车，只需要4元就可以拥有20个";
			productCode = "30000769650404";
			break;
			
		case 2:
			message = "让您的赛车遁于无形，只需要4元就可以拥有20个";
			productCode = "30000769650405";
			break;
			
		default:
			message = "雷霆万钧+妙影无踪+焕然一新，只需要8元你就可以拥有每样道具20个";
			productCode = "30000769650409";
			break;
		}
		
		// Kept on the activity so onBillingFinish can map a result back to the item that was
		// offered.
		selectedItem = itemType;
		
		builder.setTitle("温馨提示")
	       .setMessage(message)
	       .setPositiveButton("确定", new ShopOrderListener(this))
	       .setNegativeButton("返回", new ShopCancelListener(this))
	       .create();
		builder.show();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// The summary text is built but never shown
		String eventString = "订购结果：";
			// 102 and 104 count as a successful order
			if (code == 102||code==104) {
				eventString += "订购成功";
				if (arg1!=null) {					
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
						// The type passed is selectedItem + 1, so item 0 gives 1 and the bundle
						// (3) gives 4. This runs for any non-blank pay code and does not compare
						// it with productCode.
						SaveData.addPowerUps(this, selectedItem + 1);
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
				// A failed order only shows a toast; no power-ups are added.
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onInitFinish(int arg0) {
		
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
