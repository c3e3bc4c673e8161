/*
 * Dialog button handler that cancels the dialog it belongs to; the stored activity is never read
 * here.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;

	CancelDialogListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
