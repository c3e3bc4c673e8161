/*
 * Back-button handler for SelectTrack; a click simply finishes that activity.
 */
package mm.com.bf.race;

import android.view.View;

final class CloseTrackListener implements View.OnClickListener {
	final SelectTrack activity;

	CloseTrackListener(SelectTrack activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
