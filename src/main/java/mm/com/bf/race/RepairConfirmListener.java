/*
 * Any button of the dialog this is set on orders the repair paycode through SelectCar's static
 * purchase, passing the activity twice; which is never read.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class RepairConfirmListener implements DialogInterface.OnClickListener 
{
	final SelectCar activity;
	RepairConfirmListener(SelectCar selectCar) 
	{
		this.activity = selectCar;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		SelectCar.purchase.order(activity, "PAYCODE_08_PLACEHOLDER", activity);
	}
}
