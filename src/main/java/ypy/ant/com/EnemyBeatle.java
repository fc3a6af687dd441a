/*
 * A flying enemy configured from row 6 of the map's enemy table, with health and attack scaled by
 * per-level percentages. tick1 runs the stand, move and fire state machine. draw1 draws the enemy
 * and also moves the game on: it applies the dive attack, ends the hit and fire states when their
 * animations finish, and books the kill once the death animation ends. beHit applies damage and
 * chooses between the hit and dead states.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemyBeatle extends Enemy {
	private static final int MOVE_NAILI = 50;
	private static final int STAND_NAILI = 6;
	public static final int S_MOVE = 0;
	public static final int S_STAND = 1;
	public static final int S_FIRE = 2;
	public static final int S_BE_HIT = 3;
	public static final int S_DID = 4;
	public static final int S_UP = 5;
	public static final int C_STAND = 2;
	public static final int C_MOVE = 2;
	public static final int C_FIRE = 5;
	public static final int C_HURT = 6;
	public static final int C_DEAD = 7;
	public static Random r = new Random();
	private int FierJuLi = 0;
	Cartoon cartoon;
	boolean flipX;
	boolean flipY;
	GameView view;
	Role role;
	int hitT;
	int rhythm;
	public int y;
	int curState = -1;
	int turn = 100;
	final int type = 6;
	boolean isFly = true;
	int HP = 1;
	int gongji;
	boolean invincible = false;
	byte temp = 0;
	public int naiLi = 0;
	public int fireDengDai = 0;
	boolean isFireDengDai = false;
	Context app;

	EnemyBeatle(GameView view, Role role) {
		this.view = view;
		this.role = role;
		init();
	}

	private void init() {
		// Base HP is scaled by a level percentage, for example 200 * 150 / 100 = 300. draw1
		// recomputes the same value as the health-bar maximum.
		HP = view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8]
				/ 100;
		wid = view.map.enemyDate[type][3];
		int junLi = view.map.enemyDate[type][13];
		// Attack distance is the table value jittered by up to ±9, rolled for each beetle.
		FierJuLi = ((r.nextBoolean() ? 1 : -1) * r.nextInt(10)) + junLi;
		hei = view.map.enemyDate[type][4];
		speedX = view.map.enemyDate[type][5];
		speedY = 0;
		// The animation set is loaded on first use and shared through view.enemyAnim.
		if (view.enemyAnim[view.map.enemyDate[type][7]] == null) {
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);
		gongji = view.map.enemyDate[type][12]
				* view.mapDate[Control.curLeave][2] / 100;
		shuXing = getShuXing();
		setState(S_STAND);

	}

	public byte getShuXing() {
		Random r = new Random();
		// One roll from 1 to 100 is checked against cumulative level thresholds. With columns 3, 4
		// and 5 at 40, 20 and 20, rolls 1–40 give -1 (no attribute), 41–60 give 0, 61–80 give 2,
		// and 81–100 give 1.
		int sj = r.nextInt(100) + 1;
		byte shuxing = -1;
		if (sj <= view.mapDate[Control.curLeave][3]) {
			shuxing = -1;
		} else if (sj <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]) {
			shuxing = 0;
		} else if (sj <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]
				+ view.mapDate[Control.curLeave][5]) {
			shuxing = 2;
		} else {
			shuxing = 1;
		}
		return shuxing;
	}

	@Override
	public void tick1() {
		// Outside the fire state, winY rises back toward the rest height y by 20 per tick,
		// clamped. For example, winY 250 with y 200 goes 230, 210, 200.
		if (curState != S_FIRE) {
			if (winY > y) {
				winY -= 20;
				if (winY < y) {
					winY = y;
				}
			}
		}
		// toFire runs before the switch, so a switch into the fire state takes effect in this same
		// tick.
		toFire();
		switch (curState) {
		case S_STAND:
			standAi();
			break;
		case S_MOVE:
			moveAi();
			break;
		case S_FIRE:
			fireAi();
			break;
		}
		hitT++;
		rhythm++;

	}

	private void fireAi() {
		// While isFireDengDai is set, the wind-up counts down in the stand pose. At zero the fire
		// animation starts, and draw1 then performs the dive.
		if (isFireDengDai) {
			fireDengDai--;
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

	public void toFire() {
		switch (curState) {
		case S_STAND:
		case S_MOVE:
			// Outside FierJuLi the enemy only turns toward the role. Inside it, firing needs the
			// role at least turn (100) px away on the side given by role.toLeftOrRight, so a
			// FierJuLi below 100 never fires. For example, with FierJuLi 150 and the role 120 px
			// to the left, it faces left and fires.
			if (role.winX > winX + FierJuLi) {
				setFangXiang(RIGHT);
			} else if (role.winX < winX - FierJuLi) {
				setFangXiang(LEFT);
			} else {
				if (!role.toLeftOrRight) {
					if (role.winX + turn > winX) {
						setFangXiang(RIGHT);
					} else {
						setFangXiang(LEFT);
						setState(S_FIRE);
					}
				} else {
					if (winX > role.winX - turn) {
						setFangXiang(LEFT);
					} else {
						setFangXiang(RIGHT);
						setState(S_FIRE);
					}
				}
			}
		}
	}

	private void moveAi() {
		move1();
		// naiLi acts as a movement budget, decremented once per move, and the enemy stands when it
		// runs out. The 1/9 and 8/9 screen bounds turn it around; at screenW 900 these are 100 and
		// 800.
		if (naiLi <= 0) {
			setState(S_STAND);
		}
		if (winX > view.screenW * 8 / 9) {
			this.setFangXiang(LEFT);
		} else if (winX < view.screenW * 1 / 9) {
			setFangXiang(RIGHT);
		}
	}

	private void move1() {
		winX += speedX;
		winY += speedY;
		naiLi--;
	}

	public void move2() {
		// A three-phase sequence timed by rhythm, which tick1 increments: 10 ticks moving 20 px
		// sideways and down 8, 10 ticks of screen shake, and 10 ticks moving sideways and up. It
		// then resets to moving and clears invincibility.
		if (invincible) {
			if (flipX) {
				if (rhythm < 10) {
					winX += 20;
					winY += 8;
				} else if (rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if (rhythm >= 20 && rhythm < 30) {
					winX += 20;
					winY -= 8;
				} else {
					rhythm = 0;
					setState(S_MOVE);
					invincible = false;
				}
			}
			if (!flipX) {
				if (rhythm < 10) {
					winX -= 20;
					winY += 8;
				} else if (rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if (rhythm >= 20 && rhythm < 30) {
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
		// rhythm 0–4 rises 50 px, 5 does nothing, 6–10 falls 50 px, and 11 resets. The fall
		// includes rhythm 10, so the last branch first matches at 11.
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

	public void move4() {
		if (rhythm < 5) {
			winY -= 8;
			// The enemy rises while being pushed 10 px per tick away from the role, shakes the
			// screen, falls back, and then returns to moving.
			if (winX > role.winX)
				winX += 10;
			if (winX < role.winX)
				winX -= 10;
		} else if (rhythm >= 5 && rhythm < 10) {

			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15) {
			winY += 8;
		} else {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}

	public void setFangXiang(byte fangxiang_) {
		// flipX is toggled rather than set from the direction, so it stays correct only while
		// every facing change goes through this method. Negating speedX keeps the enemy moving the
		// way it now faces.
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX=!flipX;
			cartoon.setFlipX(flipX);
			if(speedX != 0){
				speedX=-speedX;
			}
		}
	}

	private void standAi() {
		// Starting from 0 after a move, the seventh stand tick starts a move, which resets naiLi
		// to 50. Near a screen edge the enemy first faces inward.
		naiLi++;
		if (naiLi > STAND_NAILI) {
			if (this.winX > view.screenW * 8 / 9) {
				setFangXiang(LEFT);
				setState(S_MOVE);
			} else if (this.winX < view.screenW * 1 / 9) {
				setFangXiang(RIGHT);
				setState(S_MOVE);
			} else {
				setState(S_MOVE);
			}
		}

	}

	@Override
	public void setX(int x) {
		winX = x;
	}

	@Override
	public void draw1( DrawToole g) {
		g.setColor(0x431011);
		// Health bar: a 66x8 background 94 px above winY, filled to 64 * HP / maxHP px. For
		// example, HP 150 of 300 fills 32 px.
		Util.fillRect(g, winX - 33, winY - 90 - 4, 66, 8);
		g.setColor(0xe21361);
		Util.fillRect(
				g,
				winX - 32,
				winY - 90 - 3,
				(int) (64.0 * ((double) HP / (view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100))),
				6);
		if(shuXing !=-1){
			Util.drawImage(g,view.shuXingTuBiao[shuXing], winX - 33, winY - 90 - 4, 10, 0);
		}
		switch (curState) {
		case S_STAND:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction( g, GameView.isEnemyPause, false);
			break;

		case S_MOVE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction( g, GameView.isEnemyPause, false);
			break;

		case S_FIRE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (!isFireDengDai){
			// Each draw before the last fire frame dives 16 px forward and 16 px down. tick1 lifts
			// the enemy back to y after the fire state ends.
			if (flipX) {
				if ((cartoon.getCurFrameIndex() <= cartoon
						.getActionLength(C_FIRE) - 1)) {
					if (cartoon.getCurFrameIndex() < cartoon
							.getActionLength(C_FIRE) - 1) {
						winX += 16;
						winY += 16;
					}
				}
			}
			if (!flipX) {
				if ((cartoon.getCurFrameIndex() <= cartoon
						.getActionLength(C_FIRE) - 1)) {
					if (cartoon.getCurFrameIndex() < cartoon
							.getActionLength(C_FIRE) - 1) {
						winX -= 16;
						winY += 16;
					}
				}
			}

			if(cartoon.getCurActionID() == C_FIRE
					&& cartoon.getCurFrameIndex() == cartoon
							.getActionLength(C_FIRE) - 1){
				// On the last fire frame, the box is shifted half its width toward the facing side
				// before the collision test against the role.
				float[] box = this.getBox();
				if(fangxiang == LEFT){
					box[0] -= box[2]/2;
				}else{
					box[0] += box[2]/2;
				}
				if(Util.isWithCollision(box, view.role.getBox())){
					role.beHit(null,gongji, this.winX,shuXing);
				}
			}
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			}
			break;

		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction( g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;

		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
					// Kill bookkeeping runs once per death, because did is then set and did()
					// reports it. Each counter stops growing once its top achievement flag is set,
					// and the card flags double the drops.
					view.map.enemyDid++;
					if (!Achievement.achyunzhongyongshi) {
						Achievement.killbeatlenum++;
						if (!Achievement.achKillbeatle) {

							if (Achievement.killbeatlenum >= Achievement.KIllBEATLE1) {
								Achievement.achKillbeatle = true;

							}

						}
						if (Achievement.killbeatlenum >= Achievement.KIllBEATLE2) {
							Achievement.achyunzhongyongshi = true;
						}
					}
					if (!Achievement.achsishen) {
						Achievement.killenemy++;
						if (!Achievement.achshashou) {

							if (Achievement.killenemy >= 300) {
								Achievement.achshashou = true;

							}

						}
						if (!Achievement.achtufu) {

							if (Achievement.killenemy >= 1000) {
								Achievement.achtufu = true;
							}

						}
						if (!Achievement.achsishen) {

							if (Achievement.killenemy >= 10000) {
								Achievement.achsishen = true;
							}
						}
					}
					view.map.haveBEATLE_SUM--;
					
					if (isFly) {
						GameView.kongDead++;
					} else {
						GameView.diDead++;
					}
					if (Control.useCard3) {
						view.map.addHERONSBILL(winX,
								view.map.enemyDate[type][18] * 2);
					} else {
						view.map.addHERONSBILL(winX,
								view.map.enemyDate[type][18]);
					}
					if (Control.useCard5) {
						view.map.addINCHOR(winX, 2);
					} else {
						view.map.addINCHOR(winX, 1);
					}
				did = true;
			}
			break;
		}
	}

	public void drawDebug( DrawToole g) {
		if (Control.isDebg) {
			g.setColor(0xffffff);
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}
	}

	@Override
	public void setY(int eY) {
		// y is the rest height that the stand and fire states snap back to, and tick1 eases toward
		// it.
		y = eY;
		winY = eY;
	}

	public void setState(int state) {
		// The move state refills naiLi and sets the speed sign from the facing. The fire state
		// starts a wind-up only if none is pending; otherwise it keeps the stand pose. The null
		// checks let setState run before the animation exists.
		curState = state;
		switch (state) {
		case S_MOVE:
			invincible = false;
			naiLi = MOVE_NAILI;
			speedX = fangxiang == LEFT ? -view.map.enemyDate[type][5]
					: view.map.enemyDate[type][5];
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);
			}
			break;
		case S_STAND:
			speedX = 0;
			winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_STAND);
			}
			break;
		case S_FIRE:
			if (!isFireDengDai) {
				isFireDengDai = true;
				fireDengDai = view.map.enemyDate[type][17];
				speedX = 0;
				winY = y;
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
				}
			} else {
				speedX = 0;
				winY = y;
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
			if (cartoon != null)
				cartoon.setAction(C_DEAD);
			break;

		}
	}

	public int getState() {
		return curState;
	}

	@Override
	public void beHit(byte JIN, byte shuxing) {

		// A hit lands only on a live, non-invincible enemy that is not already in the hit state
		// and was last hit at least 2 ticks ago. JIN 4 bypasses the last two checks.
		if (!did && curState != S_DID && !invincible
				&& (curState != S_BE_HIT || JIN == 4) && (hitT >= 2 || JIN == 4)) {
			fireDengDai = view.map.enemyDate[type][17];
			view.role.hitCombo++;
			int shanghai = view.map.getFireNum(JIN);
			// 属性相克时伤害加成25%
			if (shuxing != -1) {
				if(this.shuXing == 0 && shuxing == 2){
					shanghai += shanghai*25.0f/100;
				}else if((this.shuXing-shuxing) == 1){
					shanghai += shanghai*25.0f/100;
				}
			}
			if (r.nextDouble() < view.role.getBaoJiLv()) {
				// A critical hit adds half again in integer math, so 37 becomes 55.
				shanghai += shanghai * 50 / 100;
				role.crit = true;
			}

			HP -= shanghai;
			view.drawhitCombo = true;
			view.drawhitComboT = 0;
			hitT = 0;
			Control.playShortSound(Control.SoundEnemyHurt);
			if (HP <= 0) {
				HP = 0;
				Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(this.winX, this.winY,
						hei, 0);

				setState(S_DID);
			} else {
				view.map.addTexiao(this.winX, this.winY,
						hei, 0);
				// Each JIN value from 0 to 4 leads to the hit state; any other value leaves the
				// state unchanged.
				switch (JIN) {
				case 0:
					setState(S_BE_HIT);
					break;
				case 1:
					setState(S_BE_HIT);
					break;
				case 2:
					setState(S_BE_HIT);
					break;
				case 3:
					setState(S_BE_HIT);
					break;

				case 4:
					setState(S_BE_HIT);
					break;
				}
			}
		}
	}

	@Override
	public boolean did() {

		return did;
	}

}
