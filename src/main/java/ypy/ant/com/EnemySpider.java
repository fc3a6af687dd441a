/*
 * Runs one spider enemy, full-size or small, as a state machine. tick1 advances timers and runs
 * the AI or motion for the current state. setState switches state and resets speed, animation and
 * counters. draw1 renders the health bar and animation, and it also applies the melee and skill
 * hits on set animation frames and pays the death rewards. beHit turns incoming damage into a
 * reaction state. Stats come from row 4 of the map's enemy table, scaled by the level's
 * percentages; a small spider gets a third of the HP, range and size and half the speed and
 * attack.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemySpider extends Enemy {

	/**
	 * Counts unpulled ticks since the last skill; toFire lets a full-size spider use S_SKILL once
	 * it reaches skillTS (100).
	 */
	private int skillT;// 技能时间
	/**
	 * Ticks spent in S_JUMP; tick1 ends the jump at 10, and draw1 raises the spider while it is
	 * below 3 and lowers it above 7.
	 */
	private int jumpTime;// 跳起的时间
	/**
	 * Each spider's own range; a small spider's is a third of the table's.
	 */
	private int FierJuLi=0;// 射程
	/**
	 * Escape window of 8 ticks, set after the fourth counted hit; beHit ignores all damage while
	 * it is positive.
	 */
	private int taoZouTime;// 逃走的时间
	/**
	 * Static, so every spider shares one generator for crit rolls.
	 */
	public static Random r = new Random();
	/**
	 * Cartoon action IDs: C_MOVE and C_STAND share 0, and C_TUCI and C_FIRE share 1, so standing
	 * and the firing wait reuse the walk action.
	 */
	public static final int C_MOVE = 0;// 走路状
	public static final int C_STAND = 0;// 站立状
	public static final int C_TUCI = 1;// 射程状态
	public static final int C_FIRE = 1;// 攻击
	public static final int C_HURT = 2;// 受伤
	public static final int C_DEAD = 3;// 死亡
	/**
	 * A walk lasts MOVE_NAILI ticks; a stand that starts from 0 lasts STAND_NAILI + 1 ticks.
	 */
	private static final int STAND_NAILI = 6;// 站立耐力
	private static final int MOVE_NAILI = 50;// 移动耐力
	Context app;
	Cartoon cartoon;
	
	
	
	public static final int S_MOVE = 0;// 走路状态
	public static final int S_STAND = 1;// 站立状态
	public static final int S_JUMP_DOWN = 2;// 跳下悬崖状态
	public static final int S_PROVOKE = 3;// 激怒状态
	public static final int S_FIRE = 4;// 射程状态
	public static final int S_BE_HIT = 5;// 受伤状态
	public static final int S_DID = 6;// 死亡状态
	public static final int S_THROW = 7;// 攻击
	public static final int S_THUD = 8;// 摔出
	public static final int S_SKILL = 9;// 锤子技能
	public static final int S_JUMP = 10;// 跳起

	/**
	 * Stays -1 only until init calls setState(S_MOVE).
	 */
	int curState = -1;
	/**
	 * Row of this enemy in view.map.enemyDate.
	 */
	final int type = 4;
	boolean flipX, flipY;
	/**
	 * Advanced at the end of each unpulled tick1; move2, move3 and move4 read it as their phase,
	 * and setState zeroes it when entering those states.
	 */
	int rhythm;
	int throwSpY = 12;// 扔出去时候y速度
	int throwSpX = 30;// 扔出去时候x速度
	int throwCi = -1;// 扔出去的次数
	int throwType = -1;// 扔出去的方式
	boolean isFly = false;// 可飞开就是在天上的
	int HP = 1, FULLHP = 1;
	/**
	 * Set during a throw; while it is set, beHit ignores hits and toFire neither fires nor uses
	 * the skill.
	 */
	boolean invincible = false;// 砖块中
	/**
	 * Stun ticks; while positive, tick1 skips toFire and the walk and stand AI, but the other
	 * states keep running.
	 */
	int xuanyunTime = 0;// 悬浮在空中的时间
	byte temp = 0;
	int gongji;
	private int skillTS = 100;
	/**
	 * Stamina: set to MOVE_NAILI on entering S_MOVE, decremented by each move1 call and counted
	 * back up by standAi.
	 */
	public int naiLi = 0;
	/**
	 * Countdown from table column 17 before the shot animation plays; a landed hit resets it.
	 */
	public int fireDengDai = 0;// 射击等待时间
	boolean isFireDengDai = false;// 射击等待模式
	/**
	 * Counts hits taken while not stunned, excluding fire types 4 and 5.
	 */
	private int beHitCi = 0;// 连续受击次数
	/**
	 * Ticks since the last accepted hit; beHit needs at least 2 unless the fire type is 4 or 5.
	 */
	int hitT;
	GameView view;
	Role role;

	/**
	 * isSmole must be set before init, because init divides the stats by it.
	 */
	EnemySpider(GameView view, Role role, boolean sSpider) {
		isSmole = sSpider;
		this.view = view;
		this.role = role;
		init();
	}

	/**
	 * Declared after the constructor, but its initializer runs before the constructor body, so the
	 * value passed in stands.
	 */
	boolean isSmole = false;

	private void init() {
		// HP and FULLHP are the table HP scaled by the level's percentage; for example 300 * 80 /
		// 100 gives 240 of 240.
		HP = view.map.enemyDate[type][2]*view.mapDate[Control.curLeave][8]/100;
		FULLHP = HP;
		wid = view.map.enemyDate[type][3];
		FierJuLi=view.map.enemyDate[type][13];
		hei = view.map.enemyDate[type][4];
		speedX = view.map.enemyDate[type][5];
		speedY = 0;
		// The animation set is loaded into view.enemyAnim once and shared; each spider wraps it in
		// its own Cartoon, so frame and flip state stay separate.
		if (view.enemyAnim[view.map.enemyDate[type][7]] == null) {
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);

		// Initial flips come from columns 8 and 9; setFangXiang later toggles flipX relative to
		// this value.
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);

		gongji = view.map.enemyDate[type][12];
		// Scaled by the level percentage in column 2, e.g. 20 * 150 / 100 = 30.
		gongji = gongji*view.mapDate[Control.curLeave][2]/100;
		
		// Integer division truncates: 240 HP becomes 80 and a speed of 5 becomes 2. HP and FULLHP
		// are both divided, so the bar starts full.
		if (isSmole) {
			FULLHP /= 3;
			HP /= 3;
			FierJuLi/=3;
			wid/=3;
			hei/=3;
			
			speedX/=2;
			gongji/=2;
		}
		// Rolled once per spider; -1 draws no icon.
		shuXing=getShuXing();
		setState(S_MOVE);
	}
	/**
	 * Draws 1–100 and compares it with running totals of mapDate columns 3, 4 and 5. With 40, 30
	 * and 20 the result is -1 for 1–40, 0 for 41–70, 2 for 71–90 and 1 for 91–100.
	 */
	public byte getShuXing(){
		Random random=new Random();
		int i=random.nextInt(100)+1;
		if(i<=view.mapDate[Control.curLeave][3]){
			return -1;
		}else if(i<=view.mapDate[Control.curLeave][3]+view.mapDate[Control.curLeave][4]){
			return 0;
		}else if(i<=view.mapDate[Control.curLeave][3]+view.mapDate[Control.curLeave][4]
		                                +view.mapDate[Control.curLeave][5]){
			return 2;
		}else{
			return 1;
		}
	}
	@Override
	public void tick1() {
		
		if (stopBeiQianYinTime > 0) {
			stopBeiQianYinTime--;
			if (stopBeiQianYinTime <= 0) {
				isBeQianYin = false;
			}
		}
		// While pulled, the spider slides by the role's chong_Speed, leftward when
		// role.toLeftOrRight is true, and the AI, stun and counters are all skipped.
		if (isBeQianYin) {
			if (view.role.toLeftOrRight) {
				winX -= view.role.chong_Speed;

			} else {
				winX += view.role.chong_Speed;
			}
		} else {
			if (xuanyunTime > 0) {
				xuanyunTime--;

			} else {
				// Runs before the dispatch below, so a state it sets is acted on in the same tick.
				toFire();
			}
			skillT++;
			if (taoZouTime > 0) {
				taoZouTime--;
			}
			// S_BE_HIT, S_DID and S_SKILL do nothing here; draw1 ends them when their animation
			// finishes.
			switch (curState) {
			case S_MOVE:
				if (xuanyunTime <= 0) {
					moveAi();
				}
				break;
			case S_STAND:
				if (xuanyunTime <= 0) {
					standAi();
				}
				break;
			case S_JUMP_DOWN:
				break;
			case S_FIRE:
				fireAi();
				break;
			case S_PROVOKE:
				move3();
				break;
			case S_BE_HIT:
				break;
			case S_DID:
				break;
			case S_THROW:

				move2();
				break;
			case S_THUD:
				move4();
				break;
			case S_SKILL:
				break;
			// jumpTime is counted here, but the height change is applied in draw1; entering
			// S_STAND snaps winY back to y.
			case S_JUMP:
				jumpTime++;
				if (jumpTime >= 10) {
					setState(S_STAND);
				}
				move1();
				break;
			}
			hitT++;
			rhythm++;
		}
	}

	/**
	 * The countdown advances only while the role stays within FierJuLi plus half its width on
	 * either side; if the role leaves, the wait resets and the spider stands.
	 */
	private void fireAi() {
		if (isFireDengDai) {
			if (view.role.winX >= winX && !invincible
					&& view.role.winX - winX < FierJuLi+view.role.wid / 2) {
				// 正在射击

				fireDengDai--;
			} else if (winX >= view.role.winX && !invincible
					&& winX - view.role.winX < FierJuLi+view.role.wid / 2) {
				// 正在射击
				
				fireDengDai--;
			} else {
				
				isFireDengDai = false;
				fireDengDai = view.map.enemyDate[type][17];
				setState(S_STAND);
				return;
			}
			// At zero the shot action starts and draw1 takes over, applying the hit on frame 2 and
			// returning to S_MOVE when the animation ends; until then the walk action shows.
			if (fireDengDai <= 0) {
				// 等待间隔过去了
				isFireDengDai = false;
				if (cartoon != null) {
					cartoon.setAction(C_TUCI);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_MOVE);
				}
			}
		}
	}

	/**
	 * Acts only in S_STAND or S_MOVE. A full-size spider turns toward the role, then uses the
	 * skill once skillT reaches 100; otherwise it fires when the gap is below FierJuLi + role.wid
	 * / 2, e.g. 150 + 30 = 180 px.
	 */
	public void toFire() {
		switch (curState) {
		case S_STAND:
		case S_MOVE:
			if (skillT >= skillTS && !isSmole) {

				if (view.role.winX >= winX && !invincible) {
					setFangXiang(RIGHT);
					skillT = 0;
					setState(S_SKILL);
					return;
				} else if (winX >= view.role.winX && !invincible) {
					setFangXiang(LEFT);
					skillT = 0;
					setState(S_SKILL);
					return;
				}
			} else if (isSmole) {
				if (view.role.winX >= winX && !invincible&&fangxiang==RIGHT) {
					
					if(view.role.winX-winX<FierJuLi+ view.role.wid / 2){
						setState(S_FIRE);
					}
					return;
				} else if (winX >= view.role.winX && !invincible&&fangxiang==LEFT) {
					if(winX-view.role.winX<FierJuLi+ view.role.wid / 2){
						setState(S_FIRE);
					}
					return;
				}
			} else {
				if (view.role.winX >= winX && !invincible) {
					setFangXiang(RIGHT);
					if(view.role.winX-winX<FierJuLi+ view.role.wid / 2){
						setState(S_FIRE);
					}
					return;
				} else if (winX >= view.role.winX && !invincible) {
					setFangXiang(LEFT);
					if(winX-view.role.winX<FierJuLi+ view.role.wid / 2){
						setState(S_FIRE);
					}
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Near the edges, past 8/9 or before 1/9 of screenW (800 and 100 on a 900 px screen), the
	 * spider turns back inward.
	 */
	private void moveAi() {
		move1();
		if (naiLi <= 0) {
			setState(S_STAND);
		}
		if (winX > view.screenW * 8 / 9) {
			setFangXiang(LEFT);
		} else if (winX < view.screenW * 1 / 9) {
			setFangXiang(RIGHT);
		}

	}

	/**
	 * S_JUMP also calls this, so a jump spends stamina too.
	 */
	private void move1() {
		// 移动的快
		winX += speedX;
		winY += speedY;
		naiLi--;
	}
	
	/**
	 * Thrown in 15-tick arcs: 5 ticks out, 5 of screen shake, 5 back. Each bounce alternates
	 * direction and grows throwSpX by half (30 → 45); when throwCi is used up, the spider is stunned
	 * for 50 ticks and stands.
	 */
	private void move2() {
		// Acts only while invincible, which setState(S_THROW) sets and the last arc clears. Types
		// 0 and 3 alternate, as do 2 and 1. Each arc keeps one horizontal direction while its
		// vertical halves cancel, so the first arc moves 10 * 30 = 300 px sideways and ends at the
		// same height.
		if (invincible) {
			if (throwType == 0) {
				// 右下

				if (rhythm < 5) {
					winX -= throwSpX;
					winY += throwSpY;

				} else if (rhythm >= 5 && rhythm < 10) {
					// 震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX;
					winY -= throwSpY;
				} else {
					rhythm = 0;
					throwCi--;
					if (throwCi > 0) {
						throwSpX += (throwSpX / 2);
						throwType = 3;

					} else {

						xuanyunTime = 50;// 昏迷2秒钟
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 3) {
				// 右上
				if (rhythm < 5) {
					winX += throwSpX;
					winY -= throwSpY;

				} else if (rhythm >= 5 && rhythm < 10) {
					// 震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX;
					winY += throwSpY;
				} else {
					rhythm = 0;
					throwCi--;
					if (throwCi > 0) {
						throwSpX += (throwSpX / 2);
						throwType = 0;

					} else {

						xuanyunTime = 50;// 昏迷2秒钟
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 2) {// 左下
				if (rhythm < 5) {
					winX += throwSpX;
					winY += throwSpY;

				} else if (rhythm >= 5 && rhythm < 10) {
					// 震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX;
					winY -= throwSpY;
				} else {
					rhythm = 0;
					throwCi--;
					if (throwCi > 0) {
						throwSpX += (throwSpX / 2);
						throwType = 1;

					} else {

						xuanyunTime = 50;// 昏迷2秒钟
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 1) {// 左上

				if (rhythm < 5) {
					winX -= throwSpX;
					winY -= throwSpY;

				} else if (rhythm >= 5 && rhythm < 10) {
					// 震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX;
					winY += throwSpY;
				} else {
					rhythm = 0;
					throwCi--;
					if (throwCi > 0) {
						throwSpX += (throwSpX / 2);
						throwType = 2;

					} else {

						xuanyunTime = 50;// 昏迷2秒钟
						setState(S_STAND);
						invincible = false;
					}
				}
			}
		}

	}

	/**
	 * Rises 10 px a tick for rhythm 0–4, pauses at 5, falls 10 px for 6–10, then walks at rhythm
	 * 11, landing where it started.
	 */
	public void move3() {
		if (rhythm < 5) {
			winY -= 10;

		} else if (rhythm >= 6 && rhythm <= 10) {
			winY += 10;
		} else if (rhythm >= 10) {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}

	/**
	 * Rises 8 px a tick for 5 ticks while pushed 10 px a tick away from the role (no push when
	 * level with it), shakes the screen for 5 ticks, falls for 5, then stands. The 50-tick stun
	 * set on entry keeps counting through these 16 ticks.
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

			// 震屏
			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15) {
			winY += 8;

		} else {
			rhythm = 0;
			setState(S_STAND);
			invincible = false;
		}
	}

	/**
	 * Does nothing when already facing fanX; otherwise it flips the sprite and negates speedX, so
	 * the sign of the speed follows the facing.
	 */
	public void setFangXiang(byte fanX) {
		if (fangxiang != fanX) {
			fangxiang = fanX;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {
				// 速度加负号 变向的时候
				speedX = -speedX;
			}
		}
	}

	/**
	 * naiLi is not reset on entering S_STAND. After a spent walk it starts at 0, so standing lasts
	 * 7 ticks; a stand entered with naiLi above 6 ends on the next tick.
	 */
	private void standAi() {

		naiLi++;
		if (naiLi > STAND_NAILI) {

			if (winX > view.screenW * 8 / 9) {
				setFangXiang(LEFT);
				setState(S_MOVE);
			} else if (winX < view.screenW * 1 / 9) {
				setFangXiang(RIGHT);
				setState(S_MOVE);
			} else {

				setState(S_MOVE);
			}
		}
	}

	@Override
	public void setX(int winX) {
		this.winX = winX;
	}

	/**
	 * Drawing also drives play: the melee hit, the skill projectile, the jump's height change, the
	 * end of several states and the death rewards all happen here.
	 */
	@Override
	public void draw1(DrawToole dt) {
		long drawStart = System.currentTimeMillis();

		dt.setColor(0x431011);
		// A 66x8 frame above the spider, filled 64 px wide scaled by HP/FULLHP, so 120 of 240
		// fills 32 px.
		Util.fillRect(dt, winX - 33, winY - 90 - 4, 66, 8);
		dt.setColor(0xe21361);
		Util.fillRect(dt, winX - 32, winY - 90 - 3, (int) (64.0*((double)HP/FULLHP)), 6);
		if(shuXing!=-1){
			Util.drawImage(dt, view.shuXingTuBiao[shuXing], winX-33,winY - 90 - 4, 10, 0);
		}
		switch (curState) {
		case S_MOVE:
		case S_FIRE:
		case S_STAND:

			cartoon.setX(winX);
			cartoon.setY(winY);
			
			if(isSmole){
				cartoon.drawAction(dt, GameView.isEnemyPause, false,0,0.33f,flipX,flipY);
			}else{
				cartoon.drawAction(dt, GameView.isEnemyPause, false);
			}
			// Checked only outside the firing wait, on frame 2 of the shot action and when not
			// paused. box[0] is moved to winX - FierJuLi when facing left, or to winX + FierJuLi -
			// box[2] when facing right.
			if (!isFireDengDai) {
				// 不是射击等待模式

				if (cartoon.getCurActionID() == C_TUCI
						&& cartoon.getCurFrameIndex() == 2 && !GameView.isEnemyPause) {
					float[] box = getBox();
					if (fangxiang == LEFT) {
						box[0] = winX - FierJuLi;
					} else {
						box[0] = winX +FierJuLi - box[2];
					}
					// A hit calls zhongdu(20) on the role and deals gongji with this spider's
					// shuXing.
					if (Util.isWithCollision(box, view.role.getBox())) {

						view.role.zhongdu(20);
						role.beHit(null,gongji,winX,shuXing);
					}

				}
				if (cartoon.isOver()) {
					setState(S_MOVE);
				}
			}

			break;
		case S_PROVOKE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);

			break;
		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			if(isSmole){
				cartoon.drawAction(dt, GameView.isEnemyPause, false,0,0.33f,flipX,flipY);
			}else{
				cartoon.drawAction(dt, GameView.isEnemyPause, false);
			}
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			if(isSmole){
				cartoon.drawAction(dt, GameView.isEnemyPause, false,0,0.33f,flipX,flipY);
			}else{
				cartoon.drawAction(dt, GameView.isEnemyPause, false);
			}
			// A full-size spider updates the map and kill counters, counting sky or ground by
			// isFly. Any spider drops HERONSBILL from column 18, doubled under card 3, and INCHOR,
			// 2 under card 5 or else 1.
			if (cartoon.isOver()) {
				if (!isSmole) {
					view.map.enemyDid++;
					view.map.haveSPIDER_SUM--;
					if (isFly) {
						GameView.kongDead++;
					} else {
						GameView.diDead++;
					}
				}
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX,
							view.map.enemyDate[type][18] * 2);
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

		case S_THROW:
			cartoon.setX(winX);
			cartoon.setY(winY);
			
			// Scale changes by 1 per 80 px from Role.roleSandY: 40 px below gives 1.5 and 40 above
			// gives 0.5. During rhythm 11–15 a fixed 1.5 or 0.7 is used, and the throw animates
			// even while enemies are paused.
			float bili;
			if (winY > Role.roleSandY) {
				bili =1+ (float)(winY - Role.roleSandY)/80;
			} else {
				bili =1- (float)(Role.roleSandY - winY)/80;
			}

			if (rhythm > 10 && rhythm <= 15) {

				if (winY > Role.roleSandY) {
					// 放大的
					cartoon.drawAction(dt, false, false,0,1.5f,false,false);
				} else {
					// 缩小
					cartoon.drawAction(dt, false, false,0,0.7f,false,false);
				}
				break;
			} else {
				cartoon.drawAction(dt, false, false,0,bili,false,false);
				
			}
			
			break;
		case S_THUD:

			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);

			break;
		case S_SKILL:

			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			// Spawns the projectile on frame 1 of the skill action, using table column 14 and this
			// spider's shuXing.
			if (cartoon.getCurActionID() == C_TUCI && cartoon.getCurFrameIndex() == 1) {
				if (!GameView.isEnemyPause)
					view.map.addZiDan(view, ZiDan.TYPE_CI, fangxiang, winX,
							winY - wid/2, ZiDan.HAMMER_SPEED,
							view.map.enemyDate[type][14],shuXing);
			}
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_JUMP:

			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			// The jump rises 20 px per drawn frame while jumpTime is below 3 and falls 20 above 7.
			// On frame 2 it uses the shot's forward hit box, without zhongdu.
			if (!GameView.isEnemyPause) {
				if (jumpTime < 3) {
					winY -= 20;

				} else if (jumpTime > 7) {
					winY += 20;
				}
				if (cartoon.getCurFrameIndex() == 2) {
					float[] box = getBox();
					if (fangxiang == LEFT) {
						box[0] = winX - FierJuLi;
					} else {
						box[0] = winX +FierJuLi - box[2];
					}
					if (Util.isWithCollision(box, view.role.getBox())) {

						role.beHit(null,gongji,winX,shuXing);
					}

				}
			}
			break;
		}
		// Prints each draw's duration in milliseconds to standard output.
		System.out.println("小蜘蛛的绘制时间"+(System.currentTimeMillis()-drawStart));
	}

	public void drawDebug(DrawToole dt) {
		if (Control.isDebg) {
			dt.setColor(0xffffff);
			Util.fillRect(dt, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}
	}

	/**
	 * Ground line saved by setY; S_STAND and S_FIRE snap winY back to it after hops and jumps.
	 */
	public int y;

	@Override
	public void setY(int winY) {
		this.y = winY;
		this.winY = winY;
	}

	/**
	 * Sets curState along with the speed, animation and counters the new state starts with.
	 */
	public void setState(int state) {
		this.curState = state;
		switch (curState) {
		case S_MOVE:
			invincible = false;
			// Column 5 at 5 facing left gives -5, or -2 for a small spider, since integer division
			// truncates toward zero.
			naiLi = MOVE_NAILI;
			// The speed is rebuilt from the table rather than reused, since standing set it to 0;
			// a small spider moves at half of it.
			speedX = (fangxiang == LEFT ? -view.map.enemyDate[type][5]
					: view.map.enemyDate[type][5]) / (isSmole ? 2 : 1);
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);
			}
			break;
		case S_STAND:
			speedX = 0;
			winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);
			}
			break;
		case S_JUMP_DOWN:

			break;
		case S_PROVOKE:

			rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}
			break;
		case S_FIRE:

			speedX = 0;
			winY = y;
			// Only a fresh entry starts the wait from column 17; entering again while waiting
			// keeps the running countdown.
			if (!isFireDengDai) {
				isFireDengDai = true;
				fireDengDai = view.map.enemyDate[type][17];
				if (cartoon != null) {
					cartoon.setAction(C_TUCI);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_MOVE);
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
			// Each throw restarts from 30 and 12, which move2 grows per bounce.
			throwSpY = 12;
			throwSpX = 30;
			invincible = true;
			rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}
			break;
		case S_THUD:
			xuanyunTime = 50;// 昏迷2秒钟
			rhythm = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}

			break;
		case S_SKILL:
			speedX = 0;
			if (cartoon != null) {
				cartoon.setAction(C_TUCI);
			}
			break;
		case S_JUMP:
			// Triple the table speed toward the facing, with no halving for small spiders, so 5
			// becomes 15.
			jumpTime = 0;
			speedX = fangxiang == LEFT ? -view.map.enemyDate[type][5]
					: view.map.enemyDate[type][5];
			speedX *= 3;
			if (cartoon != null) {
				cartoon.setAction(C_TUCI);
			}
			break;
		}
	}

	public int getState() {
		return curState;
	}

	@Override
	public void beHit(byte fireType,byte shu) {
		// Hits are ignored when dead, invincible or inside the escape window; while hurt, only
		// fire types 4 and 5 land.
		if (!did && curState != S_DID && !invincible && taoZouTime <= 0) {
			if (!(curState == S_BE_HIT && fireType != 4 && fireType != 5)) {
				// 受伤状态下只有 4、5 类攻击有效
				if (hitT >= 2 || fireType == 4 || fireType == 5) {
					fireDengDai = view.map.enemyDate[type][17];
					view.role.hitCombo++;
					int fhurt=view.map.getFireNum(fireType);
					// A 25% bonus applies when shuXing is 0 and shu is 2, or when shuXing is
					// exactly one above shu, e.g. 40 becomes 50.
					if(shu!=-1){
						if(shuXing==0&&shu==2){
							fhurt=(int) (fhurt+ fhurt*25.0F/100.0F);
						}else{
							if(shuXing-shu==1){
								fhurt=(int) (fhurt+ fhurt*25.0F/100.0F);
							}
						}
						
					}
					// A crit adds 50% in integer math, so 50 becomes 75; for fire types 0 and 1 it
					// may also call initDrawShouShi(0).
					if (r.nextDouble() < view.role.getBaoJiLv()) {
						fhurt = fhurt + fhurt * 50 / 100;
						role.crit=true;
						if (r.nextDouble() < Role.critSkillProbability
								&& (fireType == 0 || fireType == 1)
								&& !role.invincible) {
							view.initDrawShouShi(0);
						}
					}

					HP -= fhurt;
					view.drawhitCombo = true;
					view.drawhitComboT = 0;
					hitT = 0;
					if (xuanyunTime <= 0 && fireType != 4 && fireType != 5) {
						beHitCi++;
					}
					// The fourth counted hit makes a full-size spider face the role and jump; this
					// branch replaces the hurt sound and reaction below.
					if (beHitCi >= 4 && !isSmole) {
						beHitCi = 0;
						taoZouTime = 8;
						if (view.role.winX >= winX && !invincible) {
							this.setFangXiang(RIGHT);
							setState(S_JUMP);
						} else {
							this.setFangXiang(LEFT);
							setState(S_JUMP);
						}
					} else {
						Control.playShortSound(Control.SoundEnemyHurt);
						if (HP <= 0) {
							HP = 0;
							Control.playShortSound(Control.SoundEnemyDead);
							view.map.addTexiao(winX, winY, hei, 0);
							setState(S_DID);
						} else {
							view.map.addTexiao(winX, winY, hei, 0);
							if (isSmole) {
								setState(S_BE_HIT);
							} else {

								switch (fireType) {
								case 0:

									// Flinches only while HP is above a third of the unscaled
									// table HP (100 for 300); below that the spider keeps its
									// state.
									if (HP > view.map.enemyDate[type][2] / 3) {

										setState(S_BE_HIT);
									}
									break;
								case 1:

									if (HP > view.map.enemyDate[type][2] / 3) {

										setState(S_PROVOKE);
									}
									break;
								// Thrown when more than 30 px from the role, with the type picked
								// by which side it is on and role.toLeftOrRight; otherwise it
								// flinches.
								case 2:
									// 石化状态

									if (role.toLeftOrRight) {
										if (winX < role.winX - 30) {
											throwType = 2;
											throwCi = 2;
											setState(S_THROW);
										} else if (winX > role.winX + 30) {
											throwType = 1;
											throwCi = 2;
											setState(S_THROW);
										} else {
											setState(S_BE_HIT);
										}

									} else {

										if (winX < role.winX - 30) {
											throwType = 3;
											throwCi = 2;
											setState(S_THROW);
										} else if (winX > role.winX + 30) {
											throwType = 0;
											throwCi = 2;
											setState(S_THROW);
										} else {
											setState(S_BE_HIT);
										}
									}

									break;
								case 3:// 砸死敌人

									setState(S_THUD);
									break;
								case 4:
									setState(S_BE_HIT);
									break;

								// Starts a pull, which tick1 applies while isBeQianYin holds; the
								// facing follows role.toLeftOrRight.
								case 5:
									isBeQianYin=true;
									if(view.role.toLeftOrRight){
										setFangXiang(RIGHT);
									}else{
										setFangXiang(LEFT);
									}
									setState(S_BE_HIT);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reports the flag set once the death animation ends and rewards are paid.
	 */
	@Override
	public boolean did() {
		return did;
	}

}
