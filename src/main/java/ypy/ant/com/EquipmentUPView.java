/*
 * Runs an equipment and shop screen with four tabs, chosen by index: a scrolling list of 11
 * buyable cards, an equipment panel for buying, upgrading and equipping three sticks and three
 * hats, an achievement list, and a static attribute page. init loads the images for the current
 * language and puts every button into the inherited button list. onDraw then shows or hides
 * buttons for the active tab each frame and records each list row's y, which myOnTouch reads back
 * for hit tests. tick consumes button presses and changes shared Control state (gold, card counts,
 * ownership flags, item levels, equipped hat and stick), which loadAnimation turns into the hero
 * cartoon's action. myOnScroll moves firstPosition, the y of the first row, which both list tabs
 * share.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import java.util.Vector;

/**
 * A MyView screen whose drawing, input and per-frame logic all work on the fields below plus
 * static state in Control. Buttons report presses through their isBeTuch flag, which tick reads
 * and clears.
 */
public class EquipmentUPView extends MyView {
	/**
	 * Tab, navigation, equipment-picker and purchase buttons. Every one is added to the inherited
	 * button list in init, so visibility per tab has to be set explicitly in onDraw on every
	 * frame.
	 */
	MyButton prop_b, state_b, achievement_b, back_b, goto_b, gold_b, jinengzhanshi_b, levelUp_b, 
			hat1_b, hat2_b, hat3_b, stick1_b, stick2_b, stick3_b, buyEp_b,chakanshuxing_b;
	/**
	 * One buy button per card row. The same objects are also stored in buys, so tick and onDraw
	 * can reach them by card index.
	 */
	MyButton buy_0, buy_1, buy_2, buy_3, buy_4, buy_5, buy_6, buy_7, buy_8, buy_9, buy_10;

	/**
	 * Y of the first row in the card and achievement lists. myOnScroll keeps it between -860 and
	 * 88, a tab change resets it to 80, and each further row is drawn 120 below the one before.
	 */
	int firstPosition = 88;

	/**
	 * Tab values stored in index. onDraw, myOnTouch, myOnScroll and both introduction drawers
	 * switch on these values.
	 */
	public static final int E_PROP = 0;
	public static final int E_STATE = 1;
	public static final int E_ACHIEVEMENT = 2;
	public static final int E_SHUXING = 3;
	static boolean isFirstInZhuangTai = true;
	
	/**
	 * Active tab, one of the E_ constants; init opens on E_STATE.
	 */
	int index;
	boolean introductionMove;
	/**
	 * Frames since the selected card's description started scrolling. choicegood sets it back to
	 * 0, and at 0 the introduction drawers place both text copies afresh.
	 */
	int introductiontime = 0;
	/**
	 * X of the two copies of the scrolling description. They are kept one text period apart, so
	 * one copy follows the other through the clip.
	 */
	int introductionPosition1;
	int introductionPosition2;
	/**
	 * Width of the description clip. Text wider than this scrolls; shorter text is drawn once,
	 * centred.
	 */
	int showWidth = 320;
	int charWidth = 20; // 显示简介时每个字符的宽度
	/**
	 * istoast and toastT keep a failed upgrade from sending a new handler message on every press.
	 * The flag stays set for 10 ticks after a message.
	 */
	boolean istoast = false;
	int toastT = 0;
	/**
	 * Card descriptions indexed by card number, parallel to goodscrol and buys. drawIntroduce
	 * shows the entry at choiceIndex.
	 */
	String[] goodIntroduction = { "使用后持续一段时间，持续时间内攻击力额外增加100%",
			"使用后持续一段时间，持续时间内提高暴击几率10%",
			"幸运值提高50%，更容易获得物品", "持续时间内双倍获得金钱", "持续时间内使用技能不消耗能量", "持续时间内击杀获得能量加倍", "一段时间内提高防御60%",
			"短时间内不会受伤", "快速回复生命", "一段时间内能量自动增加", "死亡后原地满状态复活" };
	/**
	 * English descriptions with the same indexing, read by drawIntroduce_e.
	 */
	String[] goodIntroduction_e = { "Attack power increased by 100%",
			"Increase crit chance", "Easier access to goods",
			"Able to get double gold",
			"Skills will no longer consume energy",
			"Able to get double energy", "Improve defense",
			"Will not be any harm", "Restore to life", "Restore energy",
			"Can be resurrected after death" };
	/**
	 * Selected row in the card or achievement list, or -1 for none. It places the highlight box
	 * and picks the description, and every real tab change clears it.
	 */
	int choiceIndex = -1;
	/**
	 * Card images loaded in init, one per card index 0 to 10. Its size also bounds the loops over
	 * buys, so the two must stay the same length.
	 */
	Vector<Bitmap> goodscrol;
	/**
	 * Stick and hat detail images, three each. Sticks are indexed by showstring 0 to 2, hats by
	 * showstring minus 3.
	 */
	Vector<Bitmap> stickBitmaps;
	Vector<Bitmap> hatBitmaps;
	Bitmap scrollbar, scrollbox, kuang, progressbar, progressdialog, cjcant,
			gold, upneedgold;
	Bitmap cardlan, cardkuang, epshengjigold, epgold, epgongji, epfangyu,
			epshuxing, epkzhshuxing, feng, tu, huo, herostate, herogongji, heroshengming,
			herofangyu, herogedang, herogjshuxing, herofyshuxing, shuxingback;
	Bitmap star, equipmentInformation, sixstar;
	Bitmap backGround, backGround1, xuxian1, xuxian2, yimanji;
	/**
	 * Buy buttons by card index. tick charges GameView.prices at the same index when one is
	 * pressed.
	 */
	MyButton[] buys = new MyButton[11];
	/**
	 * Y of each card row as last drawn. myOnTouch tests touches against these, so hits follow the
	 * scroll state of the previous frame; before the card tab is first drawn they are 0.
	 */
	int goodPosition0, goodPosition1, goodPosition2, goodPosition3,
			goodPosition4, goodPosition5, goodPosition6, goodPosition7,
			goodPosition8, goodPosition9, goodPosition10;
	Cartoon cartoon;
	Animation anim;
	Bitmap shuzhi;
	Bitmap achievement, achievementtitle;
	Animation ach;
	Cartoon achCartoon;
	/**
	 * One Achievement per row. On the achievement tab onDraw gives each its y and draws it.
	 */
	Achievement[] achs = new Achievement[11];
	/**
	 * Y of each achievement row as last drawn, used by myOnTouch the same way as the card
	 * positions.
	 */
	int achievementPosition0, achievementPosition1, achievementPosition2,
			achievementPosition3, achievementPosition4, achievementPosition5,
			achievementPosition6, achievementPosition7, achievementPosition8,
			achievementPosition9, achievementPosition10;
	/**
	 * Scratch y used while laying out a list in onDraw. It starts at firstPosition and grows by
	 * 120 per row.
	 */
	int position;
	boolean isFirstTiShiMoZ = true;
	/**
	 * Equipment panel shown on the state tab. 0 to 2 are Branch, CrabStick and Crowbar; 3 to 5 are
	 * OrdinaryStrawhat, MediumStrawhat and OrphreyStrawhat. tick uses it to decide which item
	 * buyEp_b and levelUp_b act on.
	 */
	int showstring = 0;
	/**
	 * Stick and hat type chosen by init when the screen opens.
	 */
	int presentstick;
	int presenthat;
	int hatlevelPosition;
	int sticklevelPosition;

	/**
	 * Passes the byte 8 to the MyView constructor. Image and button loading waits until init.
	 */
	public EquipmentUPView(Context context, Control control) {
		super(context, control, (byte) 8);
	}

	/**
	 * Loads every image and button, picks the starting equipment and opens the equipment tab. The
	 * stick is always reset to Branch, and the hat becomes the best one owned. loadAnimation has
	 * to run before the Cartoon is built, so the cartoon's first action already matches the chosen
	 * equipment.
	 */
	@Override
	public void init() {
		// English builds load the _e variant of each captioned image. Both branches fill the same
		// set of fields, so drawing code does not need to know the language.
		if (Control.language == Control.English){
			shuxingback = Util.loadImage("/ui/kezhiback_e.png");
			herostate = Util.loadImage("/ui/herostate_e.png");
	        herogongji = Util.loadImage("/ui/herogongji_e.png");
	        heroshengming = Util.loadImage("/ui/heroshengming_e.png");
	        herofangyu = Util.loadImage("/ui/herofangyu_e.png");
	        herogedang = Util.loadImage("/ui/herogedang_e.png");
	        herogjshuxing = Util.loadImage("/ui/herogjshuxing_e.png");
	        herofyshuxing = Util.loadImage("/ui/herofyshuxing_e.png");
	        epgongji = Util.loadImage("/ui/epgongji_e.png");
	        epfangyu = Util.loadImage("/ui/epfangyu_e.png");
	        epkzhshuxing = Util.loadImage("/ui/epkzhshuxing_e.png");
	        epshuxing = Util.loadImage("/ui/epshuxing_e.png");
	        epshengjigold = Util.loadImage("/ui/epshengjigold_e.png");
	        feng = Util.loadImage("/ui/feng_e.png");
	        huo = Util.loadImage("/ui/huo_e.png");
	        tu = Util.loadImage("/ui/tu_e.png");
	        yimanji = Util.loadImage("/ui/yimanji_e.png");
		}else{
			shuxingback = Util.loadImage("/ui/kezhiback.png");
			herostate = Util.loadImage("/ui/herostate.png");
	        herogongji = Util.loadImage("/ui/herogongji.png");
	        heroshengming = Util.loadImage("/ui/heroshengming.png");
	        herofangyu = Util.loadImage("/ui/herofangyu.png");
	        herogedang = Util.loadImage("/ui/herogedang.png");
	        herogjshuxing = Util.loadImage("/ui/herogjshuxing.png");
	        herofyshuxing = Util.loadImage("/ui/herofyshuxing.png");
	        epgongji = Util.loadImage("/ui/epgongji.png");
	        epfangyu = Util.loadImage("/ui/epfangyu.png");
	        epkzhshuxing = Util.loadImage("/ui/epkzhshuxing.png");
	        epshuxing = Util.loadImage("/ui/epshuxing.png");
	        epshengjigold = Util.loadImage("/ui/epshengjigold.png");
	        feng = Util.loadImage("/ui/feng.png");
	        huo = Util.loadImage("/ui/huo.png");
	        tu = Util.loadImage("/ui/tu.png");
	        yimanji = Util.loadImage("/ui/yimanji.png");
		}
		epgold = Util.loadImage("/ui/epgold.png");
		cardkuang = Util.loadImage("/ui/cardkuang.png");
		backGround = Util.loadImage("/ui/euback.jpg");
		backGround1 = Util.loadImage("/ui/helpback.jpg");
		sixstar = Util.loadImage("/ui/sixstar.png");
		xuxian1 = Util.loadImage("/ui/xuxian1.png");
		xuxian2 = Util.loadImage("/ui/xuxian2.png");
		anim = Animation.load(context, "ani/role/role", "f");
		// The screen opens on the equipment tab, not the card list.
		index = E_STATE;

		// Branch is never gated by an ownership flag in this class, so it can serve as the default
		// stick on every entry, whatever was equipped before.
		presentstick = Control.Branch;
		Control.useSticktype = Control.Branch; // 普通 小猪基本物品
		// Hat priority is the third hat, then medium, then ordinary. If haveHat is set without
		// either of the first two flags, hat 1 is chosen.
		if (Control.haveHat) {// 判断是否拥有帽子且哪顶最好
			if (Control.haveOrphreyStrawhat) {
				presenthat = Control.OrphreyStrawhat;
				Control.useHatType = Control.OrphreyStrawhat;
			} else if (Control.haveMediumStrawhat) {
				presenthat = Control.MediumStrawhat;
				Control.useHatType = Control.MediumStrawhat;
			} else {
				presenthat = Control.OrdinaryStrawhat;
				Control.useHatType = Control.OrdinaryStrawhat;
			}
		} else {
			presenthat = Control.Nohat;
			Control.useHatType = Control.Nohat;
		}
		// Both are derived from the screen width: a width of 800 gives 580 and 370.
		hatlevelPosition = screenW - 220;
		sticklevelPosition = screenW - 430;

		goodscrol = new Vector<Bitmap>();

		stickBitmaps = new Vector<Bitmap>();
		hatBitmaps = new Vector<Bitmap>();
		scrollbar = Util.loadImage("/shop/scrollbar.png");
		scrollbox = Util.loadImage("/shop/scrollbox.png");
		kuang = Util.loadImage("/shop/kuang.png");
		progressbar = Util.loadImage("/shop/progressbar.png");
		progressdialog = Util.loadImage("/shop/progressdialog.png");
		cjcant = Util.loadImage("/shop/cjcant.png");
		equipmentInformation = Util.loadImage("/shop/ei.png");
		gold = Util.loadImage("/ui/gold.png");
		if (Control.language == Control.English) {
			cardlan = Util.loadImage("/ui/cardlan_e.png");
			upneedgold = Util.loadImage("/shop/upneedgold_e.png");
			achievement = Util.loadImage("/shop/achievement_e.png");
		} else {
			cardlan = Util.loadImage("/ui/cardlan.png");
			upneedgold = Util.loadImage("/shop/upneedgold.png");
			achievement = Util.loadImage("/shop/achievement.png");
		}

		achievementtitle = Util.loadImage("/ui/mapname.png");
		shuzhi = Util.loadImage("/ui/shuzhi.png");
		if (Control.language == Control.English){
			initbuybutton_e();
		}else{
			initbuybutton();
		}
		// Tab and navigation buttons. gold_b is created and added but set to stay hidden; tick
		// still handles a press on it, and the low-gold hints are drawn at its coordinates.
		if (Control.language == Control.English) {
			// 功能按钮和导航
			prop_b = new MyButton(this, 50, screenH / 12,
					Util.loadImage("/button/shop/prop_u_e.png"),
					Util.loadImage("/button/shop/prop_d_e.png"));
			button.add(prop_b);

			state_b = new MyButton(this, 140, screenH / 12,
					Util.loadImage("/button/shop/state_u_e.png"),
					Util.loadImage("/button/shop/state_d_e.png"));
			button.add(state_b);

			achievement_b = new MyButton(this, 230, screenH / 12,
					Util.loadImage("/button/shop/achievement_u_e.png"),
					Util.loadImage("/button/shop/achievement_d_e.png"));
			button.add(achievement_b);

			// back_b sits near the bottom-right corner: on an 800 by 480 screen it is at x 750, y
			// 440 + 10 = 450.
			back_b = new MyButton(this, screenW * 15 / 16, screenH * 11 / 12 + 10,
					Util.loadImage("/button/shop/back_u_e.png"),
					Util.loadImage("/button/shop/back_d_e.png"));
			button.add(back_b);

			goto_b = new MyButton(this, 50, screenH * 11 / 12,
					Util.loadImage("/button/shop/goto_u_e.png"),
					Util.loadImage("/button/shop/goto_d_e.png"));
			button.add(goto_b);
			
			jinengzhanshi_b = new MyButton(this, screenW/10, screenH /5,
					Util.loadImage("/button/shop/jinengzhanshi_u_e.png"),
					Util.loadImage("/button/shop/jinengzhanshi_d_e.png"));
			button.add(jinengzhanshi_b);
			
			
			chakanshuxing_b = new MyButton(this, screenW*3/10, screenH /5,
					Util.loadImage("/button/shop/chakanshuxing_u_e.png"),
					Util.loadImage("/button/shop/chakanshuxing_d_e.png"));
			button.add(chakanshuxing_b);

			gold_b = new MyButton(this, 175, screenH * 23 / 24 - 2,
					Util.loadImage("/button/shop/moregold_u_e.png"),
					Util.loadImage("/button/shop/moregold_d_e.png"));
			button.add(gold_b);
			gold_b.setAlwaysHide();

			// levelUp_b and buyEp_b share a row at 17/32 of the height. On each panel onDraw shows
			// at most one of them, depending on ownership and level.
			levelUp_b = new MyButton(this, screenW * 22 / 35,
					screenH * 17 / 32, Util
							.loadImage("/button/shop/up_u_e.png"), Util
							.loadImage("/button/shop/up_d_e.png"));
			button.add(levelUp_b);

			buyEp_b = new MyButton(this, screenW * 37 / 70, screenH * 17 / 32,
					Util.loadImage("/button/shop/buy_u_e.png"), Util
							.loadImage("/button/shop/buy_d_e.png"));
			button.add(buyEp_b);

		} else {
			// 功能按钮和导航
			prop_b = new MyButton(this, 50, screenH / 12,
					Util.loadImage("/button/shop/prop_u.png"),
					Util.loadImage("/button/shop/prop_d.png"));
			button.add(prop_b);

			state_b = new MyButton(this, 140, screenH / 12,
					Util.loadImage("/button/shop/state_u.png"),
					Util.loadImage("/button/shop/state_d.png"));
			button.add(state_b);

			achievement_b = new MyButton(this, 230, screenH / 12,
					Util.loadImage("/button/shop/achievement_u.png"),
					Util.loadImage("/button/shop/achievement_d.png"));
			button.add(achievement_b);

			back_b = new MyButton(this, screenW * 15 / 16, screenH * 11 / 12 + 10,
					Util.loadImage("/button/shop/back_u.png"),
					Util.loadImage("/button/shop/back_d.png"));
			button.add(back_b);

			goto_b = new MyButton(this, 50, screenH * 11 / 12,
					Util.loadImage("/button/shop/goto_u.png"),
					Util.loadImage("/button/shop/goto_d.png"));
			button.add(goto_b);
			
			jinengzhanshi_b = new MyButton(this, screenW/10, screenH /5,
					Util.loadImage("/button/shop/jinengzhanshi_u.png"),
					Util.loadImage("/button/shop/jinengzhanshi_d.png"));
			button.add(jinengzhanshi_b);
			
			chakanshuxing_b = new MyButton(this, screenW*3/10, screenH /5,
					Util.loadImage("/button/shop/chakanshuxing_u.png"),
					Util.loadImage("/button/shop/chakanshuxing_d.png"));
			button.add(chakanshuxing_b);

			gold_b = new MyButton(this, 175, screenH * 23 / 24 - 2,
					Util.loadImage("/button/shop/moregold_u.png"),
					Util.loadImage("/button/shop/moregold_d.png"));
			button.add(gold_b);
			gold_b.setAlwaysHide();
			

			levelUp_b = new MyButton(this, screenW * 22 / 35,
					screenH * 17 / 32, Util
							.loadImage("/button/shop/up_u.png"), Util
							.loadImage("/button/shop/up_d.png"));
			button.add(levelUp_b);

			buyEp_b = new MyButton(this, screenW * 37 / 70, screenH * 17 / 32,
					Util.loadImage("/button/shop/buy_u.png"), Util
							.loadImage("/button/shop/buy_d.png"));
			button.add(buyEp_b);

		}
		// Six equipment pickers arranged around the hero. In tick a press equips the item if it is
		// owned and switches showstring to that item's panel.
		hat1_b = new MyButton(this, 140, screenH * 17 / 24, Util
				.loadImage("/equipment/hat01.png"), Util
				.loadImage("/equipment/hat001.png"));
		button.add(hat1_b);

		hat2_b = new MyButton(this, 40, screenH * 5 / 12, Util
				.loadImage("/equipment/hat02.png"), Util
				.loadImage("/equipment/hat002.png"));
		button.add(hat2_b);

		hat3_b = new MyButton(this, 240, screenH * 5 / 12, Util
				.loadImage("/equipment/hat03.png"), Util
				.loadImage("/equipment/hat003.png"));
		button.add(hat3_b);

		stick1_b = new MyButton(this, 40, screenH * 7 / 12, Util
				.loadImage("/equipment/stick00.png"), Util
				.loadImage("/equipment/stick000.png"));
		button.add(stick1_b);

		stick2_b = new MyButton(this, 240, screenH * 7 / 12, Util
				.loadImage("/equipment/stick01.png"), Util
				.loadImage("/equipment/stick001.png"));
		button.add(stick2_b);

		stick3_b = new MyButton(this, 140, screenH * 15 / 48, Util
				.loadImage("/equipment/stick02.png"), Util
				.loadImage("/equipment/stick002.png"));
		button.add(stick3_b);
		star = Util.loadImage("/equipment/level.png");
		// loadAnimation sets Control.EQUIPMENT from the hat and stick chosen above. The cartoon
		// then starts at the first of the 19 actions reserved for that code: for code 6 (no hat,
		// Branch) that is 6 * 19 - 19 = 95.
		loadAnimation();
		cartoon = new Cartoon(anim);
		cartoon.setX(screenW / 6);
		cartoon.setY(330);
		cartoon.setAction((Control.EQUIPMENT * 19) - 19 + 0);

		ach = Animation.load(context, "ani/ach/ach", "f");

		// Loads the 11 card images and creates the 11 Achievement rows in the same loop.
		// goodscrol.size() and achs.length therefore both equal the 11 slots of buys.
		for (int i = 0; i < 11; i++) {
			if (Control.language == Control.English) {
				goodscrol.add(Util.loadImage("/shop/" + i + "_e.png"));
			} else {
				goodscrol.add(Util.loadImage("/shop/" + i + ".png"));
			}
			achs[i] = new Achievement(this, i);
		}
		// Stick files are numbered 0 to 2 and hat files 1 to 3. Index i in both vectors therefore
		// matches panel i for sticks and panel i + 3 for hats.
		for (int i = 0; i < 3; i++) {
			if (Control.language == Control.English) {
				stickBitmaps.add(Util.loadImage("/equipment/stick" + i
						+ "_e.png"));
				hatBitmaps.add(Util.loadImage("/equipment/hat" + (i + 1)
						+ "_e.png"));
				

			} else {
				stickBitmaps.add(Util.loadImage("/equipment/stick" + i + ".png"));
				hatBitmaps.add(Util.loadImage("/equipment/hat" + (i + 1) + ".png"));
			}
		}
	}

	/**
	 * English twin of initbuybutton. All eleven buttons start at the same point; on the card tab
	 * onDraw moves each onto its row every frame, so the starting point matters only until that
	 * tab is drawn.
	 */
	public void initbuybutton_e() {
		// 初始化增益性卡牌的购买
				buy_0 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[0] = buy_0;
				button.add(buy_0);

				buy_1 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[1] = buy_1;
				button.add(buy_1);

				buy_2 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[2] = buy_2;
				button.add(buy_2);

				buy_3 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[3] = buy_3;
				button.add(buy_3);

				buy_4 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[4] = buy_4;
				button.add(buy_4);

				// 初始化功能性性卡牌的购买
				buy_5 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[5] = buy_5;
				button.add(buy_5);

				buy_6 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[6] = buy_6;
				button.add(buy_6);

				buy_7 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[7] = buy_7;
				button.add(buy_7);

				buy_8 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[8] = buy_8;
				button.add(buy_8);

				buy_9 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[9] = buy_9;
				button.add(buy_9);

				buy_10 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
						.loadImage("/button/shop/buy_u_e.png"), Util
						.loadImage("/button/shop/buy_d_e.png"));
				buys[10] = buy_10;
				button.add(buy_10);
	}
	
	
	/**
	 * Creates the eleven buy buttons with default-language images and registers each one in buys
	 * and in the shared button list.
	 */
	public void initbuybutton() {
		// 初始化增益性卡牌的购买
		buy_0 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[0] = buy_0;
		button.add(buy_0);

		buy_1 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[1] = buy_1;
		button.add(buy_1);

		buy_2 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[2] = buy_2;
		button.add(buy_2);

		buy_3 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[3] = buy_3;
		button.add(buy_3);

		buy_4 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[4] = buy_4;
		button.add(buy_4);

		// 初始化功能性性卡牌的购买
		buy_5 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[5] = buy_5;
		button.add(buy_5);

		buy_6 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[6] = buy_6;
		button.add(buy_6);

		buy_7 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[7] = buy_7;
		button.add(buy_7);

		buy_8 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[8] = buy_8;
		button.add(buy_8);

		buy_9 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[9] = buy_9;
		button.add(buy_9);

		buy_10 = new MyButton(this, screenW / 8, screenH * 11 / 12, Util
				.loadImage("/button/shop/buy_u.png"), Util
				.loadImage("/button/shop/buy_d.png"));
		buys[10] = buy_10;
		button.add(buy_10);
	}
	
	/**
	 * Draws the active tab. On every frame it also sets which buttons are visible and which tab
	 * button looks pressed, because all buttons live in one list regardless of tab. The list tabs
	 * record each row's y for myOnTouch. The description marquee is drawn last, over the tab.
	 */
	@Override
	public void onDraw(DrawToole drawToole) {
		switch (index) {
		case E_PROP:

			// Every tab shows the gold icon and the current Control.gold in the lower left.
			Util.drawImage(drawToole, backGround, screenW, screenH / 2,
					10);
			Util.drawImage(drawToole, gold, 148, screenH *10 / 12 + 10,
					10);
			Util.drawNumPic(drawToole, shuzhi, Control.gold, 150,  screenH *10 / 12, true,
					10);

			// Clips the card list to a 450 by 362 box, so rows scrolled above or below it are cut
			// off.
			Util.setClip(drawToole, screenW - 450, 30, 450, 362);
			// 绘制卡牌
			position = firstPosition;

			hat1_b.setAlwaysHide();
			hat2_b.setAlwaysHide();
			hat3_b.setAlwaysHide();
			stick1_b.setAlwaysHide();
			stick2_b.setAlwaysHide();
			stick3_b.setAlwaysHide();
			buyEp_b.setAlwaysHide();
			levelUp_b.setAlwaysHide();
			prop_b.toDOWN();
			state_b.toUP();
			chakanshuxing_b.toUP();
			achievement_b.toUP();

			// The highlight box is placed from firstPosition plus 120 per row, so it moves with
			// the scroll. choiceIndex 2 with firstPosition 88 puts it at y 328.
			if (choiceIndex != -1) {
				// 画常用卡牌选中框
				Util.drawImage(drawToole, kuang, screenW - 30, (firstPosition + choiceIndex * 120),
						10);
			}

			// For each card, the loop records the row's y for touch tests, draws the card image,
			// the owned count and the price, and moves the row's buy button onto it.
			for (int i = 0; i < goodscrol.size(); i++) {
				Util.drawImage(drawToole, goodscrol.elementAt(i), screenW - 300, position,
						3);
				switch (i) {
				case 0:
					goodPosition0 = position;
					break;
				case 1:
					goodPosition1 = position;
					break;
				case 2:
					goodPosition2 = position;
					break;
				case 3:
					goodPosition3 = position;
					break;
				case 4:
					goodPosition4 = position;
					break;
				case 5:
					goodPosition5 = position;
					break;
				case 6:
					goodPosition6 = position;
					break;
				case 7:
					goodPosition7 = position;
					break;
				case 8:
					goodPosition8 = position;
					break;
				case 9:
					goodPosition9 = position;
					break;
				case 10:
					goodPosition10 = position;
					break;
				}

				switch (i) {
				case 0:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard0Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 1:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard1Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 2:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard2Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 3:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard3Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 4:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard4Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 5:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard5Num,
							 screenW - 264,  position - 16, true,
							10);
					break;

				case 6:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard6Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 7:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard7Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 8:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard8Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 9:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard9Num,
							 screenW - 264,  position - 16, true,
							10);
					break;
				case 10:
					Util.drawNumPic(drawToole, shuzhi, Control.haveCard10Num,
							 screenW - 264,  position - 16, true,
							10);
					break;

				}

				// Price digits come from GameView.prices at the card index, the same value tick
				// deducts.
				Util.drawNumPic(drawToole, shuzhi, GameView.prices[i],  screenW - 170 - 8,
						position - 16, true, 10);

				buys[i].setXY( screenW - 80 + 3, position);
				// A buy button is shown only while its row's y is strictly between 40 and 370.
				// With firstPosition 88 the rows are at 88, 208, 328 and 448, so cards 0 to 2 get
				// buttons and cards 3 onward do not.
				if (position < 370 && position > 40) {
					buys[i].setAlwaysShow();
	            }else
	            {
	            	buys[i].setAlwaysHide();
	            }
				position += 120;
			}
			// The clip is reset first, so the header and scrollbar draw outside the list area.
			Util.setClip(drawToole, 0, 0,  screenW, screenH);
			Util.drawImage(drawToole, cardlan, screenW - 60, 0,
					24);
			Util.drawImage(drawToole, scrollbar, screenW - 13, 30, 17);
			// The scroll box y maps firstPosition from 88 down to -860 onto 37 to 387. At 88 it is
			// 37; at -860 it is 37 + 350 * 948 / 948 = 387; the reset value 80 gives about 40.
			Util.drawImage(drawToole, scrollbox, screenW - 13,
					37 + 350 * ((float) (88 - firstPosition) / 948),
					3);
			cartoon.drawAction(drawToole, false, false, 0, 1.2f, false, false);

			break;
		// Equipment tab. It shows the element icons of the equipped hat and stick and the hero's
		// totals, then the item panel chosen by showstring.
		case E_STATE:
			Util.drawImage(drawToole, backGround1, screenW, screenH / 2,
					10);
			Util.drawImage(drawToole, cardkuang, screenW, screenH / 2,
					10);
			Util.drawImage(drawToole, gold, 148, screenH *10 / 12 + 10,
					10);
			Util.drawNumPic(drawToole, shuzhi, Control.gold, 150,  screenH *10 / 12, true,
					10);

			// Drawing this tab copies the equipped hat's level into Control.curHatLevel, and
			// below, the stick's level into Control.curStickLevel, so those shared values follow
			// the last draw. With Control.Nohat none of the hat branches runs, and curHatLevel
			// keeps its previous value.
			if (Control.useHatType == Control.OrdinaryStrawhat){
				Control.curHatLevel = Control.ordinaryStrawhatLevel;
				if (Control.language == Control.English) {
					Util.drawImage(drawToole, feng, screenW * 19 / 20, screenH *5 /6,
							6);
				} else {
					Util.drawImage(drawToole, feng, screenW * 18 / 20, screenH *5 /6,
							6);
				}
			}else if (Control.useHatType == Control.MediumStrawhat){
				Control.curHatLevel = Control.mediumStrawhatLevel;
				if (Control.language == Control.English) {
					Util.drawImage(drawToole, tu, screenW * 19 / 20, screenH *5 /6,
							6);
				} else {
					Util.drawImage(drawToole, tu, screenW * 18 / 20, screenH *5 /6,
							6);
				}
			}else if (Control.useHatType == Control.OrphreyStrawhat){
				Control.curHatLevel = Control.orphreyStrawhatLevel;
				if (Control.language == Control.English) {
					Util.drawImage(drawToole, huo, screenW * 19 / 20, screenH *5 /6,
							6);
				} else {
					Util.drawImage(drawToole, huo, screenW * 18 / 20, screenH *5 /6,
							6);
				}
			}
			if (Control.useSticktype == Control.Branch){
				Control.curStickLevel = Control.branchLevel;
				Util.drawImage(drawToole, feng, screenW * 27 / 40, screenH *5 /6,
						6);
			}else if (Control.useSticktype == Control.CrabStick){
				Control.curStickLevel = Control.crabStickLevel;
				Util.drawImage(drawToole, tu, screenW * 27 / 40, screenH *5 /6,
						6);
			}else if (Control.useSticktype == Control.Crowbar){
				Control.curStickLevel = Control.crowBarLevel;
				Util.drawImage(drawToole, huo, screenW * 27 / 40, screenH *5 /6,
						6);
			}
			
			Util.drawImage(drawToole, xuxian1, screenW, screenH * 8/21, 10);
			Util.drawImage(drawToole, xuxian2, screenW - 4, screenH * 3/4, 10);
			Util.drawImage(drawToole, herostate, screenW /2 -5 , screenH *3/ 4, 6);
			Util.drawImage(drawToole, herogongji, screenW *4/7 , screenH *2/ 3, 6 );
			Util.drawImage(drawToole, herofangyu, screenW *4/7 , screenH *3/ 4, 6 );
			if (Control.language == Control.English){
				Util.drawImage(drawToole, herogjshuxing, screenW /2 , screenH * 5/6, 6 );
				Util.drawImage(drawToole, herofyshuxing, screenW *10/14 + 10, screenH * 5/6, 6 );
				Util.drawImage(drawToole, herogedang, screenW * 17/20 , screenH *3/ 4, 6 );
				Util.drawImage(drawToole, heroshengming, screenW *17/20 , screenH *2/ 3, 6 );
				// Attack is EquipmentAttack by stick type and level. Health is Role.BaseHP plus 85
				// per point of the hat's EquipmentDefense, so a defense of 4 adds 340. The third
				// figure is EquipmentGeDang by hat type and level.
				Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.useSticktype][Control.curStickLevel], screenW * 15/20 , screenH * 2/ 3 - 10, true,
						10);
				Util.drawNumPic(drawToole, shuzhi, Role.BaseHP + Control.EquipmentDefense[Control.useHatType][Control.curHatLevel] * 85, screenW * 18/20 , screenH * 2/ 3 - 10, true,
						10);
				Util.drawNumPic(drawToole, shuzhi, Control.EquipmentGeDang[Control.useHatType][Control.curHatLevel], screenW * 19/20 - 20, screenH * 3/ 4 - 10, true,
						10);
			}else{
				Util.drawImage(drawToole, herogjshuxing, screenW * 11/20 , screenH * 5/6, 6 );
				Util.drawImage(drawToole, herofyshuxing, screenW * 11/14 , screenH * 5/6, 6 );
				Util.drawImage(drawToole, herogedang, screenW * 4/5 , screenH *3/ 4, 6 );
				Util.drawImage(drawToole, heroshengming, screenW *4/5 , screenH *2/ 3, 6 );
				Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.useSticktype][Control.curStickLevel], screenW * 23/35 + 10 , screenH * 2/ 3 - 10, true,
						10);
				Util.drawNumPic(drawToole, shuzhi, Role.BaseHP + Control.EquipmentDefense[Control.useHatType][Control.curHatLevel] * 85, screenW * 6/7 + 10 , screenH * 2/ 3 - 10, true,
						10);
				Util.drawNumPic(drawToole, shuzhi, Control.EquipmentGeDang[Control.useHatType][Control.curHatLevel], screenW * 6/7 + 10 , screenH * 3/ 4 - 10, true,
						10);
			}
			// Defense is drawn at the same spot in both languages, outside the language branch.
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.useHatType][Control.curHatLevel], screenW * 23/35 + 10 , screenH * 3/ 4 - 10, true,
					10);
			// Panel 0, Branch. buyEp_b is always hidden here because tick has no purchase case for
			// it. Upgrading is offered while branchLevel is below 8; at 8 or more, the yimanji
			// image replaces the cost and the button.
			if (showstring == 0) {
				
				Util.drawImage(drawToole, stickBitmaps.elementAt(0), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epgongji, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW * 5/7 , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, feng, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, tu, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, feng, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, tu, screenW * 30/35 , screenH * 13/32, 6);
				}
				// The upgrade cost shown is EquipmentAttackPrice at the current level, the same
				// entry tick compares and deducts.
				if (Control.branchLevel < 8) {
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[0][Control.branchLevel], screenW * 6/7 - 20, screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				} else {
					Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
					levelUp_b.setAlwaysHide();
				}
				
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.useSticktype][Control.branchLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.useSticktype][Control.branchLevel], screenW * 6/7, screenH * 7 / 32 - 10, true,
							10);
				}
				
				buyEp_b.setAlwaysHide();

			}

			// Panels 1 and 2 show the upgrade cost only when the stick is owned and below level 8.
			// An unowned stick shows buyEp_b instead, and yimanji appears only when the level is
			// exactly 8.
			if (showstring == 1) {
				
				Util.drawImage(drawToole, stickBitmaps.elementAt(1), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epgongji, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW *5/7  , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, tu, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, huo, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, tu, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, huo, screenW * 30/35 , screenH * 13/32, 6);
				}
				if (Control.crabStickLevel < 8 && Control.haveCrabstick){
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH  * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH  * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[1][Control.crabStickLevel], screenW * 6/7 - 20 , screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				}else{
					levelUp_b.setAlwaysHide();
					if (Control.crabStickLevel == 8) 
						Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
				}
				
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.CrabStick][Control.crabStickLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.CrabStick][Control.crabStickLevel], screenW * 6/7, screenH * 7 / 32 - 10, true,
							10);
				}
				if (Control.haveCrabstick){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			}

			if (showstring == 2) {
				
				Util.drawImage(drawToole, stickBitmaps.elementAt(2), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epgongji, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW *5/7  , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, huo, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, feng, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, huo, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, feng, screenW * 30/35 , screenH * 13/32, 6);
				}
				if (Control.crowBarLevel < 8 && Control.haveCrowbar){
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[2][Control.crowBarLevel], screenW * 6/7 - 20, screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				}else{
					levelUp_b.setAlwaysHide();
					if (Control.crowBarLevel == 8) Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
				}
				
				if (Control.haveCrowbar){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
				
				
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.Crowbar][Control.crowBarLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[Control.Crowbar][Control.crowBarLevel], screenW * 6/7 - 20, screenH * 7 / 32 - 10, true,
							10);
				}
				
				if (Control.haveCrowbar){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			}

			// Hat panels 3 to 5 follow the stick pattern, using defense values and
			// EquipmentDefensePrice. Its first index is 1, 2 and 3 for these three panels, the
			// same rows tick charges.
			if (showstring == 3) {
				
				Util.drawImage(drawToole, hatBitmaps.elementAt(0), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epfangyu, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW *5/7  , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, feng, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, tu, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, feng, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, tu, screenW * 30/35 , screenH * 13/32, 6);
				}
				if (Control.ordinaryStrawhatLevel < 8 && Control.haveOrdinaryStrawhat){
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[1][Control.ordinaryStrawhatLevel], screenW * 6/7 - 20, screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				}else{
					levelUp_b.setAlwaysHide();
					if (Control.ordinaryStrawhatLevel == 8) Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
				}
				if (Control.haveOrdinaryStrawhat){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.OrdinaryStrawhat][Control.ordinaryStrawhatLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.OrdinaryStrawhat][Control.ordinaryStrawhatLevel], screenW * 6/7, screenH * 7 / 32 - 10, true,
							10);
				}
				if (Control.haveOrdinaryStrawhat){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			}

			if (showstring == 4) {
				
				Util.drawImage(drawToole, hatBitmaps.elementAt(1), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epfangyu, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW *5/7  , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, tu, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, huo, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, tu, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, huo, screenW * 30/35 , screenH * 13/32, 6);
				}
				if (Control.mediumStrawhatLevel < 8 && Control.haveMediumStrawhat){
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[2][Control.mediumStrawhatLevel], screenW * 6/7 - 20, screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				}else{
					levelUp_b.setAlwaysHide();
					if (Control.mediumStrawhatLevel == 8) Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
				}
				
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.MediumStrawhat][Control.mediumStrawhatLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.MediumStrawhat][Control.mediumStrawhatLevel], screenW * 6/7, screenH * 7 / 32 - 10, true,
							10);
				}
				if (Control.haveMediumStrawhat){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			}

			if (showstring == 5) {
				
				Util.drawImage(drawToole, hatBitmaps.elementAt(2), screenW /2 , screenH * 5/16, 6);
				Util.drawImage(drawToole, epfangyu, screenW *5/7  , screenH * 7/32, 6);
				Util.drawImage(drawToole, epshuxing, screenW *5/7  , screenH * 5/16, 6);
				Util.drawImage(drawToole, epkzhshuxing, screenW *5/7  , screenH * 13/32, 6);
				if (Control.language == Control.English){
					Util.drawImage(drawToole, huo, screenW * 29/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, feng, screenW * 19/20 , screenH * 13/32, 6);
				}else{
					Util.drawImage(drawToole, huo, screenW * 28/35 , screenH * 5/16, 6);
					Util.drawImage(drawToole, feng, screenW * 30/35 , screenH * 13/32, 6);
				}
				if (Control.orphreyStrawhatLevel < 8 && Control.haveOrphreyStrawhat){
					Util.drawImage(drawToole, epshengjigold, screenW * 24/35, screenH * 17/32, 6);
					Util.drawImage(drawToole, epgold, screenW * 33/35, screenH * 17/32, 6);
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[3][Control.orphreyStrawhatLevel], screenW * 6/7 - 20, screenH * 17 / 32 - 10, true,
							10);
					levelUp_b.setAlwaysShow();
				}else{
					levelUp_b.setAlwaysHide();
					if (Control.orphreyStrawhatLevel == 8) Util.drawImage(drawToole, yimanji, screenW * 22/35, screenH * 17/32, 6);
				}
				if (Control.haveOrphreyStrawhat){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			
				if (Control.language == Control.English){
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.OrphreyStrawhat][Control.orphreyStrawhatLevel], screenW * 37/40, screenH * 7 / 32 - 10, true,
							10);
				}else{
					Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[Control.OrphreyStrawhat][Control.orphreyStrawhatLevel], screenW * 6/7, screenH * 7 / 32 - 10, true,
							10);
				}
				if (Control.haveOrphreyStrawhat){
					buyEp_b.setAlwaysHide();
				}else{
					buyEp_b.setAlwaysShow();
				}
			}
			// After the panel, the card buy buttons are hidden and the six pickers shown. Coming
			// back from the card tab therefore undoes that tab's visibility.
			for (int i = 0; i < goodscrol.size(); i++) {
				buys[i].setAlwaysHide();
			}

			prop_b.toUP();
			state_b.toDOWN();
			achievement_b.toUP();
			chakanshuxing_b.toUP();
		
			cartoon.drawAction(drawToole, false, false, 0, 1.2f, false, false);
			
			Util.drawImage(drawToole, sixstar, 140, screenH / 2,
					3);
			hat1_b.setAlwaysShow();
			hat2_b.setAlwaysShow();
			hat3_b.setAlwaysShow();
			stick1_b.setAlwaysShow();
			stick2_b.setAlwaysShow();
			stick3_b.setAlwaysShow();
			break;
		// Achievement tab. It hides every equipment and buy button, then lays out the achs rows
		// 120 apart from firstPosition, giving each row its y before drawing it.
		case E_ACHIEVEMENT:
			Util.drawImage(drawToole, backGround, screenW, screenH / 2,
					10);
			Util.drawImage(drawToole, gold, 148, screenH *10 / 12 + 10,
					10);
			Util.drawNumPic(drawToole, shuzhi, Control.gold, 150,  screenH *10 / 12, true,
					10);

			position = firstPosition;
			hat1_b.setAlwaysHide();
			hat2_b.setAlwaysHide();
			hat3_b.setAlwaysHide();
			stick1_b.setAlwaysHide();
			stick2_b.setAlwaysHide();
			stick3_b.setAlwaysHide();
			buyEp_b.setAlwaysHide();
			levelUp_b.setAlwaysHide();
			for (int i = 0; i < goodscrol.size(); i++) {
				buys[i].setAlwaysHide();
			}

			prop_b.toUP();
			state_b.toUP();
			chakanshuxing_b.toUP();
			achievement_b.toDOWN();

			if (choiceIndex != -1) {
				// 画选中框
				Util.drawImage(drawToole, kuang, screenW - 30, (firstPosition + choiceIndex * 120),
						10);
			}

			// Same layout as the card rows, but no clip is set on this tab, so each row is drawn
			// wherever firstPosition puts it.
			for (int i = 0; i < achs.length; i++) {
				achs[i].setPosition(position);
				achs[i].draw(drawToole);
				switch (i) {
				case 0:
					achievementPosition0 = position;
					break;
				case 1:
					achievementPosition1 = position;
					break;
				case 2:
					achievementPosition2 = position;
					break;
				case 3:
					achievementPosition3 = position;
					break;
				case 4:
					achievementPosition4 = position;
					break;
				case 5:
					achievementPosition5 = position;
					break;
				case 6:
					achievementPosition6 = position;
					break;
				case 7:
					achievementPosition7 = position;
					break;
				case 8:
					achievementPosition8 = position;
					break;
				case 9:
					achievementPosition9 = position;
					break;
				case 10:
					achievementPosition10 = position;
					break;
				}
				position += 120;
			}

			Util.drawImage(drawToole, achievementtitle, screenW - 100, 0,
					24);
			Util.drawImage(drawToole, achievement, screenW - 250, 25,
					3);
			Util.drawImage(drawToole, scrollbar, screenW - 13, 30,
					17);
			Util.drawImage(drawToole, scrollbox, screenW - 13,
					37+ 350 * ((float) (88 - firstPosition) / 948),
					3);
		
			cartoon.drawAction(drawToole, false, false, 0, 1.2f, false, false);
			break;
			
		// Attribute tab: a static image over the help background. Every list and equipment button
		// is hidden, and myOnScroll and myOnTouch do nothing on this tab.
		case E_SHUXING:
			   Util.drawImage(drawToole, backGround1, screenW, screenH / 2,
                       10);
			Util.drawImage(drawToole, gold, 148, screenH * 10 / 12 + 10,
					10);
			Util.drawNumPic(drawToole, shuzhi, Control.gold, 150,
					screenH * 10 / 12, true, 10);

			for (int i = 0; i < goodscrol.size(); i++) {
				buys[i].setAlwaysHide();
			}
			position = firstPosition;
			hat1_b.setAlwaysHide();
			hat2_b.setAlwaysHide();
			hat3_b.setAlwaysHide();
			stick1_b.setAlwaysHide();
			stick2_b.setAlwaysHide();
			stick3_b.setAlwaysHide();
			buyEp_b.setAlwaysHide();
			levelUp_b.setAlwaysHide();

			prop_b.toUP();
			state_b.toUP();
			chakanshuxing_b.toDOWN();
			achievement_b.toUP();
			
			Util.drawImage(drawToole, shuxingback, screenW,
                    screenH / 2, 10);
			cartoon.drawAction(drawToole, false, false, 0, 1.2f, false, false);
			break;
		}

		// Called on every tab, but both introduction drawers draw only on the card tab.
		if (Control.language == Control.English){
			drawIntroduce_e(drawToole);
		}else{
			drawIntroduce(drawToole);
		}
	}

	/**
	 * Runs once per frame. It advances the toast guard, then handles each button whose isBeTuch
	 * flag is set, clearing the flag so each press is acted on once. Tab buttons change index;
	 * navigation buttons call changView; purchase, upgrade and picker buttons change gold, counts,
	 * levels and equipment in Control.
	 */
	@Override
	public void tick() {
		// toastT counts ticks since the last message. After 10 ticks istoast clears, and the next
		// failed upgrade may send again.
		if (istoast) {
			toastT++;
			if (toastT >= 10) {
				istoast = false;
			}
		}

		if (prop_b.isBeTuch) {
			Control.playShortSound(Control.SoundMenu);
			prop_b.isBeTuch = false;

			// Only a real tab change resets scroll, selection and the hint; pressing the tab that
			// is already active keeps them.
			if (index != E_PROP) {
				firstPosition = 80;
				choiceIndex = -1;
				Control.clearTiShi();
			}

			index = E_PROP;

		}

		if (state_b.isBeTuch) {
			Control.playShortSound(Control.SoundMenu);
			state_b.isBeTuch = false;

			// Unlike the other tabs, switching to E_STATE does not call Control.clearTiShi, so a
			// hint started on the panel stays visible.
			if (index != E_STATE) {
				firstPosition = 80;
				choiceIndex = -1;
			}

			index = E_STATE;

		}
		
		// Opens the attribute tab, with the same reset as the card tab.
		if (chakanshuxing_b.isBeTuch) {
			chakanshuxing_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);

			if (index != E_SHUXING) {
				firstPosition = 80;
				choiceIndex = -1;
				Control.clearTiShi();
			}
			index = E_SHUXING;
		}

		if (achievement_b.isBeTuch) {
			Control.playShortSound(Control.SoundMenu);
			achievement_b.isBeTuch = false;

			if (index != E_ACHIEVEMENT) {
				firstPosition = 80;
				choiceIndex = -1;
				Control.clearTiShi();
			}

			index = E_ACHIEVEMENT;
		}

		// 返回到场景
		if (back_b.isBeTuch) {
			back_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			// When Control.isTiYan is set, it is cleared and Control.readData() runs before
			// changing view. myOnKeyDown does the same on the back key.
			if (Control.isTiYan) {
				Control.isTiYan = false;
				Control.readData();
			}
			changView(1, true);
		}
		//技能栏
		if (jinengzhanshi_b.isBeTuch) {
			jinengzhanshi_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(7, true);
		}
		if (goto_b.isBeTuch) {
			goto_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(4, true);
		}

		if (gold_b.isBeTuch) {
			System.out.println("------------------");
			Control.playShortSound(Control.SoundMenu);
			gold_b.isBeTuch = false;
			changView(13, true);
		}

		// Buying a card: with gold 120 and a price of 100, gold drops to 20 and that card's count
		// rises by one. With gold 90 the press is consumed and nothing else happens, with no
		// message.
		for (int i = 0; i < buys.length; i++) {
			if (buys[i].isBeTuch) {
				buys[i].isBeTuch = false;
				Control.playShortSound(Control.SoundMenu);
				// A card costs GameView.prices[i], and gold equal to the price is enough.
				if (Control.gold >= GameView.prices[i]) {
					Control.gold -= GameView.prices[i];
					switch (i) {
					case 0:
						Control.haveCard0Num++;
						break;
					case 1:
						Control.haveCard1Num++;
						break;
					case 2:
						Control.haveCard2Num++;
						break;
					case 3:
						Control.haveCard3Num++;
						break;
					case 4:
						Control.haveCard4Num++;
						break;
					case 5:
						Control.haveCard5Num++;
						break;
					case 6:
						Control.haveCard6Num++;
						break;
					case 7:
						Control.haveCard7Num++;
						break;
					case 8:
						Control.haveCard8Num++;
						break;
					case 9:
						Control.haveCard9Num++;
						break;
					case 10:
						Control.haveCard10Num++;
						break;
					}
				}
			}
		}
		// buyEp_b buys the item of the panel in showstring. Each purchase sets the ownership flag,
		// equips the item, updates the cartoon through changeEquipment, then deducts a fixed
		// price: 230 and 1100 for the two sticks, 50, 150 and 400 for the hats. Gold equal to the
		// price is enough. showstring 0 has no case.
		if ( buyEp_b.isBeTuch){
			buyEp_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if ( showstring == 1) {
				if (Control.gold >= 230) {
					Control.haveCrabstick = true;
					Control.useSticktype = Control.CrabStick;
					changeEquipment();
					Control.gold -= 230;
				} else {
					
					if (Control.language == Control.English){
						Control.initDrawTiShi(this, "Get more gold!", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}else{
						Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}
					
				}
			}else if (showstring == 2) {
				if (Control.gold >= 1100) {
					Control.haveCrowbar = true;
					Control.useSticktype = Control.Crowbar;
					changeEquipment();
					Control.gold -= 1100;
				} else {
					
					if (Control.language == Control.English){
						Control.initDrawTiShi(this, "Get more gold!", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}else{
						Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}
				}
			}else if (showstring == 3) {
				if (Control.gold >= 50) {
					// init relies on haveHat to pick a hat at all.
					Control.haveOrdinaryStrawhat = true;
					Control.useHatType = Control.OrdinaryStrawhat;
					changeEquipment();
					// haveHat is set after changeEquipment. loadAnimation reads only useHatType
					// and useSticktype, so this order does not change the animation.
					Control.haveHat = true;
					Control.gold -= 50;
				} else {
					if (Control.language == Control.English){
						Control.initDrawTiShi(this, "Get more gold!", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}else{
						Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}
				}
			}else if (showstring == 4) {
				if (Control.gold >= 150) {
					Control.haveMediumStrawhat = true;
					Control.useHatType = Control.MediumStrawhat;
					changeEquipment();
					Control.haveHat = true;
					Control.gold -= 150;
				} else {
					if (Control.language == Control.English){
						Control.initDrawTiShi(this, "Get more gold!", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}else{
						Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}
				}
			}else if (showstring == 5) {
				if (Control.gold >= 400) {
					Control.haveOrphreyStrawhat = true;
					Control.useHatType = Control.OrphreyStrawhat;
					changeEquipment();
					Control.haveHat = true;
					Control.gold -= 400;
				} else {
					if (Control.language == Control.English){
						Control.initDrawTiShi(this, "Get more gold!", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}else{
						Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20,5, 0, gold_b.x, gold_b.y,
								1f, -1);
					}
				}
			}
			
		}

		// levelUp_b upgrades the item in showstring. A level may only rise from 0 to 7, so it ends
		// at 8 at most, and gold must be strictly greater than the price at the current level: at
		// price 100, gold 100 fails and gold 101 leaves 1. Any failure writes one shared text into
		// Control.showStr and sends message 99 to control.myHandler, unless istoast is still set.
		if (levelUp_b.isBeTuch) {
			Control.playShortSound(Control.SoundMenu);
			levelUp_b.isBeTuch = false;
			if (showstring == 0) {
				if (Control.branchLevel <= 7 ) {
					if (Control.gold > Control.EquipmentAttackPrice[0][Control.branchLevel]){
						System.out.println("------------" + Control.branchLevel);
						Control.gold -= Control.EquipmentAttackPrice[0][Control.branchLevel];
						Control.branchLevel++;
						System.out.println("------------" + Control.branchLevel);
					}else{
						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}
						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
				}
			} else if (showstring == 1) {
				// Same rule for CrabStick, using row 1 of EquipmentAttackPrice.
				if (Control.crabStickLevel <= 7) {
					if (Control.gold > Control.EquipmentAttackPrice[1][Control.crabStickLevel]){
						Control.gold -= Control.EquipmentAttackPrice[1][Control.crabStickLevel];
						Control.crabStickLevel++;
					}else{

						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}

						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
					
				}
			} else if (showstring == 2) {
				// Same rule for Crowbar, using row 2 of EquipmentAttackPrice.
				if (Control.crowBarLevel <= 7 ) {
					if (Control.gold > Control.EquipmentAttackPrice[2][Control.crowBarLevel]){
						Control.gold -= Control.EquipmentAttackPrice[2][Control.crowBarLevel];
						Control.crowBarLevel++;
					}else{
						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}
						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
				}
			} else if (showstring == 3) {
				// Hats use EquipmentDefensePrice rows 1 to 3, the same rows onDraw shows for
				// panels 3 to 5.
				if (Control.ordinaryStrawhatLevel <= 7 ) {
					if (Control.gold > Control.EquipmentDefensePrice[1][Control.ordinaryStrawhatLevel]){
						Control.gold -= Control.EquipmentDefensePrice[1][Control.ordinaryStrawhatLevel];
						Control.ordinaryStrawhatLevel++;
					}else{
						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}
						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
				}
			} else if (showstring == 4){
				if (Control.mediumStrawhatLevel <= 7 ) {
					if (Control.gold > Control.EquipmentDefensePrice[2][Control.mediumStrawhatLevel]){
						Control.gold -= Control.EquipmentDefensePrice[2][Control.mediumStrawhatLevel];
						Control.mediumStrawhatLevel++;
					}else{
						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}
						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
				}
			} else if (showstring == 5){
				if (Control.orphreyStrawhatLevel <= 7 ) {
					if (Control.gold > Control.EquipmentDefensePrice[3][Control.orphreyStrawhatLevel]){
						Control.gold -= Control.EquipmentDefensePrice[3][Control.orphreyStrawhatLevel];
						Control.orphreyStrawhatLevel++;
					}else{
						if (Control.language == Control.English){
							Control.showStr = "Full level or not enough gold!";
						}else{
							Control.showStr = "装备已经是最高级或金币不足！";
						}
						if (! istoast){
							istoast = true;
							toastT = 0;
							control.myHandler.sendEmptyMessage(99);
						}
					}
				}else{
					if (Control.language == Control.English){
						Control.showStr = "Full level or not enough gold!";
					}else{
						Control.showStr = "装备已经是最高级或金币不足！";
					}
					if (! istoast){
						istoast = true;
						toastT = 0;
						control.myHandler.sendEmptyMessage(99);
					}
				}
			}
		}
			

		if (hat1_b.isBeTuch) {
			hat1_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			// Selecting a hat equips it at once if it is owned. showstring picks the panel shown on
			// the state tab.
			if (Control.haveOrdinaryStrawhat) {
				Control.useHatType = Control.OrdinaryStrawhat;
				changeEquipment();
			}
			showstring = 3;

		}

		if (hat2_b.isBeTuch) {
			hat2_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.haveMediumStrawhat) {
				Control.useHatType = Control.MediumStrawhat;
				changeEquipment();
			}
			showstring = 4;

		}

		if (hat3_b.isBeTuch) {
			hat3_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.haveOrphreyStrawhat) {
				Control.useHatType = Control.OrphreyStrawhat;
				changeEquipment();
			}
			showstring = 5;
		}

		// Branch is equipped with no ownership check, since no flag exists for it.
		if (stick1_b.isBeTuch) {
			stick1_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			Control.useSticktype = Control.Branch;
			changeEquipment();
			showstring = 0;
		}

		// For an unowned item the press only switches the panel, where onDraw then shows buyEp_b.
		if (stick2_b.isBeTuch) {
			stick2_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.haveCrabstick) {
				Control.useSticktype = Control.CrabStick;
				changeEquipment();
			}
			showstring = 1;
		}

		if (stick3_b.isBeTuch) {
			stick3_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.haveCrowbar) {
				Control.useSticktype = Control.Crowbar;
				changeEquipment();
			}
			showstring = 2;
		}

	}

	
	/**
	 * Maps each pair of equipped hat and stick to an equipment code from 1 to 12 in
	 * Control.EQUIPMENT. For example, OrdinaryStrawhat with Crowbar gives 4. The twelve tests are
	 * independent ifs; for any hat and stick values outside these pairs, EQUIPMENT keeps its
	 * previous value.
	 */
	public void loadAnimation() {
		if (Control.useHatType == Control.Nohat && Control.useSticktype == Control.Branch) {
			Control.EQUIPMENT = 6;
		}
		if (Control.useHatType == Control.Nohat
				&& Control.useSticktype == Control.CrabStick) {
			Control.EQUIPMENT = 12;
		}
		if (Control.useHatType == Control.Nohat
				&& Control.useSticktype == Control.Crowbar) {
			Control.EQUIPMENT = 3;
		}
		if (Control.useHatType == Control.OrdinaryStrawhat
				&& Control.useSticktype == Control.Branch) {
			Control.EQUIPMENT = 5;
		}
		if (Control.useHatType == Control.OrdinaryStrawhat
				&& Control.useSticktype == Control.CrabStick) {
			Control.EQUIPMENT = 11;
		}
		if (Control.useHatType == Control.OrdinaryStrawhat
				&& Control.useSticktype == Control.Crowbar) {
			Control.EQUIPMENT = 4;
		}
		if (Control.useHatType == Control.MediumStrawhat
				&& Control.useSticktype == Control.Branch) {
			Control.EQUIPMENT = 7;
		}
		if (Control.useHatType == Control.MediumStrawhat
				&& Control.useSticktype == Control.CrabStick) {
			Control.EQUIPMENT = 10;
		}
		if (Control.useHatType == Control.MediumStrawhat
				&& Control.useSticktype == Control.Crowbar) {
			Control.EQUIPMENT = 2;
		}
		if (Control.useHatType == Control.OrphreyStrawhat
				&& Control.useSticktype == Control.Branch) {
			Control.EQUIPMENT = 8;
		}
		if (Control.useHatType == Control.OrphreyStrawhat
				&& Control.useSticktype == Control.CrabStick) {
			Control.EQUIPMENT = 9;
		}
		if (Control.useHatType == Control.OrphreyStrawhat
				&& Control.useSticktype == Control.Crowbar) {
			Control.EQUIPMENT = 1;
		}
	}

	/**
	 * Call after changing Control.useHatType or useSticktype. It recomputes the code and points
	 * the cartoon at that code's first action: CrabStick with no hat (code 12) gives 12 * 19 - 19
	 * = 209.
	 */
	public void changeEquipment() {
		loadAnimation();
		cartoon.setAction((Control.EQUIPMENT * 19) - 19 + 0);
	}

	/**
	 * Nothing is drawn in this second pass.
	 */
	@Override
	public void onDraw1(DrawToole drawToole) {
	}

	/**
	 * Marquee for the selected card's description on the card tab. With L the text length, a
	 * period is (L + 2) * charWidth. The two copies start one period apart, and every 10 frames
	 * both step left by charWidth. A copy that falls more than one period left of the clip's left
	 * edge is moved one period to the right of the other copy.
	 */
	public void drawIntroduce(DrawToole drawToole) {
		switch (index) {
		case E_PROP:
			if (choiceIndex != -1) {
				// First frame after a selection: copy 1 starts at the clip's left edge and copy 2
				// one period to its right.
				if (introductiontime == 0) {
					introductionPosition1 = ( screenW - 450);
					introductionPosition2 = ( screenW - 450)
							+ (goodIntroduction[choiceIndex].length() + 2)
							* charWidth;

				}
				// Frame 0 is excluded, so the first frame draws at the starting positions.
				if (introductiontime % 10 == 0 && introductiontime != 0) {
					introductionPosition1 -= charWidth;
					introductionPosition2 -= charWidth;

					if (introductionPosition1 < ( screenW - 450)
							- (goodIntroduction[choiceIndex].length() + 2)
							* charWidth) {
						introductionPosition1 = introductionPosition2
								+ (goodIntroduction[choiceIndex].length() + 2)
								* charWidth;
					}
					if (introductionPosition2 < ( screenW - 450)
							- (goodIntroduction[choiceIndex].length() + 2)
							* charWidth) {
						introductionPosition2 = introductionPosition1
								+ (goodIntroduction[choiceIndex].length() + 2)
								* charWidth;
					}
				}
				// A showWidth by 30 clip starting at y 435. Both copies are drawn on y 450, and
				// anything outside the clip is cut.
				Util.setClip(drawToole, screenW - 450, 435, showWidth, 30);
				// Scrolling starts above 16 characters: 17 * 20 = 340 is wider than 320, while 16
				// * 20 = 320 is drawn centred.
				if (goodIntroduction[choiceIndex].length() * charWidth > showWidth) {
					Util.drawString(drawToole, goodIntroduction[choiceIndex],
							introductionPosition1, 450,
							6, charWidth);

					Util.drawString(drawToole, goodIntroduction[choiceIndex],
							introductionPosition2, 450,
							6, charWidth);
				} else {
					Util.drawString(drawToole, goodIntroduction[choiceIndex],
							 screenW - 450 + showWidth / 2, 450,
							3, charWidth);
				}
				Util.setClip(drawToole, 0, 0,  screenW, screenH);
				// The frame count advances only while a card is selected on this tab.
				introductiontime++;
			}
			break;
		case E_STATE:
			break;
		}
	}

	
	/**
	 * English twin of drawIntroduce, using goodIntroduction_e. "Attack power increased by 100%"
	 * has 30 characters, so its period is 32 * 20 = 640 and the copies start at screenW - 450 and
	 * screenW + 190. "Restore energy" has 14 characters (280, not above 320), so it is drawn once,
	 * centred at screenW - 290.
	 */
	public void drawIntroduce_e(DrawToole drawToole) {
		switch (index) {
		case E_PROP:
			if (choiceIndex != -1) {
				if (introductiontime == 0) {
					introductionPosition1 =  (screenW - 450);
					introductionPosition2 =  (screenW - 450)
							+ (goodIntroduction_e[choiceIndex].length() + 2)
							* charWidth;

				}
				if (introductiontime % 10 == 0 && introductiontime != 0) {
					introductionPosition1 -= charWidth;
					introductionPosition2 -= charWidth;

					// Wrap-around: for the 30-character text, once a copy drops below screenW -
					// 1090 it jumps to 640 right of the other copy.
					if (introductionPosition1 < ( screenW - 450)
							- (goodIntroduction_e[choiceIndex].length() + 2)
							* charWidth) {
						introductionPosition1 = introductionPosition2
								+ (goodIntroduction_e[choiceIndex].length() + 2)
								* charWidth;
					}
					if (introductionPosition2 < ( screenW - 450)
							- (goodIntroduction_e[choiceIndex].length() + 2)
							* charWidth) {
						introductionPosition2 = introductionPosition1
								+ (goodIntroduction_e[choiceIndex].length() + 2)
								* charWidth;
					}
				}
				Util.setClip(drawToole, screenW - 450, 435, showWidth, 30);
				if (goodIntroduction_e[choiceIndex].length() * charWidth > showWidth) {
					Util.drawString(drawToole, goodIntroduction_e[choiceIndex],
							introductionPosition1, 450,
							6, charWidth);

					Util.drawString(drawToole, goodIntroduction_e[choiceIndex],
							introductionPosition2, 450,
							6, charWidth);
				} else {
					Util.drawString(drawToole, goodIntroduction_e[choiceIndex],
							 screenW - 450 + showWidth / 2, 450,
							3, charWidth);
				}
				Util.setClip(drawToole, 0, 0,  screenW, screenH);
				introductiontime++;
			}
			break;
		case E_STATE:
			break;
		}
	}
	
	@Override
	public void myOnDown(MyMotionEvent event) {

	}

	@Override
	public void myOnShowPress(MyMotionEvent event) {

	}

	@Override
	public void myOnSingleTapUp(MyMotionEvent event) {

	}

	/**
	 * Picks a row on the card or achievement tab. The touch is passed to Util.isPointCollision
	 * with fixed x 300, the row's stored y minus 25, and size 400 by 50. The stored y values come
	 * from the last onDraw of that tab, so a row's target moves with the scroll.
	 */
	@Override
	public void myOnTouch(View v, MyMotionEvent event) {

		switch (index) {
		case E_PROP:
			if (goodscrol != null) {
				for (int i = 0; i < goodscrol.size(); i++) {
					switch (i) {
					case 0:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition0-25, 400, 50)) {
							choicegood(0);
						}
						break;
					case 1:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition1-25, 400, 50)) {
							choicegood(1);
						}
						break;
					case 2:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition2-25, 400, 50)) {
							choicegood(2);
						}
						break;
					case 3:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition3-25, 400, 50)) {
							choicegood(3);
						}
						break;
					case 4:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition4-25, 400, 50)) {
							choicegood(4);
						}
						break;
					case 5:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition5-25, 400, 50)) {
							choicegood(5);
						}
						break;
					case 6:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition6-25, 400, 50)) {
							choicegood(6);
						}
						break;
					case 7:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition7-25, 400, 50)) {
							choicegood(7);
						}
						break;
					case 8:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition8 -25, 400, 50)) {
							choicegood(8);
						}
						break;
					case 9:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition9-25, 400, 50)) {
							choicegood(9);
						}
						break;
					case 10:
						if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
								300, goodPosition10-25, 400, 50)) {
							choicegood(10);
						}
						break;
					}
				}
			}
			break;

		case E_ACHIEVEMENT:
			for (int i = 0; i < achs.length; i++) {
				switch (i) {
				case 0:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition0-25, 400, 50)) {
						choiceachievement(0);
					}
					break;
				case 1:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition1-25, 400, 50)) {
						choiceachievement(1);
					}
					break;
				case 2:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition2-25, 400, 50)) {
						choiceachievement(2);
					}
					break;
				case 3:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition3-25, 400, 50)) {
						choiceachievement(3);
					}
					break;
				case 4:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition4-25, 400, 50)) {
						choiceachievement(4);
					}
					break;
				case 5:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition5-25, 400, 50)) {
						choiceachievement(5);
					}
					break;
				case 6:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition6-25, 400, 50)) {
						choiceachievement(6);
					}
					break;
				case 7:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition7-25, 400, 50)) {
						choiceachievement(7);
					}
					break;
				case 8:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition8-25, 400, 50)) {
						choiceachievement(8);
					}
					break;
				case 9:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition9-25, 400, 50)) {
						choiceachievement(9);
					}
					break;
				case 10:
					if (Util.isPointCollision((int) event.getX(), (int) event.getY(),
							300, achievementPosition10-25, 400, 50)) {
						choiceachievement(10);
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * Resetting introductiontime makes drawIntroduce restart the marquee for the new text.
	 */
	public void choicegood(int location) {
		choiceIndex = location;
		introductiontime = 0;
	}

	/**
	 * Sets the same selection state as choicegood. On this tab it moves only the highlight box,
	 * because the introduction drawers ignore E_ACHIEVEMENT.
	 */
	public void choiceachievement(int location) {
		choiceIndex = location;
		introductiontime = 0;
	}

	@Override
	public void myOnFling(MyMotionEvent e1, MyMotionEvent e2, float velocityX,
			float velocityY) {

	}

	/**
	 * Drags the card and achievement lists. A step is applied only if the new firstPosition stays
	 * within -860 to 88; otherwise the whole step is dropped, not clamped. From 80, distanceY -20
	 * would give 100, so firstPosition stays 80. The compound assignment truncates the float
	 * result, so 80 - 2.7 gives 77. At -860 the eleventh row sits at -860 + 10 * 120 = 340.
	 */
	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2, float distanceX,
			float distanceY) {
		switch (index) {
		case E_PROP:
			// 限制列表滚动范围
			if (firstPosition - distanceY <= 88
					&& firstPosition - distanceY >= -860) {
				firstPosition -= distanceY;
			}

			break;
		case E_ACHIEVEMENT:
			// 限制列表滚动范围
			if (firstPosition - distanceY <= 88
					&& firstPosition - distanceY >= -860) {
				firstPosition -= distanceY;
			}
			break;
		}
	}

	@Override
	public void myOnLongPress(MyMotionEvent e) {
		return;
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as back_b.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回到场景
			if (Control.isTiYan) {
				Control.isTiYan = false;
				Control.readData();
			}
			changView(1, true);
		}
	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {

	}

	/**
	 * Releases the animation through anim.clear(), calls clear() on each non-null Achievement, and
	 * sets the listed image fields to null.
	 */
	@Override
	public void myClear() {
		if (backGround != null) {
			backGround = null;
		}
		if (kuang != null) {
			kuang = null;
		}
		if (anim != null) {
			anim.clear();
			anim = null;
		}

		for (Bitmap b : goodscrol) {
			b = null;
		}

		for (Achievement a : achs) {
			if (a != null) {
				a.clear();
			}
		}

		for (Bitmap b : stickBitmaps) {
			b = null;
		}

		for (Bitmap b : hatBitmaps) {
			b = null;
		}

		if (star != null) {
			star = null;
		}
		if (progressbar != null) {
			progressbar = null;
		}
		if (progressdialog != null) {
			progressdialog = null;
		}
		if (cardlan != null) {
			cardlan = null;
		}
		if (cardkuang != null) {
			cardkuang = null;
		}
		if (gold != null) {
			gold = null;
		}
		if (scrollbar != null) {
			scrollbar = null;
		}

		if (scrollbox != null) {
			scrollbox = null;
		}
		if (equipmentInformation != null) {
			equipmentInformation = null;
		}

		if (upneedgold != null) {
			upneedgold = null;
		}

		if (shuzhi != null) {
			shuzhi = null;
		}

		if (achievementtitle != null) {
			achievementtitle = null;
		}

		if (achievement != null) {
			achievement = null;
		}
		if (cjcant != null) {
			cjcant = null;
		}
	}

	@Override
	public void drawJiaZai(DrawToole drawToole) {

	}

}
