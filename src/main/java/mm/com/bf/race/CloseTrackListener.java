package mm.com.bf.race;

import android.view.View;

final class CloseTrackListener implements View.OnClickListener {
	final SelectTrack track;

	CloseTrackListener(SelectTrack t) {
		this.track = t;
	}
	
	@Override
	public final void onClick(View v) {
		track.finish();
	}
}
