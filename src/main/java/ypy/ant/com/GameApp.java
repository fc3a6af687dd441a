/*
 * Game activity that links the platform lifecycle to the shared Control object, keeps the screen
 * awake while resumed, and runs in-app purchases through the billing SDK. A purchase runs in
 * steps. purchase stores the id and posts message 11 to Control's handler. order maps the stored
 * id to a pay code and price and starts the SDK order. purchaseSuccess and purchaseFailed then
 * apply the result using the same stored purchaseID and cost. Key events are forwarded to
 * Control.curView.
 */
package ypy.ant.com;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.chinaMobile.MobileAgent;

import mm.purchasesdk.Purchase;

public class GameApp extends Activity
{
	/*--用于移动MM */
	/* Appid */
	private static final String APPID = "YOUR_APP_ID";
	/* AppKey */
	private static final String APPKEY = "YOUR_APP_KEY";

	public static Purchase purchase;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;

	/* 首次开启物品 */
	public static final int KaiQi = 0;
	/* 复活 */
	public static final int FUHUO = 1;
	/* 金币1000 */
	public static final int JINBI_1000 = 1000;
	/* JINBI_2000 */
	public static final int JINBI_2000 = 2000;
	/**
	 * Each gold-pack id equals the gold it grants, so purchaseSuccess adds exactly the id's value;
	 * KaiQi and FUHUO are 0 and 1.
	 */
	public static final int JINBI_7099 = 7099;
	public static final int JINBI_15000 = 15000;
	public static final int JINBI_35000 = 35000;
	public static final int JINBI_55000 = 55000;

	/* Paycode 首次开启物品 */
	static final String KAIQI_PAYCODE = "YOUR_PAYCODE_01";
	/* Paycode 复活 */
	static final String FUHUO_PAYCODE = "YOUR_PAYCODE_02";
	/* Paycode 金币1000 */
	static final String GOLD1000_PAYCODE="YOUR_PAYCODE_03"  ;
	
	static final String GOLD2000_PAYCODE="YOUR_PAYCODE_04"  ;
	static final String GOLD7099_PAYCODE="YOUR_PAYCODE_05"  ;
	static final String GOLD15000_PAYCODE="YOUR_PAYCODE_06"  ;
	static final String GOLD35000_PAYCODE="YOUR_PAYCODE_07"  ;
	static final String GOLD55000_PAYCODE="YOUR_PAYCODE_08"  ;

	public static String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	FrameLayout.LayoutParams adParams;
	WebView webView;

	public Control control;
	/**
	 * app holds the most recently created instance, so static code such as openWeb can start
	 * activities.
	 */
	public static GameApp app;

	PowerManager powerManager = null;
	/**
	 * The wake lock is created in onCreate, acquired in onResume and released in onPause, so each
	 * release pairs with an acquire.
	 */
	PowerManager.WakeLock wakeLock = null;

	
	static boolean isps=false;
	public static boolean isSuoPing = false;

	/**
	 * cost holds the price of the pending order. order sets it and purchaseSuccess reads it.
	 */
	private float cost = 0.0f;
	/**
	 * purchaseID stays -1 until purchase is called. Each call overwrites it, so only one pending
	 * purchase is tracked at a time.
	 */
	private int purchaseID = -1;


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		webView=new WebView(this);
		// info runs first, so the SIM operator code and the UI language are set before Control is
		// built.
		info();
		app = this;

		// 初始化
		initBilling();
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		control = new Control(GameApp.this);
		control.bigen();
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 电源管理中唤醒电源管理器是用来控制锁屏后屏幕变亮还是休眠的(也就是锁屏时候的业务逻辑)：
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen lit. It is only created here and takes effect when
		// onResume acquires it.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		Control.readData();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onDestroy()
	{
		control.hideNotify();
		// killProcess ends the whole app process on destroy, so static game state does not carry
		// into a later launch except what readData reloads.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	protected void onPause()
	{
		wakeLock.release();
		System.out.println("---onPause---");
		control.hideNotify();
		super.onPause();
		MobileAgent.onPause(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		wakeLock.acquire();
		// isSuoPing is recomputed from the keyguard state on every resume.
		isSuoPing = isScreenLocked(this);
		control.showNotify();
		super.onResume();
		MobileAgent.onResume(this);
	}

	public static final boolean isScreenLocked(Context c)
	{
		KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		/**
		 * 系统的锁屏是一层透明的覆盖在优锻本上的，即使锁屏状态下，应用还是在运行可以接收到输入事件甚至画图的
		 * 先执行onPause再执行onKeyguardExitANDstartGame，如果是按Home键，onPause之前会执行onUserLeaveHint
		 * 点击快捷方式，显示锁屏界面不会调用onPause(因为应用位于底层)只会调用onKeyguardExit，只有在按Home键之后，Activity根本就看不见了，才会调用onPause
		 * 
		 * true为满屏，否则为锁屏状态
		 */
		return !mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	protected void onStart()
	{
		super.onStart();
	}

	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Both key handlers return true for every key, including back, so the activity consumes all
	 * keys even when no view receives them.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// 其他键的通用实现
		if (control != null)
		{
			if (Control.curView != null)
			{
				Control.curView.myOnKeyUp(keyCode, event);
			}
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 其他键的通用实现
		if (control != null)
		{
			if (Control.curView != null)
			{
				Control.curView.myOnKeyDown(keyCode, event);
			}
		}
		return true;
	}

	public void info()
	{

		// The SIM operator code is stored first. Then the locale check picks Chinese for country
		// CN and English for every other country.
		GameConfig.getImsi(this);
		if (getResources().getConfiguration().locale.getCountry().equals("CN"))
		{
			Control.language = Control.Chanise;
		} else
		{
			Control.language = Control.English;
		}
	}

	public static void openWeb()
	{
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://wapgame.189.cn"));
		// setClassName pins the intent to the stock browser activity, so the system does not
		// choose a browser.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		GameApp.app.startActivity(it);
	}

	// ---------------------移动MM代码
	// 初始化
	public void initBilling()
	{
		mProgressDialog = new ProgressDialog(GameApp.this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		// 初始化Handler
		IAPHandler iapHandler = new IAPHandler(this);

		// 实例化IAPListener
		mListener = new IAPListener(this, iapHandler);

		// 获取计费接口
		purchase = Purchase.getInstance();

		// setAppInfo and init sit in separate try blocks, so init is still attempted if setAppInfo
		// throws.
		try
		{
			// 设置计费信息
			purchase.setAppInfo(GameApp.APPID, GameApp.APPKEY);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}

		try
		{

			// 初始化计费流程
			purchase.init(GameApp.this, mListener);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The dialog stays up after init until dismissProgressDialog hides it.
		showProgressDialog();
	}

	// 支付函数
	public void purchase(int purchsID)
	{

		purchaseID = purchsID;
		// No order is placed here. Message 11 goes to Control's handler, and order reads the
		// stored purchaseID.
		control.myHandler.sendEmptyMessage(11);
	}

	public void order()
	{
		try
		{
			// An id that matches no case places no order and leaves cost unchanged, but the dialog
			// is still shown.
			switch (purchaseID)
			{
				case KaiQi:
					cost = 1.99f;
					purchase.order(GameApp.this, KAIQI_PAYCODE, mListener);
					break;
				case FUHUO:
					cost = 1.99f;
					purchase.order(GameApp.this, FUHUO_PAYCODE, mListener);
					break;
				case JINBI_1000:
					cost = 0.99f;
					purchase.order(GameApp.this, GOLD1000_PAYCODE, mListener);
					break;
				case JINBI_2000:
					cost=1.99f;
					purchase.order(GameApp.this, GOLD2000_PAYCODE, mListener);
					break;
				case JINBI_7099:
					cost=5.99f;
					purchase.order(GameApp.this, GOLD7099_PAYCODE, mListener);
					break;
				case JINBI_15000:
					cost=9.99f;
					purchase.order(GameApp.this, GOLD15000_PAYCODE, mListener);
					break;
				case JINBI_35000:
					cost=19.99f;
					purchase.order(GameApp.this, GOLD35000_PAYCODE, mListener);
					break;
				case JINBI_55000:
					cost=20.99f;
					purchase.order(GameApp.this, GOLD55000_PAYCODE, mListener);
					break;
			}

			showProgressDialog();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void purchaseSuccess()
	{
		switch (purchaseID)
		{
			case KaiQi:
				Control.isPayed = true;
				Control.saveData();
				
				break;
			case FUHUO:
				GameView.isPause = false;
				GameView.me.reborn();
				break;
			case JINBI_1000:
				Control.gold += 1000;
				break;
			case JINBI_2000:
				Control.gold += 2000;
				break;
			case JINBI_7099:
				Control.gold += 7099;
				break;
			case JINBI_15000:
				Control.gold += 15000;
				break;
			case JINBI_35000:
				Control.gold += 35000;
				break;
			case JINBI_55000:
				Control.gold += 55000;
				break;
		}
		// Only 0.7 of the price is reported: a 1.99 order adds about 1.393 to chongzhiMoney.
		// startWeb sends it, and it is then reset to 0, which also discards any amount startWeb
		// parsed from the reply.
		GameConfig.chongzhiMoney+=cost*0.7f;
		GameConfig.startWeb();
		GameConfig.chongzhiMoney=0; 	
	}

	public void purchaseFailed()
	{
		// Only a failed revive has an effect: the game is unpaused and the role is set to state 5.
		// Every other failure is ignored.
		switch (purchaseID)
		{

			case FUHUO:
				GameView.isPause = false;
				Role.me.setState(5);
				break;
		}
	}

	private void showProgressDialog()
	{
		// The dialog is rebuilt if it is null and shown only when it is not already visible, so
		// repeated calls never stack dialogs.
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(GameApp.this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
		{
			mProgressDialog.show();
		}

	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
}
