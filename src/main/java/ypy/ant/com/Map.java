/*
 * Runs one level of the game: it loads the level's tables from assets, holds every live enemy,
 * boss, bullet, prop, effect and card in vectors, and steps and draws them each frame. Each frame,
 * draw either plays a black screen-change pause or draws the background, then the frame's objects,
 * then calls tick. tick runs the story step first, then the spawners and object updates. The row
 * of mapJuQingDate picked by the static juQingID sets spawn caps, prop odds, the boss, any barrier
 * and how the step ends. addJuqing moves to the next row, and changeBack rebuilds the screen when
 * the role walks off the right edge.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

public class Map {
	BigImage back;//大背景图
	Cartoon door;
	Animation aniDoor;
	Cartoon jinglingCartoon;
	Random  random;
	Box box;
	Bitmap scrollbar;
	Bitmap scrollbox;
	static double winX,winY;
	
	public boolean isMoveMap = false;		//判断是否移动屏幕
	
	public boolean propCreat = false;
	
	/**
	 * Boss, enemy and bullet tables, each filled by its init method from a file of big-endian
	 * shorts.
	 */
	int [][] bossDate;
	int [][] enemyDate;
	int [][] ziDanDate;
	
	/**
	 * Column indices into one row of mapJuQingDate. Each *_MAX and *_SUM pair caps one enemy type
	 * through its have* and add* counters.
	 */
	static final byte M_WORM_MAX = 1; 				//蛆最大数量
	static final byte M_WORM_SUM = 2; 				//蛆的总共数量
	static final byte M_WORMCHIEFTAIN_MAX = 3; 	//蝎蛆最大数量
	static final byte M_WORMCHIEFTAIN_SUM = 4;		//蝎蛆总共数量
	static final byte M_MANTIS_MAX = 5; 			//小螳螂最大数量
	static final byte M_MANTIS_SUM = 6; 			//小螳螂总共数量
	static final byte M_MANTISCHIEFTAIN_MAX = 7; 	//螳螂最大数量
	static final byte M_MANTISCHIEFTAIN_SUM = 8; 	//螳螂总共数量
	static final byte M_SPIDER_MAX = 9; 			//小蜘蛛最大数量
	static final byte M_SPIDER_SUM = 10; 			//小蜘蛛总数数量
	static final byte M_SPIDERCHIEFTAIN_MAX = 11; 	//蜘蛛最大数量
	static final byte M_SPIDERCHIEFTAIN_SUM = 12; 	//蜘蛛丞相总数数量
	
	static final byte M_BEATLE_MAX = 13; 			//小黑甲出现最大数量
	static final byte M_BEATLE_SUM = 14; 			//小黑甲总数数量
	static final byte M_BEATLECHIEFTAIN_MAX = 15; 	//黑甲最大数量
	static final byte M_BEATLECHIEFTAIN_SUM = 16; 	//黑甲总数数量
	
	static final byte M_DaoJuGaiLv = 17; 			//道具概率
	static final byte M_DaoJuType1 = 18; 			//道具类型1
	static final byte M_DaoJuType2 = 19; 			//道具类型2
	static final byte M_DaoJuType3 = 20; 			//道具类型3
	static final byte M_DaoJuType4 = 21; 			//道具类型4
	static final byte M_DaoJuType5 = 22; 			//道具类型5
	
	static final byte M_BOSS_TYPE = 23;				//BOSS出场类型
	static final byte M_JUQINGJUMP_TYPE = 24;		//剧情跳转类型
	static final byte M_JUQINGJUMP = 25;			//剧情跳转
	static final byte M_TeShuJuQing = 26;			//特殊事件
	static final byte M_TeShuJuQingCanShu = 27;		//特殊事件参数
	static final byte M_BARRIER_TYPR = 28;			//关卡类型
	
	/**
	 * One row per story step, indexed by juQingID. It is static, so every Map shares the loaded
	 * level.
	 */
	static int [][] mapJuQingDate;
	static int juQingID = -1;
	static int mapWid =0, mapHei = 0;
	
	int backChangeT = 0;
	public boolean backChange = false;
	/**
	 * Vertical scroll offset of the card list. myOnScroll keeps it between -240 and 120, and each
	 * card sits 48 below the one before.
	 */
	int firstPosition = 120;
	int position;
	int scrollPosition1 = 160;
	static public int index = 0;
	GameView view;
	
	/**
	 * Jump type 3 compares this with the row's M_JUQINGJUMP value. addJuqing resets it to 0.
	 */
	int enemyDid = 0;
	Vector<Enemy> enemyV = new Vector<Enemy>();
	Vector<FireKuai> firekuaiV = new Vector<FireKuai>();
	Vector<Prop> propV = new Vector<Prop>();
	Vector<Boss> bossV = new Vector<Boss>();
	Vector<TeXiao> teXiaoV = new Vector<TeXiao>();
	Vector<ZiDan> zidanV = new Vector<ZiDan>();
	Vector<Card> cardV = new Vector<Card>();
	
	int positionX = -140;
	int doorWinX = 0;
	
	int jintlingState = -1;
	
	int i = 0;
	
	boolean isWin = false;		//是否胜利
	
	boolean isTeShuJuQing = false;	//是否播放特殊剧情
	Bitmap dialogLeft = null, dialogMid = null;
	Dialog dig = null;		//对话
	
	int waitTime = -1;	//等待时间
	int waitTime1 = -1;	//等待时间
	
	/**
	 * addEnemyT counts ticks up to addEnemyS. Both spawners check it, and only addFlyEnemyTick
	 * sets it back to 0.
	 */
	public int addEnemyS = 20;
	public int addEnemyT = 0;
	
	public int haveWORM_SUM = 0;			//蛆出现的数量
	public int addWORM_SUM = 0;				//蛆累计出现数量
	public int haveWORMCHIEFTAIN_SUM = 0;		//蝎蛆出现数量
	public int addWORMCHIEFTAIN_SUM = 0;		//蝎蛆累计出现数量
	public int haveMANTIS_SUM = 0;			//小螳螂出现数量
	public int addMANTIS_SUM = 0;			//小螳螂累计出现数量
	public int haveMANTISCHIEFTAIN_SUM = 0;	//螳螂出现数量
	public int addMANTISCHIEFTAIN_SUM = 0;	//螳螂累计出现数量
	public int haveSPIDER_SUM = 0;			//小蜘蛛出现数量
	public int addSPIDER_SUM = 0;				//小蜘蛛累计出现数量
	public int haveSPIDERCHIEFTAIN_SUM = 0;	//蜘蛛出现数量
	public int addSPIDERCHIEFTAIN_SUM = 0;	//蜘蛛累计出现数量
	
	public int haveBEATLE_SUM = 0;			//小黑甲出现数量
	public int addBEATLE_SUM = 0;				//小黑甲累计出现数量
	public int haveBEATLECHIEFTAIN_SUM = 0;	//黑甲出现数量
	public int addBEATLECHIEFTAIN_SUM = 0;	//黑甲累计出现数量
	
	Map(GameView view){
		this.view = view;
	}
	
	/**
	 * The tables must load before initJuQing, because initJuQing reads mapJuQingDate[juQingID].
	 * juQingID is set to row 0 first.
	 */
	public void init(int curLeave) {		//初始化界面
		aniDoor = Animation.load(view.context, "ani/door/door", "f");
		door = new Cartoon(aniDoor);
		
		scrollbar = Util.loadImage("/ui/scrollbar.png");
		scrollbox = Util.loadImage("/ui/scrollbox.png");
		
		random = new Random();
		teXiaoV.removeAllElements();
		enemyV.removeAllElements();
		propV.removeAllElements();
		firekuaiV.removeAllElements();
		bossV.removeAllElements();
		
		juQingID = 0;
		initBossDat("map/mapdate/moshi0/boss.dat");
		initEnemyDat("map/mapdate/moshi0/enemy.dat");
		initZiDanDat("map/mapdate/moshi0/zidan.dat");
		initMapJuQingDate(curLeave);
		
		initBack();
		initJuQing();
		initCard();
	}
	
	/**
	 * Slots 0 to 9 are passed their matching Control time value. Slot 10 uses the constructor
	 * without one.
	 */
	public void initCard() {		//卡片
		if(Control.useCard0) {
			Card card = new Card(view, 0, Control.useCard0T);
			cardV.add(card);
		}
		if(Control.useCard1) {
			Card card = new Card(view, 1, Control.useCard1T);
			cardV.add(card);
		}
		if(Control.useCard2) {
			Card card = new Card(view, 2, Control.useCard2T);
			cardV.add(card);
		}
		if(Control.useCard3) {
			Card card = new Card(view, 3, Control.useCard3T);
			cardV.add(card);
		}
		if(Control.useCard4) {
			Card card = new Card(view, 4, Control.useCard4T);
			cardV.add(card);
		}
		if(Control.useCard5) {
			Card card = new Card(view, 5, Control.useCard5T);
			cardV.add(card);
		}
		if(Control.useCard6) {
			Card card = new Card(view, 6, Control.useCard6T);
			cardV.add(card);
		}
		if(Control.useCard7) {
			Card card = new Card(view, 7, Control.useCard7T);
			cardV.add(card);
		}
		if(Control.useCard8) {
			Card card = new Card(view, 8, Control.useCard8T);
			cardV.add(card);
		}
		if(Control.useCard9) {
			Card card = new Card(view, 9, Control.useCard9T);
			cardV.add(card);
		}
		if(Control.useCard10) {
			Card card = new Card(view, 10);
			cardV.add(card);
		}
	}
	
	/**
	 * Splits the level's coin value into at most nine props by giving each prop a larger
	 * multiplier. For example, a table value of 500 and i = 30 gives jinbi = 150 and k = 16, so
	 * 150 / 16 = 9 props, each with jinbi multiplied by 16. A jinbi below 10 gives k = 1 and one
	 * prop per coin. Each prop lands within 50 either side of x.
	 */
	public void addHERONSBILL(int x, int i) {		//苍鹭尖喙，掉落金币
		int jinbi = view.mapDate[Control.curLeave][7];
		jinbi *=  i;
		jinbi /= 100;
		int k = jinbi / 10;
		k++;
		jinbi /= k;
		for(int j = 0; j < jinbi; j++) {
			Prop prop = new Prop(view, 1, Util.random(-50, 50) + x);
			prop.jinbi *= k;
			view.map.propV.add(prop);
		}
	}
	
	public void addINCHOR(int x, int i) {		//掉落道具
		for(int j = 0; j < i; j++) {
			// Each prop lands 24 further along than the one before.
			view.map.propV.add(new Prop(view, 0, (x + j * 24 + 24)));
		}
	}
	
	/**
	 * Setting propCreat makes addPropTick stop adding props until addJuqing clears the flag.
	 */
	public void addProp(GameView view,int type, int x) {		//增加道具:GameView 界面， type: 道具类型，x: 道具X坐标
		Prop prop = new Prop(view, type, x);
		view.map.propV.add(prop);
		propCreat = true;
	}
	
	public void addCard(int type) {		//增加商人卡片
		Card card = new Card(view, type);
		cardV.add(card);
	}
	
	public void initBack(){		//初始化背景
		index = 0;
		back = new BigImage(view);
	}

	/**
	 * Moves on to the next story step after the object lists are emptied, so a boss or obstacle
	 * that initJuQing adds stays.
	 */
	public void changeBack(){	//切换背景
		// The old background is released before a new one is built for the next screen.
		if(back != null) {
			back.clear();
			back = null;
		}
		back = new BigImage(view);
		
		enemyV.removeAllElements();
		bossV.removeAllElements();
		propV.removeAllElements();
		firekuaiV.removeAllElements();
		teXiaoV.removeAllElements();
		zidanV.removeAllElements();
		addJuqing();
		
		huiFuAnNiu();
		view.left_b.clearUP_DOWN_STATE();
		// Puts the role back at mid screen on the ground line, standing, with invincible and chong
		// off, so no state from the last screen carries over.
		view.role.setState(Role.S_STAND);
		view.role.invincible = false;
		view.role.chong = false;
		view.role.setX(view.screenW / 2);
		view.role.winY = Role.roleSandY;
		// Clearing the flag lets draw and tick run the normal game again.
		backChange = false;
	}

	/**
	 * The file starts with a row count and a column count, each a short, followed by rows ×
	 * columns big-endian shorts. If opening fails, the field keeps its earlier value. If a read
	 * fails after the array is made, the array stays partly filled.
	 */
	private void initEnemyDat(String fileName){		//敌人信息
		try {
			InputStream in =view.context.getAssets().open(fileName);
			DataInputStream dis = new DataInputStream(in);
			enemyDate = new int[dis.readShort()][dis.readShort()];
			for(int i=0;i<enemyDate.length;i++){
				for(int j=0;j<enemyDate[i].length;j++){
					enemyDate[i][j] = dis.readShort();
				}
			}
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void initZiDanDat(String fileName){		//子弹信息
		try {
			InputStream in =view.context.getAssets().open(fileName);
			DataInputStream dis = new DataInputStream(in);
			ziDanDate = new int[dis.readShort()][dis.readShort()];
			for(int i=0;i<ziDanDate.length;i++){
				for(int j=0;j<ziDanDate[i].length;j++){
					ziDanDate[i][j] = dis.readShort();
				}
			}
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void initBossDat(String fileName){	//BOSS
		try {
			InputStream in =view.context.getAssets().open(fileName);
			DataInputStream dis = new DataInputStream(in);
			bossDate = new int[dis.readShort()][dis.readShort()];
			for(int i=0;i<bossDate.length;i++){
				for(int j=0;j<bossDate[i].length;j++){
					bossDate[i][j] = dis.readShort();
				}
			}
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The story table is picked per level by file name, so curLeave must match an existing asset.
	 */
	public void initMapJuQingDate(int curLeave){		//地图剧情数据
		try {
			InputStream in =view.context.getAssets().open("map/mapdate/moshi0/mapJuQing"+ curLeave + ".dat");
			DataInputStream dis = new DataInputStream(in);
			mapJuQingDate = new int[dis.readShort()][dis.readShort()];
			for(int i=0;i<mapJuQingDate.length;i++){
				for(int j=0;j<mapJuQingDate[i].length;j++){
					mapJuQingDate[i][j] = dis.readShort();
				}
			}
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void drawGameCavasCeng(DrawToole drawTool) {
		Util.drawImage(drawTool, view.control.drawTool1.getXIanZhiBufferImage(), 0, 0, 20);
		Control.canDraw1 = true;
	}
	
	public void drawGameCavas(DrawToole drawTool) {
		// baoQiState -1 means the burst is off. Any other value draws the circle at the role's
		// scale and runs the burst state machine below.
		if(view.role.baoQiState != -1) {		//蓝条爆气？
			Util.drawImage(drawTool, view.role.mofazhen, view.role.winX, view.role.winY, 0, 0.0, view.role.mofazhenBiLi);
			
			// The hit box is centred on the role, as wide as the scaled circle and 160 tall from
			// winY - 80.
			float []box = new float[]{view.role.winX - view.role.mofazhenBiLi * view.role.mofazhen.getWidth() / 2, 
					view.role.winY - 80, (int)((view.role.mofazhenBiLi * view.role.mofazhen.getWidth())), 160};
			// Hits land only on even flash frames and never while the circle shrinks, so each
			// target takes at most one hit every other frame.
			if(view.flash % 2 == 0 && view.role.baoQiState != 2) {
				Enemy enemy;
				for(int i = 0; i < enemyV.size(); i++) {
					enemy = enemyV.elementAt(i);
					if(Util.isWithCollision(box, enemy.getBox())) {	//敌人碰撞
						enemy.beHit((byte)4, view.role.shuXing);
						// A target that overlaps is pushed to the box edge on the side it stands,
						// just inside the box.
						if(enemy.winX >= view.role.winX) {
							enemy.winX = (int)(box[0] + box[2] - 1);
						} else {
							enemy.winX = (int)box[0] + 1;
						}
					}
				}
				
				Boss boss;
				for(int i = 0; i < bossV.size(); i++) {
					boss = bossV.elementAt(i);
					if(Util.isWithCollision(box, boss.getBox())) {
						boss.beHit((byte)4);
						if(boss.winX >= view.role.winX) {
							boss.winX = (int)(box[0] + box[2] - 1);
						} else {
							boss.winX = (int)box[0] + 1;
						}
					}
				}
			}
			
			// The scale grows 0.2 a frame up to 1.2, holds for ten frames in state 1, then shrinks
			// in state 2. At 0.2 it turns the burst off, unpauses enemies and stands the role.
			// enemyTick and bossTick skip updates while the burst runs.
			if(view.role.baoQiState == 0) {		//临时蓝条扩大动画
				view.role.mofazhenBiLi += 0.2;
				if(view.role.mofazhenBiLi >= 1.2) {
					view.role.mofazhenBiLi = 1.2f;
					view.role.tim = 10;
					view.role.baoQiState = 1;
				}
			} else if(view.role.baoQiState == 1) {		//临时蓝条计时器
				view.role.tim--;
				if(view.role.tim <= 0) {
					view.role.baoQiState = 2;
				}
			} else if(view.role.baoQiState == 2) {		//临时蓝条消失
				view.role.mofazhenBiLi -= 0.2;
				if(view.role.mofazhenBiLi <= 0.2) {
					view.role.mofazhenBiLi = 0.2f;
					view.role.baoQiState = -1;
					GameView.isEnemyPause = false;
					view.role.setState(Role.S_STAND);
				}
			}
		}
		
		// The door is drawn 11/12 across the background only after the bar is over. It scrolls
		// with back.winX.
		if(view.barOver) {
			door.setX(view.map.back.winX + view.screenW * 11 / 12);
			door.setY(Role.roleSandY);
			door.drawAction(drawTool, GameView.isPause, false);
		}
		drawAllObj(drawTool);
		teXiaoTick(drawTool);	//特效
		view.role.draw(drawTool);	//角色
		drawDialog(drawTool);	//文本框
	}
	
	public void draw(DrawToole drawTool){		//绘制游戏
		// The black pause lasts 40 frames from backTick's reset of backChangeT. Then changeBack
		// builds the next screen.
		if(backChange) {		//背景切换
			drawTool.setColor(0);
			Util.fillRect(drawTool, 0, 0, view.screenW, view.screenH);	//绘制背景
			yinCangAnNiu();		//隐藏按钮
			backChangeT++;
			if(backChangeT == 40) {		//背景切换
				changeBack();
			}
		} else {		//绘制可移动背景/能量条/角色等等
			drawBack(drawTool);		//局部绘制背景
			// While paused, only the background is drawn. Objects are neither drawn nor stepped.
			if(!GameView.isPause) {		//是否暂停
				drawGameCavas(drawTool);	//绘制游戏
				tick();
			}
		}
	}
	
	public void drawAllObj(DrawToole drawTool) {
		enemyDraw(drawTool);
		ziDanDraw(drawTool);
		drawProp(drawTool);
		bossDraw(drawTool);
		// The chest steps itself during drawing and is dropped once it reports it no longer
		// exists.
		if(box != null) { 		//宝箱
			box.tick();
			box.draw(drawTool);
			if(!box.exist) {
				box = null;
			}
		}
	}

	public void drawCards(DrawToole drawToole) {		//关卡卡片
		if(!cardV.isEmpty())
		{
			position=firstPosition;
			for(int i=0;i<cardV.size();i++){
				// Only cards between y 80 and 350 are drawn, which clips the list to its panel.
				if(position>80&&position<350) {
					cardV.elementAt(i).setPosition(positionX+2, position);
					cardV.elementAt(i).draw(drawToole);
				}
				position+=48;
			}
			if(view.iscardShow) {
				Util.drawImage(drawToole, scrollbar, positionX+108, 88, 17);
				// The scroll box moves from y 102 at firstPosition 120 to y 392 at -240. For
				// example, firstPosition -60 gives 180 / 360 × 290 + 102 = 247.
				Util.drawImage(drawToole, scrollbox,  positionX+108,(120-firstPosition)/360f*290+102, 3);
			}
		}
	}

	public void drawBack(DrawToole drawTool){		//绘制背景图片
		back.draw(drawTool);
	}
	
	/**
	 * Scrolling shifts the background, props, enemies, bosses, bullets and the chest left by
	 * moveStep. Effects, fire blocks and the role keep their screen positions.
	 */
	public void moveMap(int moveStep){		//移动屏幕
		back.winX-=moveStep;
		if(propV!=null&&propV.size()!=0){
			for(int i=0;i<propV.size();i++){
				propV.elementAt(i).winX-=moveStep;
			}
		}
		if(enemyV!=null&&enemyV.size()!=0){
			for(int i=0;i<enemyV.size();i++){
				(enemyV.elementAt(i)).winX-=moveStep;
			}
		}
		if(bossV!=null&&bossV.size()!=0){
			for(int i=0;i<bossV.size();i++){
				(bossV.elementAt(i)).winX-=moveStep;
			}
		}
		if(zidanV!=null&&zidanV.size()!=0){
			for(int i=0;i<zidanV.size();i++){
				zidanV.elementAt(i).winX-=moveStep;
			}
		}
		if(box != null) {
			box.winX-=moveStep;
		}
	}
	
	/**
	 * The story step runs before the spawners, so a row chosen by addJuqing sets this tick's spawn
	 * caps and prop odds.
	 */
	public void tick(){		//所有数据计算
		if(!GameView.isPause && !backChange) {
			cardTick();	//商人卡片
			juQingTick();	//剧情
			enemyTick();
			ziDanTick();
			propTick();	//道具
			view.role.tick();
			bossTick();
			fireKuaiTick();
			backTick();
		}
	}
	
	public void backTick() {
		if(view.barOver) {
			// With the bar over, walking past 21/24 of the screen width starts the screen change.
			// On an 800-wide screen that is x 700.
			if(view.role.winX > view.screenW * 21 / 24) {
				backChange = true;
				view.left_b.setOnlyUp();
				backChangeT = 0;
			}
		}
	}
	
	public void cardTick() {		//商人卡片
		if(!cardV.isEmpty()) {
			for(int i=0;i<cardV.size();i++){
				cardV.elementAt(i).tick();
			}
		}
	}
	
	public void drawProp(DrawToole drawTool) {	//道具绘制
		if(propV==null||propV.size()==0){
			return;
		}
		for(int i = 0; i < propV.size(); i++){
			propV.elementAt(i).draw(drawTool);
		}
	}
	
	public void propTick(){		//道具计算
		addPropTick();		//道具生成
		if(propV==null||propV.size()==0){
			return;
		}
		for(int i=0;i<propV.size();i++){
			propV.elementAt(i).tick();
		}
	}

	/**
	 * Finished effects are removed while drawing, and the index only moves past kept entries so
	 * none is skipped.
	 */
	public void teXiaoTick(DrawToole drawTool) {	//特效
		TeXiao e;
		if(teXiaoV==null||teXiaoV.size()==0){
			return;
		}
		for(int i = 0; i < teXiaoV.size();){
			e=teXiaoV.elementAt(i);
			if(e.did){
				teXiaoV.removeElementAt(i);
				continue;
			}
			e.draw(drawTool);
			i++;
		}
	}
	
	public void addTexiao(GameObj obj1, int type, int obj2winY) {
		
	}
	
	public void addTexiao(int winX, int winY, int hei, int type) {
		TeXiao t = new TeXiao(view, winX, winY, hei, type);
		view.map.teXiaoV.addElement(t);
	}
	
	public void bossDraw(DrawToole drawToole) {			//BOSS绘制
		Boss e;
		if(bossV==null||bossV.size()==0){
			return;
		}
		// Dead bosses are removed in place, and the index only advances past live ones.
		for(int i=0;i<bossV.size();){
			e=bossV.elementAt(i);
			if(e.did){
				bossV.removeElementAt(i);
				continue;
			}
			if(!e.did){
				e.draw(drawToole);
			}
			i++;
		}
	}
	
	private void bossTick(){		//BOSS计算
		Boss e;
		if(bossV==null||bossV.size()==0){
			return;
		}
		for(int i=0;i<bossV.size();){
			e=bossV.elementAt(i);
			if(e.did){
				bossV.removeElementAt(i);
				continue;
			}
			if(!e.did) {
				// Bosses freeze while the role's burst is running.
				if(view.role == null || view.role.baoQiState == -1) {
					e.tick();
				}
			}
			i++;
		}
	}
	
	private void fireKuaiTick() {
		FireKuai fk;
		if(firekuaiV==null||firekuaiV.size()==0){
			return;
		}
		// Fire blocks whose run flag is off are removed. The rest step once.
		for(int i=0;i<firekuaiV.size();){
			fk=firekuaiV.elementAt(i);
			if(!fk.run){
				firekuaiV.removeElementAt(i);
				continue;
			}
			fk.tick();
			i++;
		}
	}
	
	public void enemyDraw(DrawToole drawTool){			//敌人绘制
		Enemy e;
		for(int i = 0; i < enemyV.size();) {
			e = enemyV.elementAt(i);
			if(e.did) {
				enemyV.removeElementAt(i);
				continue;
			}
			e.draw1(drawTool);
			i++;
		}
	}
	
	public void enemyTick(){		//敌人计算
		// The ground spawner must run before the flying one, because only addFlyEnemyTick sets
		// addEnemyT back to 0. In the other order, the ground check would never see the threshold.
		addEnemyT++;
			addDiMianEnemyTick();		//添加地面敌人
			addFlyEnemyTick();	//添加甲虫
		Enemy e;
		for(int i=0;i<enemyV.size();){
			e=enemyV.elementAt(i);
			// Removal uses did(), while the update guard below reads the did field.
			if(e.did()){
				enemyV.removeElementAt(i);
				continue;
			}
			if(!e.did) {
				if(view.role == null || view.role.baoQiState == -1) {
					e.tick1();
				}
			}
			i++;
		}
	}
	
	public void addPropTick(){		//推动道具随机时间
		// Runs every tick while the row's chance is non-zero and no prop has been made for this
		// step. The roll picks one of five type columns with 20% each. Type 6 adds a chest, and
		// addBox keeps at most one.
		if(mapJuQingDate[juQingID][M_DaoJuGaiLv] != 0 && !propCreat) {
			double roll = Math.random();
			int type;
			if(roll < 0.2) {
				type = mapJuQingDate[juQingID][M_DaoJuType1];
			} else if(roll < 0.4) {
				type = mapJuQingDate[juQingID][M_DaoJuType2];
			} else if(roll < 0.6) {
				type = mapJuQingDate[juQingID][M_DaoJuType3];
			} else if(roll < 0.8) {
				type = mapJuQingDate[juQingID][M_DaoJuType4];
			} else {
				type = mapJuQingDate[juQingID][M_DaoJuType5];
			}
			// Only non-chest types set propCreat, so a chest result leaves the roll repeating on
			// later ticks.
			if(type != 6) {
				addProp(view, type, view.screenW * 7 / 9);
			}
			if(type == 6) {
				addBox();
			}
		}
	}
	
	public void addBox() {		//宝箱
		if(box == null) {
			box = new Box(view);
		}
	}
	
	/**
	 * The spawn point is off screen on a random side, 9/8 or -1/8 of the width, moved 0 to 11
	 * pixels. On an 800-wide screen that is 900 or -100. The same sign moves y by 0 to 9 around
	 * the ground line.
	 */
	public void addDiMianEnemyTick(){		//地面敌人时间
		boolean plus = random.nextBoolean();
		double jitter = Math.random();
		int eX, eY;
		if(Math.random() < 0.5) {
			eX = view.screenW * 9 / 8 + (plus ? 1 : -1) * (int)(12 * jitter);
		} else {
			eX = -view.screenW / 8 + (plus ? 1 : -1) * (int)(12 * jitter);
		}
		eY = Role.roleSandY + (plus ? 1 : -1) * (int)(10 * jitter);//上下10内
		// At most one ground enemy spawns per period: the first type in the chain whose two
		// counters are both below the row's caps.
		if(addEnemyT >= addEnemyS) {
			if(haveWORM_SUM < mapJuQingDate[juQingID][M_WORM_MAX] && addWORM_SUM < mapJuQingDate[juQingID][M_WORM_SUM]) {
				haveWORM_SUM++;
				addWORM_SUM++;
				addEnemy(view, 0, eX, eY);
				
			} else if(haveWORMCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_WORMCHIEFTAIN_MAX] && addWORMCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_WORMCHIEFTAIN_SUM]) {
				haveWORMCHIEFTAIN_SUM++;
				addWORMCHIEFTAIN_SUM++;
				addEnemy(view, 1, eX, eY);
			} else if(haveMANTIS_SUM < mapJuQingDate[juQingID][M_MANTIS_MAX] && addMANTIS_SUM < mapJuQingDate[juQingID][M_MANTIS_SUM]) {
				haveMANTIS_SUM++;
				addMANTIS_SUM++;
				addEnemy(view, 2, eX, eY);
			} else if(haveMANTISCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_MANTISCHIEFTAIN_MAX] && addMANTISCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_MANTISCHIEFTAIN_SUM]) {
				haveMANTISCHIEFTAIN_SUM++;
				addMANTISCHIEFTAIN_SUM++;
				addEnemy(view, 3, eX, eY);
			} else if (haveSPIDER_SUM < mapJuQingDate[juQingID][M_SPIDER_MAX] && addSPIDER_SUM < mapJuQingDate[juQingID][M_SPIDER_SUM]){
				haveSPIDER_SUM++;
				addSPIDER_SUM++;
				addEnemy(view, 4, eX, eY);
			} else if (haveSPIDERCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_SPIDERCHIEFTAIN_MAX] && addSPIDERCHIEFTAIN_SUM < mapJuQingDate[juQingID][M_SPIDERCHIEFTAIN_SUM]){
				haveSPIDERCHIEFTAIN_SUM++;
				addSPIDERCHIEFTAIN_SUM++;
				addEnemy(view, 5, eX, eY);
			}
		}
	}
	
	public void addFlyEnemyTick(){		//甲虫时间
		double sideRoll = Math.random();
		boolean plus = random.nextBoolean();
		double jitter = Math.random();
		int eX, eY;
		if(sideRoll < 0.5) {
			eX = view.screenW * 9 / 8 + (plus ? 1 : -1) * (int)(jitter * 12);
		} else {
			eX = -view.screenW / 8 + (plus ? 1 : -1) * (int)(jitter * 12);
		}
		// Beetles spawn around y 188 instead of the ground line.
		eY = 188 + (plus ? 1 : -1) * (int)(10 * jitter);//上下10内
		if(addEnemyT >= addEnemyS) {
			// Unlike the ground chain, both beetle kinds can spawn in the same period.
			if(haveBEATLE_SUM < mapJuQingDate[juQingID][M_BEATLE_MAX] && addBEATLE_SUM < mapJuQingDate[juQingID][M_BEATLE_SUM]) {
				haveBEATLE_SUM++;
				addBEATLE_SUM++;
				addEnemy(view, 6, eX, eY);
				
			} 
			if(haveBEATLECHIEFTAIN_SUM < mapJuQingDate[juQingID][M_BEATLECHIEFTAIN_MAX] && addBEATLECHIEFTAIN_SUM < mapJuQingDate[juQingID][M_BEATLECHIEFTAIN_SUM]) {
				haveBEATLECHIEFTAIN_SUM++;
				addBEATLECHIEFTAIN_SUM++;
				addEnemy(view, 7, eX, eY);
			}
			addEnemyT = 0;
		}
	}
	
	public void addZiDan(GameView view,int type,int fangxiang,int x,int y,int speedX,int hitNum,byte shuXing){	//增加子弹
		ZiDan z=new ZiDan(view, type, fangxiang, x, y, speedX,hitNum,shuXing);
		zidanV.add(z);
	}
	
	public void ziDanDraw(DrawToole drawTool){			//子弹绘制
		if(zidanV==null){
			return;
		}
		ZiDan z;
		for(int i=0;i<zidanV.size();i++){
			z=zidanV.elementAt(i);
			if(!z.did){
				z.draw(drawTool);
			}
		}
	}
	
	public void ziDanTick(){		//子弹计算
		if(zidanV==null){
			return;
		}
		ZiDan z;
		// Bullets marked did are removed before they can be stepped again.
		for(int i=0;i<zidanV.size();){
			z=zidanV.elementAt(i);
			if(z.did){
				zidanV.removeElementAt(i);
				continue;
			}
			z.tick();
			i++;
		}
	}
	
	/**
	 * Creates an enemy by type index 0 to 7 at the given spot; an unknown type adds nothing.
	 */
	public void addEnemy(GameView view,int type,int x,int y){		
		switch(type) {
			case 0:		//蛆
				EnemyWorm e = new EnemyWorm(view, view.role);
				e.setX(x);
				e.setY(y);
			if(enemyV!=null){
				enemyV.addElement(e);
			}
			break;
			case 1:		//蝎蛆
				EnemyWormChieftain eW = new EnemyWormChieftain(view, view.role);
				eW.setX(x);
				eW.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eW);
			}
			break;
			case 2:		//小螳螂
				EnemyMantis eM = new EnemyMantis(view, view.role);
				eM.setX(x);
				eM.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eM);
			}
			break;
			case 3:		//螳螂
				EnemyMantisChieftain eMC = new EnemyMantisChieftain(view, view.role);
				eMC.setX(x);
				eMC.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eMC);
			}
			break;
			case 4:		//小蜘蛛
				EnemySpider eS = new EnemySpider(view, view.role, false);
				eS.setX(x);
				eS.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eS);
			}
			break;
			case 5:		//蜘蛛
				EnemySpiderChieftain eSC = new EnemySpiderChieftain(view, view.role);
				eSC.setX(x);
				eSC.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eSC);
			}
			break;
			case 6:		//小黑甲
				EnemyBeatle eB = new EnemyBeatle(view, view.role);
				eB.setX(x);
				eB.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eB);
			}
			break;
			case 7:		//黑甲
				EnemyBeatleChieftain eBC = new EnemyBeatleChieftain(view, view.role);
				eBC.setX(x);
				eBC.setY(y);
			if(enemyV!=null){
				enemyV.addElement(eBC);
			}
			break;
		}
	}

	public void juQingTick() {	//剧情
		// waitTime is set only by special event 8. When it runs out, the special story ends and
		// jump type 0 can move on.
		if(waitTime > 0) {
			waitTime--;
			if(waitTime <= 0) {
				isTeShuJuQing = false;
			}
		}
		if(!isWin) {
			// Jump type 0 moves on once no special story is running. Type 1 moves on when no boss
			// is left. Type 3 moves on once enemyDid reaches the row's value. Type 2 never calls
			// addJuqing here: it waits out waitTime1 and then opens the door, and the step ends
			// through backTick and changeBack.
			switch(mapJuQingDate[juQingID][M_JUQINGJUMP_TYPE]) {
			case 0:
				if(!isTeShuJuQing) {
					addJuqing();
				}
				view.barOver = false;
			break;
			case 1:
				if(bossV.size() == 0) {
					addJuqing();
				}
				view.barOver = false;
			break;
			case 2:
				waitTime1--;
				// waitTime1 starts at 25 in addJuqing, so the door opens 25 ticks into a type 2
				// step.
				if(waitTime1 <= 0) {
					System.out.println("0000000000000000000000");
					if(!view.barOver) {
						view.koShow = true;
					}
					door.setAction(0);
				}
			break;
			case 3:
				if(enemyDid >= mapJuQingDate[juQingID][M_JUQINGJUMP]) {
					addJuqing();
				}
				view.barOver = false;
				view.koShow = false;
			break;
			}
		}
	}
	
	public void addJuqing() {	//下一剧情
		// Moving to a new row re-enables addPropTick by clearing propCreat.
		juQingID++;
		propCreat = false;
		
		// Past the last row, juQingID steps back so later reads of the current row stay in range.
		// isWin then stops juQingTick from switching on the jump type.
		if(juQingID >= mapJuQingDate.length) {
			juQingID--;
			view.initDrawSuccess();
			isWin = true;
		} else {
			enemyDid = 0;
			// Every spawn counter is reset so the new row's caps start from zero.
			haveWORM_SUM = 0;
			addWORM_SUM = 0;
			haveWORMCHIEFTAIN_SUM = 0;
			addWORMCHIEFTAIN_SUM = 0;
			haveMANTIS_SUM = 0;
			addMANTIS_SUM = 0;
			haveMANTISCHIEFTAIN_SUM = 0;
			addMANTISCHIEFTAIN_SUM = 0;
			haveSPIDER_SUM = 0;
			addSPIDER_SUM = 0;
			haveSPIDERCHIEFTAIN_SUM = 0;
			addSPIDERCHIEFTAIN_SUM = 0;
			haveBEATLE_SUM = 0;
			addBEATLE_SUM = 0;
			haveBEATLECHIEFTAIN_SUM = 0;
			addBEATLECHIEFTAIN_SUM = 0;
			
			waitTime1 = 25;
			initJuQing();
		}
	}
	
	public void initJuQing() {
		// Bosses 0 to 3 start at 13/12 of the screen width, just off the right edge (866 on an
		// 800-wide screen). Type 3 starts at y 188, the others on the ground line.
		if(mapJuQingDate[juQingID][M_BOSS_TYPE] == 0) {	//BOSS
			BossMantis m = new BossMantis(view);
			m.setX(view.screenW * 13 / 12);
			m.setY(Role.roleSandY);
			bossV.addElement(m);
		}
		if(mapJuQingDate[juQingID][M_BOSS_TYPE] == 1) {		//蜘蛛女王
			BossSpider s = new BossSpider(view);
			s.setX(view.screenW * 13 / 12);
			s.setY(Role.roleSandY);
			bossV.addElement(s);
		}
		if(mapJuQingDate[juQingID][M_BOSS_TYPE] == 2) {		//蛆王
			BossWorm w = new BossWorm(view);
			w.setX(view.screenW * 13 / 12);
			w.setY(Role.roleSandY);
			bossV.addElement(w);
		}
		if(mapJuQingDate[juQingID][M_BOSS_TYPE] == 3) {		//黑甲
			BossBeatle b = new BossBeatle(view);
			b.setX(view.screenW * 13 / 12);
			b.setY(188);
			bossV.addElement(b);
		}
		// Barrier types 0 and 1 place a type 4 or type 5 bullet object at 5/8 of the width. Type 5
		// is given a hit count of 50.
		if(mapJuQingDate[juQingID][M_BARRIER_TYPR] == 0) {
			view.map.addZiDan(view, 4, 0, view.screenW * 5 / 8, Role.roleSandY, 0, 0, (byte)-1);
		}
		if(mapJuQingDate[juQingID][M_BARRIER_TYPR] == 1) {
			view.map.addZiDan(view, 5, 0, view.screenW * 5 / 8, Role.roleSandY, 0, 50, (byte)-1);
		}
		// Special events run only on rows that end by jump type 0, and -1 means none.
		if(mapJuQingDate[juQingID][M_JUQINGJUMP_TYPE] == 0 && mapJuQingDate[juQingID][M_TeShuJuQing] != -1) {
			initTeShuJuQing(mapJuQingDate[juQingID][M_TeShuJuQing]);
		}
	}
	
	public void huiFuAnNiu() {
		view.scan_b.setAlwaysShow();
		view.left_b.setAlwaysShow();
		view.fire_b.setAlwaysShow();
		view.jump_b.setAlwaysShow();
		view.right_b.setAlwaysShow();
		view.pause_b.setAlwaysShow();
		
		// Skill buttons come back only for filled slots. A slot holding -1 is skipped.
		for(int i = 0; i < view.role.jinengZu.length; i++) {
			if(view.role.jinengZu[i] != -1) {
				view.skill[view.role.jinengZu[i]].setAlwaysShow();
			}
		}
		view.left_b.clearUP_DOWN_STATE();
		view.right_b.clearUP_DOWN_STATE();
		// The stick and hat swap buttons appear only if the player owns at least one matching
		// item.
		if(Control.haveCrabstick || Control.haveCrowbar) {
			view.changeStick_b.setAlwaysShow();
		}
		if(Control.haveMediumStrawhat || Control.haveOrphreyStrawhat || Control.haveOrdinaryStrawhat) {
			view.changeHat_b.setAlwaysShow();
		}
	}
	
	public void yinCangAnNiu() {
		// The role is reset to standing unless it is playing a story action.
		if(view.role.curState != Role.S_JuQing) {
			if(view.role != null && view.role.moveCartoon!=null) {
				view.role.setState(Role.S_STAND);
			}
		}
		view.changeHat_b.setAlwaysHide();
		view.changeStick_b.setAlwaysHide();
		view.skill1_b.setAlwaysHide();
		view.skill2_b.setAlwaysHide();
		view.skill3_b.setAlwaysHide();
		view.scan_b.setAlwaysHide();
		view.left_b.setAlwaysHide();
		view.fire_b.setAlwaysHide();
		view.jump_b.setAlwaysHide();
		view.right_b.setAlwaysHide();
		view.pause_b.setAlwaysHide();
	}
	
	/**
	 * The parameter hides the static field, so the row is read through Map.juQingID. Events 0, 1
	 * and 2 clear isTeShuJuQing at once. Event 3, event 6, event 8 and any value not handled leave
	 * it set, which holds back jump type 0 until something clears it. For event 8, that is
	 * waitTime running out in juQingTick.
	 */
	public void initTeShuJuQing(int juQingID) {
		isTeShuJuQing = true;
		switch(juQingID) {
		case 0:
			yinCangAnNiu();
			isTeShuJuQing = false;
		break;
		case 1:
			huiFuAnNiu();
			isTeShuJuQing = false;
		break;
		case 2:
			view.role.setState(Role.S_JuQing);
			// Event 2 plays the role action numbered by the row's parameter column.
			view.role.moveCartoon.setAction(mapJuQingDate[Map.juQingID][M_TeShuJuQingCanShu]);
			
			isTeShuJuQing = false;
		break;
		case 3:
			initDialog(0);
			yinCangAnNiu();
		break;
		case 6:
			Animation anim = Animation.load(GameApp.app, "ani/role/role", "f");
			jinglingCartoon = new Cartoon(anim);
			jinglingCartoon.setX(view.screenW * 4 / 5);
			jinglingCartoon.setY(Role.roleSandY);
			jinglingCartoon.setAction(0);
		break;
		case 8:
			waitTime = mapJuQingDate[Map.juQingID][M_TeShuJuQingCanShu];
		break;
		}
	}
	
	public void initDialog(int type) {		//对话框文本
		// The dialog images are loaded once and kept across calls.
		if(dialogLeft == null) {
			dialogLeft = Util.loadImage("/ui/dia_l.png");
		}
		if(dialogMid == null) {
			dialogMid = Util.loadImage("/ui/dia_m.png");
		}
		view.next_b.setAlwaysShow();
		
	}
	
	public void drawDialog(DrawToole drawTool) {
		
	}
	
	/**
	 * Returns -1 unless a percent roll passes the row's chance, then picks one of five type
	 * columns with 20% each. With a chance of 30, about 30% of calls return a type.
	 */
	public int addDaoJu(){		//推动道具
		int type = -1;
		if(Math.random() * 100 < mapJuQingDate[juQingID][M_DaoJuGaiLv]) {
			double roll = Math.random();
			if(roll < 0.2) {
				type = mapJuQingDate[juQingID][M_DaoJuType1];
			} else if(roll < 0.4) {
				type = mapJuQingDate[juQingID][M_DaoJuType2];
			} else if(roll < 0.6) {
				type = mapJuQingDate[juQingID][M_DaoJuType3];
			} else if(roll < 0.8) {
				type = mapJuQingDate[juQingID][M_DaoJuType4];
			} else {
				type = mapJuQingDate[juQingID][M_DaoJuType5];
			}
		}
		return type;
	}
	
	/**
	 * Fire types 2 and 3 do double and triple the role's attack. Types 0, 1, 4 and 5 do its plain
	 * attack, and any other type gives -1.
	 */
	public int getFireNum(byte fireType){
		int fireNum = -1;
		switch(fireType){
		case 0:
			fireNum = view.role.getAttack();
		break;
		case 1:
			fireNum = view.role.getAttack();
		break;
		case 2:
			fireNum = view.role.getAttack() * 2;
		break;
		case 3:
			fireNum = view.role.getAttack() * 3;
		break;
		case 4:
			fireNum = view.role.getAttack();
		break;
		case 5:
			fireNum = view.role.getAttack();
			
		break;
		}
		return fireNum;
	}
	
	public void myOnTouch(MyMotionEvent event) {
	}
	
	public void myOnScroll(MyMotionEvent e1,MyMotionEvent e2,float distanceX,float distanceY){		
		if(view.iscardShow) {
			// A drag that would leave the range -240 to 120 is ignored instead of clamped, so the
			// list stops where it was.
			if(firstPosition-distanceY<=120&&firstPosition-distanceY>=-240){
					firstPosition=(int) (firstPosition-distanceY);
			}
		}
	}
	
	/**
	 * Releases the background, cards, door animation and bitmap references, then empties every
	 * object vector. cardV ends up null.
	 */
	public void clear() {
		if(back != null) {
			back.clear();
			back = null;
		}
		if(back != null) {
			back.clear();
			back = null;
		}
		if(cardV != null) {
			for(Card card : cardV) {
				card.clear();
			}
			cardV = null;
		}
		if(door != null) {
			door.clear();
			door = null;
		}
		if(aniDoor != null) {
			aniDoor.clear();
			aniDoor = null;
		}
		if(scrollbar != null) {
			scrollbar = null;
		}
		if(scrollbox != null) {
			scrollbox = null;
		}
		if(dialogLeft != null) {
			dialogLeft = null;
		}
		if(dialogMid != null) {
			dialogMid = null;
		}
		
		for(Enemy enemy : enemyV) {
			enemy = null;
		}
		enemyV.removeAllElements();
		
		for(FireKuai kuai : firekuaiV) {
			kuai = null;
		}
		firekuaiV.removeAllElements();
		
		for(Prop prop : propV) {
			prop = null;
		}
		propV.removeAllElements();
		
		for(Boss boss : bossV) {
			boss = null;
		}
		bossV.removeAllElements();
		
		for(TeXiao xiao : teXiaoV) {
			xiao = null;
		}
		teXiaoV.removeAllElements();
		
		for(ZiDan dan : zidanV) {
			dan = null;
		}
		zidanV.removeAllElements();
		
		if(cardV != null) {
			for(Card card : cardV) {
				card = null;
			}
			cardV.removeAllElements();
		}
	}
}
