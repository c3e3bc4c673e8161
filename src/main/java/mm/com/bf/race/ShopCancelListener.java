/*
 * Dialog button handler that dismisses its dialog by cancelling it, leaving the shop activity as
 * it is.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class ShopCancelListener implements DialogInterface.OnClickListener {
	final ShopMainActivity activity;

	ShopCancelListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
