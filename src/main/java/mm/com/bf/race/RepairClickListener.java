package mm.com.bf.race;

import android.view.View;
import android.widget.Toast;

final class RepairClickListener implements View.OnClickListener {
	final SelectCar car;

	RepairClickListener(SelectCar c) {
		this.car = c;
	}
	
	@Override
	public final void onClick(View v) {
		if (car.carLevels[car.selectedIndex] == 0)
			Toast.makeText(this.car, "车况良好，不需要修理", Toast.LENGTH_SHORT).show();
		else
			car.showRepairDialog();
	}
}
