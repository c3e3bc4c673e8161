/*
 * Confirm button of the track unlock dialog: it starts an order through SelectTrack's static
 * Purchase, with the activity as the listener.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class OrderTrackListener implements DialogInterface.OnClickListener {
	final SelectTrack activity;

	OrderTrackListener(SelectTrack activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// This pay code must match the one onBillingFinish checks before it unlocks tracks.
		SelectTrack.purchase.order(activity,"30000769650402", activity);
	}
}
