/*
 * Runs one worm-type enemy through a small state machine: tick1 drives movement and AI, and draw1
 * advances the animation, lands the shot and finishes the hurt and death states. Stats, animation
 * index, flips, range and fire delay come from the view.map.enemyDate[type] row, scaled by the
 * current level's view.mapDate row. setState is the single place that switches curState and
 * prepares speed, height and animation for the new state. beHit turns player attacks into damage
 * and a reaction state. The timed sequences count ticks in rhythm, so each must start through
 * setState, which zeroes it.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemyWorm extends Enemy{

	Context app;
	/**
	 * Animation action IDs passed to cartoon.setAction; C_MOVE and C_STAND both select action 1.
	 */
	public static final int C_FIRE = 0;
	public static final int C_STAND = 1;
	public static final int C_HURT = 2;
	public static final int C_DEAD = 3;
	
	public static final int C_MOVE = 1;
	
	//*************************************************************************
	
	public static final int S_MOVE = 0;//移动
	public static final int S_STAND = 1;//站立
	public static final int S_JUMP_DOWN = 2;//下落
	public static final int S_PROVOKE = 3;//被挑衅
	public static final int S_FIRE = 4;//射击
	public static final int S_BE_HIT = 5;//受伤硬直
	public static final int S_DID = 6;//被消灭
	public static final int S_THROW = 7;//被抛起

	public static final int S_THUD = 8;//捶击
	
	/**
	 * Walking sets naiLi to 50 and each move tick subtracts one; standing then adds one per tick
	 * until it passes 6. So from 0 a worm stands 7 ticks, then walks 50.
	 */
	private static final int MOVE_NAILI = 50;//移动耐力
	private static final int STAND_NAILI = 6;//站立耐力
	Cartoon cartoon;
	/**
	 * Each worm's own range, rolled in init.
	 */
	private int FierJuLi = 0;
	boolean flipX;
	boolean flipY;
	public static Random r = new Random();
	/**
	 * Ground height recorded by setY. Stand and fire snap winY back to it, and the death state
	 * slides toward it.
	 */
	public int y;
	/**
	 * Ticks since the last accepted hit; beHit needs at least 2 unless fireType is 4 or 5.
	 */
	int hitT;
	/**
	 * Tick counter for the throw, provoke and thud sequences; setState zeroes it when those start.
	 */
	int rhythm;
	int curState;
	int oldState;
	int throwSpY;
	int throwSpX;
	/**
	 * Throw waves left; beHit sets 2 and move2 counts them down.
	 */
	int throwCi;//抛起次数记录
	int throwType;//四个方向抛起
	final int type;
	boolean isFly;
	int HP;
	/**
	 * While set, toFire never aims and beHit ignores every hit.
	 */
	boolean invincible;//旋晕无敌
	/**
	 * Stun ticks. While above zero, toFire and the stand and move AI are skipped.
	 */
	int xuanyunTime;
	/**
	 * Countdown before a shot, reloaded from column 17 of the enemy row.
	 */
	public int fireDengDai;
	boolean isFireDengDai;
	GameView view;
	Role role;
	/**
	 * view and role must be assigned before init, which reads view.map and view.mapDate.
	 */
	EnemyWorm(GameView view, Role role) {
		type = 0;
		curState = -1;
		oldState = -1;
		isFly = false;
		throwSpY = 12;
		throwSpX = 30;
		throwCi = -1;
		throwType = -1;
		HP = 1;
		invincible = false;
		xuanyunTime = 0;
		this.view = view;
		this.role = role;
		init();
	}

	
	public int naiLi = 0;
private void init(){
	// Base HP times a level percentage, in integer math: base 200 at 150 gives 300.
	HP = view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
	wid = view.map.enemyDate[type][3];
	
	int judian = view.map.enemyDate[type][13];
	// Range is column 13 plus or minus 0..9; with 100 it falls in 91..109.
	FierJuLi = (r.nextBoolean() ? 1 : -1) * r.nextInt(10) + judian;
	hei = view.map.enemyDate[type][4];
	speedX = view.map.enemyDate[type][5];
	speedY = 0;

	//最好放外边
	if(view.enemyAnim[view.map.enemyDate[type][7]] == null){
		// Loads the animation set on first use, before a Cartoon is built over it.
		view.enemyJIA(view.map.enemyDate[type][7]);
	}
	cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
	flipX = view.map.enemyDate[type][8] == 1;
	flipY = view.map.enemyDate[type][9] == 1;
	cartoon.setFlipX(flipX);
	cartoon.setFlipY(flipY);
	// Attack is scaled the same way as HP, but by column 2 of the level row.
	gongji = view.map.enemyDate[type][12]* view.mapDate[Control.curLeave][2] / 100;
		shuXing = getShuXing();
	// y is still 0 here, so winY stays 0 until setY supplies the real ground height.
	setState(S_STAND);
}
/**
 * Rolls 1..100 against cumulative level weights in columns 3, 4 and 5. With 20, 30 and 10: 1-20
 * gives -1, 21-50 gives 0, 51-60 gives 2, else 1. With -1, draw1 shows no attribute icon.
 */
public byte getShuXing() {
	// 按关卡配置的权重随机决定属性
	int rnd = new Random().nextInt(100) + 1;
	if (rnd <= view.mapDate[Control.curLeave][3]) {
		return -1;
	}
	else if (rnd <= view.mapDate[Control.curLeave][3]
			+ view.mapDate[Control.curLeave][4]) {
		return 0;
	} else if (rnd <= view.mapDate[Control.curLeave][3]
			+ view.mapDate[Control.curLeave][4]
			+ view.mapDate[Control.curLeave][5]) {
		return 2;
	} else {
		return 1;
	}
}
@Override
public void tick1() {
	// The pull ends when this timer runs out.
	if(stopBeiQianYinTime > 0){
		stopBeiQianYinTime -- ;
		if(stopBeiQianYinTime <=0){
			isBeQianYin = false;
		}
	}

	// While pulled, the worm slides by the role's chong_Speed, and AI, stun, hitT and rhythm are
	// all frozen.
	if(isBeQianYin){//攻击键被摁下后，前移
		if(view.role.toLeftOrRight){//右
			winX -= view.role.chong_Speed;	}
		else{
			winX += view.role.chong_Speed;
		}
	}
	else{
		// The else binds only toFire, so a stunned worm still runs its state step.
		if(xuanyunTime > 0){
			xuanyunTime --;
		}else
		toFire();
		
		switch (curState) {
		case S_STAND:
			if(xuanyunTime <= 0)
			standAi();
			break;
		case S_MOVE:
			if(xuanyunTime <= 0)
			moveAi();
			break;
		case S_FIRE:
			fireAi();
			break;
		case S_PROVOKE:
			move3();
			break;
		case S_THUD:
			move4();
			break;
		case S_BE_HIT:
			break;
		case S_THROW:
			move2();
			break;
		case S_DID:
			// Dying worms drop 15 per tick toward y, then clamp to it.
			if(winY < y)
				winY += 15;
			else
				winY = y;
			break;
		}
		hitT ++;
		rhythm ++;
	}
}
/**
 * Waits out fireDengDai while the player stays in range, then starts C_FIRE. draw1 applies the hit
 * and returns to standing when the animation ends. Leaving range reloads the countdown and stands.
 */
private void fireAi(){
	if(!isFireDengDai)return;
	// Together the two halves mean |role.winX - winX| < FierJuLi + role.wid / 2 while not
	// invincible.
	if( (view.role.winX >= winX 
			&& !invincible
			&&view.role.winX - winX < FierJuLi + view.role.wid / 2 )
		||(winX >= view.role.winX //自己X轴大于玩家X轴,且在攻击范围内按照法则，则显示射击状态
			&& !invincible
			&& winX - view.role.winX < FierJuLi + view.role.wid / 2 ))
	
		{
			fireDengDai --;
	}
	else {//超出攻击范围内
		isFireDengDai = false;
		fireDengDai = view.map.enemyDate[type][17];
		setState(S_STAND);
		return;
	}
	if(fireDengDai <= 0){
		isFireDengDai = false;
		if(cartoon != null){
			
			cartoon.setAction(C_FIRE);
		}
	}
	else {
		if(cartoon != null){
			cartoon.setAction(C_STAND);
		}
	}
}
/**
 * From standing or walking only: turns toward the player, and enters S_FIRE when the same range
 * test passes.
 */
public void toFire(){
	switch (curState) {
	case S_STAND:
	case S_MOVE:
		if(view.role.winX >= winX 
			&&!invincible){//旋晕无敌
			setFangXiang(RIGHT);
			if(view.role.winX - winX < FierJuLi + view.role.wid / 2 )
				setState(S_FIRE);
			break;
		}else if(winX >= view.role.winX 
				&& !invincible){
				setFangXiang(LEFT);
				if(winX - view.role.winX < FierJuLi + view.role.wid / 2 )
					setState(S_FIRE);
				break;		
		}	
	}
}
	/**
	 * Turns back near the screen edges; at screenW 900 that is below 100 or above 800.
	 */
	private void moveAi(){
		move1();
		if(naiLi <= 0)
			setState(S_STAND);
		if(winX > view.screenW * 8 / 9)
			setFangXiang(LEFT);
		else if(winX < view.screenW * 1 / 9)
			setFangXiang(RIGHT);
	}
//移动
	private void move1(){
		winX += speedX;
		winY += speedY;
		naiLi --;
	 
	}
	
	/**
	 * Each wave lasts 15 ticks: 5 moving, 5 shaking the screen, then 5 moving with the vertical
	 * step reversed, so height returns. Type 0 pairs with 3, and 1 with 2. The second wave flies
	 * 50% faster the other way: type 0 moves x by -300, then +450. Afterwards comes a 50-tick
	 * stun.
	 */
	private void move2(){
		//抛起状态处理
		if(invincible ){
		 if(throwType == 0){
			 if(rhythm < 5){
			winX -= throwSpX;
			winY += throwSpY;}
			else if(rhythm >= 5 && rhythm < 10)
			view.ZhenPing(5);
		 else if(rhythm >= 10 && rhythm < 15){
			 winX -= throwSpX;
			 winY -= throwSpY;}
		 else {
			 rhythm = 0;
			 throwCi--;
			 if(throwCi > 0){
			 throwSpX += throwSpX/2;
			 throwType = 3; }//到第二波 换方向接着飞
			 else {invincible = false;//结束抛状态，取消无敌
				 xuanyunTime = 50;
			 setState(S_STAND);}
		 }
		 }
			else if(throwType == 3){
				 if(rhythm < 5){
			winX += throwSpX;
			winY -= throwSpY;}
			else if(rhythm >= 5 && rhythm < 10)
			view.ZhenPing(5);
		 else if(rhythm >= 10 && rhythm < 15){
			 winX += throwSpX;
			 winY += throwSpY;}
		 else {
			 rhythm = 0;
			 throwCi--;
			 if(throwCi > 0){
			 throwSpX += throwSpX/2;
			 throwType = 0; }//到第二波 换方向接着飞
			 else {invincible = false;//结束抛状态，取消无敌
				 xuanyunTime = 50;
			 setState(S_STAND);}
		 }
			}
			else if(throwType == 2){
				 if(rhythm < 5){
			winX += throwSpX;
			winY += throwSpY;}
			else if(rhythm >= 5 && rhythm < 10)
			view.ZhenPing(5);
		 else if(rhythm >= 10 && rhythm < 15){
			 winX += throwSpX;
			 winY -= throwSpY;}
		 else {
			 rhythm = 0;
			 throwCi--;
			 if(throwCi > 0){
			 throwSpX += throwSpX/2;
			 throwType = 1; }//到第二波 换方向接着飞
			 else {invincible = false;//结束抛状态，取消无敌
				 xuanyunTime = 50;
			 setState(S_STAND);}
		 }
			}
			else if(throwType == 1){
				 if(rhythm < 5){
			winX -= throwSpX;
			winY -= throwSpY;}
			else if(rhythm >= 5 && rhythm < 10)
			view.ZhenPing(5);
		 else if(rhythm >= 10 && rhythm < 15){
			 winX -= throwSpX;
			 winY += throwSpY;}
		 else {
			 rhythm = 0;
			 throwCi--;
			 if(throwCi > 0){
			 throwSpX += throwSpX/2;
			 throwType = 2; }//到第二波 换方向接着飞
			 else {invincible = false;//结束抛状态，取消无敌
				 xuanyunTime = 50;
			 setState(S_STAND);}
		 }
			}
		}//无敌状态
	}
	/**
	 * Rises 10 per tick on ticks 0-4, holds on 5 and drops on 6-10, so height nets zero. On tick
	 * 11 it walks again.
	 */
	public void move3(){
//被挑衅后上下跳动
		if(rhythm < 5){
			winY -= 10;
		}
		else if(rhythm >= 6 && rhythm <= 10){
			winY += 10;
		}
		else if(rhythm >= 10){
			rhythm = 0;
			setState(S_MOVE);
			invincible  = false;
		}
	}
	/**
	 * Rises 8 per tick for 5 ticks while pushed 10 away from the role, shakes for 5, then drops 8
	 * for 5. Level with the role, it is not pushed.
	 */
	public void move4(){
//				捶地
		if(rhythm < 5){
			winY -= 8;
			if(winX > role.winX)
			winX += 10;
			if(winX < role.winX)
			winX -= 10;
		}
		else if(rhythm >= 5 && rhythm < 10){
			view.ZhenPing(10);
		}
		else if(rhythm >= 10 && rhythm < 15){
			winY += 8;
		}
		else{
			rhythm = 0;
			setState(S_STAND);
			invincible  = false;
		}
	}
	/**
	 * Acts only on a real change: it mirrors the sprite and reverses any nonzero speed.
	 */
	public void setFangXiang(byte fangxiang_){
		if(fangxiang != fangxiang_){
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if(speedX != 0 )
			speedX = -speedX;
			}
	}

	/**
	 * Leaves standing once naiLi passes STAND_NAILI, facing inward when near an edge.
	 */
	private void standAi(){
		naiLi ++;
		if(naiLi > STAND_NAILI){
			if(winX > view.screenW * 8 / 9){
				setFangXiang(LEFT);
				setState(S_MOVE);
			}
			else if(winX < view.screenW * 1 / 9){
				setFangXiang(RIGHT);
				setState(S_MOVE);
			}
			else{
				setState(S_MOVE);
			}
		}
	}
	
@Override
public void setX(int x){
	winX = x;
}
@Override
public void draw1(DrawToole g) {
	int width = 64;//条的默认长度
	int height = 3;//条的默认高度
	g.setColor(0x431011);
	// Dark frame for the HP bar, 120 above winY.
	Util.fillRect(g, winX - width/2-1, winY - 120-height-1, width+2, height*2 + 2 );
	g.setColor(0xe21361);
	// The bar width is the HP ratio against the level-scaled base HP, so a full bar is 64 wide.
	Util.fillRect(g, winX - width/2, winY - 120-height, (int)(width*((double)HP/(view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100))), height*2 );
	
	g.setColor(0xffffff);
	if(shuXing!=-1){
		// Only worms with an attribute get its icon at the bar's left end.
		Util.drawImage(g, view.shuXingTuBiao[shuXing],	winX - width/2-1, winY - 120-height-1,10,0);
	}
	 switch (curState) {
	case S_FIRE:
	case S_STAND:
	case S_MOVE:
		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(g, GameView.isEnemyPause,false);
		
			// The shot lands during drawing, on frame 5 of C_FIRE when not paused, and only after
			// the countdown has cleared isFireDengDai.
			if(!isFireDengDai){
				if(cartoon.getCurActionID() == C_FIRE  
						&& cartoon.getCurFrameIndex() == 5 && !GameView.isEnemyPause){
				// 攻击盒子按朝向移到射程前端
				float[] box = getBox();
				// With range 100 at winX 400 and box[2] 60, the box x is 300 facing left or 440
				// otherwise.
				if(fangxiang == LEFT)
					box[0] = winX - FierJuLi;
				else
					box[0] = winX + FierJuLi - box[2];
				if(Util.isWithCollision(box, view.role.getBox())){
					role.beHit(null,gongji, winX,shuXing);
				}
		}
			    // The end of the fire animation is what leaves S_FIRE.
			    if(cartoon.isOver()){
				setState(S_STAND);				
			}
			}
		break;
	case S_PROVOKE:
	case S_THUD: 
		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(g, GameView.isEnemyPause,false);
		break;
	case S_THROW:
		cartoon.setX(winX);
		cartoon.setY(winY);
		// Scales with height against Role.roleSandY, one unit per 80 px: 40 below gives 1.5 and 40
		// above 0.5. Ticks 11-15 use a fixed 1.5 or 0.7.
		float bili = 1;
		if(winY > Role.roleSandY){ 
			 bili = 1 + (winY - Role.roleSandY)/80f;
			}
			else{
			 bili = 1 - (Role.roleSandY - winY)/80f;	
			}
		if(rhythm > 10 && rhythm <= 15)
			if(winY > Role.roleSandY){
				cartoon.drawAction(g, false,false, 0, 1.5f, false,false);}
			else cartoon.drawAction(g, false,false, 0, 0.7f, false,false);
		else cartoon.drawAction(g, false,false, 0, bili, false,false);
		break;
	case S_BE_HIT:
		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(g, GameView.isEnemyPause,false);
		if(cartoon.isOver()){
			setState(S_STAND);
		}
		break;
	case S_DID:
		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(g, GameView.isEnemyPause,false);
		if(cartoon.isOver()){
			// Kill bookkeeping runs when the death animation ends, then did is set.
			view.map.enemyDid ++;
			// 成就
			if (!Achievement.achsishen) {
				Achievement.killenemy++;
				if (!Achievement.achshashou
						&& Achievement.killenemy >= 300) {
					Achievement.achshashou = true;
				}
				if (!Achievement.achtufu
						&& Achievement.killenemy >= 1000) {
					Achievement.achtufu = true;
				}
				if (!Achievement.achsishen
						&& Achievement.killenemy >= 10000) {
					Achievement.achsishen = true;
				}
			}
			// The worm kill count stops at Achievement.KIllWORM.
			if(Achievement.killworm < Achievement.KIllWORM)
				Achievement.killworm ++;
			if(Achievement.killworm >= Achievement.KIllWORM) Achievement.achKillWorm = true;
			view.map.haveWORM_SUM--;
			if(isFly){
				view.kongDead++;
			}
			else GameView.diDead++;
			// Cards 3 and 5 double the two drops.
			if(Control.useCard3)
				view.map.addHERONSBILL(winX, 2*view.map.enemyDate[type][18]);
			else    view.map.addHERONSBILL(winX, view.map.enemyDate[type][18]);
			if(Control.useCard5)
				view.map.addINCHOR(winX, 2);
			else view.map.addINCHOR(winX, 1);
			did = true;
		}
		break;
	case S_JUMP_DOWN:
		
		break;
	}
}
public void drawDebug(DrawToole g) {
		if (Control.isDebg) {
			g.setColor(0xffffff);
			// 攻击盒子
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}
	
}
@Override
public void setY(int eY){
	y = eY;//进入地图时，敌人的坐标
	winY = eY;
}
/**
 * oldState keeps the previous state.
 */
public void setState(int state){
	oldState = curState;
	curState = state;
	switch (state) {
	case S_MOVE:
		invincible  = false;//移动代表摇晃结束
		naiLi = MOVE_NAILI;
		// Speed comes from column 5, signed by facing.
		speedX = fangxiang == LEFT ?  -view.map.enemyDate[type][5] : view.map.enemyDate[type][5];
		if(cartoon != null)
		cartoon.setAction(C_MOVE);
		break;
	case S_STAND:
		speedX = 0;
		winY = y;
		if(cartoon != null)
		cartoon.setAction(C_STAND);
		break;
	case S_JUMP_DOWN:
		break;
	case S_PROVOKE:
		rhythm = 0;
		if(cartoon != null)
		cartoon.setAction(C_HURT);
		break;
	case S_FIRE:
		speedX = 0;
		winY = y;
		// Reloads the countdown only when no wait is in progress.
		if(!isFireDengDai){
		isFireDengDai = true;
		fireDengDai = view.map.enemyDate[type][17];
		if(cartoon != null)
		cartoon.setAction(C_STAND);
	}
		break;
	case S_BE_HIT:
		speedX = 0;
		if(cartoon != null)
		cartoon.setAction(C_HURT);
		break;
	case S_DID:
		speedX = 0;
		if(cartoon != null)
		cartoon.setAction(C_DEAD);
		break;
	case S_THROW://抛物
		// Resets the throw speeds so the second-wave boost doesn't carry into the next throw.
		invincible = true;
		rhythm = 0;
		throwSpY = 12;
		throwSpX = 30;
		if(cartoon != null)
		cartoon.setAction(C_HURT);
		break;
	case S_THUD:
		
		// Stun keeps counting during the 16 thud ticks, leaving 34 once standing.
		xuanyunTime = 50;
		rhythm = 0;
		if(cartoon != null)
		cartoon.setAction(C_HURT);
		break;
	}
}

public int getState(){
	return curState;
}
int gongji;
byte temp;
@Override
public void beHit(byte fireType,byte ROLE_damage_Attribute_) {
				if(!did){
					if(curState != S_DID){
			if(invincible);
			else if(curState == S_BE_HIT && fireType != 4 && fireType != 5);
			else if(hitT >= 2 || fireType == 4 || fireType == 5){
				fireDengDai = view.map.enemyDate[type][17];
				view.role.hitCombo ++;
			int demage = view.map.getFireNum(fireType);
			if(ROLE_damage_Attribute_!=-1){
				// A 25% attribute bonus, truncated: 40 becomes 50 and 30 becomes 37.
				if(shuXing == 0&&ROLE_damage_Attribute_==2){
					demage+=(demage*25f/100f);
				}else if(shuXing - ROLE_damage_Attribute_ == 1){
					demage+=(demage*25f/100f);
				}
			}
			if(r.nextDouble() < view.role.getBaoJiLv()){
				// A crit adds 50% in integer math: 50 becomes 75.
				demage += demage * 50 / 100;
				role.crit = true;
				 // The single & evaluates both sides, so the random draw happens even when
				 // fireType is not 0 or 1.
				 if ((fireType == 0 || fireType == 1)
						& (r.nextDouble() < Role.critSkillProbability)) {
					 if (!role.invincible) {// 无敌时不变身
						view.initDrawShouShi(0);// 暴击发动变身
					}
				}
			}
			HP -= demage;
			
			view.drawhitCombo = true;
			view.drawhitComboT = 0;
			hitT = 0;
			Control.playShortSound(Control.SoundEnemyHurt);
			if(HP <= 0){
				HP = 0;
				Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(winX,winY,hei,0);
				setState(S_DID);
			}
			else{view.map.addTexiao(winX,winY,hei,0);
				switch (fireType) {
				case 0:
					// The flinch needs HP above a third of the unscaled column 2 value.
					if(HP > view.map.enemyDate[type][2] / 3)
					setState(S_BE_HIT);
					break;
				case 1://挑衅
					if(HP > view.map.enemyDate[type][2] / 3)
						setState(S_PROVOKE);//挑衅状态
					break;
				case 2://抛起
					// A throw needs the worm more than 30 px to one side of the role; within 30 it
					// only flinches.
					if(role.toLeftOrRight){
					if(winX < role.winX - 30){
						throwType = 2;
						throwCi = 2;
						setState(S_THROW);
					}
					else if(winX > role.winX + 30){
						throwType = 1;
						throwCi = 2;
						setState(S_THROW);
					}
					else setState(S_BE_HIT);
						
					}else if(winX < role.winX - 30){
						throwType = 3;
						throwCi = 2;
						setState(S_THROW);
					}
					else if(winX > role.winX + 30){
						throwType = 0;
						throwCi = 2;
						setState(S_THROW);
					}
					else setState(S_BE_HIT);
					break;
				case 3:
					setState(S_THUD);//捶地
					break;
				case 4:
					if(HP > view.map.enemyDate[type][2] / 3)
					setState(S_BE_HIT);
					break;
				case 5:
					// Starts the pull that tick1 applies until stopBeiQianYinTime expires.
					isBeQianYin = true;
					if(view.role.toLeftOrRight){
						this.setFangXiang(RIGHT);//右
						
					}
					else{
						this.setFangXiang(LEFT);
					}
					this.setState(S_BE_HIT);
					break;
				}
				
			}
			}
				}
			}
		}

@Override
public boolean did() {
	return did;
}

}
