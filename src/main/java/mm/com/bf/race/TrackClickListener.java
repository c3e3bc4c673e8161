/*
 * Click handler shared by every track image and lock overlay. It finds the index of the clicked
 * view, then saves that track and opens the shop if the track is unlocked, or shows the unlock
 * dialog if it is not.
 */
package mm.com.bf.race;

import android.content.Intent;
import android.view.View;

final class TrackClickListener implements View.OnClickListener {
	final SelectTrack activity;

	TrackClickListener(SelectTrack activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The bound of 6 matches the size of SelectTrack's arrays.
		for (int i = 0; i < 6; ++i) {
			if (v == activity.trackImages[i] || v == activity.lockOverlays[i]) {
				if (activity.unlocked[i]) {
					SaveData.setCurTrackIndex(activity, i);
					activity.startActivity(new Intent(activity, ShopMainActivity.class));
				}
				else {
					activity.showUnlockDialog();
				}
			}
		}
	}
}
