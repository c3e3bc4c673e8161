// Stand-in for the billing SDK (served by no registry). It charges nobody: every order is answered
// unpaid through the listener's onBillingFinish, unless a test's own call to answerPaidForTest(true)
// makes it answer paid, with the result map the listeners read.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class Purchase {
	/** Order paid; the SDK also answers 104 for an order paid before. */
	public static final int ORDER_OK = 102;
	/** The stand-in's answer to every order it does not charge. */
	public static final int ORDER_NOT_PAID = 401;

	private static final Purchase instance = new Purchase();
	private static boolean answerPaid = false;
	private static int orderCount = 0;

	private Purchase() {
	}

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: whether orders are answered as paid. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public static String getReason(int code) {
		return code == ORDER_OK ? "订购成功" : "未支付：计费服务不可用";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	/**
	 * Does nothing here, so onInitFinish is never called; the SDK itself answers init through that
	 * callback.
	 */
	public void init(Context context, OnPurchaseListener listener) {
	}

	/** Answers on the main thread, after the caller returns, as the SDK does. */
	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		final int number = ++orderCount;
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!paid) {
					listener.onBillingFinish(ORDER_NOT_PAID, null);
					return;
				}
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("Paycode", paycode);
				result.put("OrderId", "ORDER" + number);
				result.put("TradeID", "TRADE" + number);
				listener.onBillingFinish(ORDER_OK, result);
			}
		});
	}
}
