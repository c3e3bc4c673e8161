/*
 * Click handler that finishes the shop activity it was built with, closing that screen.
 */
package mm.com.bf.race;

import android.view.View;

final class ShopCloseListener implements View.OnClickListener {
	final ShopMainActivity activity;

	ShopCloseListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
