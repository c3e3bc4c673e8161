/*
 * Click handler for shop item images: it compares the clicked view by identity with the first
 * itemCount entries of itemImages and opens the item dialog for each matching index.
 */
package mm.com.bf.race;

import android.view.View;

// Event handler for the shop item images

final class ShopItemClickListener implements View.OnClickListener {
	final ShopMainActivity activity;

	ShopItemClickListener(ShopMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.itemCount; i++) {
			if (v == activity.itemImages[i]) {
				activity.showItemDialog(i);
			}
		}
	}
}
