/*
 * Runs an enemy as a tick-driven state machine whose stats come from row 3 of the map's enemy
 * table, scaled by the current level's percentages. tick1 advances the stun, escape and skill
 * timers and dispatches on curState to a movement routine. draw1 renders the enemy and also
 * finishes actions: it applies attack hitboxes, dashes during the skill, pays out drops on death
 * and returns to standing when an animation ends. beHit turns incoming attacks into damage and
 * picks a reaction state, and setState sets up each state's speeds, timers and animation. The
 * enemy enters flying, descends to the ground line given by setY, and takes off again after four
 * counted hits.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemyMantisChieftain extends Enemy {
	/**
	 * Animation action indices passed to cartoon.setAction; these are separate from the S_ state
	 * codes held in curState.
	 */
	public static final int C_FLY = 0; 
	public static final int C_STAND = 1;
	public static final int C_FIRE = 2;  
	public static final int C_MOVE = 3;
	public static final int C_HURT = 5; 
	public static final int C_DEAD = 6; 	
	public static final int C_SKILL = 7;
	
	private static final int MOVE_NAILI = 50;//移动多久后再停下来
	private static final int STAND_NAILI = 6;//停留多久
	private static final int S_SKILL = 12; //技能 	
	
	/**
	 * State codes held in curState and dispatched by tick1 and draw1, together with S_SKILL above;
	 * setting S_CONVERSELY only changes curState, and no routine runs for it.
	 */
	public static final int S_MOVE = 0;
	public static final int S_STAND = 1; 	 	
	public static final int S_FLY = 2; 
	public static final int S_PROVOKE = 3;
	public static final int S_FIRE = 4; //接近玩家（追角色不让移动） 	
	public static final int S_BE_HIT = 5;	
	public static final int S_DID = 6;
	public static final int S_THROW = 7;
	public static final int S_THUD = 8;
	public static final int S_CONVERSELY = 9;	
	public static final int S_UP = 10;
	public static final int S_DOWN = 11;

	/**
	 * Shared by all instances; beHit uses it for crit rolls.
	 */
	public static Random r = new Random();
	
	int curState = -1, oldState = -1;
	double repelProbability = 0.5, fallProbability = 0.5;
	/**
	 * type is the row index into view.map.enemyDate for every stat read here; attack limits the
	 * skill to one hit per use.
	 */
	final int type = 3; boolean attack = false;
	
	/**
	 * Static, so each new instance's init overwrites the attack reach used by all instances.
	 */
	private static int FierJuLi = 0;
	/**
	 * Counts hits taken outside stun and outside fireType 4 and 5; the fourth one triggers a
	 * takeoff.
	 */
	private int beHitCi;
	
	/**
	 * Per-tick throw offsets; S_THROW resets them to 12 and 30, and move2 grows the horizontal one
	 * by half after each bounce.
	 */
	int throwSpY = 12, throwSpX = 30;
	/**
	 * throwCi is the number of bounces left; throwType picks one of four diagonal paths in move2.
	 */
	int throwCi = -1;	int throwType = -1;
	
	/**
	 * isFly marks a takeoff for the death counters, fly decides whether a finished hurt animation
	 * falls or stands, and flyleft picks the flight direction.
	 */
	boolean isFly = false, fly = true, flyleft = true;//false往右
	int HP = 1;
	/**
	 * skillT counts ticks since the last skill; the skill becomes available once it reaches
	 * skillTS.
	 */
	int skillTS = 100, skillT = 0;
	
	/**
	 * Set only while being thrown; it blocks beHit and every attack decision.
	 */
	boolean invincible = false;
	/**
	 * Stun ticks; while positive, tick1 skips toFire, moveAi and standAi.
	 */
	int xuanyunTime = 0;
	byte temp = 0;
	/**
	 * gongji is the level-scaled damage dealt to the role; rhythm is the tick counter that throw,
	 * provoke and thud use as their timeline.
	 */
	int gongji, rhythm;
	/**
	 * Walk ticks remaining in S_MOVE, or idle ticks counted up in S_STAND.
	 */
	public int naiLi = 0;
	/**
	 * y is the ground line set by setY; fireDengDai is the wind-up countdown before a melee or
	 * skill attack.
	 */
	public int y, fireDengDai = 0;
	/**
	 * Ticks since the last accepted hit; hits less than 2 ticks apart are ignored unless fireType
	 * is 4 or 5.
	 */
	int hitT;
	boolean isFireDengDai = false;
	/**
	 * Escape window after the fourth hit: toFire does nothing, and only fireType 4 and 5 land.
	 */
	private int taoZouTime;
	boolean flipX, flipY; 
	GameView view; Role role; Cartoon cartoon; Context app;
	/**
	 * view.map, view.mapDate and Control.curLeave must be ready before construction, since init
	 * reads them.
	 */
	EnemyMantisChieftain(GameView view, Role role) {
		this.view = view; this.role = role;
		init();		
	}
	
	private void init() {
		// Base HP in column 2 is scaled as a level percentage, for example 400 at 150 gives 600;
		// draw1 recomputes the same value as the bar's maximum.
		HP = view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
		wid = view.map.enemyDate[type][3];	FierJuLi = view.map.enemyDate[type][13];
		hei = view.map.enemyDate[type][4];	
		speedX = view.map.enemyDate[type][5]; 	 	
	    speedY = 20;
	    // The animation is loaded into the shared view.enemyAnim slot only on first use, and later
	    // instances reuse it.
	    if (view.enemyAnim[view.map.enemyDate[type][7]] == null) {
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);
    	cartoon.setFlipY(flipY);
    	gongji = view.map.enemyDate[type][12] * view.mapDate[Control.curLeave][2] / 100;

		//属性随机
	    shuXing = getShuXing();
	    setState(S_FLY); //出场状态
	}
	
	/**
	 * Rolls 1 to 100 against cumulative level percentages in columns 3, 4 and 5. With 20, 30 and
	 * 10, rolls 1-20 give -1 (drawn without an icon), 21-50 give 0, 51-60 give 2 and the rest give
	 * 1.
	 */
	public byte getShuXing() {
		int rnd; 
		rnd = new Random().nextInt(100) + 1; 
	    if (rnd <= view.mapDate[Control.curLeave][3]) { 
	    	return -1; 
	    } else if (rnd <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4]) { 
	    	return 0; 
	    } else if (rnd <= view.mapDate[Control.curLeave][3] + 
	     view.mapDate[Control.curLeave][4] + view.mapDate[Control.curLeave][5]) { 
	    	   return 2;
	    } 
	    return 1; 
	}
	@Override
	public void tick1() {
		// While pulled, no AI, state routine or tick counter runs until stopBeiQianYinTime runs
		// out.
		if (stopBeiQianYinTime > 0) {
			stopBeiQianYinTime--;
			if (stopBeiQianYinTime <= 0) {
				isBeQianYin = false;
			}
		}

		//牵引效果
		if (isBeQianYin) {
			// Dragged by the role's chong_Speed, leftward when toLeftOrRight is true.
			if (view.role.toLeftOrRight) {
				winX -= view.role.chong_Speed;
			} else {
				winX += view.role.chong_Speed;
			}
		} else {
			
		
				if (xuanyunTime > 0) {
					xuanyunTime--;
				} else {
					toFire(); //攻击
				}
				// Advances on every tick outside a pull, in any state, including during stun.
				skillT++;
			switch (curState) {

				case S_MOVE: //移动
					if (xuanyunTime <= 0) {
						moveAi();
					}
					break;
				case S_STAND: //站立
					if (xuanyunTime <= 0) {
						standAi();	
					}			
					break;		 		
				case S_FLY: //飞行, 出场状态
					fly();				
					break;
				case S_PROVOKE: //挑衅
					move3();
					break;
				case S_FIRE: //靠近角色
					fireAi();
					break;
				case S_THROW: //投掷角色
					move2();
					break;
				case S_THUD: //摔倒
					move4();
					break;	
				case S_SKILL: //技能
					fireAi();
					break;	
				case S_UP: //上升
					up();				
					break;			
				case S_DOWN: //下降
					down();
					break;	
				default:
					break;
			}
			// hitT and rhythm advance once per tick, after the routine has read them.
			hitT++;
			rhythm++; 
			if (taoZouTime > 0) {
				taoZouTime--;
			}		
		}
	}
	
	/**
	 * Both branches subtract speedX, so the direction comes from its sign, which up() sets
	 * positive for a leftward flight and negative for a rightward one.
	 */
	public void fly() {
		if (flyleft) {//向左飞行
			setFangXiang(LEFT);
			winX -= speedX * 2;
			// Turns and descends at the outer tenth of the screen; on a 1000px screen that is 100
			// going left and 900 going right.
			if (winX <= view.screenW * 1/10) { 
				setFangXiang(RIGHT);
				setState(S_DOWN);
			}
		} else {
			setFangXiang(RIGHT);
			winX -= speedX * 2;
			if (winX >= view.screenW * 9/10) { 
				setFangXiang(LEFT);
				setState(S_DOWN);
			}
		}
		
	}
	
	/**
	 * Falls speedY per tick until reaching the ground line y, then clamps to it.
	 */
	public void down() {
		winY += speedY;
		if (winY >= y) { //落地
			speedY = 0; winY = y; fly = false;
			setState(S_STAND);
		}
	}
	
	/**
	 * Works only while a wind-up is pending. For S_SKILL the wait ends at once and the skill
	 * animation starts. For S_FIRE the countdown runs while the role stays within FierJuLi plus
	 * half its width; leaving that range refills the countdown and returns to standing.
	 */
	private void fireAi() {
		if (isFireDengDai) {
			if (getState() == S_SKILL) {
				fireDengDai = 0;
				if (fireDengDai <= 0) {
					isFireDengDai = false;
					if (cartoon != null) {
						cartoon.setAction(C_SKILL);	
					}
				}else {
					if (cartoon != null) {
						cartoon.setAction(C_STAND);
					}
				}
				return;
			}
			
			if (view.role.winX >= winX && !invincible && 
					view.role.winX - winX < FierJuLi + view.role.wid/2) { //角色在右边
				fireDengDai--;
			} else if (winX >= view.role.winX && !invincible && 
					winX - view.role.winX < FierJuLi + view.role.wid/2) { //角色在左边	
				fireDengDai--;
			} else {
				isFireDengDai = false;
				fireDengDai = view.map.enemyDate[type][17];
				setState(S_STAND);	
				return;
			}
			// At zero the fire animation starts; draw1 then applies its hitbox and returns to
			// standing when the animation ends.
			if (fireDengDai <= 0) {
				isFireDengDai = false;
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			}
		}
	}
	
	/**
	 * Rises speedY per tick up to a ceiling of 180, then keeps the current facing as the flight
	 * direction.
	 */
	public void up() {
		if (winY > 180) {
			winY -= speedY;
		} else {
			speedY = 0; winY = 180; 
			if (fangxiang == LEFT) {
				flyleft = true;
			} else {
				flyleft = false;
			}
			speedX = (fangxiang == LEFT) ? view.map.enemyDate[type][5] : - view.map.enemyDate[type][5];
			setState(S_FLY);
		}
	}
	
	/**
	 * Nothing starts during the escape window. From moving or standing, a melee wind-up needs
	 * skillT below skillTS and the role within reach. Once skillT reaches 100, the skill starts at
	 * any distance while not invincible. From the fire or hurt states, skillT must reach 101.
	 */
	public void toFire() {
		if (taoZouTime <= 0) {
			switch (curState) {
			case S_MOVE: case S_STAND:
				if (skillT < skillTS) {
					// When winX equals the role's, the role counts as being on the right.
					if (view.role.winX >= winX && !invincible) { //角色在右边
						setFangXiang(RIGHT);
						if (view.role.winX - winX < FierJuLi + view.role.wid/2) {
							setState(S_FIRE);
						}
						
					} else if (winX >= view.role.winX && !invincible) { //角色在左边
						setFangXiang(LEFT); 
						if (winX - view.role.winX < FierJuLi + view.role.wid/2) {
							setState(S_FIRE);
						}
					} 
				} else {
					if (view.role.winX >= winX && !invincible) { //角色在右边
						setFangXiang(RIGHT); 
						skillT = 0;
						setState(S_SKILL);
					} else if (winX >= view.role.winX && !invincible) { //角色在左边
						setFangXiang(LEFT); 
						skillT = 0;
						setState(S_SKILL);
					} 
				}
				break;
			case S_FIRE: case S_BE_HIT:
				//技能攻击
				if (skillT > skillTS) {
					if (view.role.winX >= winX && !invincible) { //角色在右边
						setFangXiang(RIGHT); 
						skillT = 0;
						setState(S_SKILL);
					} else if (winX >= view.role.winX && !invincible) { //角色在左边
						setFangXiang(LEFT); 
						skillT = 0;
						setState(S_SKILL);
					} 
				}
				break;

			default:
				break;
			}
		}

	}
	
	/**
	 * Walks for MOVE_NAILI ticks and turns inward near the outer ninths; on a 900px screen that
	 * happens beyond 800 or below 100.
	 */
	private void moveAi() {
		move1();		
		if (naiLi <= 0) {
			setState(S_STAND);
		}
		if (winX > view.screenW * 8/9) { 
			setFangXiang(LEFT);
		} else if (winX < view.screenW * 1/9) { 
			setFangXiang(RIGHT);
		} 
	}
	
	/**
	 * Also applies speedY, so a still-airborne enemy lands; passing y forces standing.
	 */
	private void move1() {
		winX += speedX;
		winY += speedY; 
		if (winY > y) { //落地
			speedY = 0; winY = y; fly = false;
			setState(S_STAND);
		}
		naiLi--;
	}
	 
	/**
	 * Each bounce spans 16 ticks: rhythm 0-4 moves diagonally, 5-9 calls view.ZhenPing(5), 10-14
	 * moves back vertically, and 15 ends it. Paths 0 and 3 swap, as do 1 and 2, so the horizontal
	 * direction reverses each bounce. With throwCi 2, each half of the first bounce covers 150px
	 * at 30 per tick and each half of the second covers 225px at 45 the other way; a 50-tick stun
	 * follows.
	 */
	private void move2() {
		if (invincible) {
			//被投掷的移动运动
			if (throwType == 0) {
				if (rhythm < 5) {
					winX -= throwSpX; winY += throwSpY;
				} else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX; winY -= throwSpY;
				} else {
					rhythm = 0; throwCi--;
					if (throwCi > 0) {
						throwSpX = throwSpX + throwSpX/2; 
						throwType = 3;
					} else {
						xuanyunTime = 50; 
						setState(S_STAND); 
						invincible = false;
					}
				}
			} else if (throwType == 3) {
				if (rhythm < 5) {
					winX += throwSpX; winY -= throwSpY;
				} else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX; winY += throwSpY;
				} else {
					rhythm = 0; throwCi--;
					if (throwCi > 0) {
						throwSpX = throwSpX + throwSpX/2; 
						throwType = 0; 
					} else {
						xuanyunTime = 50;
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 2) {
				if (rhythm < 5) {
					winX += throwSpX; winY += throwSpY;
				} else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX; winY -= throwSpY;
				} else {
					rhythm = 0; throwCi--;
					if (throwCi > 0) {
						throwSpX = throwSpX + throwSpX/2; 
						throwType = 1;
					} else {
						xuanyunTime = 50 ;
						setState(S_STAND); 
						invincible = false;
					}
				}
			} else if (throwType == 1) {
				if (rhythm < 5) {
					winX -= throwSpX; winY -= throwSpY;
				} else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX; winY += throwSpY;
				} else {
					rhythm = 0; throwCi--;
					if (throwCi > 0) {
						throwSpX = throwSpX + throwSpX/2; 
						throwType = 2;
					} else {
						xuanyunTime = 50; 
						setState(S_STAND);
						invincible = false;
					}
				}		
			}
		}
	
	}
	
	/**
	 * Hops 50px up over rhythm 0-4, pauses at 5, drops 50px over 6-10, and switches to moving at
	 * 11, because 10 still matches the descent branch.
	 */
	public void move3() {
		if (rhythm < 5) {
			winY -= 10;	
		} else if (rhythm >= 6 && rhythm <= 10) {
			winY += 10;			
		} else if (rhythm >= 10) {
			rhythm = 0; setState(S_MOVE); invincible = false;
		}
	}
	
	/**
	 * Rises 40px over five ticks while pushed 10px per tick away from the role, calls
	 * view.ZhenPing(10) for five ticks, falls 40px back, then stands; the rest of the 50-tick stun
	 * keeps standAi idle.
	 */
	public void move4() {
		if (rhythm < 5) {
			winY -= 8;
			if (winX > role.winX) {
				winX += 10;
			}
			if (winX < role.winX) {
				winX -= 10;
			}
		} else if (rhythm >= 5 && rhythm < 10) {
			view.ZhenPing(10);		
		} else if (rhythm >= 10 && rhythm < 15) {
			winY += 8;		
		} else {
			rhythm = 0; setState(S_STAND); invincible = false;
		}
	}
	
	/**
	 * Acts only when the facing changes: it flips the sprite and negates a non-zero speedX, so
	 * movement direction follows the facing.
	 */
	public void setFangXiang(byte fangxiang_) {
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_; flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {
				speedX = - speedX;
			}
		}
	}
	
	/**
	 * Counts idle ticks and starts moving on the seventh; near an edge it faces inward first, and
	 * elsewhere it keeps its facing.
	 */
	private void standAi() {
		naiLi++; 
		if (naiLi > STAND_NAILI) {
			if (winX > view.screenW * 8/9) { 
				setFangXiang(LEFT);
				setState(S_MOVE);
			} else if (winX < view.screenW * 1/9) { 
				setFangXiang(RIGHT);
				setState(S_MOVE);
			} else {
				setState(S_MOVE);
			}	
		}
	}
	
	@Override
	public void setX(int x) {
		if (x > view.screenW/2) { 
			flyleft = true;
		} else { 
			flyleft = false;
		}
		winX = x;
	}


	
	@Override
	public void draw1(DrawToole g) {
		// HP bar 150px above winY: an 8px backdrop and a fill of up to 64px, so 300 of 600 HP
		// gives 32px.
		g.setColor(0x431011);
		 Util.fillRect(g, winX - 33, winY - 150-4, 66f , 8f);
		 g.setColor(0xe21361);
		 // Bar width is measured against the level-scaled HP, so a full bar fills its 64px frame.
		 Util.fillRect(g, winX - 32, winY - 150-3, (int) (64 * ((double)HP / (view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100))) , 6f);
		 if (shuXing != -1) {
			 Util.drawImage(g, view.shuXingTuBiao[shuXing], winX - 33, winY - 150 - 4, 10, 0);
		 }

		this.cartoon.setX(winX);
		this.cartoon.setY(winY);
	
		// A thrown enemy is drawn once, below, with a height-based scale.
		if (curState != S_THROW) {		
			this.cartoon.drawAction(g, GameView.isEnemyPause, false);
		}
		
		switch (curState) {
		case S_FIRE:
			//靠近角色, 攻击
			if (!isFireDengDai) {
				// Places the hitbox so it reaches FierJuLi in the facing direction: its left edge
				// sits at winX - FierJuLi when facing left, and its right edge at winX + FierJuLi
				// when facing right.
				float[] box = getBox();
				if (fangxiang == LEFT) {
					box[0] = winX - FierJuLi;
				} else {
					box[0] = winX + FierJuLi - box[2];
				}

				// Checked on every draw while the fire animation plays.
				if (Util.isWithCollision(box, view.role.getBox())) { 
					role.beHit(null, gongji, winX, shuXing);
				}
				if (this.cartoon.isOver()) {
					setState(S_STAND);
				}
			}
			break;
		case S_THUD:
			break;
		case S_THROW:
			cartoon.setX(winX); 	cartoon.setY(winY);
			float bili;
			// The scale grows by 1/80 per pixel below Role.roleSandY and shrinks above it; 40px
			// below gives 1.5.
			if (winY > Role.roleSandY) {
				bili = 1 + (winY - Role.roleSandY) / 80f;
			} else {
				bili = 1 - (Role.roleSandY - winY) / 80f;
			}
			// For rhythm 11-15 the scale is fixed at 1.5 below that line or 0.7 above it.
			if (rhythm > 10 && rhythm <= 15) {
				if (winY > Role.roleSandY) {
					cartoon.drawAction(g, false, false, 0, 1.5f, false, false);
				} else {
					cartoon.drawAction(g, false, false, 0, .7f, false, false);
				}
				
			} else {
				cartoon.drawAction(g, false, false, 0, bili, false, false);
			}
			break;
		case S_DID:
			//死亡
			if (this.cartoon.isOver()) {
				view.map.enemyDid++;
				view.map.haveMANTISCHIEFTAIN_SUM--;
				// isFly is true only if the enemy took off and has not stood since.
				if (isFly) {
					GameView.kongDead++;
				} else {
					GameView.diDead++;
				}
		
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX, view.map.enemyDate[type][18]*2);
				} else {
					view.map.addHERONSBILL(winX, view.map.enemyDate[type][18]);
				}
				if (Control.useCard5) {
					view.map.addINCHOR(winX, 2);
				} else {
					view.map.addINCHOR(winX, 1);
				}
				did = true;		
			}
			break;	
		case S_BE_HIT:
			// fly stays true after a takeoff that has not landed, so the enemy descends instead of
			// snapping to the ground.
			if (this.cartoon.isOver()) {
				if (fly) {
					setState(S_DOWN);
				} else {
					setState(S_STAND);
				}
			}
			break;
		case S_SKILL:
			// The dash and hit test run in draw1, so their pace follows the draw rate.
			if (!isFireDengDai) {
				// Dashes 50px per frame while the current frame lies within the length of the fire
				// action.
				if (this.cartoon.getCurFrameIndex() <= (this.cartoon.getActionLength(C_FIRE) - 1)) {
					if (fangxiang == LEFT) {
						winX -= 50;
					} 
					if (fangxiang == RIGHT) {
						winX += 50;
					}
				}
				
				// The hitbox is shifted half its width forward, and the flag allows at most one
				// hit per skill.
				if (!attack) {
				float[] box = getBox();
				if (fangxiang == LEFT) {
					box[0] = box[0] - box[2] /2;
				} else {
					box[0] = box[0] + box[2] /2;
				}
				if (Util.isWithCollision(box, view.role.getBox())) { 
					attack = true;
					role.beHit(null, gongji, winX, shuXing);							
				}
			}

				if (this.cartoon.isOver()) {
					attack = false;
					setState(S_STAND);
				}			
			}		
			break;
		default:
			break;
		}

	}
	
	/**
	 * Fills the hit box in white when Control.isDebg is set.
	 */
	public void drawDebug(DrawToole g) {	
		if (Control.isDebg) {
			g.setColor(0xffffff);
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}	
	}

	@Override
	public void setY(int eY) {
		y = eY;
		winY = 188;
	}
	
	/**
	 * Callers rely on the side effects, such as S_STAND snapping winY to y and zeroing speedX, and
	 * S_MOVE restarting the 50-tick walk.
	 */
	public void setState(int state) {
		curState = state;
		switch (state) {
		case S_MOVE:
			invincible = false;
			naiLi = MOVE_NAILI; 
			// The sign follows the current facing, and setFangXiang keeps it in step afterwards.
			speedX = (fangxiang == LEFT) ? - view.map.enemyDate[type][5] : view.map.enemyDate[type][5];
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);		
			}
			break;
		case S_STAND:	
			fly = false; isFly = false; naiLi = 0; speedX = 0; winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_STAND);
			}
			break;  
		case S_FLY:	
			if (cartoon != null) {
				cartoon.setAction(C_FLY);	
			}	
			break;	
		case S_PROVOKE:
			rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);	
			}
			break;
		case S_FIRE:
			speedX = 0;
			// An existing wind-up keeps its remaining count; only a fresh one is refilled from
			// column 17.
			if (!isFireDengDai) {
				isFireDengDai = true; fireDengDai = view.map.enemyDate[type][17];
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			}
			
			break;
		case S_BE_HIT:
			speedX = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}
			break;
		case S_DID:
			speedX = 0;
			if (cartoon != null) {
				cartoon.setAction(C_DEAD);
			}
			break;
		case S_THROW:
			throwSpY = 12; throwSpX = 30;
			invincible = true; rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			} 
			break;
		case S_THUD:
			xuanyunTime = 50; rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}
			break;
		case S_CONVERSELY:
			break;
		case S_UP:
			// isFly stays set until the next stand, so a death before then counts as airborne.
			isFly = true; fly = true; speedY = 20;
			if (cartoon != null) {
				cartoon.setAction(C_FLY);
			}
			break;
		case S_DOWN:
			speedY = 20;
			if (cartoon != null) {
				cartoon.setAction(C_FLY);
			}
			break;
		case S_SKILL: 
			attack = false; speedX = 0;
			if (!isFireDengDai) {
				isFireDengDai = true; fireDengDai = view.map.enemyDate[type][17];
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			}

			break;
		}
	}

	public int getState() {
		return curState;
	}

	@Override
	public void beHit(byte fireType, byte shuXing) {
		if (did)
			return;
		if (curState == S_DID || invincible)
			return;
		if (taoZouTime > 0 && fireType != 4 && fireType != 5)
			return; 
		if (curState == S_BE_HIT && !(fireType == 4 || fireType == 5)) {
			return;
		}
		if (hitT < 2 && !(fireType == 4 || fireType == 5)) { //无敌帧
			return;
		}
		// Every accepted hit restarts the wind-up count.
		fireDengDai = view.map.enemyDate[type][17];
		view.role.hitCombo++;
		int shanghai = view.map.getFireNum(fireType);
		// A 25% attribute bonus applies when this enemy is 0 and the attack is 2, or when this
		// enemy's value is one more than the attack's; 40 becomes 50.
		if (shuXing != -1) {
			if (this.shuXing == 0 && shuXing == 2) {
				shanghai = (int) (shanghai + shanghai * 25f / 100);
			} else if (this.shuXing - shuXing == 1) {
				shanghai = (int) (shanghai + shanghai * 25f / 100);
			} 
		}

		// A crit adds 50% after the attribute bonus, so 40 can become 50 and then 75.
		if (r.nextDouble() < view.role.getBaoJiLv()) {
			shanghai = shanghai + shanghai * 50 / 100;
			role.crit = true;
			if (r.nextDouble() < Role.critSkillProbability 
					&& (fireType == 0 || fireType == 1)
					&& !role.invincible) {
				view.initDrawShouShi(0);
			}
		} 
		HP -= shanghai;
		view.drawhitCombo = true; view.drawhitComboT = 0;

		// Hits during stun or from fireType 4 and 5 don't count toward a takeoff.
		if (!(xuanyunTime > 0 || (fireType == 4 || fireType == 5))) {
			beHitCi++;
		}
		hitT = 0;
		// On the fourth counted hit the enemy takes off toward the role, instead of running the
		// sound, death and reaction steps below.
		if (beHitCi >= 4) {
			beHitCi = 0; taoZouTime = 8;
			if (view.role.winX >= winX && !invincible) { //角色在右边
				setFangXiang(RIGHT); 
				setState(S_UP);  	
			} else { //角色在左边
				setFangXiang(LEFT); 
				setState(S_UP);	
			} 
		} else {
			
			Control.playShortSound(Control.SoundEnemyHurt);
			if (HP <= 0) {
				HP = 0; Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(winX, winY, hei, 0);
				setState(S_DID);
				return;
			} else {
				//被击中效果动画
				view.map.addTexiao(winX, winY, hei, 0);
			}
			switch (fireType) {
			case 0:
				// The threshold uses the unscaled base HP from column 2; with 300 the enemy
				// staggers only while above 100.
				if (HP > view.map.enemyDate[type][2] / 3) {
					setState(S_BE_HIT);
				}
				break;
			case 1:
				if (HP > view.map.enemyDate[type][2] / 3) {
					setState(S_PROVOKE);
				}
				break;
			case 2:
				// Throw direction depends on which way the role faces and on which side the enemy
				// is, beyond a 30px dead zone. Every type sets throwCi to 2, so each bounces
				// twice.
				if (role.toLeftOrRight) {
					if (winX < role.winX - 30) {
						throwType = 2; throwCi = 2;
						setState(S_THROW);
					} else if (winX > role.winX + 30) {
						throwType = 1; throwCi = 2;
						setState(S_THROW);
					} else {
						setState(S_BE_HIT);
					}
				} else {
					if (winX < role.winX - 30) {
						throwType = 3; throwCi = 2;
						setState(S_THROW);
					} else if (winX > role.winX + 30) {
						throwType = 0; throwCi = 2;
						setState(S_THROW);
					} else {
						setState(S_BE_HIT);
					}
				}

				break;
			case 3:
				setState(S_THUD);
				break;
			case 4:
				setState(S_BE_HIT);
				break;
			case 5:
				// isBeQianYin makes tick1 drag the enemy along with the role.
				isBeQianYin = true;
				if (view.role.toLeftOrRight) { //角色向右			
					setFangXiang(RIGHT);
				} else { //角色向左
					setFangXiang(LEFT);
				}
				setState(S_BE_HIT);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public boolean did() {
		return did;	
	}
	
}
