package mm.com.bf.race;

import android.content.Intent;
import android.view.View;

final class CarSelectClickListener implements View.OnClickListener {
	final SelectCar car;

	CarSelectClickListener(SelectCar c) {
		this.car = c;
	}
	
	@Override
	public final void onClick(View v) {
		if (!car.unlocked[car.selectedIndex]) {
			car.showBuyDialog();
		}
		else {
			if (car.carLevels[car.selectedIndex] < 60) {
				SaveData.setCurCarIndex(SelectCar.appContext, car.selectedIndex);
				SaveData.setCarAbrasion(SelectCar.appContext, car.selectedIndex, car.carLevels[car.selectedIndex]);
				car.startActivity(new Intent(car, SelectTrack.class));
			}
			else {
				car.showRepairDialog();
			}
		}
	}
}
