/*
 * Runs the shop screen, where the player previews the main character in the chosen stick and hat,
 * buys equipment with gold, and watches short skill animations. init loads the bitmaps and calls
 * initButton, and it must run before tick or onDraw, since both read those fields. tick polls each
 * button's isBeTuch flag to handle purchases, skill previews, view changes and the start of an
 * equipment drag. myOnTouch finishes a drag by dropping the item on the character, then
 * changeEquipment maps the hat and stick pair to an animation block. Each frame, onDraw draws the
 * panels and sets which equipment and buy buttons are visible from the current selection.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**商店*/
public class ShopView extends MyView {
	Animation anim;//加载动画
	Animation anifinger = Animation.load(context,"ani/finger/finger","f");//加载手指动画
	Bitmap backGround;//界面背景
	Bitmap introduce;//技能介绍
	Bitmap leftpaper;//左边纸
	Bitmap rightpaper;//右边纸
	Bitmap gold;//金币
	Bitmap have;//已拥有图片
	Bitmap shuzhi;//数值
	Cartoon finger;
	Bitmap hat1;//草帽1
	Bitmap hat2;//草帽2
	Bitmap hat3;//草帽3
	Bitmap kong;//空
	Bitmap stick0;//树枝
	Bitmap stick1;//蟹杖
	Bitmap stick2;//溜溜杖
	Bitmap hat01;//草帽介绍1
	Bitmap hat02;//草帽介绍2
	Bitmap hat03;//草帽介绍3
	Bitmap stick00;//树枝介绍
	Bitmap stick01;//蟹杖介绍
	Bitmap stick02;//溜溜杖介绍
	Bitmap hat001;//草帽1 图片
	Bitmap hat002;//草帽2 图片
	Bitmap hat003;//草帽3 图片
	Bitmap stick000;//树枝 图片
	Bitmap stick001;//蟹杖 图片
	Bitmap stick002;//溜溜杖 图片
	/**
	 * Animation block for the current hat and stick pair, set by loadAnimation; the default 6 is
	 * the no-hat plus branch entry. Action ids are equipment*19-19+offset, so each pair owns 19
	 * consecutive actions: 6 gives idle action 95 (offset 0).
	 */
	int equipment = 6;//当前装备组合对应的动画编号
	Cartoon cartoon;//主角
	MyButton gengduojinbi_b;//更多金币
	//技能按钮
	MyButton xiapi_b;
	MyButton shangtiao_b;
	MyButton hengshaoxiao_b;
	MyButton pori_b;
	MyButton linbo_b;
	MyButton henchong_b;
	MyButton xuanfengxiao_b;
	MyButton taishanyadi_b;
	MyButton henshaoda_b;
	//装备按钮
	MyButton stick0_b;//树枝
	MyButton stick1_b;//蟹杖
	MyButton stick2_b;//溜溜杖
	MyButton hat1_b;//草帽1
	MyButton hat2_b;//草帽2
	MyButton hat3_b;//草帽3
	MyButton nohat_b;//不带帽子
	MyButton hatbuy_b;//买帽子
	MyButton stickbuy_b;//买武器
	MyButton genggai_b;//更改
	MyButton fanhui_b;//返回
	MyButton shiyong_b;//使用
	MyButton goumai_b;//购买
	MyButton back_b;//返回
	MyButton buygold_b;//购买金币
	//玩家使用的武器类型
	int useSticktype = 0;
	//玩家使用的草帽类型
	int useHatType = 0;
	/**
	 * Ticks since the skill intro opened: a skill tap resets it to 0, tick closes the intro once
	 * it passes 60, and myOnTouch lets a tap close it only after it passes 10.
	 */
	int showT = -1;
	/**
	 * True while a skill intro image is up; the nine skill buttons stay hidden for that time.
	 */
	boolean show = false;
	/**
	 * Intro image number from 0 to 8, set by the skill tap in tick and passed to initIntroduce.
	 */
	int index = -1;
	/**
	 * Set only by the henshaoda tap, so that onDraw chains actions 4, 5 and 16; cleared when the
	 * chain ends with the intro closed, or by changeEquipment.
	 */
	boolean isChainPreview = false;
	/**
	 * Drag flags: tick sets one when an equipment button other than the worn item is tapped;
	 * myOnTouch draws the item under the finger, applies it on a drop and clears every flag on
	 * ACTION_UP.
	 */
	public boolean onhat1 = false;
	public boolean onhat2 = false;
	public boolean onhat3 = false;
	public boolean onstick0 = false;
	public boolean onstick1 = false;
	public boolean onstick2 = false;
	/**
	 * While true, onDraw draws the finger hint; the first changeEquipment call clears it for good.
	 */
	public boolean first = true;
	MyButton daoju_b[] = new MyButton[4];
	/**
	 * One-shot flags so each hint (hat buy, stick buy, skill view) appears at most once per
	 * ShopView instance.
	 */
	private boolean isFirstInShowHat = true;
	private boolean isFirstInShowWQ = true;
	private boolean isFirstIn = true;
	//载入提示文字
		String[] strZatRu = new String[]{
				"努力载入中","努力载入中。","努力载入中。。","努力载入中。。。","努力载入中。。。。"
		};
		/**
		 * drawJiaZai picks from this array or the Chinese one by flash modulo length, so the dots
		 * grow and then wrap.
		 */
		String[] strZatRu_e = new String[]{
				"Efforts to loading","Efforts to loading.","Efforts to loading..","Efforts to loading...","Efforts to loading..."
		};
	/**
	 * Only the finger animation is loaded during construction, through its field initializer;
	 * every other bitmap waits for init.
	 */
	public ShopView(Context context, Control control) {
		super(context, control, (byte) 7);
	}
	
		/**
		 * Loads the panel, label and description images for the current language, plus the
		 * equipment, background, gold and digit images, then builds the character and finger
		 * cartoons before creating the buttons.
		 */
		@Override
	public void init() {
			//根据语言加载图片
			if(Control.language == Control.English){
				leftpaper = Util.loadImage("/shop/lp_e.png");
				rightpaper = Util.loadImage("/shop/rp_e.png");
				have = Util.loadImage("/shop/have_e.png");
			}else{
				leftpaper = Util.loadImage("/shop/lp.png");
				rightpaper = Util.loadImage("/shop/rp.png");
				have = Util.loadImage("/shop/have.png");
			}
		hat1 = Util.loadImage("/equipment/hat01.png");
		hat2 = Util.loadImage("/equipment/hat02.png");
		hat3 = Util.loadImage("/equipment/hat03.png");
		kong = Util.loadImage("/equipment/kong.png");
		stick0 = Util.loadImage("/equipment/stick00.png");
		stick1 = Util.loadImage("/equipment/stick01.png");
		stick2 = Util.loadImage("/equipment/stick02.png");
		hat001 = Util.loadImage("/equipment/hat001.png");
		hat002 = Util.loadImage("/equipment/hat002.png");
		hat003 = Util.loadImage("/equipment/hat003.png");
		stick000 = Util.loadImage("/equipment/stick000.png");
		stick001 = Util.loadImage("/equipment/stick001.png");
		stick002 = Util.loadImage("/equipment/stick002.png");
		//根据语言加载图片
		if(Control.language == Control.English){
			hat01 = Util.loadImage("/equipment/hat1_e.png");
			hat02 = Util.loadImage("/equipment/hat2_e.png");
			hat03 = Util.loadImage("/equipment/hat3_e.png");
			stick00 = Util.loadImage("/equipment/stick0_e.png");
			stick01 = Util.loadImage("/equipment/stick1_e.png");
			stick02 = Util.loadImage("/equipment/stick2_e.png");
		}else{
			hat01 = Util.loadImage("/equipment/hat1.png");
			hat02 = Util.loadImage("/equipment/hat2.png");
			hat03 = Util.loadImage("/equipment/hat3.png");
			stick00 = Util.loadImage("/equipment/stick0.png");
			stick01 = Util.loadImage("/equipment/stick1.png");
			stick02 = Util.loadImage("/equipment/stick2.png");
		}
		
		backGround = Util.loadImage("/ui/helpback.jpg");
		gold = Util.loadImage("/ui/gold.png");
		anim = Animation.load(context,"ani/role/role","f");
		cartoon = new Cartoon(anim);	
		// The character stands at centre x and 2*screenH/3+16, just below the 100 by 100 drop box
		// that myOnTouch tests.
		cartoon.setX(screenW/2);
		cartoon.setY(2*screenH/3+16);
		// Offset 0 is the idle action; with the default equipment 6 this is 6*19-19 = 95.
		cartoon.setAction(equipment*19-19+0);
		shuzhi = Util.loadImage("/ui/shuzhi.png");
		finger = new Cartoon(anifinger);
		// The finger hint sits at a fixed spot on the right, near the hat buttons, and is drawn
		// only while first is true.
		finger.setX(screenW/2+120);
		finger.setY(265.0f);
		finger.setAction(0);
		initButton();
	}
	
	/**
	 * Creates the nine skill buttons in two rows: five at screenH/16 on sixths of the width and
	 * four at screenH/6 on fifths. Each uses the same image for both states. Next come the six
	 * equipment buttons at fixed offsets around the character, then the no-hat, buy, more-gold and
	 * back buttons, all added to the inherited button list.
	 */
	public void initButton(){
		//根据语言加载按钮图片
		if(Control.language == Control.English){
			xiapi_b = new MyButton(this, screenW*1/6, screenH/16, Util.loadImage("/equipment/7_e.png"), Util.loadImage("/equipment/7_e.png"));
			shangtiao_b = new MyButton(this, screenW*2/6, screenH/16, Util.loadImage("/equipment/8_e.png"), Util.loadImage("/equipment/8_e.png"));
			hengshaoxiao_b = new MyButton(this, screenW*3/6, screenH/16, Util.loadImage("/equipment/3_e.png"), Util.loadImage("/equipment/3_e.png"));
			pori_b = new MyButton(this, screenW*4/6, screenH/16, Util.loadImage("/equipment/6_e.png"), Util.loadImage("/equipment/6_e.png"));
			linbo_b = new MyButton(this, screenW*5/6, screenH/16, Util.loadImage("/equipment/2_e.png"), Util.loadImage("/equipment/2_e.png"));
			henchong_b = new MyButton(this, screenW*1/5, screenH/6, Util.loadImage("/equipment/5_e.png"), Util.loadImage("/equipment/5_e.png"));
			xuanfengxiao_b = new MyButton(this, screenW*2/5, screenH/6, Util.loadImage("/equipment/1_e.png"), Util.loadImage("/equipment/1_e.png"));
			taishanyadi_b = new MyButton(this, screenW*3/5, screenH/6, Util.loadImage("/equipment/4_e.png"), Util.loadImage("/equipment/4_e.png"));
			henshaoda_b = new MyButton(this, screenW*4/5, screenH/6, Util.loadImage("/equipment/9_e.png"), Util.loadImage("/equipment/9_e.png"));
			// isFirstIn limits the skill tip to the first initButton call on this instance.
			if(isFirstIn){
				isFirstIn = false;
				Control.initDrawTiShi(this, "View the skills!", 20, 5, 0, henshaoda_b.x, henshaoda_b.y, 3.0f, -1);
			}
		}else{
			xiapi_b = new MyButton(this, screenW*1/6, screenH/16, Util.loadImage("/equipment/7.png"), Util.loadImage("/equipment/7.png"));
			shangtiao_b = new MyButton(this, screenW*2/6, screenH/16, Util.loadImage("/equipment/8.png"), Util.loadImage("/equipment/8.png"));
			hengshaoxiao_b = new MyButton(this, screenW*3/6, screenH/16, Util.loadImage("/equipment/3.png"), Util.loadImage("/equipment/3.png"));
			pori_b = new MyButton(this, screenW*4/6, screenH/16, Util.loadImage("/equipment/6.png"), Util.loadImage("/equipment/6.png"));
			linbo_b = new MyButton(this, screenW*5/6, screenH/16, Util.loadImage("/equipment/2.png"), Util.loadImage("/equipment/2.png"));
			henchong_b = new MyButton(this, screenW*1/5, screenH/6, Util.loadImage("/equipment/5.png"), Util.loadImage("/equipment/5.png"));
			xuanfengxiao_b = new MyButton(this, screenW*2/5, screenH/6, Util.loadImage("/equipment/1.png"), Util.loadImage("/equipment/1.png"));
			taishanyadi_b = new MyButton(this, screenW*3/5, screenH/6, Util.loadImage("/equipment/4.png"), Util.loadImage("/equipment/4.png"));
			henshaoda_b = new MyButton(this, screenW*4/5, screenH/6, Util.loadImage("/equipment/9.png"), Util.loadImage("/equipment/9.png"));
			if(isFirstIn){
				isFirstIn = false;
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "View the skills", 20, 5, 0, henshaoda_b.x, henshaoda_b.y, 3.0f, -1);
				}else{
					Control.initDrawTiShi(this, "点击此处,可以查看技能效果！", 20, 5, 0, henshaoda_b.x, henshaoda_b.y, 3.0f, -1);
				}
			}
		}
		// The add order here is not the on-screen order: henshaoda_b is added fourth.
		button.add(xiapi_b);
		button.add(shangtiao_b);
		button.add(hengshaoxiao_b);
		button.add(henshaoda_b);
		button.add(pori_b);
		button.add(linbo_b);
		button.add(henchong_b);
		button.add(xuanfengxiao_b);
		button.add(taishanyadi_b);
		stick0_b = new MyButton(this, screenW/2-55, 145, stick0, stick0);
		stick1_b = new MyButton(this, screenW/2-140, 185, stick1, stick1);
		stick2_b = new MyButton(this, screenW/2-170, 260, stick2, stick2);
		hat1_b = new MyButton(this, screenW/2+40, 145, hat1, hat1);
		hat2_b = new MyButton(this, screenW/2+125, 185, hat2, hat2);
		// hat3_b shows the kong image; onDraw paints hat3 over that spot whenever the third hat is
		// not the one worn.
		hat3_b = new MyButton(this, screenW/2+170, 260, kong, kong);
		button.add(stick0_b);
		button.add(stick1_b);
		button.add(stick2_b);
		button.add(hat1_b);
		button.add(hat2_b);
		button.add(hat3_b);
		//根据语言加载按钮图片
		if(Control.language == Control.English){
			nohat_b = new MyButton(this, screenW/2+166, 330, Util.loadImage("/button/shop/nohat_u_e.png"), Util.loadImage("/button/shop/nohat_d_e.png"));
			button.add(nohat_b);
			stickbuy_b = new MyButton(this, 75, 415, Util.loadImage("/button/shop/buy_u_e.png"), Util.loadImage("/button/shop/buy_d_e.png"));
			button.add(stickbuy_b);
			hatbuy_b = new MyButton(this, screenW-75, 415, Util.loadImage("/button/shop/buy_u_e.png"), Util.loadImage("/button/shop/buy_d_e.png"));
			button.add(hatbuy_b);
			buygold_b = new MyButton(this, screenW/2-80, 445, Util.loadImage("/button/shop/moregold_u_e.png"), Util.loadImage("/button/shop/moregold_d_e.png"));
			button.add(buygold_b);
			back_b = new MyButton(this, screenW/2+100, 430, Util.loadImage("/button/shop/back_u_e.png"), Util.loadImage("/button/shop/back_d_e.png"));
			button.add(back_b);
		}else{
			nohat_b = new MyButton(this, screenW/2+166, 330, Util.loadImage("/button/shop/nohat_u.png"), Util.loadImage("/button/shop/nohat_d.png"));
			button.add(nohat_b);
			stickbuy_b = new MyButton(this, 75, 415, Util.loadImage("/button/shop/buy_u.png"), Util.loadImage("/button/shop/buy_d.png"));
			button.add(stickbuy_b);
			hatbuy_b = new MyButton(this, screenW-75, 415, Util.loadImage("/button/shop/buy_u.png"), Util.loadImage("/button/shop/buy_d.png"));
			button.add(hatbuy_b);
			buygold_b = new MyButton(this, screenW/2-80, 445, Util.loadImage("/button/shop/moregold_u.png"), Util.loadImage("/button/shop/moregold_d.png"));
			button.add(buygold_b);
			back_b = new MyButton(this, screenW/2+100, 430, Util.loadImage("/button/shop/back_u.png"), Util.loadImage("/button/shop/back_d.png"));
			button.add(back_b);
		}
		
	}
	/**
	 * Hides all nine skill buttons while an intro is up; showbutton reverses it when tick times
	 * the intro out or a tap in myOnTouch closes it.
	 */
	public void hidebutton(){
		xiapi_b.setAlwaysHide();
		shangtiao_b.setAlwaysHide();
		hengshaoxiao_b.setAlwaysHide();
		pori_b.setAlwaysHide();
		linbo_b.setAlwaysHide();
		henchong_b.setAlwaysHide();
		xuanfengxiao_b.setAlwaysHide();
		taishanyadi_b.setAlwaysHide();
		henshaoda_b.setAlwaysHide();
	}
	public void showbutton(){
		xiapi_b.setAlwaysShow();
		shangtiao_b.setAlwaysShow();
		hengshaoxiao_b.setAlwaysShow();
		pori_b.setAlwaysShow();
		linbo_b.setAlwaysShow();
		henchong_b.setAlwaysShow();
		xuanfengxiao_b.setAlwaysShow();
		taishanyadi_b.setAlwaysShow();
		henshaoda_b.setAlwaysShow();
	}

	/**
	 * Draws the background, the papers, any intro, the character and the gold count, then one
	 * panel per stick and hat type. The selected item's button is hidden and its image drawn in
	 * its place, with attack or defense and price shown for the current level. Buy and no-hat
	 * visibility is also set here each frame, so tick sees the state from the last frame drawn.
	 */
	@Override
	public void onDraw(DrawToole drawToole) {
		Util.drawImage(drawToole, backGround, screenW / 2, screenH / 2, 3);
		Util.drawImage(drawToole, leftpaper, 0, screenH, 36);
		// With no hat worn, the right-hand panel is not drawn, so no hat stats appear.
		if(useHatType != Control.Nohat){Util.drawImage(drawToole, rightpaper, screenW, screenH, 40);}
		if(show){
			Util.drawImage(drawToole, introduce, screenW/2, 0, 17);
		}
		cartoon.drawAction(drawToole, false, false);
		Util.drawImage(drawToole, gold, screenW/2-145, 400, 3);
		Util.drawNumPic(drawToole, shuzhi, Control.gold, screenW/2-120, 390, true, 10);
		// The branch has no owned flag: when it is selected, the have stamp is always drawn and
		// its buy button hidden.
		if(useSticktype == Control.Branch){
			stick0_b.setAlwaysHide();
			Util.drawImage(drawToole, stick000, screenW/2-55, 145, 3);
			Util.drawImage(drawToole, stick00, 75, 226, 3);
			// Row 0 of the attack and price tables is the branch, row 1 the crab stick and row 2
			// the crowbar; the column is that item's current level.
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[0][Control.branchLevel], 90, 335, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[0][Control.branchLevel], 65, 370, true, 10);
			Util.drawImage(drawToole, have, 80, 420, 3);
			stickbuy_b.setAlwaysHide();
		}else{
			stick0_b.setAlwaysShow();
		}
		if(useSticktype == Control.CrabStick){
			stick1_b.setAlwaysHide();
			Util.drawImage(drawToole, stick001, screenW/2-140, 185, 3);
			Util.drawImage(drawToole, stick01, 75, 226, 3);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[1][Control.crabStickLevel], 90, 335, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[1][Control.crabStickLevel], 65, 370, true, 10);
			
			// Both sticks share isFirstInShowWQ, so the buy tip appears only for the first unowned
			// stick shown.
			if(!Control.haveCrabstick){
				if(isFirstInShowWQ){
					isFirstInShowWQ = false;
					if(Control.language == Control.English){
						Control.initDrawTiShi(this, "Buy!", 20, 5, 0, stickbuy_b.x, stickbuy_b.y, 2.0f, -1);
					}else{
						Control.initDrawTiShi(this, "点击此处购买!", 20, 5, 0, stickbuy_b.x, stickbuy_b.y, 2.0f, -1);
					}
				}
				stickbuy_b.setAlwaysShow();
			}else{
				stickbuy_b.setAlwaysHide();
				Util.drawImage(drawToole, have, 80, 420, 3);
			}
		}else{
			stick1_b.setAlwaysShow();
		}
		if(useSticktype == Control.Crowbar){
			stick2_b.setAlwaysHide();
			Util.drawImage(drawToole, stick002, screenW/2-170, 260, 3);
			Util.drawImage(drawToole, stick02, 75, 226, 3);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttack[2][Control.crowBarLevel], 90, 335, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentAttackPrice[2][Control.crowBarLevel], 65, 370, true, 10);
			if(!Control.haveCrowbar){
				if(isFirstInShowWQ){
					isFirstInShowWQ = false;
					if(Control.language == Control.English){
						Control.initDrawTiShi(this, "Buy!", 20, 5, 0, stickbuy_b.x, stickbuy_b.y, 2.0f, -1);
					}else{
						Control.initDrawTiShi(this, "点击此处购买!", 20, 5, 0, stickbuy_b.x, stickbuy_b.y, 2.0f, -1);
					}
				}
				stickbuy_b.setAlwaysShow();
			}else{
				stickbuy_b.setAlwaysHide();
				Util.drawImage(drawToole, have, 80, 420, 3);
			}
		}else{
			stick2_b.setAlwaysShow();	
		}
		// The no-hat choice has no buy button; the hat blocks below show it only for a hat that is
		// selected and not owned.
		if(useHatType == Control.Nohat){
			hatbuy_b.setAlwaysHide();
		}
		if(useHatType == Control.OrdinaryStrawhat){
			hat1_b.setAlwaysHide();
			Util.drawImage(drawToole, hat001, screenW/2+40, 145, 3);
			Util.drawImage(drawToole, hat01, screenW-80, 226, 3);
			// Defense rows 1 to 3 belong to the three hats; row 0 is not read here.
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[1][Control.ordinaryStrawhatLevel], screenW-65, 320, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[1][Control.ordinaryStrawhatLevel], screenW-80, 360, true, 10);
			if(Control.haveOrdinaryStrawhat){
				hatbuy_b.setAlwaysHide();
				Util.drawImage(drawToole, have, screenW-80, 420, 3);
			}else{
				if(isFirstInShowHat){
					isFirstInShowHat = false;
					if(Control.language == Control.English){
						Control.initDrawTiShi(this, "Buy!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}else{
						Control.initDrawTiShi(this, "点击此处购买!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}
				}
				hatbuy_b.setAlwaysShow();
			}	
		}else{
			hat1_b.setAlwaysShow();
		}
		
		if(useHatType == Control.MediumStrawhat){
			hat2_b.setAlwaysHide();
			Util.drawImage(drawToole, hat002, screenW/2+125, 185, 3);
			Util.drawImage(drawToole, hat02, screenW-80, 226, 3);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[2][Control.mediumStrawhatLevel], screenW-65, 320, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[2][Control.mediumStrawhatLevel], screenW-80, 360, true, 10);
			if(Control.haveMediumStrawhat){
				hatbuy_b.setAlwaysHide();
				Util.drawImage(drawToole, have, screenW-80, 420, 3);
			}else{
				if(isFirstInShowHat){
					isFirstInShowHat = false;
					if(Control.language == Control.English){
						Control.initDrawTiShi(this, "Buy!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}else{
						Control.initDrawTiShi(this, "点击此处购买!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}
				}
				hatbuy_b.setAlwaysShow();
			}	
		}else{
			hat2_b.setAlwaysShow();
		}
		
		if(useHatType == Control.OrphreyStrawhat){
			hat3_b.setAlwaysHide();
			Util.drawImage(drawToole, hat003, screenW/2+170, 260, 3);
			Util.drawImage(drawToole, hat03, screenW-80, 226, 3);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefense[3][Control.orphreyStrawhatLevel], screenW-65, 320, true, 10);
			Util.drawNumPic(drawToole, shuzhi, Control.EquipmentDefensePrice[3][Control.orphreyStrawhatLevel], screenW-80, 360, true, 10);
			
			if(Control.haveOrphreyStrawhat){
				hatbuy_b.setAlwaysHide();
				Util.drawImage(drawToole, have, screenW-80, 420, 3);
			}else{
				if(isFirstInShowHat){
					isFirstInShowHat = false;
					if(Control.language == Control.English){
						Control.initDrawTiShi(this, "Buy!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}else{
						Control.initDrawTiShi(this, "点击此处购买!", 20, 5, 0, hatbuy_b.x, hatbuy_b.y, 2.0f, -1);
					}
				}
				hatbuy_b.setAlwaysShow();
			}	
		}else{
			hat3_b.setAlwaysShow();
			// Stands in for the kong image on hat3_b, so the third hat still shows on its button
			// when it is not worn.
			Util.drawImage(drawToole, hat3, screenW/2+170, 260, 3);
		}
		// Runs only once the current action has finished. In chain mode, 4 leads to 5, then 16,
		// then back to 4 while the intro is up, or to idle once it is gone. For equipment 6 that
		// is actions 99, 100, 111, then 99 again or 95. Outside chain mode, no new action is set
		// while the intro is up; idle returns once it closes.
		if(cartoon.isOver()){
			if(isChainPreview){
				if(cartoon.getCurActionID()==equipment*19-19+4){
					cartoon.setAction(equipment*19-19+5);
				}else if(cartoon.getCurActionID()==equipment*19-19+5){
					cartoon.setAction(equipment*19-19+16);
				}else if(cartoon.getCurActionID()==equipment*19-19+16){
					if(show){
						cartoon.setAction(equipment*19-19+4);
					}else{
						isChainPreview = false;
						cartoon.setAction(equipment*19-19+0);
					}
				}
			}else{
				if(!show)cartoon.setAction(equipment*19-19+0);
			}	
		}
		// Finger hint, drawn each frame until the first equipment change.
		if(first)finger.drawAction(drawToole, false, false, 0.0, 1.2f, true, false);
	}
	@Override
	public void tick() {
		if(show){
			showT++;
			// At 60 frames the check fails, and at 61 the intro closes. showT then goes back to 0
			// and stays there until the next skill tap.
			if(showT > 60){
				show = false;
				showbutton();
				showT = 0;
			}
		}
		// Stick type 1 costs 230 gold and type 2 costs 1100; hat types 1, 2 and 3 cost 50, 150 and
		// 400. The test is >=, so 230 gold buys the crab stick and leaves 0. Any shortfall shows a
		// tip pointing at the more-gold button, and nothing changes.
		if(useSticktype == 1 && stickbuy_b.isBeTuch){
			stickbuy_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if(Control.gold >= 230){
				Control.gold -= 230;
				Control.haveCrabstick = true;
			}else{
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "Get more gold！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}else{
					Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}
			}
		}
		if(useSticktype == 2 && stickbuy_b.isBeTuch){
			stickbuy_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if(Control.gold >= 1100){
				Control.gold -= 1100;
				Control.haveCrowbar = true;
				// Buying the crowbar also sets an achievement flag.
				Achievement.achshaqi = true;
			}else{
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "Get more gold！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}else{
					Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}
				
			}
		}
		if(useHatType == 1 && hatbuy_b.isBeTuch){
			hatbuy_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if(Control.gold >= 50){
				Control.gold -= 50;
				Control.haveOrdinaryStrawhat = true;
				// haveHat is set by any of the three hat purchases.
				Control.haveHat = true;
			}else{
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "Get more gold！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}else{
					Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}
				
			}
		}
		if(useHatType == 2 && hatbuy_b.isBeTuch){
			hatbuy_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if(Control.gold >= 150){
				Control.gold -= 150;
				Control.haveMediumStrawhat = true;
				Control.haveHat = true;
			}else{
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "Get more gold！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}else{
					Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}
				
			}
		}
		if(useHatType == 3 && hatbuy_b.isBeTuch){
			hatbuy_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			if(Control.gold >= 400){
				Control.gold -= 400;
				Control.haveOrphreyStrawhat = true;
				Control.haveHat = true;
			}else{
				System.out.println("yongle");
				if(Control.language == Control.English){
					Control.initDrawTiShi(this, "Get more gold！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}else{
					Control.initDrawTiShi(this, "金币不足时！可以点击这里获得更多的金币！", 20, 5, 0, buygold_b.x, buygold_b.y, 1.0f, -1);
				}
				
			}
		}
		// The no-hat button is offered only while a hat is worn.
		if(useHatType == Control.Nohat){
			nohat_b.setAlwaysHide();
		}else{
			nohat_b.setAlwaysShow();
		}
		
		// Tapping the item already worn does nothing; any other item sets its drag flag and waits
		// for a drop in myOnTouch.
		if(stick0_b.isBeTuch){
			stick0_b.isBeTuch = false;
			if(useSticktype != Control.Branch){
				onstick0 = true;
			}
		}
		if(stick1_b.isBeTuch){
			stick1_b.isBeTuch = false;
			if(useSticktype != Control.CrabStick){
				onstick1 = true;
			}
		}
		if(stick2_b.isBeTuch){
			stick2_b.isBeTuch = false;
			if(useSticktype != Control.Crowbar){
				onstick2 = true;
			}
		}
		if(hat1_b.isBeTuch){
			hat1_b.isBeTuch = false;
			if(useHatType != Control.OrdinaryStrawhat){
				onhat1 = true;
			}
		}
		if(hat2_b.isBeTuch){
			hat2_b.isBeTuch = false;
			if(useHatType != Control.MediumStrawhat){
				onhat2 = true;
			}
		}
		if(hat3_b.isBeTuch){
			hat3_b.isBeTuch = false;
			if(useHatType != Control.OrphreyStrawhat){
				onhat3 = true;
			}
		}
		// Taking the hat off applies at once, with no drag, and reloads the animation block.
		if(nohat_b.isBeTuch){
			nohat_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			useHatType = Control.Nohat;
			changeEquipment();
		}
		// Each skill tap starts an action from the current block (offsets 4, 5, 6, 13, 9, 10, 14
		// and 12 for the buttons below, in order), restores the button's up state, hides the skill
		// row and opens intro image 0 to 8. These taps do not touch isChainPreview.
		if(xiapi_b.isBeTuch){
			xiapi_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+4);
			xiapi_b.toUP();
			show = true;
			showT = 0;
			index = 0;
			initIntroduce(index);
			hidebutton();
		}
		if(shangtiao_b.isBeTuch){
			shangtiao_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+5);
			shangtiao_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 1;
			initIntroduce(index);
		}
		if(hengshaoxiao_b.isBeTuch){
			hengshaoxiao_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+6);
			hengshaoxiao_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 2;
			initIntroduce(index);
		}
		// henshaoda shares action offset 4 with xiapi but sets isChainPreview so that onDraw runs the 4,
		// 5, 16 chain.
		if(henshaoda_b.isBeTuch){
			henshaoda_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+4);
			henshaoda_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 3;
			isChainPreview = true;
			initIntroduce(index);
		}
		if(pori_b.isBeTuch){
			pori_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+13);
			pori_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 4;
			initIntroduce(index);
		}
		if(linbo_b.isBeTuch){
			linbo_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+9);
			linbo_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 5;
			initIntroduce(index);
		}
		if(henchong_b.isBeTuch){
			henchong_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+10);
			henchong_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 6;
			initIntroduce(index);
		}
		if(xuanfengxiao_b.isBeTuch){
			xuanfengxiao_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+14);
			xuanfengxiao_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 7;
			initIntroduce(index);
		}
		if(taishanyadi_b.isBeTuch){
			taishanyadi_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			cartoon.setAction(equipment*19-19+12);
			taishanyadi_b.toUP();
			hidebutton();
			show = true;
			showT = 0;
			index = 8;
			initIntroduce(index);
		}
		// The more-gold and back buttons switch to views 13 and 8 through changView.
		if(buygold_b.isBeTuch){
			buygold_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(13, true);
		}
		if(back_b.isBeTuch){
			back_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(8, true);
		}
	}
	/**
	 * Builds the intro path from the index and language: index 3 in English loads
	 * "/shop/i3_e.png", otherwise "/shop/i3.png".
	 */
	public void initIntroduce(int imageIndex){
		if(introduce != null){
			introduce = null;
		}
		//根据语言加载介绍图片
		if(Control.language == Control.English){
			introduce = Util.loadImage("/shop/i"+imageIndex+"_e.png");
		}else{
			introduce = Util.loadImage("/shop/i"+imageIndex+".png");
		}
	}
	@Override
	public void myOnTouch(View v, MyMotionEvent event) {
		if(show && (showT > 10)&&
				Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-362, 0, 724, 100)){
			show = false;
			showbutton();
		}
		// ACTION_UP clears every drag flag before the drop checks run, so lifting the finger ends
		// the drag without applying the item.
		if((event.getEvent().getAction()==MotionEvent.ACTION_UP)){
			onhat1 = false;onhat2 = false;onhat3 = false;onstick0 = false;onstick1 = false;onstick2 = false;
		}
		// The character is placed again on every touch event, at the same point init uses.
		cartoon.setX(screenW/2);
		cartoon.setY(2*screenH/3+16);
		if(onstick0){
			// The dragged item is drawn at the touch point with control.drawTool, not in onDraw.
			Util.drawImage(control.drawTool, stick0, event.getX(), event.getY(), 3);
			// The drop box spans screenW/2-50 to screenW/2+50 across and 2*screenH/3-100 to
			// 2*screenH/3 down, just above the character. Ownership is not checked, so an unowned
			// item can be worn; onDraw then offers its buy button.
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useSticktype = Control.Branch;
				changeEquipment();
				onstick0 = false;
			}
		}
		if(onstick1){
			Util.drawImage(control.drawTool, stick1, event.getX(), event.getY(), 3);
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useSticktype = Control.CrabStick;
				changeEquipment();
				onstick1 = false;
			}
		}
		if(onstick2){
			Util.drawImage(control.drawTool, stick2, event.getX(), event.getY(), 3);
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useSticktype = Control.Crowbar;
				changeEquipment();
				onstick2 = false;
			}
		}
		if(onhat1){
			Util.drawImage(control.drawTool, hat1, event.getX(), event.getY(), 3);
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useHatType = Control.OrdinaryStrawhat;
				changeEquipment();
				onhat1 = false;
			}
		}
		if(onhat2){
			Util.drawImage(control.drawTool, hat2, event.getX(), event.getY(), 3);
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useHatType = Control.MediumStrawhat;
				changeEquipment();
				onhat2 = false;
			}
		}
		if(onhat3){
			Util.drawImage(control.drawTool, hat3, event.getX(), event.getY(), 3);
			if(Util.isPointCollision((int)event.getX(), (int)event.getY(), screenW/2-50, 2*screenH/3-100, 100, 100)){
				useHatType = Control.OrphreyStrawhat;
				changeEquipment();
				onhat3 = false;
			}
		}
	}

	
	
	/**
	 * Applies a new hat or stick choice: removes the finger hint for good, ends any chain preview,
	 * picks the new animation block and restarts idle in it.
	 */
	public void changeEquipment(){
		if(first)first = !first;
		isChainPreview = false;
		loadAnimation();
		cartoon.setAction(equipment*19-19+0);
	}
	/**
	 * Maps the worn hat and stick to a block number. With branch, crab stick and crowbar in that
	 * order, no hat gives 6, 12 and 3; the ordinary hat 5, 11 and 4; the medium hat 7, 10 and 2;
	 * the orphrey hat 8, 9 and 1. Medium hat with crowbar gives 2, so idle is action 19. A pair
	 * not listed leaves equipment as it was.
	 */
	public void loadAnimation(){
		if(useHatType == Control.Nohat && useSticktype == Control.Branch){
			equipment = 6;
		}
		if(useHatType == Control.Nohat && useSticktype == Control.CrabStick){
			equipment = 12;
		}
		if(useHatType == Control.Nohat && useSticktype == Control.Crowbar){
			equipment = 3;
		}
		if(useHatType == Control.OrdinaryStrawhat && useSticktype == Control.Branch){
			equipment = 5;
		}
		if(useHatType == Control.OrdinaryStrawhat && useSticktype == Control.CrabStick){
			equipment = 11;
		}
		if(useHatType == Control.OrdinaryStrawhat && useSticktype == Control.Crowbar){
			equipment = 4;
		}
		if(useHatType == Control.MediumStrawhat && useSticktype == Control.Branch){
			equipment = 7;
		}
		if(useHatType == Control.MediumStrawhat && useSticktype == Control.CrabStick){
			equipment = 10;
		}
		if(useHatType == Control.MediumStrawhat && useSticktype == Control.Crowbar){
			equipment = 2;
		}
		if(useHatType == Control.OrphreyStrawhat && useSticktype == Control.Branch){
			equipment = 8;
		}
		if(useHatType == Control.OrphreyStrawhat && useSticktype == Control.CrabStick){
			equipment = 9;
		}
		if(useHatType == Control.OrphreyStrawhat && useSticktype == Control.Crowbar){
			equipment = 1;
		}
	}
	
	/**
	 * The gesture callbacks are empty; touch goes through myOnTouch and the buttons' isBeTuch
	 * flags.
	 */
	@Override
	public void myOnDown(MyMotionEvent event) {}

	@Override
	public void myOnShowPress(MyMotionEvent event) {}

	@Override
	public void myOnSingleTapUp(MyMotionEvent event) {}

	@Override
	public void myOnFling(MyMotionEvent e1, MyMotionEvent e2,
			float velocityX, float velocityY) {}

	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2,
			float distanceX, float distanceY) {}

	@Override
	public void myOnLongPress(MyMotionEvent e) {}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to view 8, as the back button in tick does.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			changView(8, true);
		}
	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {}

	/**
	 * Clears both animations and drops every bitmap reference. The cartoons and buttons are left
	 * as they are, so init must run again before this view is drawn.
	 */
	@Override
	public void myClear() {
		if(anim != null){anim.clear();anim = null;}
		if(anifinger != null){anifinger.clear();anifinger = null;}
		if(backGround != null){backGround =  null;}
		if(introduce != null){introduce = null;}
		if(leftpaper != null){leftpaper = null;}
		if(rightpaper != null){rightpaper = null;}
		if(gold != null){gold = null;}
		if(have != null){have = null;}
		if(shuzhi != null){shuzhi = null;}
		if(hat1 != null){hat1 = null;}
		if(hat2 != null){hat2 = null;}
		if(hat3 != null){hat3 = null;}
		if(stick0 != null){stick0 = null;}
		if(stick1 != null){stick1 = null;}
		if(stick2 != null){stick2 = null;}
		if(hat01 != null){hat01 = null;}
		if(hat02 != null){hat02 = null;}
		if(hat03 != null){hat03 = null;}
		if(stick00 != null){stick00 = null;}
		if(stick01 != null){stick01 = null;}
		if(stick02 != null){stick02 = null;}
		if(hat001 != null){hat001 = null;}
		if(hat002 != null){hat002 = null;}
		if(hat003 != null){hat003 = null;}
		if(stick000 != null){stick000 = null;}
		if(stick001 != null){stick001 = null;}
		if(stick002 != null){stick002 = null;}
	}

	/**
	 * Loading screen: a black fill with white text, where flash modulo 5 picks the entry. flash 7,
	 * for example, picks entry 2.
	 */
	@Override
	public void drawJiaZai(DrawToole drawToole) {
		drawToole.setColor(0x000000);
		Util.fillRect(drawToole, 0, 0, screenW, screenH);
		drawToole.setColor(0xffffff);
		if(Control.language == Control.English){
			Util.drawString(drawToole, strZatRu_e[flash%strZatRu_e.length], screenW/2-30, screenH/2, 20,40);
		}else{
			Util.drawString(drawToole, strZatRu[flash%strZatRu.length], screenW/2-30, screenH/2, 20,40);
		}
	}

	/**
	 * Left empty; all drawing happens in onDraw.
	 */
	@Override
	public void onDraw1(DrawToole drawTool) {
	}

}
