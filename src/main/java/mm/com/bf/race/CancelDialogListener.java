package mm.com.bf.race;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final SelectTrack track;

	CancelDialogListener(SelectTrack t) {
		this.track = t;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
