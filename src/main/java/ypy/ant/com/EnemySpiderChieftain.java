/*
 * Runs one boss spider enemy. tick1 steps a state machine each game tick: walk, stand, a
 * waited-out bite, a ranged skill, and knockback reactions. draw1 renders the enemy and, on
 * particular animation frames, applies the bite damage, spawns the skill projectile and finishes
 * death. Stats come from row `type` of view.map.enemyDate, scaled by the current level's row of
 * view.mapDate. beHit picks a reaction state from the incoming skill type, and setState resets the
 * counters (rhythm, naiLi, fireDengDai) that the tick handlers then read.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemySpiderChieftain extends Enemy {
	/**
	 * C_MOVE equals C_STAND and C_FIRE equals C_TUCI, so walking and standing play the same
	 * animation action, as do the bite and the skill.
	 */
	public static final int C_MOVE = 0;
	public static final int C_STAND = 0;
	public static final int C_FIRE = 1;
	public static final int C_TUCI = 1;
	public static final int C_HURT = 2;
	public static final int C_DEAD = 3;

	/**
	 * Stays -1 only until init calls setState(S_STAND); tick1 and draw1 both switch on it.
	 */
	int curState = -1;
	/**
	 * Row of view.map.enemyDate that every stat in this class is read from.
	 */
	final int type = 5;
	/**
	 * Bite damage: enemyDate column 12 scaled by the level percentage in mapDate column 2, e.g. 40
	 * at 150 gives 60.
	 */
	int gongji;
	Cartoon cartoon;
	boolean flipX;
	boolean flipY;
	/**
	 * Rest line set by setY; STAND and FIRE snap winY back to it, and the death spawns are placed
	 * on it.
	 */
	public int y;
	/**
	 * Per-tick throw speeds. setState(S_THROW) resets both because move2 grows throwSpX by half on
	 * each bounce.
	 */
	int throwSpY = 12;
	int throwSpX = 30;
	/**
	 * Bounces left in the current throw; beHit starts it at 2.
	 */
	int throwCi = -1;
	/**
	 * Selects one of move2's four bounce patterns; it alternates 0↔3 and 1↔2 between bounces.
	 */
	int throwType = -1;
	
	boolean isFly = false;
	private static final int MOVE_NAILI = 50;
	GameView view;
	Role role;

	int HP = 1;
	/**
	 * Ticks since the last accepted hit; beHit needs at least 2 unless the skill type is 4 or 5.
	 */
	int hitT;
	public static Random r = new Random();
	/**
	 * Drives the timed phases of move2, move3 and move4; each of those states resets it to 0 on
	 * entry.
	 */
	int rhythm;

	/**
	 * True while thrown; beHit ignores hits and toFire does not aim while it is set.
	 */
	boolean invincible = false;
	/**
	 * Stun ticks. While positive, toFire and the walk and stand AI are skipped.
	 */
	int xuanyunTime = 0;
	byte temp = 0;
	/**
	 * Static, so every instance shares it; each init reloads it from column 13.
	 */
	private static int FierJuLi = 0;
	
	Context app;
	EnemySpiderChieftain(GameView view, Role role) {
		this.view = view;
		this.role = role;
		init();
	}

	private void init() {
		// Base HP scaled by a level percentage, e.g. base 200 with 150 gives 300. The health bar
		// divides by the same scaled value, so it starts 64 pixels wide.
		HP = view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
		wid = view.map.enemyDate[type][3];
		FierJuLi = view.map.enemyDate[type][13];
		hei = view.map.enemyDate[type][4];
		speedX = view.map.enemyDate[type][5];
		speedY = 0;
		
		// The animation data is loaded into view.enemyAnim only when that slot is still empty.
		if(view.enemyAnim[view.map.enemyDate[type][7]] == null){
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon =new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
		// setFangXiang toggles flipX instead of recomputing it, so the sprite faces correctly only
		// if this starting flip matches the starting direction.
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);

		gongji = view.map.enemyDate[type][12] * view.mapDate[Control.curLeave][2] / 100;
		
		shuXing = getShuXing();
		setState(S_STAND);
	}

	/**
	 * Rolls 1..100 against cumulative thresholds in mapDate columns 3, 4 and 5. With 40, 30 and
	 * 20, a roll of 1-40 gives -1, 41-70 gives 0, 71-90 gives 2 and 91-100 gives 1.
	 */
	public byte getShuXing() {
		int i = new Random().nextInt(100) + 1;
		if (i <= view.mapDate[Control.curLeave][3]) {
			return -1;
		} else if (i <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4]) {
			return 0;
		} else if(i <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4] + view.mapDate[Control.curLeave][5]){
			return 2;
		}
		else{
			return 1;
		}
	}
	
	
	@Override
	public void tick1() {

		// The pull ends once this timer runs out; tick1 only counts it down.
		if(stopBeiQianYinTime > 0){
			stopBeiQianYinTime --;
			if(stopBeiQianYinTime<=0){
				isBeQianYin = false;
			}
		}
		
		// While pulled, the enemy slides with the role's chong_Speed, leftward when toLeftOrRight
		// is true. No AI runs, and hitT and rhythm do not advance.
		if (isBeQianYin) {
			if(view.role.toLeftOrRight){
				winX -= view.role. chong_Speed;
			}
			else{
				winX += view.role. chong_Speed;
			}
		
		} else {
			// On the tick the stun reaches 0, toFire is still skipped, but the move and stand AI
			// below already run.
			if(xuanyunTime > 0){
				xuanyunTime --;
			}
			else{
				// toFire runs before the switch, so a switch to FIRE or SKILL is handled by the
				// new state's case in this same tick.
				toFire();
			}
			// The skill cooldown keeps counting during stuns and in every state.
			skillT ++;
			switch (curState) {
			case S_MOVE:
				if(xuanyunTime <= 0){
					moveAi();
				}
				
				break;
			case S_STAND:
				if(xuanyunTime <= 0){
					standAi();
				}
				break;

			case S_PROVOKE:
				move3();
				break;
			case S_FIRE:
				fireAi();
				break;
			case S_THROW:
				move2();
				break;
			case S_THUD:
				move4();
				break;
			}
			// 计时
			hitT++;
			rhythm++;
		}
	}
	/**
	 * Walking budget: S_MOVE sets it to 50 and move1 spends one per tick. standAi counts it back
	 * up from wherever it was left.
	 */
	public int naiLi = 0;
	/**
	 * Minimum ticks between skill uses; toFire compares skillT against it.
	 */
	private int skillTS = 100;
	private int skillT;
	/**
	 * Wind-up countdown before the bite. It is loaded from column 17 on entering FIRE and reloaded
	 * by every accepted hit.
	 */
	public int fireDengDai = 0;
	boolean isFireDengDai = false;
	/**
	 * Runs only during the wind-up. It counts down while the role stays in bite range and shows
	 * the stand action. At 0 it clears the wait so draw1 plays C_FIRE and applies damage.
	 */
	private void fireAi(){
		if(isFireDengDai){
			if(view.role.winX >= winX
					&& !invincible && view.role.winX - winX < FierJuLi + view.role.wid/2){
				fireDengDai --;}
			else if(winX >= view.role.winX
					&& !invincible && winX - view.role.winX < FierJuLi + view.role.wid/2){
				fireDengDai --;}
			else {
				// The role left range or the enemy became invincible, so the bite is cancelled and
				// the countdown re-armed.
				isFireDengDai = false;
				fireDengDai =  view.map.enemyDate[type][17];
				setState(S_STAND);
				return;
			}
			
			if(fireDengDai <= 0){
				isFireDengDai = false;
				if(cartoon != null){
					cartoon.setAction(C_FIRE);
				}
			}
			else{
				if(cartoon != null){
					cartoon.setAction(C_STAND);
				}
			}
		}
	}
	
	/**
	 * Only acts from MOVE or STAND. Each tick it turns to face the role. Once skillT reaches 100
	 * it starts the skill; otherwise it starts the bite if the role is in range. Only invincible
	 * blocks both.
	 */
	public void toFire() {
		switch (curState) {
		case S_MOVE:
		case S_STAND:			
			if(skillT >= skillTS){
				if(view.role.winX >= winX
						&& !invincible){
					setFangXiang(RIGHT);
					skillT = 0;
					setState(S_SKILL);
				}else if(winX >= view.role.winX
						&& !invincible){
					setFangXiang(LEFT);
					skillT = 0;
					setState(S_SKILL);
				}
				
			}
			else{
			if(view.role.winX >= winX
					&& !invincible){
				setFangXiang(RIGHT);
				// Range includes half the role's width: with FierJuLi 100 and role.wid 40, the
				// bite starts when the gap is under 120.
				if(view.role.winX - winX < FierJuLi + view.role.wid/2){
					setState(S_FIRE);
				}
				
			}else if(winX >= view.role.winX
					&& !invincible){
				setFangXiang(LEFT);
				if(winX - view.role.winX < FierJuLi + view.role.wid/2){
					setState(S_FIRE);
				}
			}
			}
			break;
		case S_FIRE:
			break;
		case S_DID:
			break;
		case S_THROW:
			break;
		case S_THUD:
			break;
		}
	}

	
	public static final int S_MOVE = 0;
	public static final int S_STAND = 1;
	public static final int S_JUMP_DOWN = 2;
	public static final int S_PROVOKE = 3;
	public static final int S_FIRE = 4;
	public static final int S_BE_HIT = 5;
	public static final int S_DID = 6;
	public static final int S_THROW = 7;
	public static final int S_THUD = 8;//响
	public static final int S_SKILL = 9;
	private static final int STAND_NAILI = 6;
	/**
	 * Walks until naiLi runs out. It turns around in the outer ninths of the screen; with screenW
	 * 900, that is past x 800 or below x 100.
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
	private void move1() {
		winX += speedX;
		winY += speedY;
		naiLi --;
	}
	/**
	 * Each bounce moves for 5 ticks, shakes the screen for 5, then moves 5 more with the vertical
	 * direction reversed, so winY ends where it began. At rhythm 15 a bounce ends.
	 */
	private void move2() {
		if (invincible) {
			// 向上
			if (throwType == 0) {
				if (rhythm < 5) {
					winX -= throwSpX;
					winY += throwSpY;
				}
				// 停顿
				else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
					// 向下
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX;
					winY -= throwSpY;
				} else {
					rhythm = 0;
					throwCi --;
					if(throwCi > 0){
						// The next bounce runs in the opposite horizontal direction at 1.5 times
						// the speed: 30 gives 300 px over 10 ticks, then 45 gives 450 px back.
						throwSpX += throwSpX/2;
						throwType = 3;
					}
					else{
						// After the last bounce the enemy lands stunned for 50 ticks and becomes
						// hittable again.
						xuanyunTime = 50;
						setState(S_STAND);
						invincible = false;
					}
					
				}
			} else if (throwType == 3) {
				if (rhythm < 5) {
					winX += throwSpX;
					winY -= throwSpY;
				}
				// 停顿
				else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
					// 向下
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX;
					winY += throwSpY;
				} else {
					rhythm = 0;
					throwCi --;
					if(throwCi > 0){
						throwSpX += throwSpX/2;
						throwType = 0;
					}
					else{
						xuanyunTime = 50;
						setState(S_STAND);
						invincible = false;
					}
					
				}
			} else if (throwType == 2) {
				// 向上
				if (rhythm < 5) {
					winX += throwSpX;
					winY += throwSpY;
				}
				// 停顿
				else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
					// 向下
				} else if (rhythm >= 10 && rhythm < 15) {
					winX += throwSpX;
					winY -= throwSpY;
				} else {
					rhythm = 0;
					throwCi--;
					if (throwCi > 0) {
						throwSpX += throwSpX / 2;
						throwType = 1;
					} else {
						xuanyunTime = 50;
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 1) {// 往前上
				// 向上
				if (rhythm < 5) {
					winX -= throwSpX;
					winY -= throwSpY;
				} else if (rhythm >= 5 && rhythm < 10) {
					view.ZhenPing(5);
					// 向下
				} else if (rhythm >= 10 && rhythm < 15) {
					winX -= throwSpX;
					winY += throwSpY;
				} else {
					rhythm = 0;
					throwCi --;
					if(throwCi > 0){
						throwSpX += throwSpX/2;
						throwType = 2;
					}
					else{
						xuanyunTime = 50;
						setState(S_STAND);
						invincible = false;
					}
				}
			}

		}
	}

	/**
	 * Hops up 50 px over rhythm 0-4, pauses at 5, and comes down 50 px over 6-10. At 11 it goes to
	 * MOVE rather than STAND.
	 */
	public void move3() {
		// 向上
		if (rhythm < 5) {
			winY -= 10;
			// 向下
		} else if (rhythm >= 6 && rhythm <= 10) {
			winY += 10;
		}

		else if (rhythm >= 10) {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}

	}
	/**
	 * Rises 8 px a tick while pushed 10 px a tick away from the role; no push happens when the x
	 * values are equal. It then shakes the screen and drops back. The 50-tick stun set on entry
	 * keeps running through these 16 ticks.
	 */
	public void move4() {
		// 向上
		if (rhythm < 5) {
			winY -= 8;
			if(winX > role. winX){
				winX += 10;
			}
			if(winX < role. winX){
				winX -= 10;
			}
		} 
		else if (rhythm >= 5 && rhythm < 10) {
			view.ZhenPing(10);
		}
		// 向下
		else if (rhythm >= 10 && rhythm < 15) {
			winY += 8;
		} 
		else  {
			rhythm = 0;
			setState(S_STAND);
			invincible = false;
		}
		

	}
	/**
	 * Acts only on a real change of direction. It mirrors the sprite and negates any nonzero
	 * speed, so a walk keeps its speed magnitude.
	 */
	public void setFangXiang(byte fangxiang_) {
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {
				speedX = -speedX;
			}
		}
	}
	/**
	 * After a full walk naiLi is 0, so the enemy stands 7 ticks (1..7 > 6). Entered with naiLi
	 * left over from an interrupted walk, it walks again at once.
	 */
	private void standAi() {
		naiLi ++;
		if(naiLi > STAND_NAILI){
			  if (winX > view.screenW * 8 / 9) {
				setFangXiang(LEFT);
				setState(S_MOVE);
			} else if (winX < view.screenW * 1 / 9) {
				setFangXiang(RIGHT);
				setState(S_MOVE);
			} else{
				setState(S_MOVE);
			}
			
		}
	}

	@Override
	public void setX(int x) {
		this.winX = x;
	}

	@Override
	public void draw1(DrawToole dt) {
		dt.setColor(0x431011);
		// The frame is 66×8 at 94 px above winY. The fill below is 64 px scaled by HP over the
		// same scaled maximum as init, e.g. 150 of 300 gives 32 px.
		Util.fillRect(dt, winX - 33, winY - 90 - 4, 66, 8);
		dt.setColor(0xe21361);
		Util.fillRect(dt, winX - 32, winY - 90 - 3,
				(int) (64 * ((double) HP / (view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100))), 6);
		//属性
		if (shuXing != -1) {
			// An attribute of -1 draws no icon.
			Util.drawImage(dt,view. shuXingTuBiao[shuXing], winX - 33, winY - 90 - 4, 10, 0);
		}

		switch (curState) {
		case S_MOVE:
		case S_STAND:
		case S_FIRE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			// During the wind-up this state neither hits nor ends here; fireAi owns it until the
			// countdown ends.
			if(!isFireDengDai){
				// Damage is applied on frame 2 of the fire action. The hit box is moved out to
				// FierJuLi on the facing side, and the check is skipped while enemies are paused.
				if (cartoon.getCurActionID() == C_FIRE && cartoon.getCurFrameIndex() == 2 && !GameView.isEnemyPause) {
					float[] box = getBox();
					if(fangxiang == LEFT){
						box[0] = winX - FierJuLi;
					}
					else {
						box[0] = winX + FierJuLi - box[2];
					}
					if (Util.isWithCollision(box, view.role.getBox())) {
						view.role.zhongdu(30);
						role. beHit(null, gongji, winX,shuXing);
					}
				}
				// Also returns MOVE and STAND to STAND whenever their animation reports it is
				// over.
				if (cartoon.isOver()) {
					setState(S_STAND);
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
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_SKILL:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			if (cartoon.getCurActionID() == C_FIRE && cartoon.getCurFrameIndex() == 1 && !GameView.isEnemyPause) {
				// The projectile starts wid/2 above winY, with its damage taken from column 14.
				view.map.addZiDan(view, ZiDan.TYPE_CI, fangxiang, winX, winY - wid / 2, ZiDan.HAMMER_SPEED,
						view.map.enemyDate[type][14], shuXing);
			}
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_THROW:
			cartoon.setX(winX);
			cartoon.setY(winY);
			float bili;
			// The scale grows or shrinks 1/80 per pixel off Role.roleSandY, e.g. 40 px below gives
			// 1.5. Rhythm 11-15 uses a fixed 1.5 or 0.7 instead.
			if (winY > Role.roleSandY) {
				bili = 1 + (winY - Role.roleSandY) / 80f;
			} else {
				bili = 1 - (Role.roleSandY - winY) / 80f;
			}
			if (rhythm > 10 && rhythm <= 15) {
				if (winY > Role.roleSandY) {
					cartoon.drawAction(dt, false, false, 0, 1.5f, false, false);
				} else {
					cartoon.drawAction(dt, false, false, 0, .7f, false, false);
				}
			} else {
				cartoon.drawAction(dt, false, false, 0, bili, false, false);
			}
			break;
		case S_THUD:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			break;
		case S_DID:
 
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				// These run only once the death animation is over; did then reports true.
				view.map.enemyDid++;
				view.map.haveSPIDERCHIEFTAIN_SUM--;
				if(isFly){
					GameView.kongDead ++;
				}
				else{
					GameView.diDead ++;
				}
				// The column 18 drop amount is doubled while useCard3 is set, and the second drop
				// call gets 2 instead of 1 while useCard5 is set.
				if(Control.useCard3){
					view. map.addHERONSBILL(winX, view.map.enemyDate[type][18]*2);
				}
				else{
					view. map.addHERONSBILL(winX, view.map.enemyDate[type][18]);
				}
				
				if(Control.useCard5){
					view. map.addINCHOR(winX,2);
				}
				else{
					view. map.addINCHOR(winX,1);
				}
				did = true;
					//召唤远程
					for (int i = 0; i < 2; i++) {
						// The first spider faces LEFT and the second RIGHT, both at winX on the
						// rest line y.
						if (i < 1) {
							EnemySpider e = new EnemySpider(view,view. role,true);
							e.setX(winX);
							e.setY(y);
							e.setFangXiang(LEFT);
							// Spawns are added only when the enemy list exists.
							if(view.map.enemyV != null){
								view. map.enemyV.addElement(e);
							}
						} else {
							EnemySpider e = new EnemySpider(view,view. role,true);
							e.setX(winX);
							e.setY(y);
							e.setFangXiang(RIGHT);
							if(view.map.enemyV != null){
								view. map.enemyV.addElement(e);
							}
						}
					}
				}
			
			break;
		}
	}
	
	public void drawDebug(DrawToole dt){
		if(Control.isDebg){
			 dt.setColor(0xffffff);
			Util.fillRect(dt, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}
	}
	
	@Override
	public void setY(int y) {
		this.y = y;
		this.winY = y;
	}

	/**
	 * Each state resets only the fields it needs; the cartoon checks guard against a missing
	 * animation.
	 */
	public void setState(int state_) {
		curState = state_;
		switch (state_) {
		// 走
		case S_MOVE:
			invincible = false;
			naiLi = MOVE_NAILI;
			// The speed magnitude is column 5, and its sign follows the current facing.
			speedX = fangxiang == LEFT ? -view.map.enemyDate[type][5] : view.map.enemyDate[type][5];
			if(cartoon != null){
			cartoon.setAction(C_MOVE);
			}
			break;
		// 站立
		case S_STAND:
			speedX = 0;
			// Standing and biting snap the enemy back to the rest line after any hop or throw
			// offset.
			winY = y;
			if(cartoon != null){
			cartoon.setAction(C_STAND);}
			break;

		case S_PROVOKE:
			
			rhythm = 0;
			if(cartoon != null){
			cartoon.setAction(C_HURT);}
			break;
		case S_FIRE:
			speedX = 0;
			winY = y;
			//当前朝向有人
			if (!isFireDengDai) {
				isFireDengDai = true;
				// 等待
				fireDengDai =  view.map.enemyDate[type][17];
				if(cartoon != null){
					cartoon.setAction(C_FIRE);
				}
			}
			else{
				// Entering FIRE again while already waiting keeps the running countdown and just
				// shows standing.
				if(cartoon != null){
					cartoon.setAction(C_STAND);}
			}
			break;

		case S_BE_HIT:
			speedX = 0;
			
			
			if(cartoon != null){
			cartoon.setAction(C_HURT);}
			break;
		case S_THROW:
			throwSpY = 12;
			throwSpX = 30;
			// invincible makes move2 run and makes beHit ignore hits until the throw ends.
			invincible = true;
			rhythm = 0;
			if(cartoon != null){
			cartoon.setAction(C_HURT);}
			break;
		case S_THUD:
			// THUD stuns for 50 ticks from its start, so about 34 remain when move4 lands.
			xuanyunTime = 50;
			rhythm = 0;
			if(cartoon != null){
			cartoon.setAction(C_HURT);}
			break;
		// 死亡
		case S_DID:
			speedX = 0;
			if(cartoon != null){
			cartoon.setAction(C_DEAD);
			}
			break;
		case S_SKILL:
			speedX = 0;
			if(cartoon != null){
				cartoon.setAction(C_FIRE);
				}
			break;
		}
	}
	
	public int getState() {
		return curState;
	}
	
	@Override
	public void beHit(byte skillType, byte shuXing){
		if(!did && curState != S_DID  && !invincible){
			if(curState != S_BE_HIT || skillType == 4 || skillType == 5){
			if(hitT >= 2 || skillType == 4 || skillType == 5){
				
				fireDengDai = view.map.enemyDate[type][17];
				view.role.hitCombo++;
				int shanghai = view.map.getFireNum(skillType);
				
				//属性
				if(shuXing != -1){
					// A 25% bonus applies when this is 0 and the hit is 2, or when this is one
					// above the hit, e.g. 2 versus 1.
					if(this.shuXing == 0 && shuXing == 2){
						// The float sum is truncated back to int by the compound assignment: 10
						// becomes 12, and 100 becomes 125.
						shanghai += shanghai*25/100f ;
					}else if(this.shuXing - shuXing == 1){
						shanghai += shanghai*25/100f;
					}
				}

				//暴击
				if(r.nextDouble() < view.role.getBaoJiLv()){
					// Crit adds half using integer math, e.g. 125 becomes 187.
					shanghai += shanghai *50 /100;
					role.crit = true;
					if(r.nextDouble() < Role.critSkillProbability && (skillType == 0 || skillType == 1)){
						if(!role.invincible){
							view.initDrawShouShi(0);
						}
					}
				}
				HP -= shanghai;
				
				view.drawhitCombo = true;
				view.drawhitComboT = 0;
				hitT = 0;
				Control.playShortSound(Control.SoundEnemyHurt);
				if (HP <= 0) {
					HP = 0;
					Control.playShortSound(Control.SoundEnemyDead);
					view.map.addTexiao(winX, winY, hei,0);

						setState(S_DID);
				} else {
					view.map.addTexiao(winX, winY, hei,0);
					switch (skillType) {
					case 0:
						// The threshold uses the unscaled base HP from column 2, so below a third
						// of it these hits cause no reaction state.
						if(HP > view.map.enemyDate[type][2] / 3){
							setState(S_BE_HIT);
						}
						break;	
					case 1:
						if(HP > view.map.enemyDate[type][2] / 3){
							setState(S_PROVOKE);
						}
						break;
					case 2:
						// Throws only when more than 30 px from the role, and the first bounce
						// always heads toward the role's x. The role's facing picks between types
						// 2/1 and 3/0.
						if(role. toLeftOrRight){
							if(winX < role.winX -30){
								throwType = 2;
								
								throwCi = 2;
								setState(S_THROW);
							}
							else if(winX > role.winX +30){
								throwType = 1;
								throwCi = 2;
								setState(S_THROW);
							}
							else{
								setState(S_BE_HIT);
							}

						}
						else{
							if(winX < role.winX -30){
								throwType = 3;
								throwCi = 2;
								setState(S_THROW);
							}
							else if(winX > role.winX +30){
								throwType = 0;
								throwCi = 2;
								setState(S_THROW);
							}
							else{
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
						// The pull starts here; tick1 moves the enemy until stopBeiQianYinTime
						// runs out.
						isBeQianYin = true;
						if(view.role.toLeftOrRight){
							setFangXiang(RIGHT);
						}
						else{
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


	@Override
	public boolean did() {
		return did;
	}



	
	
}
