/*
 * A boss enemy run by a frame-by-frame state machine. tick first runs the attack checks (toFire,
 * or toThrow once a throw is pending), then dispatches on curState to a movement routine. draw
 * plays the animation and, on particular frames, resolves the melee hit, launches the hammer, and
 * pays out the rewards when the death animation ends. setState resets speed and picks each action
 * by the weapons left: hammer first, then stick, then bare. beHit turns a hit into damage and a
 * reaction state. All stats come from row type of view.map.bossDate, some scaled by level columns
 * of view.mapDate.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

// 蚯蚓
public class BossWorm extends Boss {
	
	// 状态机
	// 出现
	public static final int S_MOVE = 0;
	// 站立
	public static final int S_STAND = 1;
	// 撤退
	public static final int S_RETREAT = 2;
	// 挑衅
	public static final int S_PROVOKE = 3;
	// 攻击
	public static final int S_FIRE = 4;
	// 受击
	public static final int S_BE_HIT = 5;
	// 死亡
	public static final int S_DID = 6;
	// 锤击
	public static final int S_THROW = 7;
	// 钉刺
	public static final int S_THUD = 8;
	
	
	// 卡通状态机
	// 移动
	public static final int C_MOVE = 10;
	/**
	 * Several action indices share a value: C_HUMMER_STAND and C_HUMMER_MOVE are both 1, C_STAND
	 * and C_MOVE are both 10, and C_STICK_MOVE and C_STICK_STAND are both 6, so each pair plays
	 * the same action.
	 */
	public static final int C_HUMMER_STAND = 1;
	public static final int C_STAND = 10;
	public static final int C_HUMMER_MOVE = 1;
	public static final int C_HUMMER_HURT = 2;
	public static final int C_HURT = 11;
	// 锤子死亡
	public static final int C_HUMMER_DEAD = 3;
	public static final int C_DEAD = 12;
	// 锤子攻击
	public static final int C_HUMMER_FIRE = 0;
	public static final int C_FIRE = 5;
	
	// 扔锤子
	public static final int C_THROW_HUMMER = 4;
	public static final int C_STICK_MOVE = 6;
	public static final int C_STICK_STAND = 6;
	// 受击
	public static final int C_STICK_HURT = 7;
	public static final int C_STICK_DEAD = 8;
	// 带刺攻击
	public static final int C_STICK_FIRE = 5;
	// 甩刺攻击
	public static final int C_THROW_STICK = 9;
	
	Context app;
	Cartoon cartoon;
	GameView view;
	
	/**
	 * Static, so every worm draws its reach roll and its critical rolls from this one generator.
	 */
	public static Random r = new Random();
	public static boolean first = false;

	// 攻击距离
	private int FierJuLi = 0;
	
	// 当前状态
	int curState = -1;

	// 攻击力
	int gongji;
	
	boolean flipX;
	boolean flipY;
	
	
// 动作判断条件
	// 是否有锤头
	public boolean useHammer = true;
	// 是否有钉刺
	public boolean useStick = true;	
	boolean isFly = false;
	//随机扔锤子
	boolean tothrowArms = false;
	//扔锤子时间
	int throwTime = 0;
	/**
	 * Set by toThrow and read by setState and fireAi to choose the throw action. draw clears it on
	 * frame 2 before spawning the hammer, so one throw spawns at most one hammer.
	 */
	boolean throwArms = false;
	 double throwArmsProbability = 0.1; 
	
	/**
	 * Ground line set by setY. S_STAND and S_FIRE snap winY back to it, and S_DID lowers winY onto
	 * it.
	 */
	public int y;
	//动作节奏
	int rhythm;
	// 受击时间
	int hitT;
	// 生命值
	int HP = 1;
	// 总生命值
	int FullHP = 0;
	// 是否无敌
	boolean invincible = false;
	// 临时变量
	byte temp = 0;
	
	/**
	 * Row index into the view.map.bossDate tables for this enemy.
	 */
	final int type = 2;
	
	// 攻击等待计数
	public int fireDengDai = 0;
	// 是否在攻击等待
	boolean isFireDengDai = false;

	/**
	 * init reads view.map and view.mapDate, so both must be ready first. The position is not set
	 * here; setX and setY place the worm.
	 */
	BossWorm(GameView view) {
		
		this.view = view;
		init();
	}
	
	private void init() {
		// Starting HP is the table's base HP scaled by the level's percentage, e.g. base 1000 at
		// 80 gives 800; FullHP starts at the same 800.
		HP = view.map.bossDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
		FullHP = HP;
		wid = view.map.bossDate[type][3];
		
		int weaponrange = view.map.bossDate[type][13];
		// Attack reach is the weapon range plus or minus up to 9, so with range 60 it falls
		// between 51 and 69, rolled for each worm.
		FierJuLi = ( (r.nextBoolean()) ? 1 : -1) * r.nextInt(10) + weaponrange;
		hei = view.map.bossDate[type][4];
		// The magnitude only; setState(S_MOVE) reloads column 5 with a sign taken from fangxiang.
		speedX = view.map.bossDate[type][5];
		speedY = 0;
		
		// The animation set is loaded into view.bossAnim on first use, and later worms reuse the
		// loaded entry.
		if(view.bossAnim[view.map.bossDate[type][7]] == null)
			view.bossJIA(view.map.bossDate[type][7]);
		cartoon = new Cartoon(view.bossAnim[view.map.bossDate[type][7]]);
		
		flipX = (view.map.bossDate[type][8] == 1);
		flipY = (view.map.bossDate[type][9] == 1);
		
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);
		
		// Damage is scaled like HP, but by level column 2.
		gongji = view.map.bossDate[type][12] * view.mapDate[Control.curLeave][2] / 100;

		shuXing =  getShuXing();
		
		// A worm starts standing, and standAi moves it to S_MOVE on the first tick.
		setState(S_STAND);
	}
	
	// 根据地图怪兽出现属性几率取属性
	public byte getShuXing(){
		// Rolls 1 to 100 against cumulative thresholds from level columns 3, 4 and 5. With 20, 30
		// and 25: 1–20 gives -1, 21–50 gives 0, 51–75 gives 2 and 76–100 gives 1. A result of -1
		// draws no icon and adds no damage bonus in beHit.
		int roll = new Random().nextInt(100) + 1;
		
		if(roll <= view.mapDate[Control.curLeave][3]) {
			return -1;
		} else if(roll <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4]) {
			return 0;
		} else if(roll <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4]
					  + view.mapDate[Control.curLeave][5]) {
			return 2;
		} else 
			return 1;

	}

	@Override
	public void tick() {
		// Once did is set, tick does nothing more.
		if(!did) {
			//判断是否掉落锤头
			if(!tothrowArms)
				toFire();
			if(tothrowArms && curState != S_DID)
				toThrow();
			// 状态机
			switch(curState) {
				// 移动状态
				case S_MOVE:
					moveAi();
					break;
				// 站立状态
				case S_STAND:
					standAi();
					break;
				case S_PROVOKE:
					move3();
					break;
				// 飞刺
				case S_THROW:
					move2();
					break;
				case S_THUD:
					move4();
					break;
				
				// 攻击状态
				case S_FIRE:
					fireAi();
					break;
				// 受击状态
				case S_BE_HIT:
					
					break;
	
				case S_DID:
					// Falls 15 per frame and then clamps exactly onto y.
					if(winY < y)
						winY += 15;
					else 
						winY = y;
					break;
			}
			// hitT counts ticks since the last accepted hit, which beHit uses to refuse rapid
			// hits. rhythm drives the timelines in move2, move3 and move4, and setState restarts
			// it for those states.
			hitT++;
			rhythm++;
		}
	}

	private void toThrow() {
		//判断和人的方向
		if(view.role.winX >= winX && view.role.winX - winX < FierJuLi * 3) {
			setFangXiang(LEFT);
		} else if(winX >= view.role.winX && winX - view.role.winX < FierJuLi * 3) {
			setFangXiang(RIGHT);
		} else {
			if(view.role.winX >= winX && view.role.winX - winX >= FierJuLi * 3){
				setFangXiang(RIGHT);
				tothrowArms = false;
				throwArms = true;
				System.out.println("aaaaa");
				// throwArms set just above makes setState pick the throw animation rather than a
				// melee swing.
				setState(S_FIRE);
			} else if(winX >= view.role.winX && winX - view.role.winX >= FierJuLi * 3) {
				setFangXiang(LEFT);
				tothrowArms = false;
				throwArms = true;
				System.out.println("bbbbb");
				setState(S_FIRE);
			}
		}
	}

	// 攻击型AI
	public void toFire() {
		// Acts only in S_MOVE and S_STAND. A hammer throw is queued after more than 100 such
		// ticks. Otherwise the worm turns toward the player and starts S_FIRE once the gap is
		// under the reach, unless invincible.
		switch(curState) {
			case S_MOVE:
			case S_STAND:
				throwTime++;
				if(throwTime > 100 && useHammer) {
					throwTime = 0;
					tothrowArms = true;
				}
				if(view.role.winX >= winX && !invincible){
					setFangXiang(RIGHT);
					if(view.role.winX - winX < FierJuLi){
						setState(S_FIRE);
					}
				} else {
					if(winX >= view.role.winX && !invincible) {
						setFangXiang(LEFT);
						if(winX - view.role.winX < FierJuLi) {
							setState(S_FIRE);
						}
					}
				}
				break;
		}
	}
	
	// 攻击AI
	private void fireAi() {
		// Counts down the wait set in setState(S_FIRE), showing the move pose until it reaches
		// zero and then the throw or attack pose.
		if(isFireDengDai){
			fireDengDai -- ;
			if(fireDengDai <= 0){
				isFireDengDai = false;
				// setAction restarts the chosen action, so the frame-2 check in draw counts from
				// this point.
				if(cartoon != null)
					if(throwArms)
						cartoon.setAction(C_THROW_HUMMER);
					else if(useHammer)
						cartoon.setAction(C_HUMMER_FIRE);
					else if(useStick)
						cartoon.setAction(C_STICK_FIRE);
					else
						cartoon.setAction(C_FIRE);
			}else{
				if(cartoon != null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_MOVE);
					else if(useStick)
						cartoon.setAction(C_STICK_MOVE);
					else 
						cartoon.setAction(C_MOVE);
				}
			}
		}
	}
	
	// 移动的AI
	private void moveAi() {
		// While armed, the worm turns inward past 8/9 or before 1/9 of the screen width. With
		// neither weapon it walks right, and beyond 11/10 of the width it counts as an enemy gone
		// and sets did.
		move1();
		// 切换方向
		if(this.winX > view.screenW * 8/9 && (useHammer || useStick)) {
			setFangXiang(LEFT);
		} else if(this.winX < view.screenW * 1/9 && (useHammer || useStick)) {
			setFangXiang(RIGHT);
		}
		if(!useHammer && !useStick){
			this.setFangXiang(RIGHT);
			if(this.winX > view.screenW*11/10){
				view.map.enemyDid += 1;
				view.map.haveWORMCHIEFTAIN_SUM  --;
				did = true;
			}
		}
	}

	private void move1() {
	
		winX += speedX;
		winY += speedY;
		
	}
	
	
	// 飞刺
	private void move2() {
		// Runs only while invincible, which setState(S_THROW) sets. The 30-frame timeline moves 20
		// px a frame with 8 down for 10 frames, shakes the screen for 10, then moves 20 more with
		// 8 up. The net result is 400 px along flipX and no vertical change, then back to S_MOVE.
		if(invincible) {
			if(flipX) {
				if(rhythm < 10) {
					winX += 20;
					winY += 8;
				} else if(rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if(rhythm >= 20 && rhythm < 30) {
					winX += 20;
					winY -= 8;
				} else {
					rhythm = 0;
					setState(S_MOVE);
					invincible = false;
				}
			}
			if(!flipX) {
				if(rhythm < 10) {
					winX -= 20;
					winY += 8;
				} else if(rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if(rhythm >= 20 && rhythm < 30) {
					winX -= 20;
					winY -= 8;
				} else {
					rhythm = 0;
					setState(S_MOVE);
					invincible = false;
				}
			}
		}
	}
	
	public void move3() {
		// Rises 10 a frame on rhythm 0–4, holds on 5, falls 10 on 6–10, and returns to S_MOVE on
		// 11. The net vertical change is zero.
		if(rhythm < 5) {
			winY -= 10;
		} else if(rhythm >= 6 && rhythm <= 10){
			winY += 10;
		} else if(rhythm >= 10) {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}
	
	public void move4() {
		// Five frames rise 8 and push 10 px away from the player (no push when level with them),
		// five shake the screen, and five drop 8. Net: 50 px away and the same height.
		if(rhythm < 5) {
			winY -= 8;
			if(winX > view.role.winX)
				winX += 10;
			if(winX < view.role.winX)
				winX -= 10;
		} else if(rhythm >= 5 && rhythm < 10) {
			view.ZhenPing(10);
		} else if(rhythm >= 10 && rhythm < 15) {
			winY += 8;
		} else {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
		
	}
	
	/**
	 * Acts only on a real change. It toggles flipX rather than deriving it, so the facing stays
	 * right only if flipX matched fangxiang at the start. It also reverses speedX so any current
	 * walk follows the new facing.
	 */
	public void setFangXiang(byte fangxiang_) {
		if(fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if(speedX != 0) {
				speedX = -speedX;
			}
		}
	}
	
	// 站立的AI
	private void standAi() {
		// Every branch ends in S_MOVE, so S_STAND lasts a single tick; near an edge the worm is
		// turned inward first.
		if(winX > view.screenW * 8/9) {
			setFangXiang(LEFT);
			this.setState(S_MOVE);
		} else if(winX < view.screenW * 1/9) {
			setFangXiang(RIGHT);
			this.setState(S_MOVE);
		}else{
			this.setState(S_MOVE);
				
		}
	}

	@Override
	public void setX(int x) {
		winX = x;
	}

	@Override
	public void draw(DrawToole drawToole) {
		if(shuXing != -1){
			// shuXing indexes shuXingTuBiao, drawn at a fixed place on screen.
			Util.drawImage(drawToole, view.shuXingTuBiao[shuXing], view.screenW/2 -210 , 80, 10, 0);
		}
		switch(curState) {
			
			case S_MOVE:
			case S_STAND:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				break;
			case S_PROVOKE:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				break;
			//扔锤子
			case S_FIRE:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				// Frame 2 is the strike frame. A melee swing pushes the hit box by the reach
				// toward the facing. A throw instead spawns the hammer half a width above winY
				// with unscaled column-12 damage, and clears useHammer so later actions use the
				// stick variants.
				if(cartoon.getCurFrameIndex() == 2) {
						// 攻击判断
					if(!isFireDengDai && !throwArms) {
						float[] box = getBox();
						//攻击范围
						if(fangxiang == LEFT) {
							box[0] -= FierJuLi;
						} else {
							box[0] += FierJuLi;
						}
						if(Util.isWithCollision(box, view.role.getBox())) {
							view.role.beHit(null, gongji, winX, shuXing);
						}
						
						
					}
					if(throwArms) {
						throwArms = false;
						if(useHammer) {
							view.map.addZiDan(view, ZiDan.TYPE_BOSS_HAMMER, fangxiang, winX, winY - wid / 2, ZiDan.HAMMER_SPEED, view.map.bossDate[type][12], shuXing);
							useHammer = false;
						}
					}
				}
				if(cartoon.isOver()) {
					setState(S_STAND);
				}
				break;
			// 中招
			case S_BE_HIT:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				if(cartoon.isOver()) {
					setState(S_STAND);
				}
				break;
			// 死亡
			case S_DID:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				if(cartoon.isOver()) {
					// Kill counting for these three thresholds (300, 1000, 10000) stops once
					// achsishen is set.
					if (!Achievement.achsishen) {
						Achievement.killenemy++;
						if (!Achievement.achshashou && Achievement.killenemy >= 300) {
							Achievement.achshashou = true;
						}

						if (!Achievement.achtufu && Achievement.killenemy >= 1000) {
							Achievement.achtufu = true;
						}

						if (!Achievement.achsishen && Achievement.killenemy >= 10000) {
							Achievement.achsishen = true;
						}
					}
					// killworm counts up to KIllWORM; the achievement is flagged on the kill that
					// reaches it.
					if(Achievement.killworm < Achievement.KIllWORM){
						Achievement.killworm ++;
					}
					if(Achievement.killworm >= Achievement.KIllWORM){
						Achievement.achKillWorm = true;
					}
					// Drops are paid once, when the death animation ends: column 18 doubled with
					// useCard3, and 5 or 10 with useCard5. did then stops tick.
					view.map.enemyDid += 1;
					if(Control.useCard3){
						view.map.addHERONSBILL(this.winX, view.map.bossDate[type][18] * 2);
					}else{
						view.map.addHERONSBILL(winX, view.map.bossDate[type][18]);
					}
					if(Control.useCard5){
						view.map.addINCHOR(winX, 10);
					}else{
						view.map.addINCHOR(winX, 5);
					}
					did = true;
				}
				break;
			//飞刺
			case S_THROW:
				cartoon.setX(winX);
				cartoon.setY(winY);
				// Scales the sprite with rhythm: (rhythm+20)/20 grows from 1.0 to 1.5 over 0–10,
				// holds at 1.5 over 11–20, then (50−rhythm)/20 shrinks from 1.45 to 1.0 over
				// 21–30. These draws pass false in place of isEnemyPause.
				if(rhythm <= 10) {
					cartoon.drawAction(drawToole, false, false, 0, (rhythm + 20) / 20f, false, false);
				} else if(rhythm > 10 && rhythm <= 20) {
					cartoon.drawAction(drawToole, false, false, 0, 1.5f, false, false);
				} else if(rhythm > 20 && rhythm <= 30) {
					cartoon.drawAction(drawToole, false, false, 0, (50 - rhythm) / 20f, false, false);
				}else{
					cartoon.drawAction(drawToole, false, false, 0, 1.0f, false, false);
				}
				break;
			case S_THUD:
				cartoon.setX(winX);
				cartoon.setY(winY);
				cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
				break;
		}
	}

	public void drawDebug(DrawToole drawToole) {
		// 是否绘制debug模式下的区域
		if(Control.isDebg) {
			drawToole.setColor(0XFFFFFF);
			Util.fillRect(drawToole, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}
	}

	@Override
	public void setY(int eY) {
		// Sets both the ground line and the current height.
		y = eY;
		winY = eY;
	}


	public void setState(int state) {
		// curState is set before the switch, so a nested setState(S_MOVE) from the S_FIRE branch
		// leaves S_MOVE as the final state.
		curState = state;
		switch(state){
			case S_MOVE:
				
				invincible = false;
				speedX = (fangxiang == LEFT) ? (-view.map.bossDate[type][5])
											 : (view.map.bossDate[type][5]);
				if(cartoon!=null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_MOVE);
					else if(useStick)
						cartoon.setAction(C_STICK_MOVE);
					else
						cartoon.setAction(C_MOVE);
				}
				break;
			case S_STAND:
				speedX = 0;
				winY = y;
				if(cartoon!=null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_STAND);
					else if(useStick)
						cartoon.setAction(C_STICK_STAND);
					else
						cartoon.setAction(C_STAND);
				}
				break;
			case S_PROVOKE:
				rhythm = 0;
				if(cartoon != null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_HURT);
					else if(useStick)
						cartoon.setAction(C_STICK_HURT);
					else
						cartoon.setAction(C_HURT);
				}
				break;
			case S_FIRE :
				speedX = 0;
				winY = y;
				// Only the first entry starts the column-17 wait and shows the strike action;
				// fireAi plays the move action until the wait runs out. Re-entering S_FIRE while
				// waiting just shows the move action.
				if(!isFireDengDai){
					isFireDengDai = true;
					fireDengDai = view.map.bossDate[type][17];
					if(cartoon != null)
						if(throwArms) {
							if(useHammer)
								cartoon.setAction(C_THROW_HUMMER);
							else
								cartoon.setAction(C_THROW_STICK);
						} else {
							if(useHammer)
								cartoon.setAction(C_HUMMER_FIRE);
							else if(useStick)
								cartoon.setAction(C_STICK_FIRE);
							else
								setState(S_MOVE);
						}
				}else{
					if(cartoon != null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_MOVE);
					else if(useStick)
						cartoon.setAction(C_STICK_MOVE);
					else
						cartoon.setAction(C_MOVE);
					}
				}
				break;
			case S_BE_HIT:
				speedX = 0;
				if(cartoon != null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_HURT);
					else if(useStick)
						cartoon.setAction(C_STICK_HURT);
					else
						cartoon.setAction(C_HURT);
				}
				break;
			case S_DID:
				speedX = 0;
				if(cartoon != null){
					if(useHammer)
						cartoon.setAction(C_HUMMER_DEAD);
					else if(useStick)
						cartoon.setAction(C_STICK_DEAD);
					else 
						cartoon.setAction(C_DEAD);
				}
				break;
			case S_THROW:
				invincible = true;
				rhythm = 0;
				if(cartoon != null){
					if(useHammer) cartoon.setAction(C_HUMMER_HURT);
					else if(useStick) cartoon.setAction(C_STICK_HURT);
					else cartoon.setAction(C_HURT);
				}
				break;
			case S_THUD:
				rhythm = 0;
				if(cartoon != null){
					if(useHammer) cartoon.setAction(C_HUMMER_HURT);
					else if(useStick) cartoon.setAction(C_STICK_HURT);
					else cartoon.setAction(C_HURT);
				}
				break;
			
		}
	}
	
	public int getState() {
		return curState;
	}

	@Override
	public void beHit(byte fireType) {
		// A hit is ignored when the worm is dead, dying or invincible. For fire types other than 4
		// and 5, it is also ignored while already in S_BE_HIT or within 2 ticks of the last hit.
		if(!did && curState != S_DID && !invincible && !(curState == S_BE_HIT && (fireType!= 4&&fireType!= 5)) && !(hitT < 2 && (fireType!= 4&&fireType!= 5))) {
			// Any accepted hit restarts a pending attack wait from its full length.
			fireDengDai = view.map.bossDate[type][17];
			view.role.hitCombo++;
			int was = view.map.getFireNum(fireType);
			// +25%, truncated: when the worm is 0 and the role is 2, or when the worm's value is
			// exactly one above the role's. Example: 40 becomes 50.
			if(shuXing != -1){
				if(shuXing == 0 && (view.role.shuXing == 2)){
					was = (int) (was + was * 25f /100f);
				}else if((shuXing - view.role.shuXing) == 1){
					was = (int) (was + was * 25f /100f);
				}
			}
			//判断是否暴击
			if(r.nextDouble() < view.role.getBaoJiLv()) {
				was += was * 50/100;
				view.role.crit = true;
				if(r.nextDouble() < Role.critSkillProbability && 
				(fireType == 0 || fireType == 1) && !view.role.invincible)
					view.initDrawShouShi(0);
			}
			
			HP -= was;
			view.drawhitCombo = true;
			view.drawhitComboT = 0;
			hitT = 0;
			Control.playShortSound(Control.SoundEnemyHurt);
			if(HP <= 0) {
				HP = 0;
				Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(winX, winY, hei, 0);
				setState(S_DID);
			} else {
				view.map.addTexiao(winX, winY, hei, 0);
				// Types 0 and 1 react only while HP is above a third of base column 2, not of the
				// scaled FullHP; with base 900 that means 301 or more. Type 2 launches S_THROW
				// when role.toLeftOrRight is set and the gap exceeds 50 px, and otherwise uses
				// S_BE_HIT.
				switch(fireType) {
					case 0:
						if(HP > view.map.bossDate[type][2] / 3)
							setState(S_BE_HIT);break;
					case 1:
						if(HP > view.map.bossDate[type][2] / 3)
							setState(S_PROVOKE);break;
					case 2:
						if(view.role.toLeftOrRight && this.winX < view.role.winX -50){ 
							setState(S_THROW);
						} else if(view.role.toLeftOrRight && this.winX > view.role.winX +50){ 
							setState(S_THROW);
						} else {
							setState(S_BE_HIT);
						}
						break;
					case 3:
						setState(S_THUD);break;
					case 4:
						setState(S_BE_HIT);break;
					case 5:
						setState(S_BE_HIT);break;
				}
			}
		}
	}

	@Override
	public boolean did() {
		return did;
	}

	@Override
	public int HP() {
		return HP;
	}

	@Override
	public int FullHP() {
		return FullHP;
	}

	
}
