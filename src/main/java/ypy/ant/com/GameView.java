/*
 * Runs the in-level game screen. init() reads level tables from asset files, loads HUD bitmaps and
 * animations, creates the role and map, and builds the on-screen buttons. Each frame, tick()
 * consumes the buttons' touch flags and turns them into role actions, shop purchases, card use,
 * equipment cycling and toggles, while onDraw() paints the background, map, HUD, status icons,
 * banners, the storage panel and the card drawer. State is shared through static fields of
 * Control, Role and Achievement and through this view's own fields. init() must run before tick()
 * or onDraw(), and myClear() drops the loaded resources afterwards.
 */
package ypy.ant.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

public class GameView extends MyView {

	/**
	 * Points at the most recently constructed GameView, because the constructor overwrites it, so
	 * other classes can reach the live game screen statically.
	 */
	public static GameView me = null;

	public GameView(Context context, Control control) {
		super(context, control, Control.TYPE_GAME);
		me = this;
	}

	/**
	 * Resets both kill counters and loads every HUD bitmap, picking the "_e" files when
	 * Control.language is English. It reads mapDate for the background name, so initMapDate must
	 * already have run; init() keeps that order.
	 */
	public void initUIRes() {
		diDead = 0;
		kongDead = 0;

		ko = Util.loadImage("/ui/KO.png");
		roleBar = Util.loadImage("/ui/rolebar.png");

		roleTouBar = Util.loadImage("/ui/tou.png");
		// 生命用
		roleHPBarFull = Util.loadImage("/ui/hp_fill.png");

		bossHPBar = Util.loadImage("/ui/hp_bar_boss.png");

		bossHPBarFull = Util.loadImage("/ui/hp_boss.png");
		// 能量用
		roleMPBarFull = Util.loadImage("/ui/mp_fill.png");

		enemyHPBar = Util.loadImage("/ui/enemyHPBAR.png");
		enemyHPBox = Util.loadImage("/ui/enemyHPBOX.png");

		time = Util.loadImage("/ui/time.png");
		// One greyed icon per skill id 0..2, drawn by onDraw over a skill button when MP is too
		// low for that skill.
		skillcant = new Bitmap[3];
		for (int i = 0; i < skillcant.length; i++) {
			skillcant[i] = Util.loadImage("/ui/skill" + (i + 1) + "cant.png");
		}
		
		shuXingTuBiao = new Bitmap[3];
		if (Control.language == Control.English) {
			
			shuXingTuBiao[0] = Util.loadImage("/ui/feng_e.png");
			shuXingTuBiao[1] = Util.loadImage("/ui/tu_e.png");
			shuXingTuBiao[2] = Util.loadImage("/ui/huo_e.png");
			success = Util.loadImage("/ui/success_e.png");
		} else {
			shuXingTuBiao[0] = Util.loadImage("/ui/feng.png");
			shuXingTuBiao[1] = Util.loadImage("/ui/tu.png");
			shuXingTuBiao[2] = Util.loadImage("/ui/huo.png");
			success = Util.loadImage("/ui/success.png");
		}

		bind = Util.loadImage("/ui/bind.png");
		gold = Util.loadImage("/ui/gold.png");
		poison = Util.loadImage("/ui/poison.png");
		benefit = Util.loadImage("/ui/benefit.png");
		kuang = Util.loadImage("/storage/kuang.png");
		// The background file is chosen by column 1 of the current level's row in mapDate, so each
		// level row names its own back image.
		background = Util.loadImage("/map/bigimage/back"
				+ mapDate[Control.curLeave][1] + ".jpg");

		cardkuang = Util.loadImage("/card/cardkuang.png");
		cardback = Util.loadImage("/card/cardback.png");
		storageback = Util.loadImage("/storage/storageback.png");
		if (Control.language == Control.English) {
			storagekuang = Util.loadImage("/storage/storagekuang_e.png");
		} else {
			storagekuang = Util.loadImage("/storage/storagekuang.png");
		}

		shuzhi = Util.loadImage("/ui/shuzhi.png");
		hitshuzhi = Util.loadImage("/ui/hitshuzhi.png");
		if (Control.language == Control.English) {
			hitcombo = Util.loadImage("/ui/hitcombo_e.png");
		} else {
			hitcombo = Util.loadImage("/ui/hitcombo.png");
		}

		bounding = Util.loadImage("/ui/bounding.png");
		poisoning = Util.loadImage("/ui/poisoning.png");
		benefiting = Util.loadImage("/ui/benefiting.png");
		moveBitp = Util.loadImage("/ui/gogo.png");
	}

	/**
	 * Builds every button and registers it in the inherited button collection; buttons with
	 * setAlwaysHide stay invisible until a game state shows them. The buy and use buttons are
	 * created first, and initSkillBut runs after the skill array is filled, because it indexes
	 * skill[] by skill id.
	 */
	public void initButton() {
		 initbuybutton();
		 initusebutton();
		// 游戏
		next_b = new MyButton(this, screenW * 15 / 16, screenH - 40,
				Util.loadImage("/button/dig_u.png"),
				Util.loadImage("/button/dig_d.png"));
		button.addElement(next_b);
		next_b.setAlwaysHide();

		left_b = new MyButton(this, 60, screenH - 50,
				Util.loadImage("/button/left_u.png"),
				Util.loadImage("/button/left_d.png"));// 左
		button.addElement(left_b);

		right_b = new MyButton(this, 180, screenH - 50,
				Util.loadImage("/button/right_u.png"),
				Util.loadImage("/button/right_d.png"));// 右
		button.addElement(right_b);

		fire_b = new MyButton(this, screenW - 50, screenH - 50,
				Util.loadImage("/button/fire_u.png"),
				Util.loadImage("/button/fire_d.png"));// 攻击
		button.addElement(fire_b);

		jump_b = new MyButton(this, screenW - 170, screenH - 50,
				Util.loadImage("/button/jump_u.png"),
				Util.loadImage("/button/jump_d.png"));// 跳
		button.addElement(jump_b);

		pause_b = new MyButton(this, screenW - 50, 60,
				Util.loadImage("/button/zanting_u.png"),
				Util.loadImage("/button/zanting_d.png"));// 暂
		button.addElement(pause_b);

		// All three skill buttons start at skY[0]; initSkillBut moves each visible one to the y
		// that matches its slot.
		int[] skY = { 330, 250, 170 };
		skill1_b = new MyButton(this, screenW - 50, skY[0],
				Util.loadImage("/button/skill1.png"),
				Util.loadImage("/button/skill1.png"));
		button.addElement(skill1_b);
		skill2_b = new MyButton(this, screenW - 50, skY[0],
				Util.loadImage("/button/skill2.png"),
				Util.loadImage("/button/skill2.png"));
		button.addElement(skill2_b);
		skill3_b = new MyButton(this, screenW - 50, skY[0],
				Util.loadImage("/button/skill3.png"),
				Util.loadImage("/button/skill3.png"));
		button.addElement(skill3_b);

		// skill[] is indexed by skill id (0..2), the same values stored in role.jinengZu and used
		// to index jinengMP and skillcant.
		skill = new MyButton[3];
		skill[0] = skill1_b;
		skill[1] = skill2_b;
		skill[2] = skill3_b;
		// 跟随角色的三个技能键
		initSkillBut();
		// 商店
		continue_b = new MyButton(this, screenW / 2 + 205, 370,
				Util.loadImage("/storage/continue_u.png"),
				Util.loadImage("/storage/continue_d.png"));
		continue_b.setAlwaysHide();
		button.add(continue_b);
		if (Control.language == Control.English) {

			home_b = new MyButton(this, screenW / 2 + 110, 370,
					Util.loadImage("/storage/back_u_e.png"),
					Util.loadImage("/storage/back_d_e.png"));
			home_b.setAlwaysHide();
			button.add(home_b);
		} else {
			home_b = new MyButton(this, screenW / 2 + 110, 370,
					Util.loadImage("/storage/back.png"),
					Util.loadImage("/storage/back.png"));
			home_b.setAlwaysHide();
			button.add(home_b);
		}
		// auto_b and closeAuto_b share one position and swap visibility, so exactly one shows
		// while the storage panel is open; the sound pair below works the same way.
		auto_b = new MyButton(this, screenW / 2 - 140, 370,
				Util.loadImage("/storage/noselect.png"),
				Util.loadImage("/storage/noselect.png"));
		auto_b.setAlwaysHide();
		button.add(auto_b);
		closeAuto_b = new MyButton(this, screenW / 2 - 140, 370,
				Util.loadImage("/storage/select.png"),
				Util.loadImage("/storage/select.png"));
		closeAuto_b.setAlwaysHide();
		button.add(closeAuto_b);

		soundOpen_b = new MyButton(this, screenW / 2 + 215, 105,
				Util.loadImage("/storage/sound_o.png"),
				Util.loadImage("/storage/sound_o.png"));
		soundOpen_b.setAlwaysHide();
		button.add(soundOpen_b);

		soundClose_b = new MyButton(this, screenW / 2 + 215, 105,
				Util.loadImage("/storage/sound_c.png"),
				Util.loadImage("/storage/sound_c.png"));
		soundClose_b.setAlwaysHide();
		button.add(soundClose_b);

		scan_b = new MyButton(this, 40, 200, Util.loadImage("/card/scan.png"),
				Util.loadImage("/card/scan.png"));
		button.add(scan_b);

		if (Control.language == Control.English) {
			changeHat_b = new MyButton(this, screenW * 5 / 12, screenH - 40,
					Util.loadImage("/button/changehat_u_e.png"),
					Util.loadImage("/button/changehat_d_e.png"));
			button.add(changeHat_b);
			changeHat_b.setAlwaysHide();

			changeStick_b = new MyButton(this, screenW * 7 / 12, screenH - 40,
					Util.loadImage("/button/changestick_u_e.png"),
					Util.loadImage("/button/changestick_d_e.png"));
			button.add(changeStick_b);
			changeStick_b.setAlwaysHide();
		} else {
			changeHat_b = new MyButton(this, screenW * 5 / 12, screenH - 40,
					Util.loadImage("/button/changehat_u.png"),
					Util.loadImage("/button/changehat_d.png"));
			button.add(changeHat_b);
			changeHat_b.setAlwaysHide();

			changeStick_b = new MyButton(this, screenW * 7 / 12, screenH - 40,
					Util.loadImage("/button/changestick_u.png"),
					Util.loadImage("/button/changestick_d.png"));
			button.add(changeStick_b);
			changeStick_b.setAlwaysHide();
		}

		// The equipment-switch buttons are shown only when the player owns at least one item that
		// button can cycle to.
		if (Control.haveCrabstick || Control.haveCrowbar) {
			changeStick_b.setAlwaysShow();
		}
		if (Control.haveMediumStrawhat || Control.haveOrphreyStrawhat
				|| Control.haveOrdinaryStrawhat) {
			changeHat_b.setAlwaysShow();
		}

		// The dialogue background bitmap is loaded once and reused on later initButton calls.
		// dlog_b itself is not added to the button collection here.
		if (dlog_b_t == null) {
			dlog_b_t = Util.loadImage("/ui/dia_b.png");
		}
		dlog_b = new MyButton(this, 0, 0, 70, 50, dlog_b_t, dlog_b_t);
		dlog_b.setAlwaysHide();

	}

	/**
	 * Hides all skill buttons, then shows the skill held in each slot of role.jinengZu at that
	 * slot's y. For example, jinengZu = {2, -1, 0} puts skill3_b at y 330 and skill1_b at y 170,
	 * and skill2_b stays hidden. jinengZu entries must be -1 or 0..2, and its length at most 3, to
	 * stay inside skill[] and skY.
	 */
	public void initSkillBut() {
		int[] skY = { 330, 250, 170 };
		for (int i = 0; i < skill.length; i++) {
			skill[i].setAlwaysHide();
		}
		for (int i = 0; i < role.jinengZu.length; i++) {
			if (role.jinengZu[i] != -1) {
				skill[role.jinengZu[i]].setXY(screenW - 50, skY[i]);
				skill[role.jinengZu[i]].setAlwaysShow();
			}
		}
	}

	/**
	 * One buy and one use button per storage item. Index i matches goodscrol, prices,
	 * goodIntroduction and Control.haveCard{i}Num.
	 */
	MyButton[] buys = new MyButton[11];
	MyButton[] uses = new MyButton[11];

	/**
	 * Creates the buy buttons at a placeholder spot and hidden; onDraw repositions and shows them
	 * per visible storage row.
	 */
	public void initbuybutton() {

		for (int i = 0; i < buys.length; i++) {
			if (Control.language == Control.English) {
				buys[i] = new MyButton(this, screenW / 8, screenH * 11 / 12,
						Util.loadImage("/button/shop/buy_u_e.png"),
						Util.loadImage("/button/shop/buy_d_e.png"));
				button.add(buys[i]);
				buys[i].setAlwaysHide();
			} else {
				buys[i] = new MyButton(this, screenW / 8, screenH * 11 / 12,
						Util.loadImage("/button/shop/buy_u.png"),
						Util.loadImage("/button/shop/buy_d.png"));
				button.add(buys[i]);
				buys[i].setAlwaysHide();
			}
		}

	}

	/**
	 * Same as initbuybutton, for the use buttons.
	 */
	public void initusebutton() {
		for (int i = 0; i < uses.length; i++) {
			if (Control.language == Control.English) {
				uses[i] = new MyButton(this, screenW / 8, screenH * 11 / 12,
						Util.loadImage("/storage/use_u_e.png"),
						Util.loadImage("/storage/use_d_e.png"));
				button.add(uses[i]);
				uses[i].setAlwaysHide();
			} else {
				uses[i] = new MyButton(this, screenW / 8, screenH * 11 / 12,
						Util.loadImage("/storage/use_u.png"),
						Util.loadImage("/storage/use_d.png"));
				button.add(uses[i]);
				uses[i].setAlwaysHide();
			}
		}
	}

	@Override
	public void init() {
		// 初始化地图数据
		initMapDate("map/mapdate/moshi0/map.dat");
		propDate = lodeDate(Control.activity, "map/mapdate/moshi0/prop.dat");
		kaDate = lodeDate(Control.activity, "map/mapdate/moshi0/ka.dat");
		// Each pass copies one price from row 1 of kaDate into prices, stepping i by 2 over row
		// 1's columns. Item index i / 2 takes column i + 1; for example i = 4 writes kaDate[1][5]
		// into prices[2].
		for (int i = 0; i < kaDate[1].length; i += 2) {
			// prices is final only as a reference, so its elements can be overwritten here; the
			// literal values in its declaration are what remains for any index this loop does not
			// reach.
			prices[(i / 2)] = kaDate[1][(i + 1)];
		}

		initUIRes();// 初始化UI资源
		initDrawJuXing(0);
		// 最大关卡数
		Control.maxLeave = mapDate.length;

		isPause = false;
		// 滚动条开始的高坐标
		scrollPosition1 = 320 - 200;
		scrollbar = Util.loadImage("/ui/scrollbar.png");
		scrollbox = Util.loadImage("/ui/scrollbox.png");
		goodscrol = new Vector<Bitmap>();
		// Loads the 11 storage item images; their order defines item indices 0..10 everywhere else
		// in this class.
		for (int i = 0; i < 11; i++) { // 物品图片
			if (Control.language == Control.English) {

				goodscrol.add(Util.loadImage("/storage/" + i + "_e.png"));
			} else {
				goodscrol.add(Util.loadImage("/storage/" + i + ".png"));
			}
		}

		// These static counters and combo records survive between GameView instances, so they are
		// reset explicitly for each new level.
		kongDead = 0;
		diDead = 0;
		maxhitcombo = 0;
		behitcombo = 0;

		enemyAnim = new Animation[8];
		texiaoAnim = new Animation[9];
		bossAnim = new Animation[4];
		zidanAnim = new Animation();

		zidanAnim = Animation.load(context, "ani/zidan/zidan", "f");
		// The role is recreated and initialised for Control.curLeave before the map, then the map
		// for the same level.
		role = null;
		role = new Role(context, this);
		role.hitCombo = 0;
		role.init(Control.curLeave);

		map = null;
		map = new Map(this);
		map.init(Control.curLeave);
		// 初始化按钮
		initButton();
	}

	/**
	 * Loads the prop animation on first use only; later calls reuse it until myClear releases it.
	 */
	public void propJIA() {
		if (animProp == null) {
			animProp = Animation.load(context, "ani/prop/prop", "f");
		}
	}

	public void boxJIA() {
		if (animBox == null) {
			animBox = Animation.load(context, "ani/box/box", "f");
		}
	}

	/**
	 * The back image file is named by column 29 of the current row of Map.mapJuQingDate, selected
	 * by Map.juQingID.
	 */
	public Bitmap loadBack() {
		return Util.loadImage("/map/bigimage/"
				+ Map.mapJuQingDate[Map.juQingID][29] + ".png");
	}

	public Bitmap initBack() {
		return loadBack();
	}

	/**
	 * Loads the boss animation into the slot given by type (0..3); other values load nothing.
	 * There is no null check, so each call loads the animation again.
	 */
	public void bossJIA(int type) {
		switch (type) {
		case 0:
			bossAnim[0] = Animation.load(context, "ani/enemy/mantisboss", "f");
			break;
		case 1:
			bossAnim[1] = Animation.load(context, "ani/enemy/spiderboss", "f");
			break;
		case 2:
			bossAnim[2] = Animation.load(context, "ani/enemy/wormboss", "f");
			break;
		case 3:
			bossAnim[3] = Animation.load(context, "ani/enemy/beatleboss", "f");
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the enemy animation for type 0..7 into the matching enemyAnim slot; other values do
	 * nothing.
	 */
	public void enemyJIA(int type) {
		switch (type) {
		case 0:
			enemyAnim[0] = Animation.load(context, "ani/enemy/worm", "f");
			break;
		case 1:
			enemyAnim[1] = Animation
					.load(context, "ani/enemy/wormchieftain", "f");
			break;
		case 2:
			enemyAnim[2] = Animation.load(context, "ani/enemy/mantis", "f");
			break;
		case 3:
			enemyAnim[3] = Animation.load(context, "ani/enemy/mantischieftain",
					"f");
			break;
		case 4:
			enemyAnim[4] = Animation.load(context, "ani/enemy/spider", "f");
			break;
		case 5:
			enemyAnim[5] = Animation.load(context,
					"ani/enemy/spiderchieftain", "f");
			break;
		case 6:
			enemyAnim[6] = Animation.load(context, "ani/enemy/beatle", "f");
			break;
		case 7:
			enemyAnim[7] = Animation.load(context, "ani/enemy/beatlechieftain",
					"f");
			break;
		default:
			break;
		}
	}

	/**
	 * Loads effect animation xiao (0..8) into the matching texiaoAnim slot; other values do
	 * nothing.
	 */
	public void texiaoJIA(int xiao) {
		switch (xiao) {
		case 0:
			texiaoAnim[0] = Animation.load(context, "ani/texiao/baozha", "f");
			break;
		case 1:
			texiaoAnim[1] = Animation
					.load(context, "ani/texiao/enemyBeHit", "f");
			break;
		case 2:
			texiaoAnim[2] = Animation.load(context, "ani/texiao/huanying", "f");
			break;
		case 3:
			texiaoAnim[3] = Animation.load(context, "ani/texiao/dan", "f");
			break;
		case 4:
			texiaoAnim[4] = Animation.load(context, "ani/texiao/baochang", "f");
			break;
		case 5:
			texiaoAnim[5] = Animation.load(context, "ani/texiao/shou", "f");
			break;
		case 6:
			texiaoAnim[6] = Animation.load(context, "ani/texiao/paopao", "f");
			break;
		case 7:
			texiaoAnim[7] = Animation.load(context, "ani/texiao/tu", "f");
			break;
		case 8:
			texiaoAnim[8] = Animation.load(context, "ani/texiao/tudown", "f");
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the HP/MP bars and the boss bar, then the KO zoom while koShow. Once the zoom ends
	 * (barOver), it draws moveBitp at the top, shifted by flash % 5 * 3, so it jitters through
	 * offsets 0, 3, 6, 9 and 12 px.
	 */
	public void drawUI(DrawToole g) { // ui
		drawRoleHPMP(g);
		drawBossHP(g);
		if (koShow) {
			drawKO(g);
		}
		if (barOver) {
			Util.setClip(g, 0, 0, screenW, screenH);
			Util.drawImage(g, moveBitp, screenW / 2 + flash % 5 * 3, 100.0F, 3);
		}
	}

	/**
	 * Grows the KO image's scale getKpBiLi by 0.1 each frame from 1. Once it reaches 3 (about 20
	 * frames), it resets the scale and rotation, clears koShow and sets barOver, which hands over
	 * to the moveBitp prompt in drawUI. The image draw is gated on shuzhi being loaded.
	 */
	public void drawKO(DrawToole g) {
		if (getKpBiLi >= 3) {
			dree = 0;
			getKpBiLi = 1;
			barOver = true;
			koShow = false;
		} else {
			if (shuzhi != null) {
				Util.drawImage(g, ko, screenW / 2, screenH / 2, 0, dree,
						getKpBiLi);
			}
			getKpBiLi += .1;
			System.out.println("0000000000000000000004");
		}
	}

	@Override
	public void onDraw(DrawToole g) {
		// 背景
		Util.drawImage(g, background, screenW / 2, screenH / 2, 0, 0.0, screenH
				/ (float) background.getHeight());
		map.draw(g);

		if (!map.backChange) {

			drawUI(g);// 主角图标界面
			drawState(g);
			drawMoveTiShi(g);
			drawSuccess(g);

			// The combo counter is shown for 10 frames after drawhitCombo is set, counted by
			// drawhitComboT. The best combo is also recorded here, during drawing.
			if (drawhitCombo && drawhitComboT < 10) {
				Util.drawImage(g, hitcombo, screenW * 4 / 5, screenH / 4, 3);
				Util.drawNumPic(g, hitshuzhi, role.hitCombo, screenW * 4 / 5
						+ 64, screenH / 4 - 16, true, 10);
				if (role.hitCombo > GameView.maxhitcombo) {
					GameView.maxhitcombo = role.hitCombo;
				}
				drawhitComboT++;
			}
			if (drawhitComboT >= 10) {
				drawhitCombo = false;
			}
			// 能量不足的技能画成不可用
			if (!isStorage) {
				// tick() hides a skill button when MP is below its cost, so the greyed icon is
				// drawn in the hidden button's place and keeps the slot visible.
				for (int i = 0; i < role.jinengZu.length; i++) {
					if (role.jinengZu[i] != -1) {
						if (skill[role.jinengZu[i]].isAlwaysHide
								&& role.MP < role.jinengMP[role.jinengZu[i]]) {
							Util.drawImage(g, skillcant[role.jinengZu[i]],
									skill[role.jinengZu[i]].x,
									skill[role.jinengZu[i]].y, 3);
						}
					}
				}
			}

			// Storage rows are 60 px apart, starting at firstPosition. A row is drawn only for y
			// in (120, 350), and its buy/use buttons show only for y in (150, 320). With
			// firstPosition 160, rows 0..3 sit at 160, 220, 280 and 340: row 3 is drawn but its
			// buttons hide, and row 4 at 400 is not drawn.
			if (isStorage) {
				Util.drawImage(g, storageback, screenW / 2, screenH / 2, 3);
				Util.setClip(g, 0, 134, screenW, 201);
				position = firstPosition;
				// The selection frame uses the same y formula as the rows, firstPosition + index *
				// 60.
				if (choiceIndex != -1)
					Util.drawImage(g, kuang, screenW / 2, firstPosition
							+ choiceIndex * 60, 3);

				for (int i = 0; i < goodscrol.size(); i++) {
					if (position > 120 && position < 350) {
						Util.drawImage(g, goodscrol.elementAt(i), screenW / 2
								- 227, position, 6);
						// Stores each drawn row's y so myOnTouch can hit-test it; the value is
						// only refreshed while the row is visible.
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
						default:
							break;
						}
						switch (i) {
						case 0:
							Util.drawNumPic(g, shuzhi, Control.haveCard0Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 1:
							Util.drawNumPic(g, shuzhi, Control.haveCard1Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 2:
							Util.drawNumPic(g, shuzhi, Control.haveCard2Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 3:
							Util.drawNumPic(g, shuzhi, Control.haveCard3Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 4:
							Util.drawNumPic(g, shuzhi, Control.haveCard4Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 5:
							Util.drawNumPic(g, shuzhi, Control.haveCard5Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 6:
							Util.drawNumPic(g, shuzhi, Control.haveCard6Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 7:
							Util.drawNumPic(g, shuzhi, Control.haveCard7Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 8:
							Util.drawNumPic(g, shuzhi, Control.haveCard8Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 9:
							Util.drawNumPic(g, shuzhi, Control.haveCard9Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						case 10:
							Util.drawNumPic(g, shuzhi, Control.haveCard10Num,
									screenW / 2 - 25, position - 10, true, 10);
							break;
						default:
							break;
						}
						// Each row shows the owned count left of centre and the price right of
						// centre.
						Util.drawNumPic(g, shuzhi, prices[i],
								screenW / 2 + 28, position - 10, true, 10);
					}
					if (position > 150 && position < 320) {
						uses[i].setAlwaysShow();
						uses[i].setXY(screenW / 2 + 122, position);
						buys[i].setAlwaysShow();
						buys[i].setXY(screenW / 2 + 193, position);
					} else {
						uses[i].setAlwaysHide();
						buys[i].setAlwaysHide();
					}
					Util.setClip(g, 0, 0, screenW, screenH);
					position += 60;

				}
				Util.drawImage(g, storagekuang, screenW / 2, screenH / 2, 3);

				Util.drawImage(g, scrollbar, screenW / 2 + 265, 88.0F, 17);
				// Maps the scroll range of firstPosition (160 down to -320, 480 px in total) onto
				// 290 px of track starting at y 102. For example, firstPosition -80 gives 240 /
				// 480 * 290 + 102 = 247.
				Util.drawImage(g, scrollbox, screenW / 2 + 265,
						(160 - firstPosition) / 480.0F * 290.0F + 102.0F, 3);

				Util.drawImage(g, gold, screenW / 2 - 100, 370.0F, 3);
				Util.drawNumPic(g, shuzhi, Control.gold, screenW / 2 - 80, 360,
						true, 10);

				if (Control.language == Control.English) {
					drawIntroduce_e(g);
				} else {
					drawIntroduce(g);
				}
				// Continue closes the storage panel. Once per class lifetime, it points at the
				// scan button if cards are active; then it unpauses, hides the storage buttons,
				// resets selection and scroll, and restores the map's buttons. This is the
				// counterpart of the pause branch in tick().
				if (continue_b.isBeTuch) {
					continue_b.isBeTuch = false;
					Control.clearTiShi();// 清空提示
					if (isFirstUs && map.cardV.size() != 0) {
						isFirstUs = false;
						if (Control.language == Control.English) {
							Control.initDrawTiShi(this,
									"Click here to view the card being used!",
									20, 5, 0, scan_b.x, scan_b.y, 3, -1);
						} else {
							Control.initDrawTiShi(this, "点击这里可以查看正在使用的卡片!",
									20, 5, 0, scan_b.x, scan_b.y, 3, -1);
						}
					}

					isPause = false;
					isStorage = false;
					destoryStorage();
					choiceIndex = -1;
					firstPosition = 160;
					map.huiFuAnNiu();
					Control.playShortSound(Control.SoundButtonDown);

				}
			}
			// scanWinX is animated by tick(), so the card panel and its frame slide in from the
			// left edge together.
			if (iscardShow) {
				Util.drawImage(g, cardback, scanWinX, 120.0F, 20);

				map.drawCards(g);

				Util.drawImage(g, cardkuang, scanWinX, 80.0F, 20);
			}

		}

	}

	/**
	 * Refills HP to full, places the role at 3/5 of the screen height and sets role state 2.
	 */
	public void fuhuoInit() {
		Role.HP = Role.FullHP;
		role.winY = 3 * screenH / 5;
		role.setState(2);
	}

	/**
	 * Each bar's fill is cropped to width * current / full. For example, a 200 px HP fill with HP
	 * 30 of FullHP 100 draws 60 px. The level badge bitmaps are loaded on the first frame and
	 * drawn from the next one, and the level number shown is one-based.
	 */
	public void drawRoleHPMP(DrawToole g) { // 主角生命值/能量值

		int x = 0, y = 0;
		Util.drawImage(g, roleBar, x, y, 20);

		if (Role.HP <= 3) {
			apa -= 60;
			if (apa < 0) {
				apa = 255;
			}
			g.mPaint.setAlpha(255);
		}
		// The HP fill is drawn at (70, 32) and the MP fill below it at (69, 51), both anchored
		// top-left (20).
		Util.drawRegion(g, roleHPBarFull, 0, 0, (int) (roleHPBarFull.getWidth() * (((double) Role.HP) / Role.FullHP)), roleHPBarFull.getHeight(), 0, 70, 32, 20);

		Util.drawRegion(g, roleMPBarFull, 0, 0, (int) (roleMPBarFull.getWidth() * (((double) role.MP) / Role.FullMP)), 
				roleMPBarFull.getHeight(), 0, 69, 51, 20);

		if (guannum == null) {
			guannum = Util.loadImage("/ui/guannum.png");
		} else {
			Util.drawImage(g, guannum, 0.0F, 58.0F, 20);
		}
		if (guan_n == null) {
			guan_n = Util.loadImage("/ui/n_guan.png");
		} else {
			Util.drawNumPic(g, guan_n, (Control.curLeave + 1), 24, 64, true, 10);
		}
		// roleTouBar overlays the top bar only while role.baoQiTime is positive.
		if (role.baoQiTime > 0) {
			Util.drawImage(g, roleTouBar, 0.0F, y, 20);
		}
	}

	/**
	 * Only the first boss in map.bossV drives the bar, scaled by its HP() / FullHP() in the same
	 * way as the role bars.
	 */
	private void drawBossHP(DrawToole g) {
		if (map.bossV != null && map.bossV.size() != 0) {
			Util.drawImage(g, bossHPBar, screenW / 2 - 210, 80.0F, 20);
			Util.drawRegion(g, bossHPBarFull, 0, 0,
					(int) (bossHPBarFull.getWidth()
					* ((double) map.bossV.elementAt(0).HP() / map.bossV.elementAt(0).FullHP())),
					bossHPBarFull.getHeight(), 0, screenW / 2 - 210, 80, 20);
		}
	}

	/**
	 * Draws status icons only while the role is alive. Each status shows a one-time hint on its
	 * first occurrence, using static flags, so the hint appears once per class lifetime rather
	 * than once per level. Timers are displayed divided by 20; for example, bindT 65 shows 3.
	 */
	public void drawState(DrawToole g) {

		if (!role.isDid) {
			if (role.bounding) {
				if (isFirstBounding) {
					isFirstBounding = false;
					if (Control.language == Control.English) {
						Control.initDrawTiShi(
								this,
								"You are shackled by cobwebs, here is the bound time!",
								20, 5, 0, 340, 25, 2, -1);
					} else {
						Control.initDrawTiShi(this, "你被蜘蛛网束缚住了，这里是被束缚的时间！",
								20, 5, 0, 340, 25, 2, -1);
					}
				}
				Util.drawImage(g, bind, 340.0F, 0.0F, 17);
				Util.drawImage(g, bounding, role.winX,
						role.winY + 5, 33);
				Util.drawNumPic(g, time, role.bindT / 20, 325, 28, true,
						10);
			}
			// 状态提示：现加入增强

			if (role.attackAmplification || role.defenseAmplification
					|| role.critAmplification) {
				if (role.attackAmplification && isFirstAttackamp) {
					isFirstAttackamp = false;
					if (Control.language == Control.English) {
						Control.initDrawTiShi(this,
								"You get a double attack state, here is the time!",
								20, 5, 0, 300, 25, 2, -1);
					} else {
						Control.initDrawTiShi(this, "你获得了双倍攻击状态，这里是持续时间！",
								20, 5, 0, 300, 25, 2, -1);
					}
				}
				if (role.defenseAmplification && isFirstDefenseamp) {
					isFirstDefenseamp = false;
					if (Control.language == Control.English) {
						Control.initDrawTiShi(this,
								"You get the defense to redouble state, here is the time!",
								20, 5, 0, 300, 25, 2, -1);
					} else {
						Control.initDrawTiShi(this, "你获得了防御加倍状态，这里是持续时间！",
								20, 5, 0, 300, 25, 2, -1);
					}
				}
				if (role.critAmplification && isFirstCritamp) {
					isFirstCritamp = false;
					if (Control.language == Control.English) {
						Control.initDrawTiShi(this,
								"You get a crit doubling state,here is the time!",
								20, 5, 0, 300, 25, 2, -1);
					} else {
						Control.initDrawTiShi(this, "你获得了暴击加倍状态，这里是持续时间！",
								20, 5, 0, 300, 25, 2, -1);
					}
				}
				Util.drawImage(g, benefit, 300.0F, 0.0F, 17);
				if (!role.dao) {
					Util.drawImage(g, benefiting, role.winX,
							role.winY - 125, 3);
				}
				g.setColor(0xffffff);
				// The amplification time left is amplificationT - amplificationST, drawn only when
				// that difference is not negative.
				if (role.amplificationT >= role.amplificationST) {
					Util.drawNumPic(g, time, (role.amplificationT - role.amplificationST) / 20, 285,
							28, true, 10);
				}

			}

			if (role.poisoning) {
				Util.drawImage(g, poison, 380.0F, 0.0F, 17);
				Util.drawImage(g, poisoning, role.winX,
						role.winY, 33);
				Util.drawNumPic(g, time, role.poisonT / 20, 365, 28,
						true, 10);
			}
		}
	}

	/**
	 * Produces a periodic single-frame red flash. redningTimes counts idle frames while not
	 * flashing. When flashing, liangOrHei alternates so the red fill is drawn only every other
	 * frame. From the reset values, the cycle is 13 idle frames, one skipped frame, one red frame,
	 * then idle again. The field starts at 0, so the first call enters flashing at once.
	 */
	public void draw1HP(DrawToole g) {
		if (isRedning) {

			if (liangOrHei) {
				g.setColor(0xff2c14);
				Util.fillRect(g, 0.0F, 0.0F, screenW, screenH);
				redningTimes--;
				if (redningTimes <= 0) {
					isRedning = false;
					redningTimes = 13;
				}
				liangOrHei = false;
			} else {
				liangOrHei = true;
			}
		} else {
			redningTimes--;
			if (redningTimes <= 0) {
				isRedning = true;
				redningTimes = 1;
			}
		}

	}

	/**
	 * Marquee geometry for item descriptions: a 320 px window and 20 px per character.
	 */
	int showWidth = 320;
	int charWidth = 20;
	int introductionPosition1;
	int introductionPosition2;
	int introductiontime = 0;

	/**
	 * Text longer than showWidth (more than 16 characters at 20 px) scrolls as two copies spaced
	 * (length + 2) * charWidth apart, each moving left by charWidth every 10 frames. A copy that
	 * passes the left limit is re-placed after the other. For example, "Attack power increased by
	 * 100%" has 30 characters, 600 px wide, so it scrolls with a 640 px spacing; "Improve defense"
	 * has 15 characters, 300 px, so it is centred.
	 */
	public void drawIntroduce_e(DrawToole g) {

		g.setColor(0xfff000);
		if (choiceIndex != -1) {
			// introductiontime is zeroed by choicegood, so choosing a new item restarts both
			// copies from the left edge of the window.
			if (introductiontime == 0) {
				introductionPosition1 = screenW / 2 - showWidth / 2;
				introductionPosition2 = introductionPosition1
						+ ((goodIntroduction_e[choiceIndex].length() + 2) * charWidth);
			}
			if (introductiontime % 10 == 0 && introductiontime != 0) {
				introductionPosition1 -= charWidth;
				introductionPosition2 -= charWidth;
				if (introductionPosition1 < screenW / 2 - showWidth / 2
						- ((goodIntroduction_e[choiceIndex].length() + 2) * charWidth)) {
					introductionPosition1 = introductionPosition2
							+ ((goodIntroduction_e[choiceIndex].length() + 2) * charWidth);
				}
				if (introductionPosition2 < screenW / 2 - showWidth / 2
						- ((goodIntroduction_e[choiceIndex].length() + 2) * charWidth)) {
					introductionPosition2 = introductionPosition1
							+ ((goodIntroduction_e[choiceIndex].length() + 2) * charWidth);
				}
			}
			Util.setClip(g, screenW / 2 - showWidth / 2, 425, showWidth, 30);
			if (goodIntroduction_e[choiceIndex].length() * charWidth > showWidth) {
				Util.drawString(g, goodIntroduction_e[choiceIndex],
						introductionPosition1, 440, 6, charWidth);
				Util.drawString(g, goodIntroduction_e[choiceIndex],
						introductionPosition2, 440, 6, charWidth);
			} else {
				Util.drawString(g, goodIntroduction_e[choiceIndex],
						screenW / 2, 440, 3, charWidth);
			}
			Util.setClip(g, 0, 0, screenW, screenH);
			introductiontime++;
		}
	}

	/**
	 * Same marquee as drawIntroduce_e, reading the Chinese description strings and sharing the
	 * same position and time fields.
	 */
	public void drawIntroduce(DrawToole g) {

		g.setColor(0xfff000);
		if (choiceIndex != -1) {
			if (introductiontime == 0) {
				introductionPosition1 = screenW / 2 - showWidth / 2;
				introductionPosition2 = introductionPosition1
						+ ((goodIntroduction[choiceIndex].length() + 2) * charWidth);
			}
			if (introductiontime % 10 == 0 && introductiontime != 0) {
				introductionPosition1 -= charWidth;
				introductionPosition2 -= charWidth;
				if (introductionPosition1 < screenW / 2 - showWidth / 2
						- ((goodIntroduction[choiceIndex].length() + 2) * charWidth)) {
					introductionPosition1 = introductionPosition2
							+ ((goodIntroduction[choiceIndex].length() + 2) * charWidth);
				}
				if (introductionPosition2 < screenW / 2 - showWidth / 2
						- ((goodIntroduction[choiceIndex].length() + 2) * charWidth)) {
					introductionPosition2 = introductionPosition1
							+ ((goodIntroduction[choiceIndex].length() + 2) * charWidth);
				}
			}
			Util.setClip(g, screenW / 2 - showWidth / 2, 425, showWidth, 30);
			if (goodIntroduction[choiceIndex].length() * charWidth > showWidth) {
				Util.drawString(g, goodIntroduction[choiceIndex],
						introductionPosition1, 440, 6, charWidth);
				Util.drawString(g, goodIntroduction[choiceIndex],
						introductionPosition2, 440, 6, charWidth);
			} else {
				Util.drawString(g, goodIntroduction[choiceIndex], screenW / 2,
						440, 3, charWidth);
			}
			Util.setClip(g, 0, 0, screenW, screenH);
			introductiontime++;
		}
	}

	/**
	 * Set when the pause button opens the storage panel; cleared by continue, by home, and when
	 * the failure banner ends. tick() refuses jumps while it is set.
	 */
	public static boolean isPause = false; // 游戏暂停(商店界面)

	public static boolean isEnemyPause = false;

	public static boolean drawShouShi = false;

	/**
	 * Set to a random value 1..7 by initDrawShouShi.
	 */
	public static int shouShiType = -1;

	public static final int shoushiT1 = 1;

	public static final int shoushiT2 = 2;

	public static final int shoushiT3 = 3;

	public static final int shoushiT4 = 4;

	public static final int shoushiT5 = 5;

	public static final int shoushiT6 = 6;

	public static final int shoushiT7 = 7;

	public static final int shoushiT8 = 8;

	public static final int shoushiT9 = 9;

	/**
	 * Default item prices, indexed like the storage rows; init() overwrites entries from kaDate.
	 */
	public static final int[] prices = { 100, 99, 399, 199, 999, 200, 100, 500,
			99, 99, 500 };

	/**
	 * These first-time hint flags are static and not reset by init(), so each hint shows once
	 * while the class stays loaded.
	 */
	static boolean isFirstBounding = true; // 第一次被束缚

	static boolean isFirstAttackamp = true; // 第一次攻击增幅

	static boolean isFirstDefenseamp = true; // 第一次防守增幅

	static boolean isFirstCritamp = true; // 第一次暴击增幅

	static boolean isFirsIn = true;

	private static boolean isFirstUs = true;

	static boolean isFirsInSto = true;

	MyButton next_b;

	MyButton left_b, right_b, jump_b, fire_b;

	public MyButton dlog_b;

	MyButton skill1_b, skill2_b, skill3_b;

	MyButton home_b;

	MyButton pause_b;

	MyButton soundOpen_b, soundClose_b;

	MyButton auto_b, closeAuto_b;

	MyButton continue_b;

	MyButton scan_b;

	MyButton changeHat_b, changeStick_b;

	/**
	 * Indexed by skill id, not by slot; see initSkillBut.
	 */
	MyButton[] skill;

	Map map;

	Role role;

	float pointX;

	float pointY;

	//
	Bitmap poison;

	Bitmap poisoning;

	Bitmap benefit;

	Bitmap benefiting;

	Bitmap bind;

	Bitmap bounding;

	Bitmap enemyHPBar;

	Bitmap enemyHPBox;

	Bitmap roleBar;

	Bitmap time;

	Bitmap gold;

	Bitmap roleTouBar;

	Bitmap roleHPBarFull;

	Bitmap[] shuXingTuBiao;

	Bitmap roleMPBarFull;

	Bitmap bossHPBarFull;

	Bitmap bossHPBar;

	Bitmap[] skillcant;

	private Bitmap dlog_b_t;

	//
	Animation animProp;

	Animation animBox;

	Animation[] enemyAnim;

	Animation[] bossAnim;

	Animation[] texiaoAnim;

	Animation zidanAnim;

	//
	Vector<Bitmap> goodscrol;

	int scrollPosition1;

	Bitmap scrollbar, scrollbox;

	Bitmap kuang;

	Bitmap cardkuang; // 卡片框

	Bitmap cardback; // 卡片背景

	Bitmap storageback;

	Bitmap storagekuang;

	Bitmap background;

	Bitmap shuzhi;

	Bitmap hitshuzhi;

	Bitmap hitcombo;

	/**
	 * Static, unlike shoushi2..9, so it is shared by every GameView instance; myClear still nulls
	 * it.
	 */
	static Bitmap shoushi1;

	Bitmap shoushi2, shoushi3, shoushi4, shoushi5, shoushi6,
			shoushi7, shoushi8, shoushi9;

	Bitmap prompt;

	Bitmap ko;

	Bitmap moveBitp;

	/**
	 * Indexed by item number and read with choiceIndex by drawIntroduce; goodIntroduction_e below
	 * is the English set with the same order.
	 */
	String[] goodIntroduction = { "使用后持续一段时间，持续时间内攻击力额外增加100%",
			"使用后持续一段时间，持续时间内提高暴击几率10%", "幸运值提高50%，更容易获得物品", "持续时间内双倍获得金钱",
			"持续时间内使用技能不消耗能量", "持续时间内击杀获得能量加倍", "一段时间内提高防御60%", "短时间内不会受伤",
			"快速回复生命", "一段时间内能量自动增加", "死亡后原地满状态复活" };

	String[] goodIntroduction_e = { "Attack power increased by 100%",
			"Increase crit chance", "Easier access to goods",
			"Able to get double gold",
			"Skills will no longer consume energy",
			"Able to get double energy", "Improve defense",
			"Will not be any harm", "Restore to life", "Restore energy",
			"Can be resurrected after death" };

	/**
	 * tick() counts toastT up each frame while istoast is set, and clears istoast at 10.
	 */
	boolean istoast = false;

	int toastT = 0;

	/**
	 * -1 means no storage item is selected; the frame and description are drawn only otherwise.
	 */
	int choiceIndex = -1;

	int position;

	/**
	 * y of storage row 0; myOnScroll keeps it between -320 and 160, and opening or closing the
	 * storage panel resets it to 160.
	 */
	int firstPosition = 160;// 开始的位置：160，320-200

	/**
	 * Last drawn y of each storage row, written by onDraw and hit-tested by myOnTouch.
	 */
	int goodPosition0;

	int goodPosition1;

	int goodPosition2;

	int goodPosition3;

	int goodPosition4;

	int goodPosition5;

	int goodPosition6;

	int goodPosition7;

	int goodPosition8;

	int goodPosition9;

	int goodPosition10;

	int drawhitComboT = 0;

	int shoushiRTime = 40;

	/**
	 * x of the card panel: -140 before first use, slid toward 0 when opened and back to -100 when
	 * closed.
	 */
	int scanWinX = -140;

	public boolean drawhitCombo = false;

	boolean koShow = false;

	boolean barOver = false;

	boolean iscardShow = false;

	public boolean isStorage = false;

	int showT = 0;

	int successT = 0;

	/**
	 * Rotation and scale of the KO image; drawKO resets both when the zoom ends.
	 */
	double dree = 0;

	float getKpBiLi = 1;

	boolean isLost = false;

	/**
	 * Top edge of the black banner band. Its height is (screenH / 2 - juxingY) * 2, so the band
	 * stays centred vertically.
	 */
	int juxingY = 1000;

	// 提示
	boolean isDrawMoveTiShi = false;

	Bitmap diGuan = null;

	Bitmap guan_num = null;

	Bitmap shibai = null;

	Bitmap shengli = null;

	Bitmap guannum;

	Bitmap guan_n;

	Bitmap success;

	/**
	 * State of the sliding banner text: moveX is its x, and the flags mark the band at full
	 * height, the text at its stop point, and the pause there finished.
	 */
	int moveX = 0;

	boolean isWait = false;

	int waitTime = 0;

	boolean isMaxWid = false;

	boolean isHaveWait = false;

	/**
	 * Static kill counters shown on the success screen; init() and initUIRes reset them.
	 */
	static int kongDead = 0;

	static int diDead = 0;

	/**
	 * Best combo this level, updated while the combo counter is drawn; behitcombo is shown
	 * alongside it on the success screen.
	 */
	static int maxhitcombo = 0;

	static int behitcombo = 0;

	/**
	 * Banner kind drawn by drawTiShi: 0 is the level number, 1 is the failure image.
	 */
	int tishiType = -1;

	boolean isDrawSuccess = false;

	public void reborn() {
		Role.HP = Role.FullHP;
	}

	/**
	 * Runs once per instance, guarded by isNext. On the furthest unlocked level, it unlocks and
	 * moves to the next level unless this is the last level, in which case it sets Control.isPass.
	 * On an earlier level, it only advances curLeave. For example, with maxLeave 10 and curLeave =
	 * curMaxLeave = 3, both become 4; at 9, isPass is set instead.
	 */
	public void nextLeave() {
		if (!isNext) {
			isNext = true;
			if (Control.curLeave == Control.curMaxLeave) {
				if (Control.curMaxLeave < Control.maxLeave - 1) {
					Control.curMaxLeave++;
					if (Control.curMaxLeave > 0) {
						Achievement.achchuchumaolu = true;
					}
					Control.curLeave++;
				} else {
					Control.isPass = true;
				}
			} else if (Control.curLeave < Control.curMaxLeave) {
				Control.curLeave++;
			}
		}
	}

	boolean isNext = false;

	int redningTimes;

	int apa = 255;

	boolean liangOrHei;

	private boolean isRedning;

	/**
	 * Loads the banner bitmaps once, in the language current at the first call. It then restarts
	 * the animation with a zero-height band at mid-screen and the text at x 0.
	 */
	public void initDrawJuXing(int types) {
		// 初始化图片
		tishiType = types;
		if (diGuan == null) {
			diGuan = Util.loadImage("/ui/guan.png");
		}
		if (guan_num == null) {
			guan_num = Util.loadImage("/ui/guan_n.png");
		}
		if (Control.language == Control.English) {
			if (shibai == null) {
				shibai = Util.loadImage("/ui/shibai_e.png");
			}
			if (shengli == null) {
				shengli = Util.loadImage("/ui/shengli_e.png");
			}
		} else {
			if (shibai == null) {
				shibai = Util.loadImage("/ui/shibai.png");
			}
			if (shengli == null) {
				shengli = Util.loadImage("/ui/shengli.png");
			}
		}

		// 初始化坐标
		juxingY = screenH / 2;
		isDrawMoveTiShi = true;
		//
		moveX = 0;
		isWait = false;
		waitTime = 0;
		isMaxWid = false;
		isHaveWait = false;

	}

	/**
	 * Grants the speed achievement if the ticks counted in passuseTime stay below passTime. It
	 * then starts the summary screen and advances the level, so curLeave already points at the
	 * next level while the summary shows.
	 */
	public void initDrawSuccess() {
		if (Achievement.passuseTime < Achievement.passTime) {
			Achievement.achjifengyongshi = true;
		}
		isDrawSuccess = true;
		successT = 0;
		nextLeave();

	}

	/**
	 * In phase one, the band grows 10 px per frame until it is over 100 px high (11 steps from
	 * zero); meanwhile the text slides 30 px per frame to screenW / 2 - 100, then waits 11 frames.
	 * In phase two, the text moves 50 px per frame off to the right and the band shrinks 10 px per
	 * frame until at most 10 px, then drawing stops.
	 */
	public void drawMoveTiShi(DrawToole g) {
		if (isDrawMoveTiShi) {
			g.setColor(0);
			Util.fillRect(g, 0.0F, juxingY, screenW, (screenH / 2 - juxingY) * 2);

			drawTiShi(g, tishiType);

			if (isHaveWait && isMaxWid) {
				moveX += 50;
				if ((screenH / 2 - juxingY) * 2 > 10) {
					juxingY += 5;
				} else {
					isDrawMoveTiShi = false;// 结束画
					// When the failure banner finishes, the run ends: trial mode reloads saved
					// data to drop the run's changes, otherwise the current state is saved, and
					// the screen returns to the main menu.
					if (tishiType == 1) {
						// 失败时退出本局
						isPause = false;
						role.isDid = true;
						if (Control.isTiYan) {
							Control.isTiYan = false;
							Control.readData();
							changView(Control.MSG_MAINMENU, true);
						} else {
							Control.saveData();
							changView(Control.MSG_MAINMENU, true);
						}
					}
				}
			} else {

				if (!isMaxWid) {
					if ((screenH / 2 - juxingY) * 2 > 100) {
						isMaxWid = true;
					} else {
						juxingY -= 5;
					}
				}
				if (!isWait) {
					moveX += 30;
					if (moveX >= screenW / 2 - 100) {
						moveX = screenW / 2 - 100;
						isWait = true;
						waitTime = 0;
					}
				} else {
					waitTime++;
					if (waitTime > 10) {
						isHaveWait = true;
					}
				}
			}
		}
	}

	/**
	 * Shows the level stats. After 20 frames, it converts Role.EquipmentUpPoint into gold, one
	 * chunk per frame: 50 while above 50, 10 while above 10, otherwise 1. For example, 127 points
	 * take 11 frames (77, 27, 17, 7, then seven single steps), and the total gold gained equals
	 * the points spent.
	 */
	public void drawSuccess(DrawToole g) {

		if (isDrawSuccess) {

			Util.drawImage(g, success, screenW / 2, screenH / 2, 3);

			Util.drawNumPic(g, shuzhi, diDead, screenW / 2 - 65, 200, true, 10);
			Util.drawNumPic(g, shuzhi, kongDead, screenW / 2 - 65, 270, true,
					10);
			Util.drawNumPic(g, shuzhi, Role.EquipmentUpPoint, screenW / 2 - 65,
					340, true, 10);

			Util.drawNumPic(g, shuzhi, maxhitcombo, screenW / 2 + 150, 200,
					true, 10);
			Util.drawNumPic(g, shuzhi, behitcombo, screenW / 2 + 150, 270,
					true, 10);
			Util.drawNumPic(g, shuzhi, Control.gold, screenW / 2 + 125, 340,
					true, 10);
			if (successT > 20) {
				if (Role.EquipmentUpPoint > 50) {
					Role.EquipmentUpPoint -= 50;
					Control.gold += 50;
				} else if (Role.EquipmentUpPoint > 10) {
					Role.EquipmentUpPoint -= 10;
					Control.gold += 10;
				} else if (Role.EquipmentUpPoint > 0) {
					Role.EquipmentUpPoint -= 1;
					Control.gold += 1;
				}
			}

		}

	}

	/**
	 * The level number shifts left by 30 px when it has two digits, so it stays beside the same
	 * banner image; the image itself is drawn only for the Chinese language.
	 */
	public void drawTiShi(DrawToole g, int type) {
		switch (type) {
		case 0:
			if (Control.language == Control.Chanise) {
				Util.drawImage(g, diGuan, moveX, screenH / 2, 6);
			}
			if ((Control.curLeave + 1) < 10) {
				Util.drawNumPic(g, guan_num, (Control.curLeave + 1), moveX + 90,
						screenH / 2 - 25, true, 10);
			} else {
				Util.drawNumPic(g, guan_num, (Control.curLeave + 1), moveX + 60,
						screenH / 2 - 25, true, 10);
			}
			break;
		case 1:
			Util.drawImage(g, shibai, moveX, screenH / 2, 6);
			break;
		default:
			break;
		}
	}

	/**
	 * Countdown before the first-play control hints; it goes below zero on the 51st tick.
	 */
	int tishiTime = 50;

	public boolean noTishiTiaoyue = true;

	boolean isSend = false;

	/**
	 * Per-frame logic. Buttons only raise flags such as isBeTuch, and each branch here clears its
	 * flag first, so one touch triggers one action. Role actions are ignored while the role is in
	 * dao, chong or invincible states.
	 */
	@Override
	public void tick() {
		tishiTime--;
		if (isFirsIn && tishiTime < 0) {
			if (Control.language == Control.English) {
				isFirsIn = false;
				Control.initDrawTiShi(this, "Move left", 20, 5, 0, left_b.x,
						left_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "Move right", 20, 5, 0, right_b.x,
						right_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "Jump", 20, 5, 0, jump_b.x,
						jump_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "Attack！", 20, 5, 0, fire_b.x,
						fire_b.y - 30, 2, -1);
				// Hints are attached only to skill buttons visible at that moment.
				for (int i = 0; i < skill.length; i++) {
					if (!skill[i].isAlwaysHide) {
						Control.initDrawTiShi(this, "Skill!", 20, 5, 0,
								skill[i].x, skill[i].y, 2, -1);
					}
				}
				Control.initDrawTiShi(this,
						"Killed the enemy can collect energy", 20, 5, 0, 90,
						50, 2, -1);
				Control.initDrawTiShi(this, "The game ends when no life!", 20,
						5, 0, 90, 32, 2, -1);

			} else {
				isFirsIn = false;
				Control.initDrawTiShi(this, "点击此按键，可以控制主角向左移动",
						20, 5, 0, left_b.x, left_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "点击此按键，可以控制主角向右移动",
						20, 5, 0, right_b.x, right_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "这里是跳跃按键", 20, 5, 0, jump_b.x,
						jump_b.y - 30, 2, -1);

				Control.initDrawTiShi(this, "点击此按键,可以攻击敌人！", 20, 5, 0,
						fire_b.x, fire_b.y - 30, 2, -1);

				for (int i = 0; i < skill.length; i++) {
					if (!skill[i].isAlwaysHide) {
						Control.initDrawTiShi(this, "点击此处可以释放技能", 20, 5, 0,
								skill[i].x, skill[i].y, 2, -1);
					}
				}
				Control.initDrawTiShi(this,
						"这里是你的能量条，打死敌人可以收集能量，释放技能是需要能量的！", 20, 5, 0, 90,
						50, 2, -1);
				Control.initDrawTiShi(this, "这里是你的生命值，没有生命力的时候游戏将会结束！",
						20, 5, 0, 90, 32, 2, -1);
			}

		}
		// successT advances every tick, also outside the summary screen; initDrawSuccess zeroes it
		// when the summary starts.
		successT++; // 成功
		// passuseTime counts ticks until the speed achievement is granted, and initDrawSuccess
		// compares it against passTime.
		if (!Achievement.achjifengyongshi) {
			Achievement.passuseTime++;
		}
		if (istoast) {
			toastT++;
			if (toastT >= 10) {
				istoast = false;
			}
		}

		// Shows each equipped skill's button only while MP covers its cost. This is skipped while
		// the storage panel or a special scene is active, so their hidden buttons stay hidden.
		if (!isStorage && !map.isTeShuJuQing) {
			for (int i = 0; i < role.jinengZu.length; i++) {
				if (role.jinengZu[i] != -1) {
					if (role.MP >= role.jinengMP[role.jinengZu[i]]) {
						skill[role.jinengZu[i]].setAlwaysShow();
					} else {
						skill[role.jinengZu[i]].setAlwaysHide();
					}
				}
			}
		}
		// The sound toggle pair swaps visibility, so the shown button always offers the opposite
		// of the current state.
		if (soundOpen_b.isBeTuch) {
			soundOpen_b.isBeTuch = false;
			control.openSound();
			soundClose_b.setAlwaysShow();
			soundOpen_b.setAlwaysHide();
		}
		if (soundClose_b.isBeTuch) {
			soundClose_b.isBeTuch = false;
			control.offSound();
			soundClose_b.setAlwaysHide();
			soundOpen_b.setAlwaysShow();
		}
		if (auto_b.isBeTuch) {
			auto_b.isBeTuch = false;
			Control.auto = true;
			auto_b.setAlwaysHide();
			closeAuto_b.setAlwaysShow();
		}
		if (closeAuto_b.isBeTuch) {
			closeAuto_b.isBeTuch = false;
			Control.auto = false;
			closeAuto_b.setAlwaysHide();
			auto_b.setAlwaysShow();
		}
		// 暂停，打开商店
		if (pause_b.isBeTuch) {
			pause_b.isBeTuch = false;
			isPause = true;
			isStorage = true;
			pause_b.setAlwaysHide();
			// 初始化
			initStorage();
			choiceIndex = -1;
			firstPosition = 160;
			map.yinCangAnNiu();
			Control.playShortSound(Control.SoundButtonDown);
		}

		// 自动补给
		if (Control.auto) {
			for (int i = 0; i < 11; i++) {
				switch (i) {
				case 0:
					if (Control.useCard0 == false) {
						if (Control.haveCard0Num > 0) {
							Control.haveCard0Num--;
							Control.useCard0 = true;
							map.addCard(i);
						}
					}
					break;
				case 1:
					if (Control.useCard1 == false) {
						if (Control.haveCard1Num > 0) {
							Control.haveCard1Num--;
							Control.useCard1 = true;
							map.addCard(i);
						}
					}
					break;
				case 2:
					if (Control.useCard2 == false) {
						if (Control.haveCard2Num > 0) {
							Control.haveCard2Num--;
							Control.useCard2 = true;
							map.addCard(i);
						}
					}
					break;
				case 3:
					if (Control.useCard3 == false) {
						if (Control.haveCard3Num > 0) {
							Control.haveCard3Num--;
							Control.useCard3 = true;
							map.addCard(i);
						}
					}
					break;
				case 4:
					if (Control.useCard4 == false) {
						if (Control.haveCard4Num > 0) {
							Control.haveCard4Num--;
							Control.useCard4 = true;
							map.addCard(i);
						}
					}
					break;
				case 5:
					if (Control.useCard5 == false) {
						if (Control.haveCard5Num > 0) {
							Control.haveCard5Num--;
							Control.useCard5 = true;
							map.addCard(i);
						}
					}
					break;
				case 6:
					if (Control.useCard6 == false) {
						if (Control.haveCard6Num > 0) {
							Control.haveCard6Num--;
							Control.useCard6 = true;
							map.addCard(i);
						}

					}
					break;
				case 7:
					if (Control.useCard7 == false) {
						if (Control.haveCard7Num > 0) {
							Control.haveCard7Num--;
							Control.useCard7 = true;
							map.addCard(i);
						}

					}
					break;
				case 8:
					if (Control.useCard8 == false) {
						if (Control.haveCard8Num > 0) {
							Control.haveCard8Num--;
							Control.useCard8 = true;
							map.addCard(i);
						}
					}
					break;
				case 9:
					if (Control.useCard9 == false) {
						if (Control.haveCard9Num > 0) {
							Control.haveCard9Num--;
							Control.useCard9 = true;
							map.addCard(i);
						}
					}
					break;
				case 10:
					if (Control.useCard10 == false) {
						if (Control.haveCard10Num > 0) {
							Control.haveCard10Num--;
							Control.useCard10 = true;
							map.addCard(i);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		// 退出战斗

		if (home_b.isBeTuch) {
			home_b.isBeTuch = false;
			isPause = false;
			if (Control.isTiYan) {
				Control.isTiYan = false;
				Control.readData();
				changView(Control.MSG_MAINMENU, true);
			} else {
				changView(Control.MSG_MAINMENU, true);
			}
		}
		// 攻击

		if (fire_b.isBeTuch) {
			fire_b.isBeTuch = false;
			if (!role.dao && !role.chong && !role.invincible) {
				role.fire();
			}
		}

		// Advances the dialogue held in map.dig. When next() returns false, the dialogue ends, the
		// special-scene flag clears and the map's buttons return; otherwise the next story part is
		// added.
		if (next_b.isBeUp) {
			next_b.isBeUp = false;
			if (map.dig != null) {
				if (map.dig.next() == false) {
					map.dig = null;
					next_b.setAlwaysHide();
					map.isTeShuJuQing = false;

					// 恢复上下边的按钮
					map.huiFuAnNiu();
				} else {
					map.addJuqing();
				}
			}
		}
		if (jump_b.isBeTuch) {
			jump_b.isBeTuch = false;
			if (!role.dao && !role.chong && !role.invincible) {
				if (!role.bounding) {
					if (!isPause) {
						role.jump();
					}
				}
			}
		}
		// 开始购物
		for (int i = 0; i < buys.length; i++) {
			if (buys[i].isBeTuch) {
				buys[i].isBeTuch = false;
				Control.playShortSound(Control.SoundMenu);
				// Gold equal to the price is enough for the purchase.
				if (Control.gold >= prices[i]) {
					Control.gold -= prices[i];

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
					default:
						break;
					}

				}
			}
		}

		// 使用
		for (int i = 0; i < uses.length; i++) {
			if (uses[i].isBeTuch) {
				uses[i].isBeTuch = false;
				Control.playShortSound(Control.SoundMenu);
				switch (i) {
				case 0:
					if (Control.haveCard0Num > 0) {
						if (!Control.useCard0) {
							Control.haveCard0Num--;
							Control.useCard0 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}

						}
					}
					break;

				case 1:
					if (Control.haveCard1Num > 0) {
						if (!Control.useCard1) {
							Control.haveCard1Num--;
							Control.useCard1 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 2:
					if (Control.haveCard2Num > 0) {
						if (!Control.useCard2) {
							Control.haveCard2Num--;
							Control.useCard2 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 3:
					if (Control.haveCard3Num > 0) {
						if (!Control.useCard3) {
							Control.haveCard3Num--;
							Control.useCard3 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 4:
					if (Control.haveCard4Num > 0) {
						if (!Control.useCard4) {
							Control.haveCard4Num--;
							Control.useCard4 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 5:
					if (Control.haveCard5Num > 0) {
						if (!Control.useCard5) {
							Control.haveCard5Num--;
							Control.useCard5 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 6:
					if (Control.haveCard6Num > 0) {
						if (!Control.useCard6) {
							Control.haveCard6Num--;
							Control.useCard6 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;

				case 7:
					if (Control.haveCard7Num > 0) {
						if (!Control.useCard7) {
							Control.haveCard7Num--;
							Control.useCard7 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;
				case 8:
					if (Control.haveCard8Num > 0) {
						if (!Control.useCard8) {
							Control.haveCard8Num--;
							Control.useCard8 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;
				case 9:
					if (Control.haveCard9Num > 0) {
						if (!Control.useCard9) {
							Control.haveCard9Num--;
							Control.useCard9 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;
				case 10:
					if (Control.haveCard10Num > 0) {
						if (!Control.useCard10) {
							Control.haveCard10Num--;
							Control.useCard10 = true;
							map.addCard(i);
						} else {
							// 已经在使用了
							if (Control.language == Control.English) {
								Control.initDrawTiShi(this, "Being used!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							} else {
								Control.initDrawTiShi(this, "该卡片已经在使用了！!",
										20, 5, 0, scan_b.x, scan_b.y, 3, -1);
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}

		// 卡片栏的滑出与收回
		if (scan_b.isBeTuch) {
			scan_b.isBeTuch = false;
			iscardShow = true;
		}
		if (iscardShow) {
			showT++;
		}
		if (iscardShow && scanWinX < 0 && showT < 30) {
			scanWinX += 20;
			map.positionX += 20;
			scan_b.setXY(scanWinX + 140, screenH / 2);
		}
		if (scanWinX > -100 && showT > 60) { // 收回
			scan_b.setXY(scanWinX + 140, screenH / 2);
			scanWinX -= 20;
			map.positionX -= 20;
		}
		if (showT > 70) { // 时长
			iscardShow = false;
			showT = 0;
		}

		// Cycles hats in the order none, ordinary, medium, orphrey, none, skipping hats not owned,
		// then lets the role apply the new equipment.
		if (changeHat_b.isBeTuch) {
			changeHat_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.useHatType == Control.Nohat) {
				if (Control.haveOrdinaryStrawhat) {
					Control.useHatType = Control.OrdinaryStrawhat;
				} else if (Control.haveMediumStrawhat) {
					Control.useHatType = Control.MediumStrawhat;
				} else if (Control.haveOrphreyStrawhat) {
					Control.useHatType = Control.OrphreyStrawhat;
				}
			} else if (Control.useHatType == Control.OrdinaryStrawhat) {
				if (Control.haveMediumStrawhat) {
					Control.useHatType = Control.MediumStrawhat;
				} else if (Control.haveOrphreyStrawhat) {
					Control.useHatType = Control.OrphreyStrawhat;
				} else {
					Control.useHatType = Control.Nohat;
				}
			} else if (Control.useHatType == Control.MediumStrawhat) {
				if (Control.haveOrphreyStrawhat) {
					Control.useHatType = Control.OrphreyStrawhat;
				} else {
					Control.useHatType = Control.Nohat;
				}
			} else if (Control.useHatType == Control.OrphreyStrawhat) {
				Control.useHatType = Control.Nohat;
			}

			role.changeEquipment();
		}

		// Cycles sticks in the order Branch, CrabStick, Crowbar, Branch, skipping sticks not
		// owned. From Branch with neither owned, the stick stays Branch.
		if (changeStick_b.isBeTuch) {
			changeStick_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if (Control.useSticktype == Control.Crowbar) {
				Control.useSticktype = Control.Branch;
			} else if (Control.useSticktype == Control.Branch) {
				if (Control.haveCrabstick) {
					Control.useSticktype = Control.CrabStick;
				} else if (Control.haveCrowbar) {
					Control.useSticktype = Control.Crowbar;
				}
			} else if (Control.useSticktype == Control.CrabStick) {
				if (Control.haveCrowbar) {
					Control.useSticktype = Control.Crowbar;
				} else {
					Control.useSticktype = Control.Branch;
				}
			}
			role.changeEquipment();
		}
		// 技能
		if (skill1_b.isBeTuch) {
			skill1_b.isBeTuch = false;
			if (!role.invincible && !role.isFire && !role.isSkill2
					&& !role.isSkill1 && !role.isSkill3 && !role.isJumpIng
					&& role.isCanUseSkile()) {
				role.invincible = true;
				role.isSkill1 = true;
				if (Control.useCard4 == false) {
					// Skill 1 subtracts jinengMP[0] and skill 2 jinengMP[1], as Role's MP check
					// does. Card 4 being active skips the cost.
					role.MP -= role.jinengMP[0];
				}
				role.fire();
				role.isFire = true;
				role.chong = true;
				role.chongT = 0;
			} else {
				role.chengjieJiNeng = 0;
			}
		}

		if (skill2_b.isBeTuch) {
			skill2_b.isBeTuch = false;
			if (!role.invincible && !role.isFire && !role.isSkill2
					&& !role.isSkill1 && !role.isSkill3 && !role.isJumpIng
					&& role.isCanUseSkile()) {
				role.invincible = true;
				role.isSkill2 = true;
				if (Control.useCard4 == false) {
					role.MP -= role.jinengMP[1];
				}
				role.fire();
			} else {
				role.chengjieJiNeng = 1;
			}
		}

		if (skill3_b.isBeTuch) {
			skill3_b.isBeTuch = false;
			if (!role.invincible && !role.isFire && !role.isSkill2
					&& !role.isSkill1 && !role.isSkill3 && !role.isJumpIng
					&& role.isCanUseSkile()) {
				role.invincible = true;
				role.isSkill3 = true;
				if (Control.useCard4 == false) {
					role.MP -= role.jinengMP[2];
				}
				role.fire();
			} else {
				role.chengjieJiNeng = 2;
			}
		}
	}

	/**
	 * Once the summary has run over 60 frames and all points are converted, a touch leaves it.
	 * After the final level it goes to the menu; in trial mode it reloads data and goes to the
	 * menu; otherwise it saves and opens the equipment upgrade screen. In the storage panel, each
	 * row's touch area is 450 by 60 px, centred on the row's last drawn y.
	 */
	@Override
	public void myOnTouch(View v, MyMotionEvent event) {
		if (isDrawSuccess && successT > 60 && Role.EquipmentUpPoint <= 0) {
			if (Control.isPass) {
				changView(Control.MSG_MAINMENU, true);
			} else {
				if (Control.isTiYan) {
					Control.isTiYan = false;
					Control.readData();
					changView(Control.MSG_MAINMENU, true);
				} else {
					Control.saveData();
					changView(Control.MSG_EQUIPMENTUP, true);
					isDrawSuccess = false;
				}
			}
		}
		if (isStorage) {
			for (int i = 0; i < goodscrol.size(); i++) {
				switch (i) {
				case 0:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition0 - 30, 450, 60)) {
						choicegood(0);
					}
					break;
				case 1:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition1 - 30, 450, 60)) {
						choicegood(1);
					}
					break;
				case 2:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition2 - 30, 450, 60)) {
						choicegood(2);
					}
					break;
				case 3:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition3 - 30, 450, 60)) {
						choicegood(3);
					}
					break;
				case 4:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition4 - 30, 450, 60)) {
						choicegood(4);
					}
					break;
				case 5:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition5 - 30, 450, 60)) {
						choicegood(5);
					}
					break;
				case 6:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition6 - 30, 450, 60)) {
						choicegood(6);
					}
					break;
				case 7:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition7 - 30, 450, 60)) {
						choicegood(7);
					}
					break;
				case 8:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition8 - 30, 450, 60)) {
						choicegood(8);
					}
					break;
				case 9:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition9 - 30, 450, 60)) {
						choicegood(9);
					}
					break;
				case 10:
					if (Util.isPointCollision((int) event.getX(),
							(int) event.getY(), screenW / 2 - 225,
							goodPosition10 - 30, 450, 60)) {
						choicegood(10);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void myOnDown(MyMotionEvent event) {

	}

	/**
	 * Zeroing introductiontime makes the description marquee restart for the new item.
	 */
	public void choicegood(int i) {
		this.choiceIndex = i;
		introductiontime = 0;
	}

	/**
	 * isLost ensures only the first call starts the failure banner.
	 */
	public void initGameLose() {
		// 设置坐标
		if (!isLost) {
			initDrawJuXing(1);
		}
		isLost = true;
	}

	/**
	 * Opens the storage panel. It clears hints, shows the one-time storage hints, shows every
	 * row's buy and use buttons (onDraw hides out-of-range rows on the next frame), and shows the
	 * sound and auto toggles that match the current settings.
	 */
	public void initStorage() {
		Control.clearTiShi();
		if (isFirsInSto) {
			isFirsInSto = false;
			if (Control.language == Control.English) {
				Control.initDrawTiShi(this,
						"Buy the props can better for the battle！", 20, 5, 0,
						screenW / 2 - storageback.getWidth() / 2 + 30, screenH
								/ 2 - storageback.getHeight() / 2 + 50, 2, -1);
				Control.initDrawTiShi(this,
						"Intelligent replenishment easier for the battle!", 20,
						5, 0,
						screenW / 2 - storageback.getWidth() / 2 + 30, screenH
								/ 2 + storageback.getHeight() / 2 + 15, 4, -1);
				Control.initDrawTiShi(this, "Kill the enemy can get gold!", 20,
						5, 0,
						screenW / 2 - storageback.getWidth() / 2 + 30 + 150,
						screenH / 2 + storageback.getHeight() / 2 + 15, 2, -1);
				Control.initDrawTiShi(this, "Quit the game!", 20, 5, 0,
						home_b.x, home_b.y, 2, -1);
			} else {
				Control.initDrawTiShi(this, "购买使用这些商品可以帮助你更好的战斗！", 20, 5,
						0, screenW / 2 - storageback.getWidth() / 2 + 30,
						screenH / 2 - storageback.getHeight() / 2 + 50, 2, -1);
				Control.initDrawTiShi(this,
						"当你背包里有生命恢复卡或者能量恢复卡的时候，你可以开启自动补给功能，更容易战斗", 20, 5,
						0, screenW / 2 - storageback.getWidth() / 2 + 30,
						screenH / 2 + storageback.getHeight() / 2 + 15, 4, -1);
				Control.initDrawTiShi(this, "这里是你的金币，打怪过关可以获得金币!", 20, 5, 0,
						screenW / 2 - storageback.getWidth() / 2 + 30 + 150,
						screenH / 2 + storageback.getHeight() / 2 + 15, 2, -1);
				Control.initDrawTiShi(this, "点击这里，将会退出战斗！", 20, 5, 0,
						home_b.x, home_b.y, 2, -1);
			}
		}

		for (int i = 0; i < goodscrol.size(); i++) {
			buys[i].setAlwaysShow();
			uses[i].setAlwaysShow();
		}
		continue_b.setAlwaysShow();
		home_b.setAlwaysShow();

		if (Control.isNoSound) {
			soundClose_b.setAlwaysHide();
			soundOpen_b.setAlwaysShow();
		} else {
			soundClose_b.setAlwaysShow();
			soundOpen_b.setAlwaysHide();
		}

		if (!Control.auto) {
			auto_b.setAlwaysShow();
			closeAuto_b.setAlwaysHide();
		} else {
			auto_b.setAlwaysHide();
			closeAuto_b.setAlwaysShow();
		}
	}

	/**
	 * Hides every button initStorage showed.
	 */
	public void destoryStorage() {
		for (int i = 0; i < goodscrol.size(); i++) {
			buys[i].setAlwaysHide();
			uses[i].setAlwaysHide();
		}
		continue_b.setAlwaysHide();
		home_b.setAlwaysHide();
		soundClose_b.setAlwaysHide();
		soundOpen_b.setAlwaysHide();
		auto_b.setAlwaysHide();
		closeAuto_b.setAlwaysHide();
	}

	@Override
	public void myOnShowPress(MyMotionEvent event) {

	}

	@Override
	public void myOnSingleTapUp(MyMotionEvent event) {

	}

	@Override
	public void myOnFling(MyMotionEvent event1, MyMotionEvent event2,
			float velocityX, float velocityY) {

	}

	/**
	 * Applies a drag to the storage list only if the result stays within [-320, 160]. A step that
	 * would cross a bound is dropped whole: for example, at 150 a distanceY of -20 would give 170,
	 * so the list stays at 150. The scroll is always forwarded to the map as well.
	 */
	@Override
	public void myOnScroll(MyMotionEvent event1, MyMotionEvent event2,
			float distanceX, float distanceY) {
		if (firstPosition - distanceY <= 160
				&& firstPosition - distanceY >= -320) {
			firstPosition -= distanceY;
		}
		map.myOnScroll(event1, event2, distanceX, distanceY);
	}

	@Override
	public void myOnLongPress(MyMotionEvent event) {

	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {

	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {

	}

	/**
	 * Releases the role, the map, the bitmaps and the animations; Animations are cleared before
	 * being dropped. The animation arrays and shuXingTuBiao become null, so init() must run again
	 * before this view draws, ticks or calls the *JIA loaders.
	 */
	@Override
	public void myClear() {
		role.clear();
		map.clear();
		if (enemyHPBar != null) {
			enemyHPBar = null;
		}
		if (enemyHPBox != null) {
			enemyHPBox = null;
		}
		if (roleBar != null) {
			roleBar = null;
		}
		if (gold != null) {
			gold = null;
		}
		if (roleTouBar != null) {
			roleTouBar = null;
		}
		if (roleHPBarFull != null) {
			roleHPBarFull = null;
		}
		for (int i = 0; i < shuXingTuBiao.length; i++) {
			shuXingTuBiao[i] = null;
		}
		shuXingTuBiao = null;
		if (roleMPBarFull != null) {
			roleMPBarFull = null;
		}
		if (bossHPBarFull != null) {
			bossHPBarFull = null;
		}
		if (bossHPBar != null) {
			bossHPBar = null;
		}
		for (int i = 0; i < skillcant.length; i++) {
			skillcant[i] = null;
		}
		skillcant = null;
		if (bind != null) {
			bind = null;
		}
		if (time != null) {
			time = null;
		}
		if (scrollbar != null) {
			scrollbar = null;
		}
		if (scrollbox != null) {
			scrollbox = null;
		}
		if (poison != null) {
			poison = null;
		}
		if (benefiting != null) {
			benefiting = null;
		}
		if (poisoning != null) {
			poisoning = null;
		}
		if (bounding != null) {
			bounding = null;
		}
		if (benefit != null) {
			benefit = null;
		}
		if (animProp != null) {
			animProp.clear();
			animProp = null;
		}
		if (animBox != null) {
			animBox.clear();
			animBox = null;
		}
		for (Animation ani : enemyAnim) {
			if (ani != null) {
				ani.clear();
			}
		}
		for (int i = 0; i < enemyAnim.length; i++) {
			enemyAnim[i] = null;
		}
		enemyAnim = null;
		for (Animation ani : texiaoAnim) {
			if (ani != null) {
				ani.clear();
			}
		}
		for (int i = 0; i < texiaoAnim.length; i++) {
			texiaoAnim[i] = null;
		}
		texiaoAnim = null;
		for (Animation ani : bossAnim) {
			if (ani != null) {
				ani.clear();
			}
		}
		for (int i = 0; i < bossAnim.length; i++) {
			bossAnim[i] = null;
		}
		bossAnim = null;
		if (zidanAnim != null) {
			zidanAnim.clear();
			zidanAnim = null;
		}
		for (Bitmap bitmap : goodscrol) {
		}
		goodscrol.removeAllElements();
		if (diGuan != null) {
			diGuan = null;
		}
		if (guan_num != null) {
			guan_num = null;
		}
		if (shibai != null) {
			shibai = null;
		}
		if (shengli != null) {
			shengli = null;
		}
		if (guannum != null) {
			guannum = null;
		}
		if (guan_n != null) {
			guan_n = null;
		}
		if (success != null) {
			success = null;
		}

		moveBitp = null;

		if (shoushi1 != null) {
			shoushi1 = null;
		}
		if (shoushi2 != null) {
			shoushi2 = null;
		}
		if (shoushi3 != null) {
			shoushi3 = null;
		}
		if (shoushi4 != null) {
			shoushi4 = null;
		}
		if (shoushi5 != null) {
			shoushi5 = null;
		}
		if (shoushi6 != null) {
			shoushi6 = null;
		}
		if (shoushi7 != null) {
			shoushi7 = null;
		}
		if (shoushi8 != null) {
			shoushi8 = null;
		}
		if (shoushi9 != null) {
			shoushi9 = null;
		}
		if (kuang != null) {
			kuang = null;
		}
		if (cardkuang != null) {
			cardkuang = null;
		}
		if (cardback != null) {
			cardback = null;
		}
		if (storageback != null) {
			storageback = null;
		}
		if (storagekuang != null) {
			storagekuang = null;
		}
		if (background != null) {
			background = null;
		}
		if (shuzhi != null) {
			shuzhi = null;
		}
		if (hitshuzhi != null) {
			hitshuzhi = null;
		}
		if (hitcombo != null) {
			hitcombo = null;
		}
		if (prompt != null) {
			prompt = null;
		}
	}

	/**
	 * Reads a table stored as two big-endian shorts (rows, columns) followed by rows * columns
	 * shorts in row order, each widened to int with its sign. On an IOException, including end of
	 * file, the stack trace is printed. A failure before the allocation leaves mapDate as it was;
	 * a failure after it leaves a partly filled array.
	 */
	public void initMapDate(String name) {

		try (InputStream is = context.getAssets().open(name)) {
			int[] size = new int[2];

			DataInputStream dis = new DataInputStream(is);

			size[0] = dis.readShort();
			size[1] = dis.readShort();

			// Array.newInstance with the int[] {rows, columns} creates a rectangular
			// int[rows][columns].
			mapDate = (int[][]) Array.newInstance(int.class, size);

			for (int i = 0; i < mapDate.length; i++) {
				for (int j = 0; j < mapDate[i].length; j++) {
					mapDate[i][j] = dis.readShort();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same file format as initMapDate, but the table is returned; any IOException gives null,
	 * which init() then indexes directly.
	 */
	public static int[][] lodeDate(GameApp context, String name) {
		try (InputStream is = context.getAssets().open(name)) {
			int[] size = new int[2];

			DataInputStream dis = new DataInputStream(is);

			size[0] = dis.readShort();
			size[1] = dis.readShort();
			int[][] data = (int[][]) Array.newInstance(int.class, size);

			for (int i = 0; i < data.length; i++) {
				for (int j = 0; j < data[i].length; j++) {

					data[i][j] = dis.readShort();
				}
			}

			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * init() reads row 1 of kaDate as item prices taken from its odd columns; propDate and mapDate
	 * hold the other two tables read by init().
	 */
	int[][] kaDate;

	int[][] propDate;

	int[][] mapDate;

	/**
	 * Loading screen: black fill and a caption whose trailing dots cycle through the five strings
	 * with flash.
	 */
	@Override
	public void drawJiaZai(DrawToole g) {
		g.setColor(0);
		Util.fillRect(g, 0.0F, 0.0F, screenW, screenH);
		g.setColor(0xffffff);
		if (Control.language == Control.English) {
			Util.drawString(g, strZatRu_e[flash % strZatRu_e.length],
					screenW / 2 - 30, screenH / 2, 20, 40);
		} else {
			Util.drawString(g, strZatRu[flash % strZatRu.length], screenW / 2
					- 30, screenH / 2, 20, 40);
		}
	}

	/**
	 * Runs only while drawShouShi is false and then sets it. Type 0 sets role.critSkill and any
	 * other type sets Role.returnbind; a random shouShiType 1..7 is chosen before MainActivity is
	 * started.
	 */
	public void initDrawShouShi(int type) {
		if (!drawShouShi) {
			if (type == 0) {
				role.critSkill = true;
			} else {
				Role.returnbind = true;
			}
			drawShouShi = true;
			Random r = new Random();
			GameView.shouShiType = r.nextInt(7) + 1;
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
		}
	}

	String[] strZatRu = { "努力载入中", "努力载入中。", "努力载入中。。", "努力载入中。。。", "努力载入中。。。。" };

	String[] strZatRu_e = { "Efforts to loading", "Efforts to loading.",
			"Efforts to loading..", "Efforts to loading...",
			"Efforts to loading..." };

	@Override
	public void onDraw1(DrawToole drawTool) {

	}
}
