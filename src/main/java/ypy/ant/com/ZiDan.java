/*
 * Models one projectile: the constructor stores position, direction, speed, damage and attribute,
 * chooses an animation action and a starting motion state from the type code, and reads width,
 * height and lifetime from the type's row in view.map.ziDanDate. Each tick() moves the object,
 * turns a falling type into its resting type once it reaches Role.roleSandY, tests overlap with
 * view.role (and with the first boss for the boss hammer), and counts down lifetime. An object
 * ends either by removing itself from view.map.zidanV or by setting did.
 */
package ypy.ant.com;

public class ZiDan extends GameObj{

	public static final int CI_D = 8;          //尖刺子弹(宝箱中的)
	public static final int SPIDERWEB = 4; 			//爬升子弹
	public static final int SPIDERWEBBALL = 2; 		//切网子弹
	public static final int HAMMER = 0; 			//蚊子洞攻击的錘子子弹
	public static final int STICK = 1;  			//毒蘑菇攻击的冠盖子弹
	public static final int TYPE_CI=6;		   //无限多
	public static final int VENOM = 5;				//中毒子弹
	public static final int VENOMBALL = 3;			//中毒溶解球子弹
	public static final int TYPE_BOSS_HAMMER = 7;	//蚊子王的锤子
	private static final int S_LUO = 0;
	private static final int S_FEI = 1;
	private static final int S_STAND = 2;
	public static int HAMMER_SPEED = 30;
	public static int STICK_SPEED = 30;
	public static int SPIDERWEB_SPEED = 40;
	public static int VENOM_SPEED = 40;
	int curSpeedX;
	 int objType = 2;
	/**
	 * Starts at -1. Type codes with no case in the constructor, such as CI_D, keep -1, so they
	 * neither move nor fall.
	 */
	int curState = -1;


	GameView view;
	Cartoon cartoon;

	boolean did = false;
	int fangxiang = -1;
	int type;
	int speedX;
	int hitNum = -1;
	boolean clingsuccess = false;
	boolean poisonsuccess = false;

	int HP = -1;


	/**
	 * Set once the boss hammer bounces off a screen edge; only after that can it be caught by the
	 * boss.
	 */
	private boolean goBack = false;
	int curSpeedY;

	ZiDan(GameView view, int type, int fangxiang , int x, int y,int speedX,int hitNum,byte shuXing){

		this.shuXing = shuXing;
		this.hitNum = hitNum;
		winX = x;
		winY = y;
		this.type = type;
		this.view = view;
		this.speedX = speedX;
		this.fangxiang = fangxiang;
		cartoon = new Cartoon(view.zidanAnim);
		switch(type){
		case HAMMER:
			cartoon.setAction(0);
			setState(S_FEI);
			break;
		case STICK:
			cartoon.setAction(1);
			setState(S_FEI);
			break;
		case SPIDERWEBBALL:
			curSpeedY = 2;
			cartoon.setAction(2);
			setState(S_LUO);
			break;
		case VENOMBALL:
			cartoon.setAction(3);
			setState(S_LUO);
			break;
		case SPIDERWEB:
			curSpeedY = 2;
			cartoon.setAction(4);
			setState(S_STAND);
			break;
		case VENOM:
			cartoon.setAction(5);
			setState(S_STAND);
			break;
		case TYPE_CI:
			cartoon.setAction(8);
			setState(S_FEI);
			break;

		case TYPE_BOSS_HAMMER:
			cartoon.setAction(0);
			setState(S_FEI);
			break;
		default:

			break;

		}
		did = false;
		// Row layout used here: index 2 width, 3 height, 4 lifetime in ticks, where -1 means
		// unlimited.
		wid = view.map.ziDanDate[type][2];
		hei = view.map.ziDanDate[type][3];
		HP = view.map.ziDanDate[type][4];

	}

	public void tick(){
		move();
		// A falling venom or web ball is replaced by its resting type at the same spot, with speed
		// 0 and hitNum 0.
		if(curState == S_LUO&&winY>=Role.roleSandY){
			if(type==VENOMBALL){
				view.map.zidanV.add(new ZiDan(view, VENOM, fangxiang, winX, winY, 0, 0,shuXing));
				view.map.zidanV.remove(this);
			}
			if(type==SPIDERWEBBALL){
				view.map.zidanV.add(new ZiDan(view, SPIDERWEB, fangxiang, winX, winY, 0, 0,shuXing));
				view.map.zidanV.remove(this);
			}
		}
		// These types are removed only when the role reports that the hit landed.
		if(Util.isWithCollision(getBox(), view.role.getBox())&&(type==STICK||type==HAMMER||type==TYPE_CI)){
			if(view.role.beHit(null,hitNum,winX,shuXing)){
				view.map.zidanV.remove(this);
			}
		}
		if(type == TYPE_BOSS_HAMMER ){
			if(Util.isWithCollision(getBox(), view.role.getBox())){
				// The boss hammer hits on every tick it overlaps, whatever beHit returns, and
				// stays in flight.
				view.role.beHit(null,hitNum,winX,shuXing);
			}
			if(view.map.bossV.size()==0){
				view.map.zidanV.remove(this);
			}else
			if(goBack){
				BossWorm bw = (BossWorm)view.map.bossV.elementAt(0);
				if(Util.isWithCollision(getBox(), bw.getBox())){
					bw.useHammer = true;
					bw.setState(BossWorm.S_STAND);
					view.map.zidanV.remove(this);
				}
			}
		}
		// poisonsuccess, and clingsuccess below, make each object land at most one poison or cling
		// hit.
		if(Util.isWithCollision(getBox(), view.role.getBox())&&(type==VENOMBALL||VENOM==type)&&!poisonsuccess){
			if(view.role.beHit(this,hitNum,winX,shuXing)){
				poisonsuccess = true;
			}
		}
		if(Util.isWithCollision(getBox(), view.role.getBox())&&(type==SPIDERWEB||SPIDERWEBBALL==type)&&!clingsuccess){
			if(view.role.beHit(this,hitNum,winX,shuXing)){
				clingsuccess = true;
			}
		}
		// Example: lifetime 3 sets did on the third tick. A lifetime of 0 goes to -1 on the first
		// tick and then never counts down.
		if(HP != -1){
			HP--;
			if(HP==0){
				did = true;
			}
		}

	}

	private void setState(int state){
		curState = state;
		switch(curState){
		case S_FEI:
			// The speed argument is a magnitude; LEFT makes it negative.
			curSpeedX = fangxiang== LEFT? -speedX : speedX;
			break;
		case S_LUO :
			curSpeedX = fangxiang== LEFT? -speedX : speedX;
			curSpeedY = 0;
			break;
		case S_STAND:
			curSpeedX = 0;
			curSpeedY = 0;
			break;
		}
	}

	public  void move(){
		winX+=curSpeedX;
		winY+= curSpeedY;
		// Gravity: the vertical speed starts at 0 and grows by 1 per tick, so after 4 ticks the
		// drop is 0+1+2+3 = 6 pixels.
		if(curState==S_LUO)
			curSpeedY ++;
		if(winX <0 || winX > view.screenW){
			if(type == TYPE_BOSS_HAMMER){
				goBack = true;
				if(fangxiang ==LEFT)
					fangxiang = RIGHT;
				else
					fangxiang = LEFT;
				// Flips the sign of the speed so the hammer flies back toward the boss.
				curSpeedX = fangxiang== LEFT? -speedX : speedX;
			}
			else did = true;
		}
	}

	public void draw(DrawToole drawTool){

		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(drawTool,GameView.isPause, false);
	}

	public void beHit(byte hitType){
		// Hits from the role end only the stick, hammer and boss hammer types.
		if(type==STICK||type==HAMMER||type==TYPE_BOSS_HAMMER)
			did = true;
	}

	public void clear(){

	}

}
