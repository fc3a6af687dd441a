/*
 * Stand-in for China Mobile's MM billing SDK listener interface (the SDK can't be had here):
 * the callbacks that the game's IAPListener implements.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap map);

	void onQueryFinish(int code, HashMap map);

	void onUnsubscribeFinish(int code);
}
