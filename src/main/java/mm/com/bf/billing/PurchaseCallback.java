/*
 * Posts one message per billing result to PayActivity's PurchaseHandler, so the handler deals with
 * the outcome on its own looper. Every other SDK callback is left empty.
 */
package mm.com.bf.billing;

import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * PayActivity's purchase listener: each billing result goes to its handler as message 10001,
 * with arg1 1 and the Paycode for a paid order, arg1 0 for the rest.
 */
public final class PurchaseCallback implements OnPurchaseListener {
	private final PurchaseHandler handler;

	public PurchaseCallback(PurchaseHandler purchaseHandler) {
		handler = purchaseHandler;
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		// A message from obtainMessage starts with arg1 0 and obj null, which is already the
		// unpaid message.
		Message msg = handler.obtainMessage(10001);
		// 只有 102、104 按订购成功处理
		if (code == 102 || code == 104) {
			msg.arg1 = 1;
			// The map is read only for paid codes, so a failure may arrive with a null map, as 401
			// does in PayActivityTest.
			msg.obj = result.get("Paycode");
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onInitFinish(int code) {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onQueryFinish(int code, HashMap result) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}
}
