/*
 * Repair button handler for SelectCar: a car at level 0 gets a toast saying it needs no repair,
 * and any other level opens the repair dialog.
 */
package mm.com.bf.race;

import android.view.View;
import android.widget.Toast;

final class RepairClickListener implements View.OnClickListener {
	final SelectCar activity;

	RepairClickListener(SelectCar activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.carLevels[activity.selectedIndex] == 0)
			Toast.makeText(this.activity, "车况良好，不需要修理", Toast.LENGTH_SHORT).show();
		else
			activity.showRepairDialog();
	}
}
