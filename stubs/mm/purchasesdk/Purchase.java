/*
 * Stand-in for China Mobile's MM billing SDK (the SDK and its servers can't be had here).
 * init reports that it finished; every order is answered unpaid, later, on the main thread, as
 * the real SDK answers after the user's choice. Only a test's own call to answerPaid makes it pay.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;

	private static Purchase instance;
	private static boolean paid;
	private static int orders;

	private String appId;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: whether the following orders are answered paid. */
	public static void answerPaid(boolean pay) {
		paid = pay;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		final boolean pay = paid;
		final String orderId = appId + "-" + (++orders);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!pay) {
					listener.onBillingFinish(NOT_PAID, null);
					return;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("OrderId", orderId);
				map.put("Paycode", paycode);
				listener.onBillingFinish(ORDER_OK, map);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK:
				return "init ok";
			case ORDER_OK:
				return "paid";
			case NOT_PAID:
				return "not paid";
			default:
				return "code " + code;
		}
	}
}
