/*
 * Dialog button handler that starts a purchase order through the shared static purchase object,
 * using the static productCode and passing the shop activity twice.
 */
package mm.com.bf.race;

import android.content.DialogInterface;

final class ShopOrderListener implements DialogInterface.OnClickListener {
	final ShopMainActivity activity;

	ShopOrderListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ShopMainActivity.purchase.order(activity, ShopMainActivity.productCode, activity);
	}
}
