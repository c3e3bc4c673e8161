/*
 * Handles the car-select button in SelectCar. A locked car opens the buy dialog. An unlocked car
 * below level 60 is saved as the current car and SelectTrack opens. Otherwise the repair dialog
 * opens.
 */
package mm.com.bf.race;

import android.content.Intent;
import android.view.View;

final class CarSelectClickListener implements View.OnClickListener {
	final SelectCar activity;

	CarSelectClickListener(SelectCar activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (!activity.unlocked[activity.selectedIndex]) {
			activity.showBuyDialog();
		}
		else {
			if (activity.carLevels[activity.selectedIndex] < 60) {
				SaveData.setCurCarIndex(SelectCar.appContext, activity.selectedIndex);
				// The car's level is saved as its abrasion, so a car at 60 or more cannot race
				// until repaired.
				SaveData.setCarAbrasion(SelectCar.appContext, activity.selectedIndex, activity.carLevels[activity.selectedIndex]);
				activity.startActivity(new Intent(activity, SelectTrack.class));
			}
			else {
				activity.showRepairDialog();
			}
		}
	}
}
