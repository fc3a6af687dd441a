/*
 * Runs a spider boss. Each tick counts down its skill timers, may switch it into a web or venom
 * casting state or a close-range fire state, and then runs the AI for the current state. draw
 * plays the animation for that state and, when a one-shot animation ends, returns the boss to
 * moving or standing. setState is the one place that sets speed, vertical position and animation
 * action for each state, so tick, draw and beHit all change behaviour through it. Stats come from
 * row 1 of the map's boss table, scaled by the current level's row in mapDate.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class BossSpider extends Boss {
	Context app;
	GameView view;

	/** 动画状态 */
	public static final int C_MOVE = 0;
	/**
	 * C_STAND shares value 0 with C_MOVE, so standing and moving play the same animation action.
	 */
	public static final int C_STAND = 0;
	public static final int C_FIRE = 1;
	public static final int C_CONJURE = 2;
	public static final int C_CONJUREPOISON = 3;
	public static final int C_HURT = 4;
	public static final int C_DEAD = 5;

	/** 当前状态 */
	int curState = -1;

	/** 动画状态 */
	public static final int S_MOVE = 0;// 走动
	/**
	 * These S_ codes are values for curState, separate from the C_ animation action ids; setState
	 * maps each state to an action.
	 */
	public static final int S_STAND = 1;// 正常状态
	public static final int S_CONJURE = 2;// 蜘蛛网
	public static final int S_CONJUREPOISON = 3;// 毒液
	public static final int S_FIRE = 4;// 喷火

	/** 被击状态 */
	public static final int S_BE_HIT = 5;

	/** 死亡状态 */
	public static final int S_DID = 6;

	/**
	 * Shared by every instance and used for the crit and execution rolls in beHit.
	 */
	public static Random r = new Random();

	Cartoon cartoon;
	int hitT;
	int FullHP, HP;// 最大生命值,当前生命值
	/**
	 * Static, so all instances share the value last loaded from boss table column 13; toFire
	 * compares the horizontal gap to the role against it.
	 */
	private static int FierJuLi = 0;
	/**
	 * When set, the next toConjure zeroes the poison timer so venom is cast on that tick; the
	 * constructor clears it.
	 */
	static boolean isQiangZhiDu=false;
	// 技能时间段
	int totDuSkileTime = 75;
	int totWangSkileTime = 75;
	/**
	 * The web timer starts at the full 75 ticks and the venom timer at 75/2 = 37, so venom comes
	 * first.
	 */
	int conjureT = totWangSkileTime;
	int conjurePoisonT = totDuSkileTime/2;
	private static final int POISON = 0;
	private static final int WEB = 1;
	/** 攻击力 */
	int gongji;
	final int type = 1;
	boolean flipX;
	boolean flipY;
	/**
	 * Incremented every live tick; move2, move3 and move4 read it as a phase counter and reset it
	 * to 0 when they finish.
	 */
	int rhythm;// 节奏
	boolean isFly = false;
	boolean invincible = false;
	byte temp = 0;
	/**
	 * Counts accepted hits; every third one grants wuDiTime of 15 ticks during which beHit ignores
	 * hits.
	 */
	int hitCi = 0;
	int wuDiTime = 0;
	/**
	 * Baseline vertical position from setY; the stand and fire states snap winY back to it.
	 */
	public int y;
	/**
	 * Wait counter loaded from boss table column 17; while isFireDengDai is set, fireAi counts it
	 * down before the fire action plays.
	 */
	public int fireDengDai = 0;
	boolean isFireDengDai = false;

	/**
	 * view must be assigned before init, which reads view.map and view.mapDate.
	 */
	BossSpider(GameView view) {
		this.view = view;
		init();
        isQiangZhiDu=false;
	}

	private void init() {
		// Current HP is scaled by the level's percentage column, and FullHP starts at the same
		// value.
		HP = view.map.bossDate[type][2]
				* view.mapDate[Control.curLeave][8] / 100;
		FullHP = HP;
		wid = this.view.map.bossDate[type][3];
		FierJuLi = this.view.map.bossDate[type][13];
		hei = this.view.map.bossDate[type][4];
		speedX =this.view.map. bossDate[type][5];
		speedY = 0;

		// Loads the animation set into view.bossAnim only when that slot is still empty.
		if (view.bossAnim[view.map. bossDate[type][7]] == null) {
			view.bossJIA( view.map.bossDate[type][7]);
		}
		cartoon = new Cartoon(view.bossAnim[view.map.bossDate[type][7]]);

		flipX = (view.map.bossDate[type][8]) == 1;
		flipY = (view.map.bossDate[type][9]) == 1;
		this.cartoon.setFlipX(flipX);
		this.cartoon.setFlipY(flipY);
		// Attack is scaled by level column 2 as a percentage, e.g. base 200 at 150 gives 300.
		gongji = view.map.bossDate[type][12] * view.mapDate[Control.curLeave][2]
				/ 100;
		shuXing = getShuXing();
		setState(S_STAND);
	}
	/**
	 * Rolls 1..100 against cumulative thresholds from level columns 3, 4 and 5. With 20, 30 and
	 * 10, rolls 1-20 give -1 (no attribute, no icon, no damage bonus), 21-50 give 0, 51-60 give 2,
	 * and 61-100 give 1.
	 */
	public byte getShuXing() {
		int roll = new Random().nextInt(100) + 1;
		if (roll <= view.mapDate[Control.curLeave][3]) {
			return -1;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]) {
			return 0;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]
				+ view.mapDate[Control.curLeave][5]) {
			return 2;// 地
		} else {
			return 1;// 天
		}
	}

	@Override
	public void tick() {
		// Nothing advances once did is set, so a dead boss freezes its timers.
		if (!did) {
			if (wuDiTime > 0) {
				wuDiTime--;
			}
			// These run before the state switch, so a state entered here gets its AI on the same
			// tick; toFire only acts from move or stand, so it cannot override a cast started
			// here.
			toConjure();
			toFire();
			// 状态与行为处理
			switch (curState) {
			case S_MOVE: // 走动
				moveAi();
				break;
			case S_CONJURE:// 释放网
				conjureAi();
				break;
			case S_CONJUREPOISON://释放毒液
				conjurepoisonAi();
				break;
			case S_FIRE://喷火
				fireAi();
				break;
			default:
				break;
			}
			hitT++;
			rhythm++;// 节奏
			conjureT--;
			conjurePoisonT--;
		}
	}

	public void conjureAi() {// 召唤
		if (cartoon.getCurActionID() == C_CONJURE) {
			// The web projectile spawns while the conjure action shows frame 6, at wid minus 50
			// above winY, using damage from boss table column 14.
			if (cartoon.getCurFrameIndex() == 6) {
				view.map.addZiDan(view, ZiDan.SPIDERWEBBALL, fangxiang, winX, winY - wid
						+ 50, ZiDan.SPIDERWEB_SPEED, view.map.bossDate[type][14],
						shuXing);
			}
		}
	}
	public void conjurepoisonAi() {// 召唤
		if (cartoon.getCurActionID() == C_CONJUREPOISON) {
			if (cartoon.getCurFrameIndex() == 8) {
				view.map.addZiDan(view, ZiDan.VENOMBALL, fangxiang, winX, winY
						- wid + 50, ZiDan.VENOM_SPEED, view.map.bossDate[type][14],
						shuXing);
			}
		}
	}
	/**
	 * 是否进入技能出招状态
	 */
	public void toConjure() {
		if(isQiangZhiDu){
			isQiangZhiDu=false;
			conjurePoisonT=0;
		}
		// Both checks can pass on one tick; venom then wins because its setState runs last, while
		// both timers are still reset. The half-HP test uses the unscaled base HP, and it shortens
		// the interval to 75*2/3 = 50 ticks.
		if (conjureT <= 0 && curState != S_DID) {
			if (HP <= view.map.bossDate[type][2] / 2) {// 当BOSS为半血时的技能时间
				conjureT = totWangSkileTime * 2 / 3;
			} else {
				conjureT = totWangSkileTime;
			}
			setState(S_CONJURE);// 蜘蛛网
		}
		if (conjurePoisonT <= 0 && curState != S_DID) {
			if (HP <= view.map.bossDate[type][2] / 2) {// 当BOSS为半血时的技能时间
				conjurePoisonT = totDuSkileTime * 2 / 3;
			} else {
				conjurePoisonT = totDuSkileTime;
			}
			setState(S_CONJUREPOISON);// 毒液
		}
	}

	/**
	 * While waiting, the moving action is shown; when the counter reaches zero, the fire action
	 * starts. Until then, draw skips the fire hit check and the end-of-animation check.
	 */
	private void fireAi() {
		if(isFireDengDai){
			fireDengDai--;
			if (fireDengDai <= 0) {
				isFireDengDai = false;
				cartoon.setAction(C_FIRE);
			} else {
				cartoon.setAction(C_MOVE);
			}
		}
	}

	/**
	 * Faces the role from move or stand and enters fire when the horizontal gap is below FierJuLi;
	 * equal x takes the first branch and faces right.
	 */
	public void toFire() {
		switch (curState) {
		case S_MOVE:
		case S_STAND:
			if (view.role.winX >= winX & !invincible) {
				this.setFangXiang(RIGHT);
				if ((view.role.winX - this.winX) < FierJuLi) {
					this.setState(S_FIRE);
				}
			} else if (this.winX >= view.role.winX & !invincible) {
				this.setFangXiang(LEFT);
				if ((this.winX - view.role.winX) < FierJuLi) {
					this.setState(S_FIRE);
				}
			}
			break;
		default:
			break;
		}
	}

	/** 走动逻辑 */
	private void moveAi() {
		move1();

		// Turns around in the outer ninths of the screen, e.g. with screenW 900 it faces left past
		// 800 and right below 100.
		if (winX > view.screenW * 8 / 9) {
			this.setFangXiang(LEFT);
		} else if (winX < view.screenW * 1 / 9) {
			this.setFangXiang(RIGHT);
		}
	}

	private void move1() {
		winX += speedX;
		winY += this.speedY;
	}

	/**
	 * Runs in three 10-tick phases of rhythm: a lunge down toward the facing side, a screen shake,
	 * and a lunge back up. After that it returns to moving and clears invincible.
	 */
	public void move2() {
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
					this.setState(S_MOVE);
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
					this.setState(S_MOVE);
					invincible = false;
				}
			}

		}
	}

	public void move3() {
		if (rhythm < 5) {
			winY -= 10;
		} else if (rhythm >= 6 && rhythm <= 10) {
			winY += 10;
		} else if (rhythm >= 10) {
			rhythm = 0;
			this.setState(S_MOVE);
			invincible = false;
		}
	}

	/**
	 * Rises while stepping away from the role, shakes the screen, then drops back, each phase
	 * lasting 5 ticks of rhythm.
	 */
	public void move4() {
		if (rhythm < 5) {
			winY -= 8;
			if (winX > view.role.winX) {
				winX += 10;
			}
			if (winX < view.role.winX) {
				System.out.println(winX);
				winX -= 10;
			}
		} else if (rhythm >= 5 && rhythm < 10) {
			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15) {
			winY += 8;
		} else {
			rhythm = 0;
			this.setState(S_MOVE);
			invincible = false;
		}
	}

	/**
	 * Acts only on a real change, flipping the sprite and negating speedX, so repeated calls with
	 * the same direction do nothing.
	 */
	public void setFangXiang(byte newFangxiang) {
		if (fangxiang != newFangxiang) {
			fangxiang = newFangxiang;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0)
				speedX = -speedX;
		}
	}

	@Override
	public void setX(int x) {
		this.winX = x;
	}
	@Override
	public void draw(DrawToole g) {

		// shuXing indexes the icon array, so the no-attribute value -1 is skipped.
		if (shuXing != -1) {
			Util.drawImage(g, view.shuXingTuBiao[shuXing], view.screenW / 2 - 210,
					80, 10, 0);
		}
		switch (curState) {
		case S_MOVE:
			cartoon.setX(winX);
			cartoon.setY(this.winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_STAND:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				this.setState(S_MOVE);
			}
			break;
		case S_CONJURE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				this.setState(S_MOVE);
			}
			break;
		case S_CONJUREPOISON:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				this.setState(S_MOVE);
			}
			break;
		case S_FIRE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (!isFireDengDai) {
				if (cartoon.getCurFrameIndex() == 5) {
					// The hitbox is shifted half its width toward the facing side, e.g. x 100 with
					// width 80 facing left becomes 60.
					float[] box = getBox();
					if (fangxiang == LEFT) {
						box[0] -= box[2] / 2;
					} else {
						box[0] += box[2] / 2;
					}
					if (Util.isWithCollision(box, view.role.getBox())) {
						view.role.zhongdu(40);
						view.role.beHit(null, gongji, winX,
								shuXing);

					}
				}

				if (cartoon.isOver()) {
					this.setState(S_STAND);// 正常状态
				}
			}
			break;
		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				this.setState(S_MOVE);
			}
			break;
		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				// Kill counters stop advancing once the 10000-kill achievement is set.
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
				view.map.enemyDid++;
				// 怪物掉落货币
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX,
							view.map.bossDate[type][18] * 2);
				} else {
					view.map.addHERONSBILL(winX,
							view.map.bossDate[type][18]);
				}
				if (Control.useCard5) {
					view.map.addINCHOR(winX, 10);// 怪物掉落魂锚
				} else {
					view.map.addINCHOR(winX, 5);// 怪物掉落魂锚
				}
				// did is set only after the death animation ends, so the loot above is paid once
				// and tick stops afterwards.
				did = true;
			}
			break;
		}
	}

	public void drawDebug(DrawToole g) {
		if (Control.isDebg) {
			g.setColor(0xFFFFFF);
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}
	}

	@Override
	public void setY(int eY) {
		this.y = eY;
		this.winY = eY;
	}

	/**
	 * Entering S_MOVE rebuilds speedX from the base speed and the current facing, so any earlier
	 * speed change is lost.
	 */
	public void setState(int state) {
		curState = state;
		switch (state) {
		case S_MOVE: // 走动
			invincible = false;
			speedX = fangxiang == LEFT ? -this.view.map.bossDate[type][5]
					: this.view.map.bossDate[type][5];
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
		case S_CONJURE:
			speedX = 0;
			isFireDengDai = true;
			fireDengDai = view.map.bossDate[type][17];
			if (cartoon != null) {
				cartoon.setAction(C_CONJURE);
			}
			break;
		case S_CONJUREPOISON:
			speedX = 0;
			isFireDengDai = true;
			fireDengDai = view.map.bossDate[type][17];
			if (cartoon != null) {
				cartoon.setAction(C_CONJUREPOISON);
			}
			break;
		case S_FIRE:
			speedX = 0;
			winY = y;
			// Entering fire while already waiting shows the moving action instead of restarting
			// the wait.
			if (!isFireDengDai) {
				isFireDengDai = true;
				fireDengDai = view.map.bossDate[type][17];
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
				}
			}else{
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
		}
	}

	public int getState() {
		return curState;
	}

	@Override
	public void beHit(byte fireType) {
		// A hit is accepted only if the boss is alive, not invincible, not immune and not casting.
		// In the hurt state only fire types 4 and 5 land, and otherwise at least 2 ticks must pass
		// since the last hit.
		if (!did && curState != S_DID && !invincible && wuDiTime <= 0 // 死亡状态、无敌状态
				&& curState != S_CONJURE && curState != S_CONJUREPOISON
				&& !(curState == S_BE_HIT //被击状态下只有 fireType 4、5 可以
						&& (fireType != 4 && fireType != 5))
						//追击条件
						&& ((hitT >= 2 || fireType == 4 || fireType == 5))) {
			fireDengDai = view.map.bossDate[type][17];
			view.role.hitCombo++;
			// 被击减血量计算
			int was = view.map.getFireNum(fireType);// 取得攻击方的火球攻击力
			if (shuXing != -1) {// 属性叠加25%伤害
				// The ant's attribute beats the boss's when it is 2 against 0 or one below it; then
				// was 40 becomes 40 + 40*25/100 = 50 before the crit check.
				if (shuXing == 0 && view.role.shuXing == 2) {
					was = (int) (was + (float) was * 25 / 100);
				} else if (shuXing - view.role.shuXing == 1) {
					was = (int) (was + (float) was * 25 / 100);
				}
			}
			// 判断暴击
			if (r.nextDouble() < view.role.getBaoJiLv()) {
				// A crit adds 50%, e.g. 50 becomes 75.
				was += was * 50 / 100;
				view.role.crit = true;
				// 处决
				if (r.nextDouble() < Role.critSkillProbability
						&& (fireType == 0 || fireType == 1)
						&& !view.role.invincible) {
					view.initDrawShouShi(0);
				}
			}
			// 被击扣血
			HP -= was;
			view.drawhitCombo = true;
			view.drawhitComboT = 0;
			hitT = 0;
			hitCi++;
			if (hitCi > 2) {
				hitCi = 0;
				wuDiTime = 15;
			}
			Control.playShortSound(Control.SoundEnemyHurt);
			if (HP <= 0) {
				HP = 0;
				Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(winX, winY, hei, 0);
				this.setState(S_DID);
			} else {
				view.map.addTexiao(winX, winY, hei, 0);
				// 怪物被击
				switch (fireType) {
				case 0:
					// Below a third of base HP, types 0-4 no longer interrupt the boss; only type
					// 5 still forces the hurt state.
					if (HP > view.map.bossDate[type][2] / 3) {
						this.setState(S_BE_HIT);
					}
					break;
				case 1:
					if (HP > view.map.bossDate[type][2] / 3) {
						this.setState(S_BE_HIT);
					}
					break;
				case 2:
					if (HP > view.map.bossDate[type][2] / 3) {
						this.setState(S_BE_HIT);
					}
					break;
				case 3:
					if (HP > view.map.bossDate[type][2] / 3) {
						this.setState(S_BE_HIT);
					}
					break;
				case 4:
					if (HP > view.map.bossDate[type][2] / 3) {
						this.setState(S_BE_HIT);
					}
					break;
				case 5:
					this.setState(S_BE_HIT);
					break;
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
