/*
 * Click handler that starts DriverActivity from the shop with an explicit intent; this handler
 * does not finish the shop activity.
 */
package mm.com.bf.race;

import android.content.Intent;
import android.view.View;

final class ShopToDriverListener implements View.OnClickListener {
	final ShopMainActivity activity;

	ShopToDriverListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DriverActivity.class);
		activity.startActivity(intent);
	}

}
