/*
 * Drives one beetle boss as a state machine whose stats come from row 3 of the boss table, scaled
 * by the current level's percentages. Each tick, tick() eases winY back toward the baseline y,
 * lets toFire() switch to a dive attack every 71 ticks, and runs the AI for the current state.
 * draw() does more than render: it advances the dive, applies the dive's hit, and on the finished
 * death animation pays out rewards and sets did. beHit() computes damage with attribute and crit
 * bonuses and feeds the accumulated damage that summons minions.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class BossBeatle extends Boss {
	public static final int S_MOVE = 0;
	public static final int S_STAND = 1;
	public static final int S_FIRE = 2;
	public static final int S_BE_HIT = 3;

	public static final int S_DID = 4;// 虫形象死亡

	public static final int S_UP = 5;

	/**
	 * standAi counts naiLi up from where moveAi left it (0), so the boss stands about 7 ticks
	 * before it moves again.
	 */
	private static final int STAND_NAILI = 6;// 待机耐力
	/**
	 * Loaded on entering S_MOVE; move1 takes one away per tick, so a walk lasts 50 ticks.
	 */
	private static final int MOVE_NAILI = 50;// 移动耐力

	/**
	 * 等待火焰延迟
	 */
	public int fireDengDai;

	/**
	 * True while the pre-dive countdown runs; draw only moves the boss and checks for a hit once
	 * this is false.
	 */
	boolean isFireDengDai;

	/**
	 * C_MOVE and C_STAND share action index 0, so moving and standing play the same animation.
	 */
	public static final int C_MOVE = 0;

	public static final int C_STAND = 0;

	public static final int C_FIRE = 1;

	public static final int C_HURT = 2;

	public static final int C_DEAD = 3;

	public static Random r = new Random();

	/**
	 * setY sets both this and winY; standing and firing snap winY back to it.
	 */
	public int y;// 基准Y坐标

	Context app;

	Cartoon cartoon;

	private int fireTime;

	private int FierJuLi;

	int gongji;

	/**
	 * hitT counts ticks since the last accepted hit (beHit needs 2 or more); rhythm is the phase
	 * counter for move2 to move4.
	 */
	int hitT, rhythm;

	int FullHP;

	boolean flipX, flipY;

	/**
	 * Reset to 0 each time it reaches 15% of FullHP and a minion is summoned.
	 */
	int hitHPLEIJI;// 累计伤害

	/**
	 * Set for the whole dive; beHit ignores every hit while it is true.
	 */
	boolean invincible;

	byte temp;

	GameView view;

	/**
	 * view.map and view.mapDate must be filled before construction, because init reads them at
	 * once.
	 */
	BossBeatle(GameView view) {
		super();
		this.view = view;
		init();
	}

	int curState = -1;

	public int naiLi;

	// Boss数据索引
	final int type = 3;
	boolean isFly = true;

	private void init() {
		// HP is the table value scaled by the level percentage, e.g. 600 * 150 / 100 = 900. FullHP
		// starts at the same 900, so the 15% summon threshold and the HP() / FullHP() ratio use
		// the scaled value.
		HP = view.map.bossDate[type][2] * view.mapDate[Control.curLeave][8]
				/ 100;// 体力
		FullHP = HP;
		wid = view.map.bossDate[type][3];
		FierJuLi = view.map.bossDate[type][13];
		// Adds or subtracts 0..9, so the value ends within ±9 of table column 13, rolled for each
		// BossBeatle.
		FierJuLi += (r.nextBoolean() ? 1 : -1) * r.nextInt(10);
		hei = view.map.bossDate[type][4];
		speedX = view.map.bossDate[type][5];
		speedY = 0;
		// The animation is loaded into view.bossAnim only on first use, and later bosses of this
		// type reuse that slot.
		if (view.bossAnim[view.map.bossDate[type][7]] == null) {
			view.bossJIA(view.map.bossDate[type][7]);
		}
		cartoon = new Cartoon(view.bossAnim[view.map.bossDate[type][7]]);
		flipX = view.map.bossDate[type][8] == 1;
		flipY = view.map.bossDate[type][9] == 1;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);
		// Attack power is scaled by a level percentage the same way HP is.
		gongji = view.map.bossDate[type][12] * view.mapDate[Control.curLeave][2]
				/ 100;
		shuXing = getShuXing();
		setState(S_STAND);
	}

	/**
	 * 敌人属性
	 */

	public byte getShuXing() {
		// Rolls 1..100 against cumulative percentages from level columns 3, 4 and 5. With 20, 30
		// and 30, rolls 1-20 give -1, 21-50 give 0, 51-80 give 2 and 81-100 give 1. The value -1
		// means no icon and no damage bonus.
		byte result = -1;
		int roll = new Random().nextInt(100) + 1;
		if (roll <= view.mapDate[Control.curLeave][3]) {
			result = -1;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]) {
			result = 0;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4] + view.mapDate[Control.curLeave][5]) {
			result = 2;
		} else {
			result = 1;
		}
		return result;
	}

	@Override
	public void tick() {
		if (!did) {
			// Climbs 20 px per tick back to the baseline, but not during a dive, which moves winY
			// itself.
			if (curState != S_FIRE && winY > y) {
				winY -= 20;
				if (winY < y) {
					winY = y;
				}
			}
			// This runs before the switch, so a change to S_FIRE gets its first fireAi countdown
			// step in the same tick.
			toFire();
			switch (curState) {
			case S_MOVE:
				moveAi();
				break;
			case S_STAND:
				standAi();
				break;
			case S_FIRE:
				fireAi();
				break;
			default:
				break;
			}
			hitT++;
			rhythm++;
		}
	}

	/**
	 * While the delay counts down, the boss shows action 0; at zero it switches to the fire action
	 * and draw starts the dive.
	 */
	private void fireAi() {
		if (isFireDengDai) {
			fireDengDai--;
			if (fireDengDai <= 0) {
				isFireDengDai = false;
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_MOVE);// 表示正在延迟攻击中
				}
			}
		}
	}

	/**
	 * fireTime only grows while moving or standing, so after 71 such ticks the boss turns toward
	 * the player and dives. When both have the same X, it faces RIGHT.
	 */
	public void toFire() {
		switch (curState) {
		case S_MOVE:
		case S_STAND:
			fireTime++;
			if (fireTime > 70) {
				fireTime = 0;
				if (view.role.winX >= winX && !invincible) {
					setFangXiang(RIGHT);
					setState(S_FIRE);
				} else if (winX >= view.role.winX && !invincible) {
					setFangXiang(LEFT);
					setState(S_FIRE);
				}
			}
			break;
		default:
			break;
		}
	}

	private void moveAi() {
		move1();
		if (naiLi <= 0) {
			setState(S_STAND);
		}
		// Bounces at 1/9 and 8/9 of the screen width; with screenW 900, it turns right below 100
		// and left above 800.
		if (winX > view.screenW * 8 / 9) {
			setFangXiang(LEFT);
		} else if (winX < view.screenW * 1 / 9) {
			setFangXiang(RIGHT);
		}
	}

	private void move1() {
		winX += speedX;
		winY += speedY;
		naiLi--;
	}

	/**
	 * A 30-tick swoop while invincible: 10 ticks diagonally down, 10 ticks of screen shake, 10
	 * ticks back up, then it moves again. flipX picks the side.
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

	/**
	 * Rises 10 px per tick for the first five rhythm ticks, sinks 10 px per tick for ticks 6 to
	 * 10, then resets rhythm and moves again.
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
	 * Over 15 ticks it rises while stepping 10 px away from the player, shakes the screen, then
	 * sinks back, and then moves again.
	 */
	public void move4() {
		if (rhythm < 5) {
			winY -= 8;
			if (winX > view.role.winX) {
				winX += 10;
			}
			if (winX < view.role.winX) {
				winX -= 10;
			}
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

	/**
	 * 方向控制
	 * 
	 * @param fangxiang_
	 */
	public void setFangXiang(byte fangxiang_) {
		// Flips only on a real change. Negating speedX keeps its sign matched to the facing; when
		// speedX is 0, entering S_MOVE works out the sign again from fangxiang.
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {

				speedX = -speedX;// 速度取反
			}
		}
	}

	/**
	 * Near an edge, it turns inward before walking.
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
	public void setX(int x) {
		winX = x;
	}

	/**
	 * 敌人绘制
	 * 
	 * @param drawToole
	 */

	@Override
	public void draw(DrawToole drawToole) {
		if (shuXing != -1) {// 显示属性图标
			Util.drawImage(drawToole, view.shuXingTuBiao[shuXing], view.screenW / 2 - 210, 80, 10, 0);
		}
		switch (curState) {
		case S_MOVE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
			break;
		case S_STAND:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
			break;
		// The dive advances once per draw call, 16 px on each axis.
		case S_FIRE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(drawToole, GameView.isEnemyPause, false, 0, 1.0f, flipX, flipY);
			if (!isFireDengDai) {
				if (flipY) {
					winY -= 16;
				} else {
					winY += 16;
				}
				if (flipX) {
					winX += 16;
				} else {
					winX -= 16;
				}
				// On passing screenH + 50 the boss is clamped there, mirrored across the screen
				// (winX 300 on an 800 screen becomes 500) and heads up. Once it rises above 188,
				// the dive ends.
				if (winY > view.screenH + 50) {
					winY = view.screenH + 50;
					winX = view.screenW - winX;
					flipY = true;
				} else if (winY < 188) {
					flipY = false;
					setState(S_MOVE);
					invincible = false;
				}
				// Damage is checked only on the frame three before the end of the fire action. The
				// box shifts half a width toward the facing and then doubles: x 100, width 40
				// facing LEFT becomes x 80, width 80.
				if (cartoon.getCurActionID() == C_FIRE) {
					if (cartoon.getCurFrameIndex() == cartoon.getActionLength(C_FIRE) - 3) {
						float[] box = this.getBox();
						if (fangxiang == LEFT) {
							box[0] -= box[2] / 2;
						} else {
							box[0] += box[2] / 2;
						}
						box[2] *= 2;// 攻击范围(X2)
						if (Util.isWithCollision(box, view.role.getBox())) {
							view.role.beHit(null, gongji, winX, shuXing);
						}
					}
				}
			}
			break;
		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
			// The death animation has finished. Kill counters advance only until their top
			// achievement is unlocked.
			if (cartoon.isOver()) {
				// 成就
				if (!Achievement.achyunzhongyongshi) {
					Achievement.killbeatlenum++;
					if (!Achievement.achKillbeatle && Achievement.killbeatlenum >= Achievement.KIllBEATLE1) {
						Achievement.achKillbeatle = true;
					}
					if (Achievement.killbeatlenum >= Achievement.KIllBEATLE2) {
						Achievement.achyunzhongyongshi = true;
					}
				}
				// 成就结束
				// 成就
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
				// 成就结束
				view.map.enemyDid++;

				// 使用卡3时掉落翻倍
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX, view.map.bossDate[type][18] * 2);
				} else {
					view.map.addHERONSBILL(winX, view.map.bossDate[type][18]);
				}
				if (Control.useCard5) {
					view.map.addINCHOR(winX, 10);
				} else {
					view.map.addINCHOR(winX, 5);
				}
				// Setting did stops tick and beHit for good, so these rewards are paid once.
				did = true;
			}

			break;
		default:
			break;
		}
	}

	public void drawDebug(DrawToole drawToole) {
		if (Control.isDebg) {
			drawToole.setColor(0xffffff);
			Util.fillRect(drawToole, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
		}
	}

	@Override
	public void setY(int eY) {
		y = eY;
		winY = eY;
	}

	/**
	 * Each state sets its own speed and action; S_STAND leaves naiLi as it is, so standAi counts
	 * on from it.
	 */
	public void setState(int state) {
		curState = state;
		switch (curState) {
		case S_MOVE:
			invincible = false;
			naiLi = MOVE_NAILI;
			speedX = fangxiang == LEFT ? -view.map.bossDate[type][5] : view.map.bossDate[type][5];
			if (cartoon != null) {
				cartoon.setAction(C_STAND);// 待命1动作
			}
			break;
		case S_STAND:
			speedX = 0;
			winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_STAND);// 待命1动作
			}
			break;
		case S_FIRE:
			invincible = true;
			speedX = 0;
			winY = y;
			// A second S_FIRE while the countdown is still running keeps the current delay.
			if (!isFireDengDai) {
				isFireDengDai = true;
				fireDengDai = view.map.bossDate[type][17];
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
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
			// beHit adds the damage before calling this. With FullHP 900, every 135 damage summons
			// a type 6 enemy at the screen centre, y 188.
			if (hitHPLEIJI >= FullHP * 15 / 100) {
				hitHPLEIJI = 0;
				view.map.addEnemy(view, 6, view.screenW / 2, 188);// 累计伤害达到15%时召唤小怪
			}
			break;
		case S_DID:
			speedX = 0;
			if (cartoon != null) {
				cartoon.setAction(C_DEAD);
			}
			break;
		default:
			break;
		}
	}

	public int getState() {
		return curState;
	}

	@Override
	public void beHit(final byte fireType) {
		if (!did) {
			if (curState != S_DID
					&& !invincible) {
				// Fire types 4 and 5 skip both the stagger check and the 2-tick hit cooldown.
				if (curState != S_BE_HIT || fireType == 4 || fireType == 5) {
					if (hitT >= 2 || fireType == 4 || fireType == 5) {// 普通受击频率，豁免
						// Every accepted hit restarts the dive delay at its full length.
						fireDengDai = view.map.bossDate[type][17];
						view.role.hitCombo++;
						int harm = view.map.getFireNum(fireType);// 取得伤害
						// A 25% bonus applies when the boss attribute is 0 against the player's 2,
						// or is one above the player's: 40 becomes 50.
						if (shuXing != -1) {
							if (shuXing == 0 && view.role.shuXing == 2) {
								harm = (int) (harm + harm * 25f / 100);
							} else if (shuXing - view.role.shuXing == 1) {
								harm = (int) (harm + harm * 25f / 100);
							}
						}
						// 暴击
						if (r.nextDouble() < view.role.getBaoJiLv()) {
							// A crit adds half again in integer math: 50 becomes 75.
							harm = harm + harm * 50 / 100;// 计算暴击
							view.role.crit = true;
						}
						HP = HP - harm;
						view.drawhitCombo = true;
						view.drawhitComboT = 0;
						hitT = 0;// 清空攻击频率计数
						Control.playShortSound(Control.SoundEnemyHurt);
						hitHPLEIJI = hitHPLEIJI + harm;// 累计伤害
						if (HP <= 0) {
							HP = 0;
							Control.playShortSound(Control.SoundEnemyDead);
							view.map.addTexiao(winX, winY, hei, 0);
							setState(S_DID);
						} else {
							view.map.addTexiao(winX, winY, hei, 0);
							switch (fireType) {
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
								// Type 4 staggers only while HP is above a third of the unscaled
								// table HP; with a table value of 600, that means above 200.
								if (HP > view.map.bossDate[type][2] / 3) {
									setState(S_BE_HIT);
								}
								break;
							case 5:
								setState(S_BE_HIT);
								break;
							default:
								break;
							}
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

	/**
	 * The initializer runs before the constructor body, so init replaces this 1.
	 */
	int HP = 1;// 体力

	@Override
	public int HP() {
		return HP;
	}

	@Override
	public int FullHP() {
		return FullHP;
	}
}
