/*
 * Player character logic: it loads the role's stats from a data table, derives HP, attack, element
 * and skills from the equipment chosen in Control, and then runs one state machine through tick
 * (physics, timers, button input) and draw (animation, hit boxes, state changes when an action
 * ends). The moveCartoon plays idle, movement and hurt actions, and fireCartoon plays attacks.
 * Each is chosen as an offset inside a 19-action block picked by Control.EQUIPMENT. beHit turns
 * incoming damage into HP loss, knockback or projectile effects. The two-argument constructor
 * stores the instance in the static me. init must run before tick or draw, because it creates both
 * cartoons and roleDate.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * winX, winY, wid, hei, shuXing and fangXing are used throughout without being declared in this
 * class. Screen y grows downward, so a negative speedY moves the role up and roleSandY is the
 * floor it lands on.
 */
public class Role extends GameObj{
	/**
	 * Both cartoons are built from this one Animation in init, and clear() releases it.
	 */
	Animation anim;
	/**
	 * Base weapon attack, taken from the equipment table. getAttack adds percentage bonuses to it.
	 */
	static int bassAttack;
	/**
	 * These values match the action offsets used in setAction calls. For example R_MOVE=1 matches
	 * EQUIPMENT*19-18, which is the block base plus 1, and R_CONVERSELY=11 matches the knockback
	 * action EQUIPMENT*19-19+11.
	 */
	public static final  int R_STAND=0;
	public static final  int R_MOVE=1;
	public static final  int R_JUMP=2;
	public static final  int R_MOVEJUMP=3;
	public static final  int R_NAILIECAKI=4;
	public static final  int R_UPSTROKE=5;
	public static final  int R_HENGSAOXIAO=6;
	public static final  int R_HURT=7;
	public static final  int R_DID=8;
	public static final  int R_LINBO=9;
	public static final  int R_CHONGZHUANG=10;
	public static final  int R_CONVERSELY=11;
	public static final  int R_TAISHAN=12;
	public static final  int R_PORI=13;
	public static final  int R_XUANFENGGUNXIAO=14;
	public static final  int R_UP=15;
	public static final  int R_HENGSAODA=16;
	public static final  int R_BAOQI=18;
	
	/**
	 * State codes stored in curState by setState. tick and draw switch on them.
	 */
	public static final  int S_MOVE=0;//正常站立或移动状态
	public static final  int S_STAND=1;
	public static final  int S_JUMP_UP=2;
	public static final  int S_JUMP_DOWN=3;//下落
	public static final  int S_BeHit=4;//被攻击的状态
	public static final  int S_DID=5;//被打倒状态
	public static final  int S_JuQing=6;//表演动作
	public static final  int S_DAO=7;//倒带状态
	public static final  int S_BAOQI=8;//爆气状态
	public static final  int S_UP=8;
	/**
	 * Set by the two-argument constructor, giving other code a static handle on the player.
	 */
	public static Role me=null;
	public static int FullMP=20;//最大魔法值
	public static float critSkillProbability=0.5f;//技能产生暴击的几率
	public static float daoProbability=0.1f;//被攻击时进入倒地状态的几率
	public static int BaseHP=200; //玩家原始生命值
	/**
	 * Static, so jianshaoHP must write Role.HP because its parameter has the same name.
	 */
	static int HP=0;  //玩家当前生命值
	/**
	 * Computed as BaseHP + defense*85 in init and changeEquipment.
	 */
	public static int FullHP;  //玩家总生命值
	public static final int XuanYunTime=4;//眩晕时间
	public static final int XuanYunTime1=4;//眩晕时间
	public static int EquipmentUpPoint=0;//装备生命值上升点数
	static int defense=1;   //玩家防御值
	static int gedang=0;    //玩家格挡几率
	/**
	 * Ground height read from the data table in init. Falling and landing snap winY to this value.
	 */
	public static int roleSandY=-1;//角色站立的地面高度
	
	public int critT;//暴击字样持续时间
	/**
	 * Replaced by a row of Control.wuQiJiNeng chosen by the weapon element.
	 */
	public int [] jinengZu={-1,-1,-1};//主角技能组
	
	public int moveSpace=0;//移动的第一阶段路程
	public int mapWinX=0;//地图层移动的距离
	Bitmap critBitmap;//暴击字样
	Bitmap mofazhen;//魔法阵图片
	public boolean critSkill=false;//发动暴击技能的标志
	
	/**
	 * Set when skill 2 starts its front slash, so drawFire chains front slash, then back slash,
	 * then offset 16, and clears it at the back slash.
	 */
	boolean adaptor=false;//连续攻击选择
	
	/**
	 * Consumed in draw once GameView.drawShouShi is off. When set, the role either counters with
	 * offset 14 or becomes bound, depending on returnBoolean.
	 */
	public static boolean returnbind=false;//能返蛊的标志
	public static boolean returnBoolean=false;//能返蛊的标志
	
	
	Random random=new Random();
	public float critProbability=0.05f;//暴击几率
	
	int jumpSpeed=50;
	
	int oldState=-1;
	/**
	 * setState copies the previous value into oldState, which lets a rejected jump restore the
	 * state it came from.
	 */
	int curState=-1;
	int mapStatMoveX=-1;//原来出生位置
	/**
	 * Counts up every tick from 0 after a direct hit. cannotHur clears once it passes wudiT.
	 */
	int beHurtST=-1;//被砍的等待时间
	/**
	 * Ticks since the last direction tap. A tap counts toward a double-tap dash only while this is
	 * at most 10.
	 */
	int buttonOnT=-1;
	/**
	 * Counted up in tick. drawFire ends isGreat once it passes 120.
	 */
	int greatrequiemT=-1;
	int hitCombo;//连击数（同一次攻击）
	/**
	 * Reset to 0 when a dash starts and counted up in tick. drawFire ends the dash once it passes
	 * 8.
	 */
	int chongT=-1;
	int fireN=0;
	int wudiT=10;//无敌等待时间
	int bindT=100; //捆绑等待时间
	int poisonT=60; //中毒等待时间
	/**
	 * Action index queued to play when the current fire action ends, or -1 for none.
	 */
	int chengJieD=-1;//连招中接下来要播放的动作
	int amplificationT=1200;//属性放大持续时间
	/**
	 * One counter shared by all three amplification flags, so with two flags active it grows by 2
	 * per tick.
	 */
	int amplificationST=0;//属性放大存在的时间
	public int baoQiTime;//狂暴持续时间
	int MP=20;//当前魔法值
	/**
	 * Indexed by the queued skill number 0..2 and overwritten from table columns 8 to 10 in init.
	 */
	int [] jinengMP={5,5,10}; //技能的魔法耗损值
	int chong_Speed=60;
	int moveX_Speed=20;
	private int speedY_UPA=8;
	private int speedY_DOWNA=9;
	/**
	 * Counted in S_JUMP_UP. A jump is refused once the count exceeds MaxJump.
	 */
	private int jumpCiShu=0;
	private byte MaxJump=1;//主角的最大跳跃次数
	public int speedX;
	private int speedY;
	/**
	 * Double-tap counters. A tap on one side resets the other side's count.
	 */
	private int moveCiShuL=0;
	private int moveCiShuR=0;
	/**
	 * Only row 0 is read. Its columns feed init, the rage state (19 to 22) and the bind time (12).
	 */
	public int[][] roleDate;//玩家属性表
	/**
	 * Short hit invulnerability that expires through beHurtST. invincible is instead cleared when
	 * a skill action ends or when the role stands.
	 */
	boolean cannotHur=false;//是否能受伤的标志
	boolean invincible=false;//是否处于无敌的状态
	boolean toLeftOrRight=false;//往哪边走
	boolean isDid=false;//是否被打倒
	boolean isJumpIng=false;//是否跳到空中
	boolean chong=false;//使用冲的魔法
	boolean dao=false;//标志是否处于倒带内容
	boolean isGreat=false;//标志是否使用大招
	public boolean attackAmplification=false;//攻击力放大的状态标志
	public boolean defenseAmplification=false;   //防御力放大的状态标志
	public boolean critAmplification=false;//暴击率与暴击伤害放大的状态标志
	public boolean crit;//是否显示暴击字样
	public boolean isFire;//是否处于攻击动作中
	public boolean haveHat=false;//是否有帽子
	public boolean isSkill1=false;//标志放用了技能
	public boolean isSkill2=false;
	public boolean isSkill3=false;
	public boolean poisoning=false;//是否中毒
	public boolean bounding=false;//标志是否呗绑住了
	public int baoQiState=-1;//爆气状态
	public float mofazhenBiLi=0.1f;//魔甲阵的百分比

	Control control;
	Cartoon moveCartoon; //主要用于操作平时roel.Ani动画播放的规律
	
	/**
	 * Static, so a later Role's init replaces the attack cartoon for every instance.
	 */
	static Cartoon fireCartoon;//主要用于攻击， 即攻击的时候
	/**
	 * Projectile held from beHit until draw removes it from view.map.zidanV.
	 */
	ZiDan ziDan;  //被子弹时用来修改用的
	
	/**
	 * Counted down once per draw. While positive, isCanMove is false and drawFire will not end or
	 * chain the current action.
	 */
	public int chixuDongZuoTime=0;//动作持续期间禁止移动的时间
	
	int tim=0;
	int crits=0;
	int choiceID=0;

	Context app;
    GameView view;
    private Bitmap yingzi;
    /**
     * Skill number 0..2 waiting to fire, or -1. setState(S_STAND) consumes it.
     */
    public int chengjieJiNeng=-1;
    /**
     * Set when an airborne front slash queues its back slash. Cleared whenever the role stands.
     */
    boolean isJumpFired=false;//是否已经跳跃之中使用了攻击
    
	/**
	 * This form sets neither view nor me.
	 */
	Role(Context app){
		this.app=app;
	}

	Role(Context app,GameView view){
		this.app=app;
		this.view=view;
		me=this;
	}//这里初始化玩家数据

	/**
	 * Reads the stat table before anything else, because every later step uses its values. It then
	 * places the role, builds the cartoons and applies hat and stick stats.
	 */
	public void init(int curLeave) {

		roleDate = GameView.lodeDate(Control.activity,
				"map/mapdate/moshi0/role.dat");// 玩家属性表
		critProbability = roleDate[0][0] / 100.0f;//暴击率
		// Half the screen width; for example, an 800-pixel screen gives 400.
		mapStatMoveX = view.screenW * 1 / 2;
		roleSandY = roleDate[0][1];
		hei = roleDate[0][2];//高
		wid = roleDate[0][3];//宽
		critSkillProbability = roleDate[0][4] / 100.0f;//必杀技重击率
		daoProbability = roleDate[0][5] / 100.0f;//倒地率
		BaseHP = roleDate[0][6];//血量
		FullMP = roleDate[0][7];//魔法值
		jinengMP[0] = roleDate[0][8];//冲的魔法值消耗
		jinengMP[1] = roleDate[0][9];//牛魔断脖的魔法值消耗
		jinengMP[2] = roleDate[0][10];//补刀的魔法值消耗
		jumpSpeed = roleDate[0][11];//跳跃速度
		wudiT = roleDate[0][12];//无敌的时间
		chong_Speed = roleDate[0][14];//冲的移动速度
		moveX_Speed = roleDate[0][15];//移动速度
		speedY_UPA = roleDate[0][16];//跳跃上升的加速度
		speedY_DOWNA = roleDate[0][17];//下降的加速度
		MaxJump = (byte) roleDate[0][18];//最大的跳跃次数

		
		winY = roleSandY;
		// Half the width keeps the left edge at x 0, the same limit move() clamps to.
		winX = wid / 2;
		// 读取自身动画
		anim = Animation.load(app, "ani/role/role", "f");
		moveCartoon = new Cartoon(anim);// 移动动作
		moveCartoon.setX(winX);
		moveCartoon.setY(winY);

		// With chengjieJiNeng still -1, the standing branch only touches moveCartoon, so it runs
		// before fireCartoon is built here.
		setState(S_STAND);

		fireCartoon = new Cartoon(anim);// 攻击动作
		fireCartoon.setX(winX);
		fireCartoon.setY(winY);

		// 选择帽子
		if (Control.useHatType == Control.Nohat) {
			gedang = 0;
			fangXing=-1;
			defense = 1;
		}
		if (Control.useHatType == Control.OrdinaryStrawhat) {
			fangXing=0;
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.ordinaryStrawhatLevel];
			defense = Control.EquipmentDefense[Control.useHatType][Control.ordinaryStrawhatLevel];
		}
		if (Control.useHatType == Control.MediumStrawhat) {
			fangXing=1;
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.mediumStrawhatLevel];
			defense = Control.EquipmentDefense[Control.useHatType][Control.mediumStrawhatLevel];
		}
		if (Control.useHatType == Control.OrphreyStrawhat) {
			fangXing=2;
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.orphreyStrawhatLevel];
			defense = Control.EquipmentDefense[Control.useHatType][Control.orphreyStrawhatLevel];
		}
	
		// For example, BaseHP 200 with defense 1 gives 285 for both HP and FullHP.
		HP = FullHP = BaseHP + defense * 85;
		// 选择武器
		if (Control.useSticktype == Control.Branch) {
			shuXing=0;   //0.风， 1.土， 2.火
			bassAttack = Control.EquipmentAttack[Control.useSticktype][Control.branchLevel];
		}
		if (Control.useSticktype == Control.CrabStick) {
				shuXing=1;
			bassAttack = Control.EquipmentAttack[Control.useSticktype][Control.crabStickLevel];
		}
		if (Control.useSticktype == Control.Crowbar) {
					shuXing=2;
			bassAttack = Control.EquipmentAttack[Control.useSticktype][Control.crowBarLevel];
		}  

		// The element picks the skill row. A shuXing outside 0..2 keeps the previous jinengZu.
		if (shuXing==0) {
			jinengZu=Control.wuQiJiNeng[0];
		}else if (shuXing==1) {
			jinengZu=Control.wuQiJiNeng[1];
		}else if (shuXing==2) {
			jinengZu=Control.wuQiJiNeng[2];
		}
		
		// Language 2 also switches draw to the English element labels.
		if (Control.language==2) {
			critBitmap=Util.loadImage("/ui/crit_e.png");
			}
		else critBitmap=Util.loadImage("/ui/crit.png");
		phantom=Util.loadImage("/ui/phantom.png");
		mofazhen=Util.loadImage("/ui/mofazhen.png");
		
		//以下用于影子
		yingzi=Util.loadImage("/ui/ying.png");
	}

	
	/**
	 * Maps each of the 4 hats × 3 sticks pairs to a distinct EQUIPMENT value from 1 to 12, which
	 * selects the 19-action block. A pair not listed leaves EQUIPMENT unchanged.
	 */
	public void loadAnimation(){
		if (Control.useHatType==Control.Nohat && Control.useSticktype==Control.Branch){
			Control.EQUIPMENT=6;     // 无帽子的枝条：6；
		}
		if (Control.useHatType==Control.Nohat && Control.useSticktype==Control.CrabStick){
			Control.EQUIPMENT=12;     //  无帽子的蟹枝条：12；
		}	
		if (Control.useHatType==Control.Nohat && Control.useSticktype==Control.Crowbar){
			Control.EQUIPMENT=3;     //  撬棍：3；
		}			
		if (Control.useHatType==Control.OrdinaryStrawhat && Control.useSticktype==Control.Branch){
			Control.EQUIPMENT=5;     //  有帽子的枝条：5；
		}
		if (Control.useHatType==Control.OrdinaryStrawhat && Control.useSticktype==Control.CrabStick){
			Control.EQUIPMENT=11;     //  有帽子的蟹枝条：11；
		}
		if (Control.useHatType==Control.OrdinaryStrawhat && Control.useSticktype==Control.Crowbar){
			Control.EQUIPMENT=4;     //  有帽子的撬棍：4；
		}
		if (Control.useHatType==Control.MediumStrawhat && Control.useSticktype==Control.Branch){
			Control.EQUIPMENT=7;     //  中等帽子的枝条：7；
		}
		if (Control.useHatType==Control.MediumStrawhat && Control.useSticktype==Control.CrabStick){
			Control.EQUIPMENT=10;     //   中等帽子的蟹枝条：10；
		}
		if (Control.useHatType==Control.MediumStrawhat && Control.useSticktype==Control.Crowbar){
			Control.EQUIPMENT=2;     //  中等帽子的撬棍：2；
		}
		if (Control.useHatType==Control.OrphreyStrawhat && Control.useSticktype==Control.Branch){
			Control.EQUIPMENT=8;     //  高 帽子的枝条：8；
		}
		if (Control.useHatType==Control.OrphreyStrawhat && Control.useSticktype==Control.CrabStick){
			Control.EQUIPMENT=9;     //  高帽子的蟹枝条：9；
		}
		if (Control.useHatType==Control.OrphreyStrawhat && Control.useSticktype==Control.Crowbar){
			Control.EQUIPMENT=1;     //  高帽子 撬棍：1；
		}
	}
	
	double bili;
	public void changeEquipment(){//更改装备
	// Runs first so that the setState(S_STAND) at the end picks its standing action from the new
	// block.
	loadAnimation();
		// The HP ratio is kept across the equipment change. For example, 100 of 200 gives 0.5, so
		// a new FullHP of 370 leaves HP at 185.
		bili=(double)HP/FullHP;
		
		if (Control.useHatType==Control.Nohat) {
			gedang = 0; //玩家格挡几率
			fangXing=-1;//元素属性
			defense=1; //防御属性
		}
		if (Control.useHatType==Control.OrdinaryStrawhat) {
			fangXing=0;//元素属性
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.ordinaryStrawhatLevel];//玩家格挡几率
			defense = Control.EquipmentDefense[Control.useHatType][Control.ordinaryStrawhatLevel];//防御属性
		}
		if (Control.useHatType==Control.MediumStrawhat) {
			fangXing=1;
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.mediumStrawhatLevel];
			defense = Control.EquipmentDefense[Control.useHatType][Control.mediumStrawhatLevel];
		}
		if (Control.useHatType==Control.OrphreyStrawhat) {
			fangXing=2;
			gedang = Control.EquipmentGeDang[Control.useHatType][Control.orphreyStrawhatLevel];
			defense = Control.EquipmentDefense[Control.useHatType][Control.orphreyStrawhatLevel];
		}
		
		if (Control.useHatType == Control.Nohat) {
			defense=1;
		}
		if (Control.useHatType == Control.OrdinaryStrawhat) {
			defense = Control.EquipmentDefense[Control.useHatType][Control.ordinaryStrawhatLevel];
		}
		if (Control.useHatType == Control.MediumStrawhat) {
			defense = Control.EquipmentDefense[Control.useHatType][Control.mediumStrawhatLevel];
		}
		
		if (Control.useHatType == Control.OrphreyStrawhat) {
			defense = Control.EquipmentDefense[Control.useHatType][Control.orphreyStrawhatLevel];
		}
		
		
		FullHP=BaseHP + defense * 85;
			// The cast truncates; for example, a ratio of 1/3 with FullHP 370 gives 123.
			HP=(int)(FullHP*bili);
		if (Control.useSticktype == Control.Branch) {
			shuXing=0;
			bassAttack =Control.EquipmentAttack[Control.useSticktype][Control.branchLevel];
		}
		if (Control.useSticktype == Control.CrabStick) {
					shuXing=1;
					bassAttack = Control.EquipmentAttack[Control.useSticktype][Control.crabStickLevel];
		}
		
		if (Control.useSticktype == Control.Crowbar) {
						shuXing=2;
					bassAttack = Control.EquipmentAttack[Control.useSticktype][Control.crowBarLevel];
		}
		
		
		if (shuXing==0) {
			jinengZu=Control.wuQiJiNeng[0];
		}else if (shuXing==1) {
			jinengZu=Control.wuQiJiNeng[1];
		}else if (shuXing==2) {
			jinengZu=Control.wuQiJiNeng[2];
		}
		
		// Called after jinengZu is replaced so the skill buttons match the new weapon.
		view.initSkillBut();//重新加载按钮数据
		
		setState(S_STAND);
		
	}
	
	/**
	 * Locks movement and action chaining for the given number of draw calls.
	 */
	public void chiXuDongZuo(int time){
		chixuDongZuoTime=time;
	}
	
	/**
	 * Enters a state: saves the old one, resets speeds and flags as the state needs, and picks the
	 * action. Action EQUIPMENT*19-19+k is offset k of the current block; for example, EQUIPMENT 6
	 * gives 95 for standing and 96 for moving.
	 */
	public void setState(int state){
		
		oldState=curState;
		curState=state;
		
		switch(state){
		
		case S_MOVE:
			isJumpIng=false;
			jumpCiShu=0;   //跳跃次数：0
			speedY=0;   //上下速度：0
			// toLeftOrRight true means facing left, hence the negative speed.
			speedX=toLeftOrRight?-moveX_Speed:moveX_Speed;   //左右速度的值
			moveCartoon.setAction(Control.EQUIPMENT*19-18);
			break;
		case S_STAND:
			isJumpFired=false;
			
			// A queued skill is fired on the way to standing. Its cost is paid unless useCard4 is
			// active. If MP is short, the skill is dropped, and this branch sets no standing
			// action.
			if (chengjieJiNeng!=-1) {
				isJumpIng = false;
				isFire=false;
				dao=false;
				invincible=false;
				isSkill1=false;
				isSkill2=false;
				isSkill3=false;
				jumpCiShu = 0; // 跳跃次数
				speedY = 0;
				speedX = 0;
				
				System.out.println("Control.EQUIPMENT"+Control.EQUIPMENT);
				
				if (chengjieJiNeng==0) {
					chengjieJiNeng=-1;
					if (!Control.useCard4) {//有无开无极卡
					if (MP>=jinengMP[0]) {
						MP-=jinengMP[0];
						invincible=true;	
						// The isSkill flag must be set before fire(), because fire chooses the
						// skill action from these flags while the role is not attacking.
						isSkill1=true;
				fire();
	            chong=true;
	            chongT=0;
					}
					}else {
						invincible=true;	
						isSkill1=true;
						chong=true;
						chongT=0;
						fire();
					}
				}else if (chengjieJiNeng==1) {
					chengjieJiNeng=-1;
					if (!Control.useCard4) {//有无开无极卡
					if (MP>=jinengMP[1]) {
						MP-=jinengMP[1];
				invincible=true;		
				isSkill2=true;
				fire();
				isFire = true;
					}}else {
						invincible=true;		
						isSkill2=true;
						fire();
						isFire = true;
					}
				}else if (chengjieJiNeng==2) {
					chengjieJiNeng=-1;
					if (!Control.useCard4) {//有无开无极卡
					if (MP>=jinengMP[2]) {
						MP-=jinengMP[2];
						invincible=true;		
						isSkill3=true;
						fire();
					}
					}else {
						invincible=true;		
						isSkill3=true;
						fire();
					}
				}
				
			}else {
			isJumpIng = false;
			isFire=false;
			dao=false;
			invincible=false;
			isSkill1=false;
			isSkill2=false;
			isSkill3=false;
			jumpCiShu = 0;
			speedY = 0;
			speedX = 0;
			moveCartoon.setAction(Control.EQUIPMENT*19-19+0);    //站立 的动作；
			}
			break;
		// Rage: enemies pause, the timer comes from column 19, and HP gains column 20 percent of
		// FullHP, capped at FullHP. For example, FullHP 285 at 30 percent adds 85.5, so HP 100
		// becomes 185 after the implicit cast.
		case S_BAOQI:
			isJumpIng = false;
			isFire=false;
			dao=false;
			invincible=true;
			isSkill1=false;
			isSkill2=false;
			isSkill3=false;
			jumpCiShu = 0;
			speedY = 0;
			speedX = 0;
			GameView.isEnemyPause=true;
			baoQiState=0;
			baoQiTime=roleDate[0][19];
			HP+=((float)FullHP*roleDate[0][20]/100f);
			if (HP>=FullHP) {
				HP=FullHP;
			}
			moveCartoon.setAction(Control.EQUIPMENT*19-19+18);
			break;
		// The count goes up before the check. With MaxJump 1, the second press makes it 2, so
		// curState returns to oldState and speed and action stay unchanged.
		case S_JUMP_UP:
			isJumpIng=true;	 
			jumpCiShu++;
			if (jumpCiShu>MaxJump) {
				curState=oldState;
				break;
			}
			// Gravity then adds speedY_UPA per tick until speedY reaches 0 or more. For example,
			// 50 and 8 give -50, -42 … -2, then 6, so the rise lasts 7 ticks.
			speedY=-jumpSpeed;
			moveCartoon.setAction(Control.EQUIPMENT*19-17);       //跳动的动作；
			break;
		case S_JUMP_DOWN:
			isJumpIng=true;	
			speedY=0;
			moveCartoon.setAction(Control.EQUIPMENT*19-17);       //跳动的动作；
			break;
		// Speed is not reset here. tick moves to S_DID when HP is gone, and draw moves to
		// S_JUMP_DOWN when the hurt action ends.
		case S_BeHit:
			isFire=false;
			Control.playShortSound(Control.SoundRoleHurt);
			moveCartoon.setAction(Control.EQUIPMENT*19-12);       //被打到的动作；
			break;
		// isDid makes every later draw call initGameLose and stops tick's physics.
		case S_DID:
			chengjieJiNeng=-1;
			isDid=true;
			speedX=0;
			isFire=false;
			Control.playShortSound(Control.SoundRoleHurt);
			moveCartoon.setAction(Control.EQUIPMENT*19-11);       //被打倒的动作；
			break;
		case S_DAO:
			isFire=false;
			Control.playShortSound(Control.SoundRoleHurt);
			moveCartoon.setAction(Control.EQUIPMENT*19-8);
			break;
		}
	}
	
	Bitmap phantom; //影响图片
	/**
	 * Runs each drawn frame while an attack plays. It moves a dash, spawns hit boxes on chosen
	 * frames of each action, queues or plays follow-up actions, and returns to standing when the
	 * chain ends.
	 */
	public void drawFire(DrawToole drawToole){
			if (chong){
				// chongT is counted up in tick, so the dash covers chongT 0 through 8.
				if (chongT<=8){
					// speedX is set only for this firemove and then zeroed, so the dash speed does
					// not carry into move().
					speedX=toLeftOrRight?-chong_Speed:chong_Speed;
				
					if(!bounding){
					firemove();
					// Draws chongT+1 afterimages behind the role, spaced by speedX, fading by 50
					// each. For example, chongT 2 gives alphas 200, 150 and 100.
					int alpha=250;
					for(int i=0;i<=chongT;i++){
						if(alpha>0){
							alpha-=50;
						}else{
							alpha=0;
						}
						drawToole.mPaint.setAlpha(alpha);
						if(toLeftOrRight)
							Util.drawImage(drawToole, phantom, winX-speedX*(i+1), winY+10, 33 ,2);
						else
							Util.drawImage(drawToole, phantom, winX-speedX*(i+1), winY+10, 33);
					}
					// Restores full opacity so later drawing is not faded.
					drawToole.mPaint.setAlpha(255);
					}
					speedX=0;
				}else{
					chong=false;
					isFire=false;	
					view.left_b.clearUP_DOWN_STATE();
					view.right_b.clearUP_DOWN_STATE();
					setState(S_STAND);
					speedX=0;
					for (int i = 0; i < view.map.enemyV.size(); i++) {
						Enemy e=view.map.enemyV.elementAt(i);		
						if (e.isBeQianYin) {
							e.stopBeiQianYinTime=2;
						}
					}
				}
			} 
				
				// The knockback action slides against the facing for its first 4 frames. beHit
				// turns the role toward the attacker, so this moves it away. The action then
				// queues offset 15.
				if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+11 && fireCartoon.getCurFrameIndex()<4) {
				speedX=toLeftOrRight?moveX_Speed:-moveX_Speed;
				firemove();
				speedX=0;
				chengJieD=Control.EQUIPMENT*19-19+15;
			}
			 if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+6 && fireCartoon.getCurFrameIndex()==2) {//前跳
				speedX=toLeftOrRight?-moveX_Speed:moveX_Speed;
				firemove();
				speedX=0;
			}
			 // Front slash: in the air or in rage, frame 0 adds an upward kick of a third of
			 // jumpSpeed. Frame 3 spawns hit type 0 and, for skill 2, queues the back slash.
			 if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+4) {//前砍
				if ((curState==S_BAOQI || curState==S_JUMP_DOWN) && fireCartoon.getCurFrameIndex()==0) {
					speedY-=jumpSpeed/3;
				}
				 if (fireCartoon.getCurFrameIndex() == 3) {
					Control.playShortSound(Control.SoundRoleFire);
					addFire_PuTong_Jin(0);
					if (adaptor) {
						chengJieD=Control.EQUIPMENT*19-19+5;
					}
				}
			}else if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+5) {//后砍
				if ((curState==S_BAOQI || curState==S_JUMP_DOWN) && fireCartoon.getCurFrameIndex()==0) {
					speedY-=jumpSpeed/3;
				}
				 if (fireCartoon.getCurFrameIndex() == 3) {
					Control.playShortSound(Control.SoundRoleFire);
					addFire_PuTong_Jin(1);
					if (adaptor) {
						chengJieD=Control.EQUIPMENT*19-19+16;
						adaptor=false;
					}
				}
			}else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+6 && fireCartoon.getCurFrameIndex()==2){
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(0);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+16 && fireCartoon.getCurFrameIndex()==10){
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(2);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+10 && fireCartoon.getCurFrameIndex()%3==0){
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(5);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+12 && fireCartoon.getCurFrameIndex()==7){
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(3);
				view.ZhenPing(10);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+13 && fireCartoon.getCurFrameIndex()%3==0){//怒破
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(0);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+14 && fireCartoon.getCurFrameIndex()==2){//旋风棍回斩
				Control.playShortSound(Control.SoundRoleFire);
				addFire_PuTong_Jin(0);
			}
			else if(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+15){//上跳
				chengJieD=Control.EQUIPMENT*19-19+14;
			}
			
			
			
			//技能动作结束时取消无敌
			if (fireCartoon.isOver() && 
					(fireCartoon.actions[1]==Control.EQUIPMENT*19-19+16
					||fireCartoon.actions[1]==Control.EQUIPMENT*19-19+10
					||fireCartoon.actions[1]==Control.EQUIPMENT*19-19+12)) {
				invincible=false;
			}
			
			// During a dash or isGreat, the end-of-action handling below is skipped; the dash ends
			// through chongT instead.
			if (isGreat || chong) {
				if (greatrequiemT>120) {
					isGreat=false;
					cannotHur=false;
				}
			}else if (fireCartoon.isOver()&& chixuDongZuoTime<=0) {
					if (chengJieD==-1) {
						isFire = false;
						if (winY == roleSandY) {
							setState(S_STAND);
						}
					}else {
						// The %19 takes the offset within the block, so a back slash followed by
						// offset 13 gets a 20-frame pause.
						if (fireCartoon.actions[1]%19==5 && chengJieD%19==13) {//后砍接怒破之间延迟
							chixuDongZuoTime=20;
						}
						fireCartoon.setAction(chengJieD);
						chengJieD=-1;
					}
				}
			    // Positioned every frame because firemove and move may have changed winX.
			    fireCartoon.setX(winX);
				fireCartoon.setY(winY);
				fireCartoon.drawAction(drawToole, GameView.isPause,false);
	}
		
	

	
	
	
	/**
	 * Draws the element labels, counts down the action lock, handles the rage and bind triggers,
	 * then draws exactly one cartoon and advances states whose action has finished.
	 */
	public void draw(DrawToole drawToole){
	
		// shuXing is the weapon element and fangXing the resisted element. The value -1 means
		// none.
		String shuXingName="", fangXingName="";
		
		if (Control.language==2) {
			 if (shuXing==-1) {
					shuXingName="Nothing";
				}else if (shuXing==0) {
					shuXingName="Wind";
				}else if (shuXing==1) {
					shuXingName="Land";
				}else if (shuXing==2) {
					shuXingName="Fire";
				}
				
				if (fangXing==-1) {
					fangXingName="Nothing";
				}else if (fangXing==0) {
					fangXingName="anti-wind";
				}else if (fangXing==1) {
					fangXingName="anti-land";
				}else if (fangXing==2) {
					fangXingName="anti-fire";
				}
		}else {
			if (shuXing==-1) {
				shuXingName="无";
			}else if (shuXing==0) {
				shuXingName="风";
			}else if (shuXing==1) {
				shuXingName="土";
			}else if (shuXing==2) {
				shuXingName="火";
			}
			
			if (fangXing==-1) {
				fangXingName="无防性";
			}else if (fangXing==0) {
				fangXingName="防风";
			}else if (fangXing==1) {
				fangXingName="防土";
			}else if (fangXing==2) {
				fangXingName="防火";
			}
		}
		
		// The English labels are wider, so they sit further apart around winX.
		if (Control.language==2) {
		Util.drawString(drawToole, shuXingName, winX-60, winY-120-4, 3, 20);
		Util.drawString(drawToole, fangXingName, winX+10, winY-120-4, 3, 20);
		}else {
			Util.drawString(drawToole, shuXingName, winX-33, winY-120-4, 3, 20);
			Util.drawString(drawToole, fangXingName, winX, winY-120-4, 3, 20);
		}
		
		//角色动作的播放
		if (chixuDongZuoTime>0) {
			chixuDongZuoTime--;	
		}
		
		// After a knockdown is flagged, every draw calls initGameLose instead of drawing the role.
		if (isDid) {
			view.initGameLose();
		}else {
			
			
			//画影子
			Util.drawImage(drawToole, yingzi, winX, (roleSandY+5), 3);
			Util.drawImage(drawToole, yingzi, winX, (roleSandY+5), 0,0.0,0.7f);
			
			
			
			
			
			// Acts on critSkill only after the gesture overlay is gone and the game is running.
			// Rage starts only if returnBoolean is also set; otherwise the flag is just dropped.
			if ( (!GameView.drawShouShi && critSkill && !GameView.isPause))
			{
				   if (returnBoolean)
				  {
					  critSkill = false;
					  returnBoolean = false;	
					  chixuDongZuoTime=0;
					   setState(S_BAOQI);
				  }
				   else
				  {
					  critSkill = false;
				  }
			}
			
			else if (returnbind && !GameView.drawShouShi && !GameView.isPause)
			{
				if (returnBoolean)
				 {
					isFire = true;
					 fireCartoon.setAction(Control.EQUIPMENT*19-19+14);
					 view.map.zidanV.remove(ziDan);
					returnBoolean=false;
					returnbind = false;
					returnBoolean = false;
				}
				else
				{
					bindT=roleDate[0][12];
					bounding=true;
					setState(S_STAND);
					BossSpider.isQiangZhiDu=true;
					 view.map.zidanV.remove(ziDan);
					returnbind = false;
				}
			}
			
			
			if (isFire) {
				drawFire(drawToole);
			} else {
				
				moveCartoon.setX(winX);
				moveCartoon.setY(winY);

				moveCartoon.drawAction(drawToole, GameView.isPause,false);
				// Ending actions drive the state chain: a hurt action goes to falling (tick lands
				// it and stands), a knockdown goes to S_DAO, and S_DAO ending with no HP loses the
				// game.
				if (moveCartoon.isOver() && curState == S_BeHit) {
						setState(S_JUMP_DOWN);
				}
				if (moveCartoon.isOver() && curState == S_DID) {
					setState(S_DAO);
				}
				if (moveCartoon.isOver() && curState == S_DAO) {
					if(HP<=0){
						view.initGameLose();
					}
						
				}
				
			}
			
			//以下画 暴击的文字
			if (crit) {
				Util.drawImage(drawToole, critBitmap, winX, winY-138, 3);
			}
			
		}
	}
	
	public boolean isCanUseSkile(){//被捆绑时不可放技能
		if (bounding){
			return false;
		}else return true;
	}
	
	public boolean isCanFire(){
		// Attacks are refused while hurt, knocked down or in S_DAO.
		return curState!=S_BeHit && curState!=S_DID && curState!=S_DAO;
	}
	
	/**
	 * Takes the box of the current attack action at the role's position and facing. It wraps the
	 * box in a FireKuai with the hit type and weapon element and queues it in view.map.firekuaiV.
	 * The hit types used in drawFire are 0, 1, 2, 3 and 5.
	 */
	public void addFire_PuTong_Jin(int type) {
		float[] box = new float[4];
		Animation.getBox(fireCartoon.anim, fireCartoon.actions[1], 0, 0, 0, winX, winY, fireCartoon.flipX, false, box, 1.0f);

		FireKuai fk = new FireKuai(view,type,shuXing);
		fk.setBox(box);
		view.map.firekuaiV.addElement(fk);
	}
	
	public int getState(){
		return curState;
	}
	
	/**
	 * Runs once per game tick: counts timers, applies poison and gravity, expires buffs, then
	 * handles either the bound state or the input state machine.
	 */
	public void tick(){
		if (baoQiTime>0) {
			baoQiTime--;
		}
		
		// Both counters drop every tick, even with no bind or poison active, and may go negative.
		bindT--;
		poisonT--;
		// After zhongdu(60), poisonT is 59 on the first tick, so damage lands at 45, 30, 15 and 0.
		// That is four hits of 18, or 72, skipped while isWuDi. At -1 the poison ends.
		if (poisoning && poisonT>=0) {
			if (poisonT%15==0 && !isWuDi()) {
			jianshaoHP(18);//中毒减少的血量18
			Control.playShortSound(Control.SoundRoleHurt);
			GameView.behitcombo++;
			}
		}else {
         poisoning=false;	
		}
		beHurtST++;
		buttonOnT++;
		greatrequiemT++;
		chongT++;
		critT++;
		
		if (critT>10) {
			crit=false;
		}
		
			
		
		if(!isDid && !GameView.isPause){
			
			
			// Outside a jump, the role drops 36 per tick and snaps to the ground; for example, 50
			// above the ground becomes 14 above, then lands.
			if(!isJumpIng){
				if (winY<roleSandY) {
					winY+=36;
				}else{
					winY=roleSandY;
				}
			}
		
			if(cannotHur && beHurtST > wudiT){
				cannotHur=false;
			}			
			if (curState==S_DID) {
				if(winY<roleSandY){
					winY+=40;
				}else{
					winY=roleSandY;
				}
			}
			
			
			//能量放大状态的倒计时
			if (attackAmplification) {
				amplificationST++;
				if (amplificationST>=amplificationT) {
					attackAmplification=false;
					amplificationST=0;
				}
			}
			
			if (defenseAmplification) {
				amplificationST++;
				if (amplificationST>=amplificationT) {
					defenseAmplification=false;
					amplificationST=0;
				}
			}
			
			if (critAmplification) {
				amplificationST++;
				if (amplificationST>=amplificationT) {
					critAmplification=false;
					amplificationST=0;
				}
			}
			
			
			// While bound, the role cannot move and stands when bindT runs out. It can still turn
			// to face a held direction.
			if (bounding) {
				if (bindT<=0) {
					bounding=false;
					setState(S_STAND);
				}
				
				speedX=0;
				speedY=0;
				
				if(winY>roleSandY){   //低于地面时回到地面；
					winY-=20;
				}else{
					winY=roleSandY;
				}
				
				if (view.left_b.getState()==MyButton.DOWN && view.right_b.getState()==MyButton.UP && !chong && !dao) {//朝左
					toLeftOrRight=true;
					fireCartoon.flipX=true;
					moveCartoon.flipX=true;
				}
				if (view.left_b.getState()==MyButton.UP && view.right_b.getState()==MyButton.DOWN && !chong && !dao) {//朝右
					toLeftOrRight=false;
					fireCartoon.flipX=false;
					moveCartoon.flipX=false;
				}
				
			}else {
				switch(curState){
				case S_MOVE:

					move();  //角色移动；
	
					// Releasing the held direction ends the move.
					if(view.left_b.getState()==MyButton.UP && toLeftOrRight)
						setState(S_STAND);               // 向左移动的键被释放了，那么玩家就进入站立状态；
					if(view.right_b.getState()==MyButton.UP && !toLeftOrRight)
						setState(S_STAND);               // 向右移动的键被释放了，那么玩家就进入站立状态；

					break;
				case S_STAND:
					move();
					
					// A tap counts only within 10 ticks of the previous tap. When one side's count
					// reaches 2, a dash with offset 9 starts and the button is forced up.
					// buttonOnT is reset on every tap, so the window is measured from the last
					// tap.
					if (!isFire && view.right_b.isBeTuch && !chong && !dao) {//双击右键
						view.right_b.isBeTuch=false;
						moveCiShuL=0;
						buttonOnT++;
						if (buttonOnT<=10) {
							moveCiShuR++;
							if (moveCiShuR>=2) {
								isFire=true;
								chong=true;
								chongT=0;
								fireCartoon.setAction(Control.EQUIPMENT*19-19+9);
								moveCiShuR = 0;
								view.right_b.setOnlyUp();
							}
						}
						buttonOnT=0;	
					}
					
					if (!isFire && view.left_b.isBeTuch && !chong && !dao) {//双击左键
						view.left_b.isBeTuch = false;
						moveCiShuR = 0;
						if (buttonOnT<=10) {
							moveCiShuL++;
							if (moveCiShuL>=2) {
								isFire=true;
								chong=true;
								chongT=0;
								fireCartoon.setAction(Control.EQUIPMENT*19-19+9);
								moveCiShuL = 0;
								view.left_b.setOnlyUp();
							}
						}
						buttonOnT=0;
					}
					
					
					// A held direction turns the role. It starts moving only when not attacking.
					if (view.left_b.getState()==MyButton.DOWN && view.right_b.getState()==MyButton.UP && !chong && !dao) {//往左跑
						toLeftOrRight=true;
						fireCartoon.flipX=true;
						moveCartoon.flipX=true;
						if (!isFire) {
							setState(S_MOVE);
						}	
					}
					if (view.left_b.getState()==MyButton.UP && view.right_b.getState()==MyButton.DOWN && !chong && !dao) {//往右跑
						toLeftOrRight=false;
						fireCartoon.flipX=false;
						moveCartoon.flipX=false;
						if (!isFire) {
							setState(S_MOVE);	
						}
					}
					
					
					break;
				// Air control: a held direction sets the horizontal speed and the action at offset
				// 3. Gravity is skipped while isCanMove is false, for example during offset 13.
				case S_JUMP_UP:
					if (view.left_b.getState()==MyButton.UP && view.right_b.getState()==MyButton.UP) {
						speedX=0;
					}
					if (view.left_b.getState()==MyButton.DOWN && !dao) {
						speedX=-moveX_Speed;
						moveCartoon.setAction(Control.EQUIPMENT*19-19+3);
						if (!toLeftOrRight) {
							moveCartoon.flipX=true;
							fireCartoon.flipX=true;
							toLeftOrRight=true;
						}
					}
					if (view.right_b.getState()==MyButton.DOWN && !dao) {
						speedX=moveX_Speed;
						moveCartoon.setAction(Control.EQUIPMENT*19-19+3);
						if (toLeftOrRight) {
							moveCartoon.flipX=false;
							fireCartoon.flipX=false;
							toLeftOrRight=false;
						}
					}
					
					
					
					
					move();

					if(isCanMove())
						speedY+=speedY_UPA;
					if (speedY>=0) {
						setState(S_JUMP_DOWN);
					}
					break;
				// A held direction only replaces a zero or opposite speed, so momentum in the same
				// direction is kept. Reaching the ground lands the role and plays the landing
				// sound.
				case S_JUMP_DOWN:
					if (view.left_b.getState()==MyButton.UP && view.right_b.getState()==MyButton.UP) {//松开方向
						 speedX = 0;
					}
					if (view.left_b.getState()==MyButton.DOWN && !dao) {//往左
						if (speedX==0 || speedX>0) {
							 speedX = -moveX_Speed;
						}	
						if (!toLeftOrRight) {
							moveCartoon.flipX=true;
							fireCartoon.flipX=true;
							toLeftOrRight=true;
						}
					}
					if (view.right_b.getState()==MyButton.DOWN && !dao) {//往右
						if (speedX==0 || speedX<0) {
							 speedX = moveX_Speed;
						}
						if (toLeftOrRight) {
							moveCartoon.flipX=false;
							fireCartoon.flipX=false;
							toLeftOrRight=false;
						}
					}
					
					
						move();	
		
					if(isCanMove())
						speedY+=speedY_DOWNA;
					if(winY>=roleSandY){
						winY=roleSandY;
						setState(S_STAND);
						Control.playShortSound(Control.SoundRoleLuodi);
					}		
					
					// Falling until getBox()[1] passes the screen height loses the game.
					if(getBox()[1]>view.screenH){
						view.initGameLose();
					}
					break;
				case S_BeHit:
					if (HP<=0) {
							setState(S_DID); 
					}
					
					break;
				// Slides against the facing for the knocked-down action, then zeroes speedX so
				// later states start still.
				case S_DAO:
					speedX = toLeftOrRight? moveX_Speed : -moveX_Speed;
					move();
					speedX = 0;
					moveCartoon.setY(winY);
					moveCartoon.setX(winX);
				}
			}
		}
	}
	
	public boolean isWuDi(){      //无敌
		// Any one of these makes the role take no damage, including poison ticks.
		return chong || cannotHur || curState==S_DID|| curState==S_BeHit  || invincible || dao || Control.useCard7;
	}
	
	public void jianshaoHP(int HP){
		// useCard7 blocks all HP loss.
		if (!Control.useCard7) {
			Role.HP-=HP;
		}
	}
	
	/**
	 * Returns true when the hit lands, false when the role is invincible or blocks. Damage is
	 * reduced in order: block roll, rage (column 22), then either useCard6 or the defense buff,
	 * then element. For example, 100 damage in rage with column 22 at 30 becomes 70.
	 */
	public boolean beHit(ZiDan zidan,int was,int X,byte shuXing){
		boolean panDing=false;
		
		if (!isWuDi()) {//是否处于无敌状态
			if (zidan==null ||( zidan.type!=ZiDan.SPIDERWEBBALL && zidan.type!=ZiDan.SPIDERWEB)) {//有无蛊类和真火
				System.out.println("gedang"+gedang);
				// gedang is a percentage; 20 blocks about one hit in five and takes no damage. Web
				// projectiles cannot be blocked.
				if (gedang!=0 && random.nextDouble()<gedang/100.0f) {//格挡成功
					return panDing;
				}
			}
					
			if(baoQiTime>0){
				was=(int) (was*(100.0f-roleDate[0][22])/100f);//爆气时减缓的伤害
			}
			
			
				if (Control.useCard6) {//免伤卡			
					was=(int) (was*(100.0f-view.kaDate[0][12])/100.0f);
				}else if (defenseAmplification) {//加防卡
					was=(int) (was*(100.0f-view.propDate[0][2])/100.0f);
				}
				
				
			// The byte parameter hides the field, so this.shuXing is the role's element. It takes
			// +25% when the role has element 0 and the attacker 2, or when the role's element is
			// one above the attacker's. It loses 25% of the pre-bonus value if fangXing matches
			// the attacker. For example, 100 with role 1, attacker 0 and fangXing 0 gives 125 − 25
			// = 100.
			if (shuXing!=-1) {
				
				int oldWas=was;
				
				
				if (this.shuXing==0 && shuXing == 2) {        //火克风
					was=(int) (was+ was* 25.0f/100.0f);						
				}else if(this.shuXing-shuXing==1){//克制加成
					was=(int) (was+ was* 25.0f/100.0f);
				}
				if (fangXing!=-1 && fangXing==shuXing) {//角色防御同一属性的削减
					was=(int) (was- oldWas* 25.0f/100.0f);
				}
			}
			
			// Only a hit without a projectile costs HP. Projectiles apply their effect instead.
			if (zidan==null) {
				
				cannotHur=true;
				beHurtST=0;
				hitCombo=0;
				
				jianshaoHP(was);
				
				//chengjie部分
				chixuDongZuoTime=0;
				chengJieD=-1;
				GameView.behitcombo++;
				
				// useCard10 revives to full HP once and is then turned off. Otherwise the game
				// pauses and message 17 goes to the handler.
				if (HP<=0) {
					if(Control.useCard10){
						Control.useCard10=false;
						Control.initDrawTiShi(view, "重生卡已使用！!", 20, 5, 0, view.scan_b.x,view.scan_b.y, 3.0f, -1);
						HP=FullHP;
					}else {
						GameView.isPause=true;
						view.control.myHandler.sendEmptyMessage(17);
					}
				}else {
				
					// With daoProbability 0.1, about 90% of hits play the hurt action and the rest
					// start the knockback attack.
					if (random.nextDouble()>daoProbability) {
					//撑住播放动作
						setState(S_BeHit);
					}else {
					//倒带动作
						chengjieJiNeng=-1;
						isFire = true;
					// Turns to face the attacker's x, so the knockback slide in drawFire pushes
					// away from it.
					if(X>winX){
						toLeftOrRight = false;
						fireCartoon.flipX = false;
						moveCartoon.flipX = false;
					}else {
						toLeftOrRight = true;
						fireCartoon.flipX = true;
						moveCartoon.flipX = true;
					}
					
					
					fireCartoon.setAction(Control.EQUIPMENT*19-19+11);
					dao=true;
					
					}
				}
			}else {
					// Web projectiles are stored and open the gesture overlay, which draw later
					// resolves. Venom projectiles poison for 60 ticks and are removed.
					if(zidan.type==ZiDan.SPIDERWEBBALL && !returnbind ){//蛊虫
						
						ziDan=zidan;
						view.initDrawShouShi(1);
				}
				else if(zidan.type==ZiDan.SPIDERWEB && !returnbind){//返身度
						
					ziDan=zidan;
					view.initDrawShouShi(1);
				}
				else if(zidan.type==ZiDan.VENOMBALL){//蜘蛛吐丝
					zhongdu(60);
					view.map.zidanV.remove(zidan);
				}
				else if(zidan.type==ZiDan.VENOM){//普通蜘蛛弹
					zhongdu(60);
					view.map.zidanV.remove(zidan);
				}
				
			}
			// Also true for projectile effects that cause no HP loss.
			panDing=true;
		}
		return panDing;
	}
	
	/**
	 * @param time 中毒时间
	 */
	public void zhongdu(int time) {
		poisoning=true;
		poisonT=time;
	}
	
	
	
	
	
	public void jump(){
		setState(S_JUMP_UP);
	}
	
	    /**
		 *	 攻击
		 */
	public void fire(){
		if (isCanFire()) {
			if (curState==S_JUMP_UP || curState==S_JUMP_DOWN) {
				if (isFire || isJumpFired) {
					if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+4) {
						chengJieD=Control.EQUIPMENT*19-19+5;
						isJumpFired=true;
					}
					if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+5) {
						chengJieD=Control.EQUIPMENT*19-19+13;
					}	
				}else {
					Control.playShortSound(Control.SoundRoleFire);
					fireCartoon.setAction(Control.EQUIPMENT*19-19+4);
				}
			}else {
				if (!isFire) {
					// Only one skill is consumed per call, with skill 3 checked first, then 2,
					// then 1.
					if (isSkill3 || isSkill2 || isSkill1) {
						if (isSkill3) {
							fireCartoon.setAction(Control.EQUIPMENT*19-19+12);
							isSkill3=false;
						}else if (isSkill2) {
							fireCartoon.setAction(Control.EQUIPMENT*19-19+4);
							isSkill2=false;
							adaptor=true;//连续攻击的标志
						}else if (isSkill1) {
							fireCartoon.setAction(Control.EQUIPMENT*19-19+10);
							isSkill1=false;
						}
					}else if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+15) {//回斩时的旋风棍
						dao=false;
						chengJieD=Control.EQUIPMENT*19-19+14;
					}else {//普通攻击
						Control.playShortSound(Control.SoundRoleFire);
						fireCartoon.setAction(Control.EQUIPMENT*19-19+4);
					}	
				}else {
					if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+4) {
						chengJieD=Control.EQUIPMENT*19-19+5;
					}
					if (fireCartoon.actions[1]==Control.EQUIPMENT*19-19+5) {
						chengJieD=Control.EQUIPMENT*19-19+6;
					}
				}
			}
			isFire = true;
		}		
	}
	
	public boolean isCanMove()	{//移动控制
		// Offset 13 freezes vertical motion and gravity for its whole action, as does any action
		// lock.
		return chixuDongZuoTime<=0 && (!isFire || fireCartoon.actions[1]%19!=13);
	}
	
	/**
	 * Vertical speed applies only when isCanMove allows. Horizontal motion applies only when not
	 * attacking or while airborne. Past 3/5 or 2/5 of the screen, the map scrolls instead of the
	 * role.
	 */
	public void move(){
		if(isCanMove()){
			winY += speedY;
		}		
		if(!isFire || curState==S_JUMP_UP || curState==S_JUMP_DOWN){			
		if (speedX>0) {
			if (winX+speedX<view.screenW-wid/2) {
				// For example, screenW 800 puts the line at 480. winX 470 with speedX 20 scrolls
				// the map by 10 and pins winX at 480.
				if (winX+speedX>=view.screenW*3/5 && view.map.back.winX-speedX>0) {
					view.map.moveMap(speedX-view.screenW*3/5+winX);
					winX=view.screenW*3/5;
				}else if (winX+speedX>=view.screenW*3/5 && view.map.back.winX-speedX<=0) {
					view.map.moveMap(view.map.back.winX);
					winX+= (speedX-view.map.back.winX);
				}else {
					winX+=speedX;
				}
			}else {
				// Clamps so the right edge stays on screen.
				winX=view.screenW-wid/2;
			}
		}else {
			
				if (winX+speedX>wid/2) {
					// Mirror of the right side: scrolling stops once the background is shown up to
					// getBackImgWid minus the screen width.
					if (winX+speedX<=view.screenW*2/5 &&view.map.back.winX-speedX<view.map.back.getBackImgWid()-view.screenW) {
						view.map.moveMap(speedX+winX-view.screenW*2/5);
						winX=view.screenW*2/5;
					}else if (winX+speedX<=view.screenW*2/5 &&(view.map.back.winX-speedX>=view.map.back.getBackImgWid()-view.screenW)) {
						view.map.moveMap(view.map.back.winX-(int)view.map.back.getBackImgWid()+view.screenW);
						winX+=(speedX-(view.map.back.winX-view.map.back.getBackImgWid()+view.screenW));
					}else {
						winX+=speedX;
					}
				}else {
					winX=wid/2;
				}
			
		}
		
		// Only updated when horizontal motion applied. During a ground attack, drawFire positions
		// fireCartoon instead.
		moveCartoon.setY(winY);
		moveCartoon.setX(winX);
		}
	}

	/**
	 * Same scrolling rules as move, for attack lunges only: no vertical step, nothing while bound,
	 * and it updates fireCartoon.
	 */
	public void firemove(){
		
		if (isFire && !bounding) {
			if (speedX>0) {
				if (winX+speedX<view.screenW-wid/2) {
					if (winX+speedX>=view.screenW*3/5 && view.map.back.winX-speedX>0) {
						view.map.moveMap(speedX-view.screenW*3/5+winX);
						winX=view.screenW*3/5;
					}else if (winX+speedX>=view.screenW*3/5 && view.map.back.winX-speedX<=0) {
						view.map.moveMap(view.map.back.winX);
						winX+= (speedX-view.map.back.winX);
					}else {
						winX+=speedX;
					}
				}else {
					winX=view.screenW-wid/2;
				}
			}else {
				if (winX+speedX>wid/2) {
					if (winX+speedX<=view.screenW*2/5 &&view.map.back.winX-speedX<view.map.back.getBackImgWid()-view.screenW) {
						view.map.moveMap(speedX+winX-view.screenW*2/5);
						winX=view.screenW*2/5;
					}else if (winX+speedX<=view.screenW*2/5 &&(view.map.back.winX-speedX>=view.map.back.getBackImgWid()-view.screenW)) {
						view.map.moveMap(view.map.back.winX-(int)view.map.back.getBackImgWid()+view.screenW);
						winX+=(speedX-(view.map.back.winX-view.map.back.getBackImgWid()+view.screenW));
					}else {
						winX+=speedX;
					}
				}else {
					winX=wid/2;	
				}
				
			}
			fireCartoon.setX(winX);
			fireCartoon.setY(winY);
		} 
	}
	
	public void setX(int X){
		winX = X;
		moveSpace=winX;
	}
	
	
	/**
	 * Drops the image references and releases the shared animation. init must run again before the
	 * role can be drawn.
	 */
	public void clear(){
		if(anim!=null){
			anim.clear();
			anim=null;
		}
		
		if(critBitmap!=null){
			critBitmap=null;
		}
		
		if(phantom!=null){
			phantom=null;
		}
		
		
		mofazhen= null;
		
		yingzi=null;
	}
	
	
	/**
	 * Each bonus is a percentage of the base, added separately. For example, base 100 with a 50
	 * percent buff and a 20 percent card gives 170.
	 */
	public int getAttack(){
		int ack=bassAttack;
		if (attackAmplification) {
			ack += bassAttack * (view.propDate[0][0]/100.0f);
		}
		if (Control.useCard0) {
			ack += bassAttack * (view.kaDate[0][0]/100.0f);
		}
		if (baoQiTime>0) {
			ack += bassAttack * (roleDate[0][21]/100.0f);
		}
			
		return ack;
	}
	
	/**
	 * Bonuses scale the base crit rate; for example, 0.05 with a 100 percent card gives 0.1.
	 */
	public float getBaoJiLv(){
		float gjl=critProbability;
		
		if (Control.useCard1) {
			gjl+=critProbability*(view.kaDate[0][2]/100f);
		}
		
		if (critAmplification) {
			gjl+=critProbability*(view.propDate[0][1]/100f);
		}
		
		return gjl;
	}
	
	
}
