package mm.com.bf.race;

import android.view.View;

final class NextCarClickListener implements View.OnClickListener {
	final SelectCar car;

	NextCarClickListener(SelectCar c) {
		this.car = c;
	}
	
	@Override
	public final void onClick(View v) {
		car.selectedIndex = (car.selectedIndex + 1) % 5;
		car.updateCarImage();
		car.layoutBars();
	}
}
