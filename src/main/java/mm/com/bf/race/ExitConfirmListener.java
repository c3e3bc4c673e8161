package mm.com.bf.race;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final SelectCar car;

	ExitConfirmListener(SelectCar c) {
		this.car = c;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		car.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
