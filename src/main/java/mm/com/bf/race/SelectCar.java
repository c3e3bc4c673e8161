/*
 * Runs the car selection screen: it shows one of five cars, whether that car is unlocked, and
 * three bars for its wear and two fixed ratings, plus dialogs for repair, unlocking and leaving.
 * Unlock state and wear are loaded from SaveData on create and again on resume. Bar sizes depend
 * on the template view's measured size, so the bars are laid out once the window gains focus. The
 * activity is also the purchase listener, and a successful billing result with a known paycode
 * updates SaveData and the screen in place.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class SelectCar extends Activity implements OnPurchaseListener {

	protected final int carCount = 5;
	private final int maxLevel = 10;
	protected ImageButton prevButton;
	protected ImageButton nextButton;
	protected ImageButton selectButton;
	protected LinearLayout carContainer;
	protected ImageView lockIcon;
	protected ImageView repairIcon;
	protected ImageView yellowBar;
	protected ImageView greenBar;
	protected ImageView redBar;
	protected ImageView barTemplate;
	protected ImageView selectImage;
	protected boolean[] unlocked;
	protected int[] carLevels;
	/**
	 * Fixed ratings out of 10 for each car, indexed like selectedIndex; the red and green bar
	 * widths are value/10 of the template width.
	 */
	protected int[] redValues = {4, 6, 7, 8, 9};
	protected int[] greenValues = {2, 5, 6, 7, 10};
	/**
	 * These stay 0 until onWindowFocusChanged measures barTemplate, so any bar laid out before
	 * then gets width 0.
	 */
	protected int yellowHeight = 0, yellowWidth = 0;
	protected int redHeight = 0, redWidth = 0;
	protected int greenHeight = 0, greenWidth = 0;
	/**
	 * Static reference to the latest instance; onBillingFinish saves unlock state through it.
	 */
	public static Context appContext = null;
	/**
	 * Must stay within 0..4, because it indexes the five-entry arrays directly.
	 */
	int selectedIndex;
	public static Purchase purchase = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("--------------SelectCar-onCreate");
		appContext = this;
		unlocked = new boolean[5];
		carLevels = new int[5];
		// Saved state for all five cars is read before the views exist, so updateCarImage below
		// already sees it.
		for (int index = 0; index < 5; index++) {
			unlocked[index] = SaveData.isCarBought(this, index);
			carLevels[index] = SaveData.getCarAbrasion(this, index);
		}
		
		selectedIndex = 0;
		
		setContentView(R.layout.activity_select_car);
		carContainer = (LinearLayout)findViewById(R.id.selectcar_cur);
		selectImage = (ImageView)findViewById(R.id.imageButtonSelect);
		prevButton = (ImageButton)findViewById(R.id.imageButtonF);
		nextButton = (ImageButton)findViewById(R.id.imageButtonN);
		selectButton = (ImageButton)findViewById(R.id.imageButtonSelect);
		lockIcon = (ImageView)findViewById(R.id.selectcar_lock);
		repairIcon = (ImageView)findViewById(R.id.imageviewxiuli);
		yellowBar = (ImageView)findViewById(R.id.imageviewtiaoyello);
		greenBar = (ImageView)findViewById(R.id.imageviewtiaogreen);
		redBar = (ImageView)findViewById(R.id.imageviewtiaored);
		barTemplate = (ImageView)findViewById(R.id.imageviewtiao1);

		// Needs both the views found above and the unlocked array filled, since it reads both.
		updateCarImage();
		
		repairIcon.setOnClickListener(new RepairClickListener(this));
		prevButton.setOnClickListener(new PrevCarClickListener(this));
		nextButton.setOnClickListener(new NextCarClickListener(this));
		selectButton.setOnClickListener(new CarSelectClickListener(this));
		
		//init purchase module
		purchase = Purchase.getInstance();
		try {
			// A failure only prints the stack trace; the screen still opens.
			purchase.setAppInfo("APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER");
        } catch (Exception ex) {
        	ex.printStackTrace();
        }		
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		// Reloads saved state so a purchase or repair saved while another screen was on top is
		// picked up. The bars are redrawn when focus returns; the car image changes only on the
		// next updateCarImage call.
		for (int index = 0; index < 5; index++) {
			unlocked[index] = SaveData.isCarBought(this, index);
			carLevels[index] = SaveData.getCarAbrasion(this, index);
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Sizes are read only on gaining focus, after layout has measured barTemplate; in onCreate
		// they would still be 0.
		if(hasFocus){
			//init bars
			yellowHeight = barTemplate.getHeight();
			yellowWidth = barTemplate.getWidth();
			greenHeight = barTemplate.getHeight();
			greenWidth = barTemplate.getWidth();
			redHeight = barTemplate.getHeight();
			redWidth = barTemplate.getWidth();
			layoutBars();
		}
	}
	protected final void updateCarImage(){
		switch(selectedIndex){
		case 0:
			carContainer.setBackgroundResource(R.drawable.select_car1);
			break;
		case 1:
			carContainer.setBackgroundResource(R.drawable.select_car2);
			break;
		case 2:
			carContainer.setBackgroundResource(R.drawable.select_car3);
			break;
		case 3:
			carContainer.setBackgroundResource(R.drawable.select_car4);
			break;
		case 4:
			carContainer.setBackgroundResource(R.drawable.select_car5);
			break;
		default:
			break;
		}
		// Throws ArrayIndexOutOfBoundsException if selectedIndex has left 0..4, whereas the switch
		// above just sets no background.
		if(!unlocked[selectedIndex]){
			selectImage.setBackgroundResource(R.drawable.selectcar_unlock);
			lockIcon.setVisibility(View.VISIBLE);
		}else{
			selectImage.setBackgroundResource(R.drawable.selectcar_select);
			lockIcon.setVisibility(View.GONE);
		}
		
	}
	final void layoutBars(){
		int barWidth = 0;
		// Wear is scaled against 60: wear 30 on a 200-pixel template gives (int)(30 / 60.0 * 200)
		// = 100, and wear above 60 makes the bar wider than the template.
		barWidth = (int) (carLevels[selectedIndex] / 60.0 * yellowWidth);
		ViewGroup.LayoutParams params = yellowBar.getLayoutParams();
		params.height = yellowHeight;
		params.width = barWidth;
		System.out.println("v="+carLevels[selectedIndex]+"----w="+yellowWidth+"-----ww="+barWidth);
		yellowBar.setLayoutParams(params);
		
		// For example, the third car (index 2) has green value 6, which gives 120 on a 200-pixel
		// template.
		barWidth = (int) (greenValues[selectedIndex] / 10.0 * greenWidth);
		params = greenBar.getLayoutParams();
		params.height = greenHeight;
		params.width = barWidth;
		greenBar.setLayoutParams(params);
		
		barWidth = (int) (redValues[selectedIndex] / 10.0 * redWidth);
		params = redBar.getLayoutParams();
		params.height = redHeight;
		params.width = barWidth;
		redBar.setLayoutParams(params);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Checking for a repeat count of 0 keeps a held key from opening one dialog per repeat.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("真的要离开？")
			.setPositiveButton("离开", new ExitConfirmListener(this))
			.setNegativeButton("继续", new CancelDialogListener(this))
			.create();
			builder.show();
		}
		// Back is always consumed, so leaving only happens through the dialog's positive button;
		// other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * Confirming hands off to RepairConfirmListener, and cancelling hands off to
	 * CancelDialogListener.
	 */
	public final void showRepairDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示")
		.setMessage("修理汽车，只需要200积分，保持良好车况。")
		.setPositiveButton("确定", new RepairConfirmListener(this))
		.setNegativeButton("返回", new CancelDialogListener(this))
		.create();
		builder.show();
	}
	
	/**
	 * Confirming hands off to OrderCarListener; the message describes unlocking all cars rather
	 * than only the selected one.
	 */
	public final void showBuyDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示")
		.setMessage("拥有不同的车辆，不一样的飞驰感觉，只需要400积分，解锁所有车辆。")
		.setPositiveButton("确定", new OrderCarListener(this))
		.setNegativeButton("返回", new CancelDialogListener(this))
		.create();
		builder.show();
	}
	


	/**
	 * The SDK's apply and download notifications are accepted but ignored here.
	 */
	@Override
	public void onAfterApply() {
		
	}


	@Override
	public void onAfterDownload() {
		
	}


	@Override
	public void onBeforeApply() {
		
	}


	@Override
	public void onBeforeDownload() {
		
	}


	@Override
	public void onBillingFinish(int resultCode, HashMap arg1) {

   	    String billResult = "订购结果：";

        // Result codes 102 and 104 count as success. Any other code appends the SDK's reason text
        // and shows a payment-failed toast.
        if (resultCode == 102 || resultCode == 104){
            // With a null map the success branch does nothing, so no paycode takes effect.
            if (arg1 != null) {
           	 String leftDay = (String)arg1.get("LeftDay");
           	 if ( leftDay != null && leftDay.trim().length() != 0) {
           		 billResult = billResult + "订购成功"
           			   	    + ",剩余时间 ： " + leftDay;                    		
           	 } else {
           		 billResult = billResult + "订购成功";
                }

           	 String orderID = (String)arg1.get("OrderId");
           	 if( orderID != null && orderID.trim().length() != 0){
           		billResult = billResult + ",OrderID ： "
           				+ orderID;
           	 }
           	 String paycode = (String)arg1.get("Paycode");
           	 if ( paycode != null && paycode.trim().length() != 0){
           		billResult = billResult + ",Paycode:" + paycode;
           		// This paycode resets the wear of the car selected at callback time to 0, both in
           		// storage and in memory, and redraws the bars.
           		if(paycode.equals("PAYCODE_08_PLACEHOLDER")){
           			SaveData.setCarAbrasion(this, selectedIndex, 0);
						    carLevels[selectedIndex] = 0;
						    layoutBars();
           		}
           		// This paycode unlocks all five cars through appContext and updates the select
           		// image and lock icon at once, without calling updateCarImage.
           		if(paycode.equals("PAYCODE_01_PLACEHOLDER")){
           			for( int index = 0; index < 5; index++){
           				SaveData.setCarBought(appContext, index);
           				unlocked[index] = true;
           			}
           			selectImage.setBackgroundResource(R.drawable.selectcar_select);
								lockIcon.setVisibility(View.GONE);
           		}
           	 }
           	 String tradeID = (String)arg1.get("TradeID");
           	 if ( tradeID != null && tradeID.trim().length() != 0){
           		billResult = billResult + ",tradeID:" + tradeID;
           	 }
           	 String ordertype = (String)arg1.get("OrderType");
           	 if ( tradeID != null && tradeID.trim().length() != 0){
           		billResult = billResult + ",ORDERTYPE:" + ordertype;
           	 }
           	 
           }
        } else {
       	    billResult = billResult
				  + Purchase.getReason(resultCode);
       	    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
	}


	/**
	 * The init, query and unsubscribe results are ignored by this screen.
	 */
	@Override
	public void onInitFinish(int arg0) {
		
	}


	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		
	}


	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}
	
}
