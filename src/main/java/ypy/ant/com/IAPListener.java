/*
 * Receives purchase SDK callbacks for a GameApp and turns them into log lines, result strings and
 * calls back into the game. The init result goes to the IAPHandler as message 10000. Billing
 * results call purchaseSuccess or purchaseFailed on the GameApp. The billing, query and
 * unsubscribe callbacks each end by dismissing the GameApp's progress dialog.
 */
package ypy.ant.com;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";

	private GameApp context;

	private IAPHandler iapHandler;

	/**
	 * The context must be a GameApp; any other Context fails this cast with a ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (GameApp) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap map) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		Message message = iapHandler.obtainMessage(10001);
		// Codes 102 and 104 both count as success. Any other code calls purchaseFailed and
		// replaces the text with the SDK's reason for that code.
		if(code == 102 || code == 104){
			if(map!=null){
			String value=(String) map.get("LeftDay");
			// Each map field is appended only when it is present and not blank after trimming:
			// OrderId "A1" adds ",OrderID ： A1", while OrderId " " adds nothing.
			if(value!=null&&value.trim().length()!=0){
			result+=",剩余时间 ： "+value;
			}
			value=(String) map.get("OrderId");
			if(value!=null&&value.trim().length()!=0){
			result+=",OrderID ： "+value;
			}
			value=(String) map.get("Paycode");
			if(value!=null&&value.trim().length()!=0){
			result+=",Paycode:"+value;
			}
			value=(String) map.get("TradeID");
			if(value!=null&&value.trim().length()!=0){
			result+=",tradeID:"+value;
			}
			}

			context.purchaseSuccess();	
		}
		else {
			context.purchaseFailed();
			result = "订购结果：" +Purchase.getReason(code);
		}
		context.dismissProgressDialog();	
		System.out.println(result);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onQueryFinish(int code, HashMap map) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		Message message = iapHandler.obtainMessage(10002);
		// Only code 101 is reported as an already bought item with its details; every other code
		// is reported through Purchase.getReason.
		if (code != 101){
			result = "查询结果：" + Purchase.getReason(code);
		}else{
			String value=(String) map.get("LeftDay");
			if(value!=null&&value.trim().length()!=0){
			result+=",剩余时间 ： "+value;
			}
			value=(String) map.get("OrderId");
			if(value!=null&&value.trim().length()!=0){
			result+=",OrderID ： "+value;
			}
			value=(String) map.get("Paycode");
			if(value!=null&&value.trim().length()!=0){
			result+=",Paycode:"+value;
			}
		}
		System.out.println(result);
		context.dismissProgressDialog();
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
	
}
