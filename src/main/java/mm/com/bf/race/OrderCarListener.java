/*
 * Dialog button listener that starts a purchase order for a fixed pay code, passing the car
 * selection activity for both activity arguments.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class OrderCarListener implements DialogInterface.OnClickListener 
{
	final SelectCar activity;
	OrderCarListener(SelectCar selectCar) 
	{
		this.activity = selectCar;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		SelectCar.purchase.order(activity, "PAYCODE_01_PLACEHOLDER", activity);
	}
}
