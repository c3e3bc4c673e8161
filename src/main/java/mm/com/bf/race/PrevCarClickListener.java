/*
 * Steps SelectCar to the previous of its five cars, wrapping around, then refreshes the view.
 */
package mm.com.bf.race;

import android.view.View;

final class PrevCarClickListener implements View.OnClickListener {
	final SelectCar activity;

	PrevCarClickListener(SelectCar activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {		
		// Adding 5 before subtracting keeps the value non-negative: 0 becomes (0 + 4) % 5 = 4.
		activity.selectedIndex = (activity.selectedIndex + 5 - 1) % 5;
		activity.updateCarImage();
		activity.layoutBars();
	}
}
