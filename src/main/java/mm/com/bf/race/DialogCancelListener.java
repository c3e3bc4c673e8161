/*
 * Dialog button listener that cancels the dialog it belongs to when clicked.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final VideoActivity activity;
	DialogCancelListener(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
	
}
