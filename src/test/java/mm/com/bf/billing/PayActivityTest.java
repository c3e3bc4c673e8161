/*
 * Calls PayActivity's static purchase listener directly, as the billing SDK would. The main looper
 * is idled after each call so the handler has handled the message before the check. A failure and
 * two paid orders run in turn on the same activity.
 */
package mm.com.bf.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Billing results handed to PayActivity's purchase listener reach its handler. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	@Test
	public void unpaidShowsTheFailureAndThePaidRepairClosesTheScreen() {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		// 401 is not a paid code, so the null map is never read.
		PayActivity.listener.onBillingFinish(401, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", "PAYCODE_01_PLACEHOLDER");
		PayActivity.listener.onBillingFinish(102, result);
		shadowOf(Looper.getMainLooper()).idle();
		// A paid order for another paycode leaves the screen open; only the repair paycode below
		// closes it.
		assertFalse(pay.isFinishing());
		result.put("Paycode", "PAYCODE_08_PLACEHOLDER");
		PayActivity.listener.onBillingFinish(104, result);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
	}
}
