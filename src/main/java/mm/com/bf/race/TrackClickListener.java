package mm.com.bf.race;

import android.content.Intent;
import android.view.View;

final class TrackClickListener implements View.OnClickListener {
	final SelectTrack track;

	TrackClickListener(SelectTrack t) {
		this.track = t;
	}
	
	@Override
	public final void onClick(View v) {
		for (int i = 0; i < 6; ++i) {
			if (v == track.trackImages[i] || v == track.lockOverlays[i]) {
				if (track.unlocked[i]) {
					SaveData.setCurTrackIndex(track, i);
					track.startActivity(new Intent(track, ShopMainActivity.class));
				}
				else {
					track.showUnlockDialog();
				}
			}
		}
	}
}
