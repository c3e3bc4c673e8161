package mm.com.bf.race;

import android.content.DialogInterface;

final class OrderTrackListener implements DialogInterface.OnClickListener {
	final SelectTrack track;

	OrderTrackListener(SelectTrack t) {
		this.track = t;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		SelectTrack.purchase.order(track,"30000769650402", track);
	}
}
