/*
 * Steps SelectCar to the next of its five cars, wrapping around, then refreshes the car image and
 * the bars.
 */
package mm.com.bf.race;

import android.view.View;

final class NextCarClickListener implements View.OnClickListener {
	final SelectCar activity;

	NextCarClickListener(SelectCar activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Index 4 wraps to 0.
		activity.selectedIndex = (activity.selectedIndex + 1) % 5;
		activity.updateCarImage();
		activity.layoutBars();
	}
}
