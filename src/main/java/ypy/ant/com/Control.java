/*
 * Holds the game's shared state in static fields (progress, weapon and hat levels, gold, card
 * counts and timers, achievements) and writes it to and reads it from the private file save.wx,
 * always in one fixed field order. It also owns screen switching. Other code posts MSG_ codes to
 * myHandler, which calls setView(byte): that shows loadView, releases the old screen through
 * leaveView, then builds or reuses the new one. bigen starts two threads that tick and draw
 * curView about every 80 ms. They use destroyedState and isLeavIngView to stop work on a screen
 * that is being left. Sound setup and volume, purchase and exit dialogs, and queues for on-screen
 * tips and dialogs live here as well.
 */
package ypy.ant.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixDemo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Control {

	/**
	 * Language codes. MSG_BUILDER shows the English confirm dialog when language equals English,
	 * and the Chinese one otherwise.
	 */
	public static final byte Chanise = 0;
	public static final byte English = 2;
	public static boolean isTiYan = false;
	/**
	 * Target period shared by the tick and draw loops. Each loop waits out the rest of the period,
	 * so a frame that takes 30 ms is followed by a 50 ms wait.
	 */
	public final int MILLIS_PER_TICK = 80;
	/**
	 * nextLeave stops advancing curLeave at maxLeave - 1, which is 1 here; the call after that
	 * sets isPass.
	 */
	static int maxLeave = 2;// maxLeave - 一共有多少关卡
	/**
	 * Written first in save.wx and set back to 0 by myCliar.
	 */
	static int curMaxLeave = 0;
	static int curLeave = 0;
	static boolean isPass = false;
	static boolean auto = false;
	public static boolean open = true;
	public static int branchLevel = 0;
	public static int crabStickLevel = 0;
	public static int crowBarLevel = 0;
	public static int ordinaryStrawhatLevel = 0;
	public static int mediumStrawhatLevel = 0;
	public static int orphreyStrawhatLevel = 0;
	/**
	 * Rows are weapon types (Branch 0, CrabStick 1, Crowbar 2) and columns are levels 0 to 8. init
	 * may overwrite these literals with values from zhuangbei.dat.
	 */
	public static final int[][] EquipmentAttack = {
			{10,13,16,19,21,24,27,30,30},
			{20,24,28,32,36,40,44,48,48},
			{30,35,40,45,50,55,60,65,65}};
	/**
	 * Same shape as EquipmentAttack; entry [type][level] is the price that goes with the attack
	 * value at the same position.
	 */
	public static final int[][] EquipmentAttackPrice = {
			{60,120,230,410,700,1120,1680,2340,65},
			{410,700,1120,1680,2340,3040,3660,4380,65},
			{1680,2340,3040,3660,4380,5260,6320,7580,65}};
	/**
	 * Rows are hat types (Nohat 0 to OrphreyStrawhat 3). Row 0 has a single entry, and init never
	 * rewrites it because its hat loops start at row 1.
	 */
	public static final int[][] EquipmentDefense = {
			{1,},
			{5,6,7,8,9,10,11,12,65},
			{8,9,10,11,12,13,14,15,65},
			{11,12,13,14,15,16,17,18,65}};
	/**
	 * Same shape as EquipmentDefense. Row 0 holds just 0 and is also skipped by init.
	 */
	public static final int[][] EquipmentGeDang = {
		{0},
		{5,6,7,8,9,10,11,12,65},
		{8,9,10,11,12,13,14,15,65},
		{11,12,13,14,15,16,17,18,65}};
	/**
	 * Prices for the hat rows, parallel to EquipmentDefense. Row 0 holds only 0.
	 */
	public static final int[][] EquipmentDefensePrice = {
		{0},
		{60,90,140,200,280,380,490,630,65},
		{200,280,380,490,630,790,980,1190,65},
		{490,630,790,980,1190,1430,1700,2000,65}};
	/**
	 * Type codes that index the rows of the tables above. They are plain static ints, not
	 * compile-time constants.
	 */
	public static int Branch = 0;
	public static int CrabStick = 1;
	public static int Crowbar = 2;// 武器类型
	public static int Nohat = 0;
	public static int OrdinaryStrawhat = 1;
	public static int MediumStrawhat = 2;// 帽子类型
	public static int OrphreyStrawhat = 3;
	/**
	 * The selected weapon and hat types are saved as ints and restored by readData. myCliar resets
	 * them to Branch and Nohat.
	 */
	public static int useSticktype = Branch;
	public static int useHatType = Nohat;
	public static int curHatLevel = Nohat;// 当前帽子的等级
	/**
	 * Copies branchLevel once, during class initialisation (value 0). Later changes to branchLevel
	 * do not flow into it.
	 */
	public static int curStickLevel = branchLevel;// 当前武器的等级
	/**
	 * Starts at 1000 for a fresh install. readData replaces it when save.wx exists, and myCliar
	 * sets it to 0.
	 */
	public static int gold = 1000;// 当前金币
	public static int haveCard0Num = 0;// 拥有1级卡片
	public static int haveCard1Num = 0;// 拥有2级卡片
	public static int haveCard2Num = 0;// 拥有3级卡片
	public static int haveCard3Num = 0;// 拥有4级卡片
	public static int haveCard4Num = 0;// 拥有5级卡片
	public static int haveCard5Num = 0;// 拥有6级卡片
	public static int haveCard6Num = 0;// 拥有7级卡片
	public static int haveCard7Num = 0;// 拥有8级卡片
	public static int haveCard8Num = 0;// 拥有9级卡片
	public static int haveCard9Num = 0;// 拥有10级卡片
	public static int haveCard10Num = 0;// 拥有11级卡片
	/**
	 * Eleven per-level card flags, saved and restored in index order straight after the eleven
	 * card counts.
	 */
	public static boolean useCard0 = false;// 1级卡片能否使用
	public static boolean useCard1 = false;// 2级卡片能否使用
	public static boolean useCard2 = false;// 3级卡片能否使用
	public static boolean useCard3 = false;// 4级卡片能否使用
	public static boolean useCard4 = false;// 5级卡片能否使用
	public static boolean useCard5 = false;// 6级卡片能否使用
	public static boolean useCard6 = false;// 7级卡片能否使用
	public static boolean useCard7 = false;// 8级卡片能否使用
	public static boolean useCard8 = false;// 9级卡片能否使用
	public static boolean useCard9 = false;// 10级卡片能否使用
	public static boolean useCard10 = false;// 11级卡片能否使用
	/**
	 * Card timers, saved and restored in index order straight after the card flags, and reset to 0
	 * by myCliar.
	 */
	public static int useCard0T = 0;
	public static int useCard1T = 0;
	public static int useCard2T = 0;
	public static int useCard3T = 0;
	public static int useCard4T = 0;
	public static int useCard5T = 0;
	public static int useCard6T = 0;
	public static int useCard7T = 0;
	public static int useCard8T = 0;
	public static int useCard9T = 0;
	/**
	 * Set by the constructor. Dialogs, toasts, setContentView and the sound system all use it, so
	 * Control must be built before any of those run.
	 */
	static GameApp activity;
	public static int EQUIPMENT = 6;// 道具数量
	public static int[][] wuQiJiNeng={
		{0,-1,-1},
		{1,-1,-1},
		{2,-1,-1},
		};
	/**
	 * Records which payment started the AlixDemo activity: 0 from showJihuoDialog, 1 from
	 * showFuhuoDialog, 2 from showChargeDilog. The initial value is -1.
	 */
	public static int jiaoFeiID=-1;
	public static int language = English;
	/**
	 * readData must read the same types in this exact order. Any field added here has to be added
	 * at the same position there, or every later value is misread. Errors are printed and not
	 * rethrown, so the caller cannot tell whether the save succeeded.
	 */
	public static void saveData() {
		System.out.println("----------保存-------");
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE. It replaces the whole previous file instead of
			// appending to it.
			fos = GameApp.app.openFileOutput("save.wx", 0);
			dos = new DataOutputStream(fos);
			dos.writeInt(curMaxLeave);
			dos.writeBoolean(isPayed);
			dos.writeBoolean(isPass);
			dos.writeBoolean(open);
			// 设置武器和帽子的等级
			dos.writeInt(branchLevel);
			System.out.println("Control.branchLevel++++++++++++++++++++++++++++++"+branchLevel);
			dos.writeInt(crabStickLevel);
			dos.writeInt(crowBarLevel);
			dos.writeInt(ordinaryStrawhatLevel);
			dos.writeInt(mediumStrawhatLevel);
			dos.writeInt(orphreyStrawhatLevel);
			// The ownership flags go out in this order (crabstick, crowbar, hat, ordinary, medium,
			// orphrey), which differs from their declaration order. readData follows the same
			// order.
			dos.writeBoolean(haveCrabstick);
			dos.writeBoolean(haveCrowbar);
			dos.writeBoolean(haveHat);
			dos.writeBoolean(haveOrdinaryStrawhat);
			dos.writeBoolean(haveMediumStrawhat);
			dos.writeBoolean(haveOrphreyStrawhat);
			dos.writeInt(useSticktype);
			dos.writeInt(useHatType);
			dos.writeInt(gold);// 存储金币
			// 存储卡片数目
			dos.writeInt(haveCard0Num);
			dos.writeInt(haveCard1Num);
			dos.writeInt(haveCard2Num);
			dos.writeInt(haveCard3Num);
			dos.writeInt(haveCard4Num);
			dos.writeInt(haveCard5Num);
			dos.writeInt(haveCard6Num);
			dos.writeInt(haveCard7Num);
			dos.writeInt(haveCard8Num);
			dos.writeInt(haveCard9Num);
			dos.writeInt(haveCard10Num);
			// 卡片
			dos.writeBoolean(useCard0);
			dos.writeBoolean(useCard1);
			dos.writeBoolean(useCard2);
			dos.writeBoolean(useCard3);
			dos.writeBoolean(useCard4);
			dos.writeBoolean(useCard5);
			dos.writeBoolean(useCard6);
			dos.writeBoolean(useCard7);
			dos.writeBoolean(useCard8);
			dos.writeBoolean(useCard9);
			dos.writeBoolean(useCard10);
			// 卡片的开启时间进行存储
			dos.writeInt(useCard0T);
			dos.writeInt(useCard1T);
			dos.writeInt(useCard2T);
			dos.writeInt(useCard3T);
			dos.writeInt(useCard4T);
			dos.writeInt(useCard5T);
			dos.writeInt(useCard6T);
			dos.writeInt(useCard7T);
			dos.writeInt(useCard8T);
			dos.writeInt(useCard9T);
			// 成就
			dos.writeBoolean(Achievement.achchuchumaolu);
			dos.writeBoolean(Achievement.achzuodengtianshangdiaohuangjin);// 坐等天上掉黄金
			dos.writeBoolean(Achievement.achshenbing);// 神兵利器
			dos.writeBoolean(Achievement.achshaqi);// 杀气太重
			dos.writeBoolean(Achievement.achKillbeatle);
			dos.writeBoolean(Achievement.achyunzhongyongshi);
			dos.writeBoolean(Achievement.achjifengyongshi);
			dos.writeBoolean(Achievement.achshashou);
			dos.writeBoolean(Achievement.achtufu);// 屠夫
			dos.writeBoolean(Achievement.achsishen);
			dos.writeBoolean(Achievement.achKillWorm);// 灭虫专家
			dos.writeInt(Achievement.killworm);
			dos.writeInt(Achievement.flowernum);
			dos.writeInt(Achievement.killbeatlenum);
			dos.writeInt(Achievement.killenemy);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				dos.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Mirrors saveData field by field. When save.wx does not exist, openFileInput throws
	 * FileNotFoundException, which is caught, so every field keeps its current value. When the
	 * file is shorter than expected, the EOFException is caught as an IOException: fields read
	 * before the end take the file's values and the rest keep theirs.
	 */
	public static void readData() {
		FileInputStream fis = null;
		try {
			System.out.println("----------读取-------");
			if ((fis = GameApp.app.openFileInput("save.wx")) != null) {

				// Only fis is closed in the finally block. Closing fis ends the file access that
				// this DataInputStream reads through.
				DataInputStream dis = new DataInputStream(fis);
				curMaxLeave = dis.readInt();
				isPayed = dis.readBoolean();
				isPass = dis.readBoolean();
				open = dis.readBoolean();
				// 武器和帽子的已有等级进行读取
				branchLevel = dis.readInt();
				System.out.println("Control.branchLevel++++++++++++++++++++++++++++++++++++++++++++"+branchLevel);
				crabStickLevel = dis.readInt();
				crowBarLevel = dis.readInt();
				ordinaryStrawhatLevel = dis.readInt();
				mediumStrawhatLevel = dis.readInt();
				orphreyStrawhatLevel = dis.readInt();
				haveCrabstick = dis.readBoolean();
				haveCrowbar = dis.readBoolean();
				haveHat = dis.readBoolean();
				haveOrdinaryStrawhat = dis.readBoolean();
				haveMediumStrawhat = dis.readBoolean();
				haveOrphreyStrawhat = dis.readBoolean();
				useSticktype = dis.readInt();
				useHatType = dis.readInt();
				gold = dis.readInt();// 当前金币
				// 卡片数量进行读取
				haveCard0Num = dis.readInt();
				haveCard1Num = dis.readInt();
				haveCard2Num = dis.readInt();
				haveCard3Num = dis.readInt();
				haveCard4Num = dis.readInt();
				haveCard5Num = dis.readInt();
				haveCard6Num = dis.readInt();
				haveCard7Num = dis.readInt();
				haveCard8Num = dis.readInt();
				haveCard9Num = dis.readInt();
				haveCard10Num = dis.readInt();
				// 卡片的读取
				useCard0 = dis.readBoolean();
				useCard1 = dis.readBoolean();
				useCard2 = dis.readBoolean();
				useCard3 = dis.readBoolean();
				useCard4 = dis.readBoolean();
				useCard5 = dis.readBoolean();
				useCard6 = dis.readBoolean();
				useCard7 = dis.readBoolean();
				useCard8 = dis.readBoolean();
				useCard9 = dis.readBoolean();
				useCard10 = dis.readBoolean();
				// 卡片的开启时间
				useCard0T = dis.readInt();
				useCard1T = dis.readInt();
				useCard2T = dis.readInt();
				useCard3T = dis.readInt();
				useCard4T = dis.readInt();
				useCard5T = dis.readInt();
				useCard6T = dis.readInt();
				useCard7T = dis.readInt();
				useCard8T = dis.readInt();
				useCard9T = dis.readInt();
				Achievement.achchuchumaolu = dis.readBoolean();
				Achievement.achzuodengtianshangdiaohuangjin = dis.readBoolean();// 坐等天上掉黄金
				Achievement.achshenbing = dis.readBoolean();// 神兵利器
				Achievement.achshaqi = dis.readBoolean();// 杀气太重
				Achievement.achKillbeatle = dis.readBoolean();
				Achievement.achyunzhongyongshi = dis.readBoolean();
				Achievement.achjifengyongshi = dis.readBoolean();
				Achievement.achshashou = dis.readBoolean();
				Achievement.achtufu = dis.readBoolean();// 屠夫
				Achievement.achsishen = dis.readBoolean();
				Achievement.achKillWorm = dis.readBoolean();// 灭虫专家
				Achievement.killworm = dis.readInt();
				Achievement.flowernum = dis.readInt();
				Achievement.killbeatlenum = dis.readInt();
				Achievement.killenemy = dis.readInt();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// fis stays null when the file is missing, so it is only closed when the file is there.
				if (fis == null) {

				} else {
					fis.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Ownership flags for the bought weapons and hats. They are saved, restored and reset together
	 * with the level fields above.
	 */
	public static boolean haveCrabstick = false;// 拥有螃蟹钳
	public static boolean haveOrdinaryStrawhat = false;// 拥有普通草帽
	public static boolean haveCrowbar = false;// 拥有撬棍
	public static boolean haveHat = false;
	public static boolean haveMediumStrawhat = false;// 拥有草帽
	public static boolean haveOrphreyStrawhat = false;
	
	/**
	 * Pay codes for the revive and unlock purchases and for six gold packs. The amounts in the
	 * gold names match the purchase() arguments in showChargeDilog.
	 */
	static final String FUHUO_PAYCODE = "30000747608602";// 复活支付代号
	static final String KAIQI_PAYCODE = "30000747608601";// 开起支付代号
	static final String GOLD1000_PAYCODE = "30000747608603";// 金币1000
	static final String GOLD2000_PAYCODE = "30000747608604";// 金币2000
	static final String GOLD7099_PAYCODE = "30000747608605";// 金币7099
	static final String GOLD15000_PAYCODE = "30000747608606";// 金币15000
	static final String GOLD35000_PAYCODE = "30000747608607";// 金币35000
	static final String GOLD55000_PAYCODE = "30000747608608";// 金币55000

	/**
	 * Screen codes. setView(byte), leaveView and getViewHeight all switch on them. TYPE_LOGO is
	 * -1, which is also the "no screen yet" value given to oldViewID and curViewID.
	 */
	final static byte TYPE_GAME = 3;
	final static byte TYPE_SELECTMAP = 4;
	final static byte TYPE_LOGO = -1;
	final static byte TYPE_LOAD = 0;
	final static byte TYPE_EQUIPMENTUP = 8;
	final static byte TYPE_MAINMENU = 1;
	final static byte TYPE_HELP = 2;
	final static byte TYPE_ABOUT = 5;
	final static byte TYPE_SHOP = 7;
	final static byte TYPE_OPEN = 6;
	final static byte TYPE_TEST = 9;
	final static byte TYPE_SHUXING = 10;
	final static byte TYPE_MOREGAMEVIEW=11;//更多游戏界面
	/**
	 * Handler codes. Each screen message shares its number with its TYPE_ code, except
	 * MSG_MOREGAME (15), which opens TYPE_MOREGAMEVIEW (11).
	 */
	final static byte MSG_SELECTMAP = 4;
	final static byte MSG_HELP = 2;
	final static byte MSG_GAME = 3;
	final static byte MSG_ABOUT = 5;
	final static byte MSG_LODING = 0;
	final static byte MSG_MAINMENU = 1;
	final static byte MSG_EQUIPMENTUP = 8;
	final static byte MSG_SHOP = 7;
	final static byte MSG_OPEN = 6;
	final static byte MSG_TEST = 9;
	final static byte MSG_SHUXING = 10;
	final static byte MSG_FUFEI = 11;
	final static byte MSG_MOREGOLD = 13;
	final static byte MSG_GUANGGAO = 14;
	final static byte MSG_MOREGAME=15;
	final static byte MSG_EXIT=16;
	final static byte MSG_BUY_FUHUO=17;//购买复活
	final static byte MSG_BUY_JIHUO=18;
	//
	final static byte MSG_TISHI_LONG = 97;
	final static byte MSG_BUILDER = 96;
	final static byte MSG_TISHI_SHORT = 99;
	final static byte MSG_INPUT = 98;
	/**
	 * playShortSound checks this flag. offSound sets it and openSound clears it.
	 */
	public static boolean isNoSound = false;
	int drawTime = 0;
	public static boolean isDebg = false;
	int buyID=0;
	int choiceID=0;
	/**
	 * Read only when a toast message is handled. Writing it again before that point changes the
	 * text of the earlier toast.
	 */
	static String showStr;
	View layout;
	static int fufeiId;
	static int guangGaoTime;
	public static String strDebug;
	/**
	 * Static self reference set by the constructor. The exit dialog and the screen-unlock callback
	 * reach this instance through it.
	 */
	static Control control;
	/**
	 * The screen that both loops tick and draw. leaveView points it at loadView, and
	 * setView(MyView) points it at the new screen.
	 */
	static MyView curView;
	/**本游戏用的是哪个简化版的demo*/
	public static boolean isDemo=false;
	/**是否为付费用户**/
	public static boolean isPayed=false;
	AlertDialog alertDialog;
	// test
	EditText editText;
	String inputText;
	AlertDialog.Builder builder;
	Button bt;
	LoadView loadView;
	LogoView logoView;
	AboutView aboutView;
	HelpView helpView;
	GameView gameView;
	MainMenuView mainmenuView;
	ShopView shopView;
	SelectMapView selectMapView;
	OpeningView openingView;
	MoreGameView moreGameView;
	EquipmentUPView equipmentUPView;
	ShuXingView shuXingView;

	// 界面切换、弹窗和提示都通过此Handler在主线程中处理
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LODING:
				setView(TYPE_LOAD);
				break;
			case MSG_MAINMENU:
				setView(TYPE_MAINMENU);
				break;
			case MSG_HELP:
				setView(TYPE_HELP);
				break;
			case MSG_GAME:
				setView(TYPE_GAME);
				break;
			case MSG_SELECTMAP:
				setView(TYPE_SELECTMAP);
				break;
			case MSG_ABOUT:
				setView(TYPE_ABOUT);
				break;
			case MSG_OPEN:
				setView(TYPE_OPEN);
				break;
			case MSG_SHOP:
				setView(TYPE_SHOP);
				break;
			case MSG_EQUIPMENTUP:
				setView(TYPE_EQUIPMENTUP);
				break;
			case MSG_SHUXING:
				setView(TYPE_SHUXING);
				break;
			case MSG_FUFEI:
				// MSG_FUFEI hands the order flow to GameApp.app.order().
				GameApp.app.order();
				break;
			case MSG_MOREGOLD:
				showChargeDilog();
				break;
			case MSG_GUANGGAO:
				showAdmob(true, 49, guangGaoTime);
				break;
			case MSG_MOREGAME:
				setView(TYPE_MOREGAMEVIEW);
				break;
			case MSG_EXIT:
				showDialog_exit();
				break;
			case MSG_BUY_FUHUO:
				showFuhuoDialog();
				break;
			case MSG_BUY_JIHUO:
				showJihuoDialog();
				break;
			case MSG_BUILDER:
				// The English branch breaks before reaching the Chinese dialog, so exactly one
				// confirm dialog opens.
				if (language == English) {
					Control.this.clear_e();
					break;
				}
				Control.this.clear();
				break;
			// Both toast cases show showStr at the top of the screen and differ only in duration.
			case MSG_TISHI_LONG: {
				Toast t1 = Toast.makeText(activity, showStr, Toast.LENGTH_LONG);
				t1.setGravity(Gravity.TOP, 0, 0);
				t1.show();
				break;
			}
			case MSG_INPUT:
				System.out.println("进入");
				break;
			case MSG_TISHI_SHORT: {
				Toast t = Toast.makeText(activity, showStr, Toast.LENGTH_SHORT);
				t.setGravity(Gravity.TOP, 0, 0);
				t.show();
				break;
			}
			default:
				break;
			}
		}
	};

	// 0正在关闭，1表示关闭完毕
	static volatile int destroyedState = -1;
	// 游戏刚进入时绘制时间为80毫秒，随着时间的流逝会有一点点抖动，微量浮动
	public static float dtawJunTime = 80;
	public static long totlTime = 0;
	newZhongli sensor;

	private long testTimeTaken;
	private long timeTaken;// 先关界面表现时间
	private long timeTaken1;// 逻辑运算时间
	private long timeTaken2;
	/**
	 * Placeholder threads. initThread replaces both, and bigen calls it before start().
	 */
	protected Thread tickThread = new Thread();
	DrawToole drawTool;
	DrawToole drawTool1;
	protected Thread draw2Thread = new Thread();
	/**
	 * While true, both loops skip the view's tick and draw. hideNotify sets it and showNotify
	 * clears it.
	 */
	public boolean isZD = false;

	/**
	 * activity and loadView must be set first, because leaveView shows loadView on every screen
	 * change. soundInit then loads the audio, and init loads the equipment tables.
	 */
	public Control(GameApp activity) {
		Control.activity = activity;
		loadView = new LoadView(activity, this);
		control = this;
		sensor = new newZhongli(activity, this);
		soundInit();
		init();
	}

	/**
	 * Replaces the built-in equipment tables with values from zhuangbei.dat. Each data row holds
	 * three columns per level; column 0 of each triple is read only as a hat's block value. For
	 * example, level j=2 takes attack from column 7 and price from column 8. If the file cannot be
	 * loaded, the literal defaults above stay in use.
	 */
	public  void init() {
		isNoSound = false;
		// 额外数据准备
		int[][] date = GameView.lodeDate(activity, "map/mapdate/moshi0/zhuangbei.dat");
		// When the data file cannot be loaded, every table keeps its literal values.
		if (date == null) {
			return;
		}
		int first = 1;
		int last = 2;
		int totShuXing = 3;
		// The file needs at least six rows and 27 columns. Level 8 reads column 8*3+2 = 26; with
		// fewer columns this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < EquipmentAttack.length; i++) {
			for (int j = 0; j < EquipmentAttack[i].length; j++) {
				EquipmentAttack[i][j] = date[i][j * totShuXing + first];
			}
		}
		for (int i = 0; i < EquipmentAttackPrice.length; i++) {
			for (int j = 0; j < EquipmentAttackPrice[i].length; j++) {
				EquipmentAttackPrice[i][j] = date[i][j * totShuXing + last];
			}
		}
		// Hat rows come after the three weapon rows in the file, so hat type i reads file row i +
		// 2. For example, OrdinaryStrawhat (1) reads row 3.
		for (int i = 1; i < EquipmentDefense.length; i++) {
			for (int j = 0; j < EquipmentDefense[i].length; j++) {
				EquipmentDefense[i][j] = date[i + 2][j * totShuXing + first];
			}
		}
		for (int i = 1; i < EquipmentGeDang.length; i++) {
			for (int j = 0; j < EquipmentGeDang[i].length; j++) {
				// Block value comes from column 0 of each triple.
				EquipmentGeDang[i][j] = date[i + 2][j * totShuXing];
			}
		}
		for (int i = 1; i < EquipmentDefensePrice.length; i++) {
			for (int j = 0; j < EquipmentDefensePrice[i].length; j++) {
				EquipmentDefensePrice[i][j] = date[i + 2][j * totShuXing + last];
			}
		}
	}
	/**
	 * Must run after curView is set, since it sizes both buffers from curView's screen. bigen
	 * calls it right after showing the logo. The draw loop renders into drawTool.
	 */
	public void initTest() {
		drawTool = new DrawToole(curView.screenW, curView.screenH);
		drawTool1 = new DrawToole(curView.screenW, curView.screenH);
		drawTool1.initOtherBufImg();
	}

	public void startSensor() {
		sensor.start();
	}

	public void pauseSensor() {
		sensor.stop();
	}

	/**
	 * The confirm button buys directly via purchase(1) when GameConfig.imsi equals GameConfig.CM
	 * or isZhiFuBao is false. Otherwise it stores jiaoFeiID 1 and starts the AlixDemo activity.
	 * Cancel clears GameView.isPause and sets Role.me to state 5.
	 */
	public void showFuhuoDialog() {
		choiceID=0;
		AlertDialog.Builder fuhuoBuilder = new AlertDialog.Builder(GameApp.app);
		fuhuoBuilder.setTitle("付费提示").setMessage("您正在使用正版游戏.花费1.99元购买游戏复活.");
		fuhuoBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (GameConfig.imsi==GameConfig.CM||!GameConfig.isZhiFuBao) {
					GameApp.app.purchase(1);
				}else {
					jiaoFeiID=1;
					Intent intent=new Intent(activity,AlixDemo.class);
					activity.startActivity(intent);
					
				}
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				GameView.isPause = false;
				Role.me.setState(5);
				dialog.cancel();
			}
		}).create();
		fuhuoBuilder.show();
	}

	/**
	 * Follows the same branch rule as showFuhuoDialog but with purchase(0) and jiaoFeiID 0. Cancel
	 * only closes the dialog.
	 */
	public void showJihuoDialog() {
		choiceID=0;
		AlertDialog.Builder jihuoBuilder = new AlertDialog.Builder(GameApp.app);
		jihuoBuilder.setTitle("付费提示").setMessage("您还没有开启此场景.您只需花费1.99元，就可以开启后续所有场景.");
		jihuoBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (GameConfig.imsi==GameConfig.CM||!GameConfig.isZhiFuBao) {
					GameApp.app.purchase(0);
				}else {
					jiaoFeiID=0;
					Intent intent=new Intent(activity,AlixDemo.class);
					activity.startActivity(intent);
					
				}
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).create();
		jihuoBuilder.show();
	}

	/**
	 * Confirm saves the game, then posts MSG_MOREGAME, which switches to MoreGameView instead of
	 * ending the process.
	 */
	public void showDialog_exit() {
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(activity);
		exitBuilder.setTitle("友情提示");
		exitBuilder.setMessage("是否退出游戏？");
		exitBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveData();
						control.myHandler.sendEmptyMessage(MSG_MOREGAME);
					}
				});
		exitBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		exitBuilder.create().show();
	}

	public void showAdmob(boolean show, int gravity, int time) {
		if(curView==null){
			return;
		}
	}

	/**
	 * Each row index maps to a gold amount: row 0 to 1000, row 2 to 7099, row 5 to 55000. On the
	 * other payment route every row leads to the same AlixDemo start, with jiaoFeiID set to 2.
	 */
	public void showChargeDilog() {
		choiceID=0;
		AlertDialog.Builder builder = new AlertDialog.Builder(GameApp.app);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("取消", null);
		String[] item = { "0.99元 兑换 1000金币 ", "1.99元 兑换 2000金币 ",
				"5.99元 兑换 7099金币 ", "9.99元 兑换 15000金币 ", "19.99元 兑换 35000金币 ",
				"20.99元 兑换 55000金币 " };
		builder.setItems(item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//判断手机卡是不是移动的卡
				if (GameConfig.imsi==GameConfig.CM||!GameConfig.isZhiFuBao) {
					switch (which) {
					case 0:
						GameApp.app.purchase(1000);
						break;
					case 1:
						GameApp.app.purchase(2000);
						break;
					case 2:
						GameApp.app.purchase(7099);
						break;
					case 3:
						GameApp.app.purchase(15000);
						break;
					case 4:
						GameApp.app.purchase(35000);
						break;
					case 5:
						GameApp.app.purchase(55000);
						break;
					default:
						break;
					}
				}else{
					jiaoFeiID=2;
					Intent intent=new Intent(activity,AlixDemo.class);
					activity.startActivity(intent);
				}
			}
		});
		builder.show();

	}

	/**
	 * Inflates R.layout.update into a dialog built on curView's context, so curView must be set.
	 * The confirm button reads the trimmed text of EditText01 into inputText.
	 */
	public void input() {
		LayoutInflater inflater = (LayoutInflater) curView.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = inflater.inflate(R.layout.update,
				(ViewGroup) curView.findViewById(R.id.LinearLayout01));

		builder = new AlertDialog.Builder(curView.context);
		builder.setView(layout);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				editText = (EditText) layout.findViewById(R.id.EditText01);
				inputText = editText.getText().toString().trim();
				if (inputText != "" && inputText != null && inputText != " ") {
					int x = inputText.length();

				}
			}

		});

		alertDialog = builder.create();
		builder.show();
	}
	/**清除所有用户信息*/
	public  void myCliar() {
		curMaxLeave = 0;
		isPass = false;
		isPayed =  false;
		open = true;
		branchLevel = 0;
		crabStickLevel = 0;
		crowBarLevel = 0;
		ordinaryStrawhatLevel = 0;
		mediumStrawhatLevel = 0;
		orphreyStrawhatLevel = 0;
		haveCrabstick = false;
		haveCrowbar = false;
		haveHat = false;
		haveOrdinaryStrawhat = false;
		haveMediumStrawhat = false;
		haveOrphreyStrawhat = false;
		useSticktype = Branch;
		useHatType = Nohat;
		gold= 0;
		haveCard0Num = 0;
		haveCard1Num = 0;
		haveCard2Num = 0;
		haveCard3Num = 0;
		haveCard4Num = 0;
		haveCard5Num = 0;
		haveCard6Num = 0;
		haveCard7Num = 0;
		haveCard8Num = 0;
		haveCard9Num = 0;
		haveCard10Num = 0;
		useCard0 = false;// 1级卡片能否使用
		useCard1 = false;// 2级卡片能否使用
		useCard2 = false;// 3级卡片能否使用
		useCard3 = false;// 4级卡片能否使用
		useCard4 = false;// 5级卡片能否使用
		useCard5 = false;// 6级卡片能否使用
		useCard6 = false;// 7级卡片能否使用
		useCard7 = false;// 8级卡片能否使用
		useCard8 = false;// 9级卡片能否使用
		useCard9 = false;// 10级卡片能否使用
		useCard10 = false;// 11级卡片能否使用
		useCard0T = 0;
		useCard1T = 0;
		useCard2T = 0;
		useCard3T = 0;
		useCard4T = 0;
		useCard5T = 0;
		useCard6T = 0;
		useCard7T = 0;
		useCard8T = 0;
		useCard9T = 0;
		Achievement.achchuchumaolu = false;
		Achievement.achzuodengtianshangdiaohuangjin = false;// 坐等天上掉黄金
		Achievement.achshenbing = false;// 神兵利器
		Achievement.achshaqi = false;// 杀气太重
		Achievement.achKillbeatle = false;
		Achievement.achyunzhongyongshi = false;
		Achievement.achjifengyongshi = false;
		Achievement.achshashou = false;
		Achievement.achtufu = false;// 屠夫
		Achievement.achsishen = false;
		Achievement.achKillWorm = false;// 灭虫专家
		Achievement.killworm = 0;
		Achievement.flowernum = 0;
		Achievement.killbeatlenum = 0;
		Achievement.killenemy = 0;
	}

	/**
	 * Chinese confirm dialog. Only the positive button wipes the progress, and it then persists
	 * the wiped state.
	 */
	public  void clear() {
		builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示")
				.setMessage("是否删除用户游戏记录")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								myCliar();
								// The record is deleted too, so that a restart does not bring it back.
								saveData();
								dialog.cancel();
								
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create();
		builder.show();

	}
	public  void clear_e() {
		builder = new AlertDialog.Builder(activity);
		builder.setTitle("tips")
				.setMessage("Are you sure to delete the game record?")
				.setPositiveButton("sure",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								myCliar();
								// The record is deleted too, so that a restart does not bring it back.
								saveData();
								dialog.cancel();
							}
						})
				.setNegativeButton("cancle",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create();
		builder.show();

	}

	/**
	 * The order matters: the logo must be the current view before initTest reads its size, and
	 * initThread must build the real threads before start() is called. Setting both IDs to -1
	 * (TYPE_LOGO) makes the first setView(byte) release logoView.
	 */
	void bigen() {
		logoView = new LogoView(activity, this);
		oldViewID = -1;
		curViewID = -1;
		setView(logoView);
		initTest();
		initThread();
		draw2Thread.start();
		tickThread.start();
	}

	private byte oldViewID = -1;
	private byte curViewID = -1;
	/**
	 * Records the previous and new codes, raises isLeavIngView, and lets leaveView swap in
	 * loadView and release the old screen. It then waits for the flag to drop before building or
	 * reusing the target view. For example, MSG_GAME from the main menu nulls mainmenuView,
	 * creates gameView if needed, shows it and starts mp_game.
	 */
	public void setView(byte viewType) {
		oldViewID = curViewID;
		curViewID = viewType;
		isLeavIngView = true;
		leaveView(oldViewID);
		int i=0;
		// 等待离开界面的处理结束
		while (1000>0) {
			if (isLeavIngView) {
				i--;
				i++;
			}else {
				break;
			}
		}
 
		switch (viewType) {
		case TYPE_MAINMENU:
			if (mainmenuView == null) {
				mainmenuView = new MainMenuView(activity, this);
			}
			// Game music is paused on the main menu and map select and resumed on entering the
			// game. Pausing rather than stopping lets playMediaSound continue the track.
			stopMediaSound(mp_game);
			setView(mainmenuView);
			break;
		case TYPE_HELP:
			if (helpView == null) {
				helpView = new HelpView(activity, this);
			}
			setView(helpView);
			break;
		case TYPE_GAME:
			if (gameView == null) {
				gameView = new GameView(activity, this);
			}
			setView(gameView);
			playMediaSound(mp_game);
			break;
		case TYPE_SELECTMAP:
			if (selectMapView == null) {
				selectMapView = new SelectMapView(activity, this);
			}
			stopMediaSound(mp_game);
			setView(selectMapView);

			break;
		case TYPE_ABOUT:
			if (aboutView == null) {
				aboutView = new AboutView(activity, this);
			}
			setView(aboutView);
			break;
		case TYPE_TEST:

			break;
		case TYPE_OPEN:
			if (openingView == null) {
				openingView = new OpeningView(activity, this);
				setView(openingView);
			}
			break;
		case TYPE_SHOP:
			if (shopView == null) {
				shopView = new ShopView(activity, this);
			}
			setView(shopView);
			break;
		case TYPE_EQUIPMENTUP:
			if (equipmentUPView == null) {
				equipmentUPView = new EquipmentUPView(activity, this);
				setView(equipmentUPView);
			}
			break;
		case TYPE_SHUXING:
			if (shuXingView == null) {
				System.out.println("------------");
				shuXingView = new ShuXingView(activity, this);
			}
			System.out.println("=============");
			setView(shuXingView);
			break;
		case TYPE_MOREGAMEVIEW:
			if (moreGameView == null) {
				moreGameView = new MoreGameView(activity, this);
			}
			setView(moreGameView);
			break;

		default:
			break;
		}

	}

	/**
	 * Resets the timing counters so dtawJunTime restarts for the new screen. It sets
	 * destroyedState back to -1 so both loops run on the new view, and marks any pending tips
	 * done.
	 */
	public void setView(MyView view) {
		totlTime = 0;
		runCiShu = 1;
		destroyedState = -1;
		curView = view;
		clearTiShi();
		activity.setContentView(view);
	}

	/**
	 * Volatile because the UI thread, the tick thread and the draw thread all read or write it.
	 */
	static volatile boolean isLeavIngView = false;

	/**
	 * loadView becomes the current view first, so the loops keep ticking and drawing something
	 * while the old screen is dropped. GameView is kept and sent leave() unless its isClear is
	 * set. TYPE_MOREGAMEVIEW has no case, so moreGameView stays in memory.
	 */
	private void leaveView(byte viewID) {
		activity.setContentView(loadView);
		curView=loadView;
		switch (viewID) {
		case TYPE_LOGO:
			logoView = null;
			break;
		case TYPE_MAINMENU:
			mainmenuView = null;
			break;
		case TYPE_HELP:
			helpView = null;
			break;
		case TYPE_GAME:
			if (gameView.isClear) {
				gameView = null;
			} else {
				gameView.leave();
			}
			break;
		case TYPE_SELECTMAP:
			selectMapView = null;
			break;
		case TYPE_ABOUT:
			aboutView = null;
			break;
		case TYPE_TEST:

			break;
		case TYPE_OPEN:
			openingView = null;
			break;
		case TYPE_SHOP:
			shopView = null;
			break;
		case TYPE_EQUIPMENTUP:
			equipmentUPView = null;
			break;
		case TYPE_SHUXING:
			shuXingView = null;
			break;

		default:
			break;
		}
	}

	// ////MediaPlayer////////////////////////////////////////
	public static MediaPlayer mp_game, mp_menu;
	public static MediaPlayer mp_juqing;
	public static MediaPlayer mp_xintiao;
	public static int currentVol;// 当前音量
	public static int maxVol;// 最大音量
	public static int oldVol;
	public static AudioManager am;
	public static SoundPool soundPool;
	public static int SoundButtonDown;
	public static int SoundBossNew[];
	public static int SoundRoleHurt;
	public static int SoundRoleFire;
	public static int SoundBossDead;
	public static int SoundBossFire;
	public static int SoundMiss;
	public static int SoundBingjian1;
	public static int SoundBingjian2;
	public static int SoundRoleLuodi;
	public static int SoundMenu;
	public static int SoundEnemyDead;
	public static int SoundLD;// 打雷
	public static int SoundEnemyHurt;

	/**
	 * 系统声音初始化
	 */
	public void soundInit() {
		int i;
		currentVol = 2;
		am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);

		SoundButtonDown = Util
		.load(activity, soundPool, "sound/ok.ogg");
		SoundRoleHurt = Util.load(activity, soundPool, "sound/role_hurt.ogg");
		SoundRoleFire = Util.load(activity, soundPool, "sound/rolefire.mp3");
		SoundBossDead = Util.load(activity, soundPool, "sound/boss_dead.mp3");
		SoundBossNew = new int[5];
		for (i = 0; i < SoundBossNew.length; i++) {
			SoundBossNew[i] = Util.load(activity, soundPool, "sound/boss_new" + i
							+ ".mp3");
		}
		SoundBossFire = Util.load(activity, soundPool, "sound/boss_fire.mp3");
		SoundMiss = Util.load(activity, soundPool, "sound/miss.mp3");
		SoundBingjian1 = Util.load(activity, soundPool, "sound/bingjian1.mp3");
		SoundBingjian2 = Util.load(activity, soundPool, "sound/bingjian2.mp3");
		SoundRoleLuodi = Util.load(activity, soundPool, "sound/role_luodi.mp3");
		SoundMenu = Util.load(activity, soundPool, "sound/menu.mp3");
		SoundEnemyDead = Util.load(activity, soundPool, "sound/enemy_dead.ogg");
		SoundLD = Util.load(activity, soundPool, "sound/lei.mp3");
		SoundEnemyHurt = Util.load(activity, soundPool, "sound/enemy_hurt.mp3");

		mp_game = MediaPlayer.create(activity, R.raw.game);
		if (mp_game == null) {
			System.out.println("有错");
		} else {
			mp_game.setLooping(true);
			// Sets the system music stream to currentVol (2) at startup, which affects all music
			// on the device.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol,
					AudioManager.FLAG_PLAY_SOUND);
			mp_game.setVolume(currentVol, currentVol);
			allMediaPlayer = new Vector<MediaPlayer>();
			allMediaPlayer.addElement(mp_game);
		}

	}

	/**
	 * Starts the player only when it is not already playing, so a paused player resumes from where
	 * it stopped. The player must not be null.
	 */
	public static void playMediaSound(MediaPlayer mediaPlayer) {
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.setVolume(currentVol, currentVol);
			mediaPlayer.start();
		}
	}

	public void stopMediaSound(MediaPlayer mediaPlayer) {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Plays once with priority 1 at normal rate. Left and right volumes both come from currentVol.
	 */
	public static void playShortSound(int soundID) {
		if (!isNoSound) {
			soundPool.play(soundID, currentVol, currentVol, 1, 0, 1f);
		}
	}

	/**
	 * Remembers the volume in oldVol so openSound can restore it. A second call before openSound
	 * stores 0 in oldVol, and openSound would then restore 0.
	 */
	void offSound() {
		isNoSound = true;
		oldVol = currentVol;
		currentVol = 0;
		setSoundVol(currentVol);

	}

	void openSound() {
		isNoSound = false;
		currentVol = oldVol;
		setSoundVol(currentVol);
	}

	/**
	 * Clamps the value to the range 0 to maxVol. If maxVol is 15, a request of 20 becomes 15 and
	 * -3 becomes 0. The result is applied to the system stream and to every registered player.
	 */
	public void setSoundVol(int newVol) {
		if (newVol < 0) {
			currentVol = 0;
		} else if (newVol > maxVol) {
			currentVol = maxVol;
		} else {
			currentVol = newVol;
		}
		am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol,
				AudioManager.FLAG_PLAY_SOUND);
		if (allMediaPlayer != null) {
			for (short i = 0; i < allMediaPlayer.size(); i++) {
				allMediaPlayer.elementAt(i).setVolume(currentVol, currentVol);
			}
		}
	}

	public Vector<MediaPlayer> allMediaPlayer;// 存放创建出来的所有播放器
	public Vector<MediaPlayer> allPlayingMediaPlayer;// 存放创建出来的正在播放的所有播放器

	/**
	 * 暂停所有正在播放的MediaPlayer
	 * 
	 */
	public void stopAllMediaPlayer() {
		allPlayingMediaPlayer = null;
		allPlayingMediaPlayer = new Vector<MediaPlayer>();
		if (allMediaPlayer != null) {
			for (short i = 0; i < allMediaPlayer.size(); i++) {
				if (allMediaPlayer.elementAt(i).isPlaying()) {
					allMediaPlayer.elementAt(i).pause();
					allPlayingMediaPlayer.add(allMediaPlayer.elementAt(i));
				}
			}
		}
	}

	/**
	 * 播放所有之前正在播放的MediaPlayer
	 * 
	 */
	public void rePlayMediaPlayer() {
		if (allPlayingMediaPlayer != null) {
			for (short i = 0; i < allPlayingMediaPlayer.size(); i++) {
				playMediaSound(allPlayingMediaPlayer.elementAt(i));
			}
		}
	}

	// ///////////////////////////////////////////////////////
	public void exte() {
		// Calls the activity's onDestroy directly and then ends the process.
		activity.onDestroy();
		System.exit(0);
	}

	/**
	 * With maxLeave 2, the first call moves curLeave from 0 to 1. Any later call leaves it at 1
	 * and sets isPass.
	 */
	public void nextLeave() {
		if (curLeave < maxLeave - 1) {
			curLeave++;
		} else {
			isPass = true;
		}
	}

	/**
	 * The load screen gets height 2 and every other listed screen gets 480. Any other code prints
	 * an error and returns 0.
	 */
	public static int getViewHeight(int type) {
		switch (type) {
		case Control.TYPE_LOAD:
			return 2;
		case Control.TYPE_LOGO:
		case Control.TYPE_MAINMENU:
		case Control.TYPE_HELP:
		case Control.TYPE_GAME:
		case Control.TYPE_SELECTMAP:
		case Control.TYPE_ABOUT:
		case Control.TYPE_OPEN:
		case Control.TYPE_SHOP:
		case Control.TYPE_EQUIPMENTUP:
		case Control.TYPE_SHUXING:
		case Control.TYPE_MOREGAMEVIEW:
			return 480;
		default:
			// 没有找到需要初始化的view的对应高度
			break;
		}
		System.out.println("严重错误*********没有找到需要初始化的view的对应高度");
		return 0;
	}

	/**
	 * The tick thread calls curView.myViewTick only while destroyedState is -1. The draw thread
	 * draws while destroyedState is below 1. When a screen is left, the tick thread moves the
	 * state to 0 after its current pass, and the draw thread then moves it to 1 and clears its
	 * buffer. Both loops run forever and print any exception instead of stopping.
	 */
	public void initThread() {
		draw2Thread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						long startTime = System.currentTimeMillis();
						if (destroyedState < 1) {
							// While the screen was locked, the loop polls the lock state each
							// pass. Once it is unlocked, showNotify resumes the loops and the
							// music.
							if (GameApp.isSuoPing) {
								GameApp.isSuoPing = GameApp.isScreenLocked(GameApp.app);
								// 假如手机从锁屏状态，回到了正常状态。
								if (!GameApp.isSuoPing) {
									showNotify();
								}
							}
							if(!isZD){
								drawTool.clearBitmap(drawTool.getCurBufferImage());
								curView.myViewDraw(drawTool);
							}
						}
						timeTaken = System.currentTimeMillis() - startTime;
						// 如果运行时间小于MILLIS_PER_TICK，则sleep，否则重画，解决频闪现象
						totlTime += timeTaken;
						runCiShu++;
						// runCiShu is raised before the division, so it is at least 1 here even
						// when a screen has just been set.
						dtawJunTime = totlTime / runCiShu;

						if (timeTaken < MILLIS_PER_TICK) {
							// wait() needs the thread's own monitor. The timeout makes it act as a
							// sleep for the rest of the 80 ms period.
							synchronized (this) {
								wait(MILLIS_PER_TICK - timeTaken);
							}
						} else {
							Thread.yield();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 关闭以上两个线程
					if (isLeavIngView && destroyedState == 0) {
						destroyedState = 1;
						drawTool.clearBitmap(drawTool.getCurBufferImage());
					}
				}
			}// end run
		};// end Thread

		tickThread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						long startTime = System.currentTimeMillis();
						if (destroyedState < 0 && !isZD) {
							curView.myViewTick();
						}

						// 逻辑运算
						timeTaken1 = System.currentTimeMillis() - startTime;

						if (timeTaken1 < MILLIS_PER_TICK) {
							synchronized (this) {
								wait(MILLIS_PER_TICK - timeTaken1);
							}
						} else {
							Thread.yield();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 当关闭本线程
					if (isLeavIngView && destroyedState == -1) {
						destroyedState = 0;
					}
				}
			}// end run
		};// end Thread

	}

	/**
	 * 提示信息
	 */
	static Vector<TiShiDialog> tisV = new Vector<TiShiDialog>();

	/**
	 * Only marks the tips done. drawTiShi later removes them one per call.
	 */
	public static void clearTiShi() {
		for (int i = 0; i < tisV.size(); i++) {
			tisV.elementAt(i).did = true;
		}
	}

	/**
	 * 把提示对话框显示在相应的位置
	 */
	public static void initDrawTiShi(MyView view, String str, int ziSize,
			int bianju, int color, int x, int y, float xianshiTime, int type) {
		if (dialogLeft == null) {
			dialogLeft = Util.loadImage("/ui/tishileft.png");
		}
		if (dialogMid == null) {
			dialogMid = Util.loadImage("/ui/tishimid.png");
		}
		if (dialogJianTou == null) {
			dialogJianTou = Util.loadImage("/ui/tishitou.png");
		}
		Paint paint = new Paint();
		paint.setTextSize(ziSize);
		int hangju = ziSize / 2 + ziSize;
		int wid1 = myFont.getStringWidth(paint, str);
		int hang = (dialogMid.getHeight() - bianju * 2) / hangju;
		int wid = wid1 / hang + 30;
		if (wid < 50) {
			wid = 50;
		}
		TiShiDialog dig = new TiShiDialog(view, wid, str, dialogLeft,
				dialogMid, dialogJianTou, ziSize, bianju, x, y, color, type,
				(int) ((xianshiTime * 1000) / 80));
		tisV.add(dig);
	}

	static Bitmap dialogJianTou;
	static Bitmap dialogLeft, dialogMid;

	/**
	 * Draws only the queue head, so tips appear one after another. A frame that removes a finished
	 * tip draws nothing.
	 */
	public void drawTiShi(DrawToole drawTool) {
		if (tisV == null || tisV.size() == 0) {

		} else {
			if (tisV.elementAt(0).did) {
				tisV.removeElementAt(0);
			} else {
				tisV.elementAt(0).draw(drawTool);
			}
		}
	}

	public void drawDebug(DrawToole drawTool) {
		Util.drawString(drawTool, "平均绘制时间：" + String.valueOf(dtawJunTime), 100,
				100, 3, 30);
		Util.drawString(drawTool, "最近一次绘制时间：" + String.valueOf(timeTaken),
				100, 140, 3, 30);
	}

	// 中断回调
	public void showNotify() {
		control.isZD = false;
		control.rePlayMediaPlayer();
	}

	public void hideNotify() {
		control.isZD = true;
		control.stopAllMediaPlayer();
	}
	/**
	 * 对话框
	 */
	Vector<Dialog> digV = new Vector<Dialog>();
	/**
	 * Width is the text width plus 30, capped at half the screen. The button is stored once for
	 * the whole queue, so every queued dialog gets the button from the latest call.
	 */
	public void initDialog(MyView myView, MyButton dlog_b, String str, int x, int y, int color,
			int type) {
		Paint paint = new Paint();
		paint.setTextSize(20);
		int wid = myFont.getStringWidth(paint, str) + 30;
		if (wid > myView.screenW / 2) {
			wid = myView.screenW / 2;
		}
		if (dialogLeft1 == null) {
			dialogLeft1 = Util.loadImage("/ui/dia_l.png");
		}
		if (dialogMid1 == null) {
			dialogMid1 = Util.loadImage("/ui/dia_m.png");
		}
		Dialog dig = new Dialog(wid, str, dialogLeft1, dialogMid1, 20, 15, x, y,
				color, type);
		digV.add(dig);
		this.dlog_b = dlog_b;
	}

	Dialog dig;
	private MyButton dlog_b;

	public void drawDialog(DrawToole drawToole) {
		if (dig != null) {
			dig.draw(drawToole);
		}
	}

	/**
	 * Takes the next queued dialog only when none is showing, and pauses the view while it is up.
	 */
	public void digTick(MyView myView) {
		if (dig == null && digV.size() > 0) {
			myView.isPause = true;
			dig = digV.elementAt(0);
			dig.setButton(dlog_b);
			digV.removeElementAt(0);
		}
	}

	private Bitmap dialogLeft1;

	private Bitmap dialogMid1;

	public static boolean canDraw1 = false;
	/**
	 * Counts draw passes for dtawJunTime. setView(MyView) resets it to 1 together with totlTime.
	 */
	private long runCiShu = 0;
}
