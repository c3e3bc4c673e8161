/*
 * Confirm handler for leaving SelectCar: it finishes the activity and then kills the whole app
 * process, which ends every remaining activity.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final SelectCar activity;

	ExitConfirmListener(SelectCar activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
