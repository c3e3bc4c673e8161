package mm.com.bf.race;

import android.view.View;

final class PrevCarClickListener implements View.OnClickListener {
	final SelectCar car;

	PrevCarClickListener(SelectCar c) {
		this.car = c;
	}
	
	@Override
	public final void onClick(View v) {		
		car.selectedIndex = (car.selectedIndex + 5 - 1) % 5;
		car.updateCarImage();
		car.layoutBars();
	}
}
