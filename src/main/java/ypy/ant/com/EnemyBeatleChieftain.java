/*
 * Runs one armoured beetle enemy: its stats come from row 7 of the map's enemy table, scaled by
 * the current level's row, and each tick1 call drives a small state machine of stand, move and
 * fire. Standing builds stamina until the beetle walks; walking spends it until the beetle stands
 * again. Whenever the player comes within its trigger range, the beetle waits out a delay and then
 * lunges. draw1 both renders the beetle and advances that lunge, dealing contact damage on the
 * last fire frame. draw1 also pays out kill counters, achievements and drops once the death
 * animation ends, and beHit applies element and crit bonuses to incoming damage.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

/**
 * 金甲甲虫
 * 
 * 
 */
public class EnemyBeatleChieftain extends Enemy {

	public static final int C_MOVE = 0;
	/**
	 * Standing shares cartoon action 0 with moving, so the two states differ only in speed and AI,
	 * not in animation.
	 */
	public static final int C_STAND = 0;
	public static final int C_FIRE = 1;
	public static final int C_HURT = 2;
	public static final int C_DEAD = 3;
	public static final int S_MOVE = 0;
	public static final int S_STAND = 1;
	public static final int S_FIRE = 2;
	public static final int S_BE_HIT = 3;
	public static final int S_DID = 4;
	public static final int S_UP = 5;

	/**
	 * Stays -1 only until init calls setState(S_STAND).
	 */
	int curState = -1;
	/**
	 * Row index into view.map.enemyDate for every stat this class reads.
	 */
	final int type = 7;
	int rhythm;

	boolean isFly = true;// 默认飞行怪
	int HP = 1;

	private static final int STAND_NAILI = 6;// 站立耐力10FPS
	private static final int MOVE_NAILI = 50;// 移动耐力10FPS

	/** 发射距离 */
	private int FierJuLi = 0;
	/** 怪物发射请求的等待时间10fps */
	public int fireDengDai;
	/** 是否在等待状态 */
	boolean isFireDengDai;

	/** 是否无敌 ai点赋值 */
	boolean invincible = false;
	/**
	 * Ticks since the last accepted hit; beHit ignores ordinary hits until it reaches 2.
	 */
	int hitT;

	/** 临时变量 */
	byte temp = 0;

	/** 耐力 */
	public int naiLi = 0;

	Cartoon cartoon;

	public static Random r = new Random();

	/** 敌人动画是否旋转 */
	boolean flipX, flipY;

	/** 伤害 */
	int gongji;

	/**
	 * Home height: standing, firing and tick1's easing all bring winY back to it.
	 */
	public int y;

	GameView view;

	Context app;
	
	Role role;

	/**
	 * 金甲甲虫构造器
	 * 
	 * @param view
	 */
	EnemyBeatleChieftain(GameView view,Role role) {
		this.view = view;
		this.role=role;
		init();
	}

	private void init() {
		// Column 8 of the level row is a percentage, e.g. base 200 at 150 gives 300 HP.
		HP = view.map.enemyDate[type][2]
				* view.mapDate[Control.curLeave][8] / 100;
		wid = view.map.enemyDate[type][3];
		int junLi = view.map.enemyDate[type][13];
		// Each instance rolls its own trigger range: base value from column 13 plus or minus up
		// to 9, e.g. 120 becomes anything from 111 to 129.
		FierJuLi = (r.nextBoolean() ? (1) : (-1))
				* r.nextInt(10)
				+ junLi;
		hei = view.map.enemyDate[type][4];
		speedX = view.map.enemyDate[type][5];
		speedY = 0;
		// Loads the shared animation set on first use so every beetle reuses one copy.
		if (view.enemyAnim[view.map.enemyDate[type][7]] == null) {
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);
		// Damage per lunge, scaled the same way by column 2 of the level row.
		gongji = view.map.enemyDate[type][12] * view.mapDate[Control.curLeave][2]
				/ 100;
		shuXing = getShuXing();
		setState(S_STAND);
	}
	/**
	 * 获取怪物属性，-1无属性
	 * 
	 * @return
	 */
	public byte getShuXing() {
		byte shuxing = -1;
		Random random = new Random();
		// sj runs from 1 to 100, and columns 3, 4 and 5 of the level row act as cumulative
		// percentages: with 40, 30, 20 the result is -1 for 1–40, 0 for 41–70, 2 for 71–90 and 1
		// otherwise.
		int sj = random.nextInt(100) + 1;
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

	/**
	 * 怪物ai；
	 */
	@Override
	public void tick1() {
		// Outside a lunge, winY eases back to y by 20 per tick: y+50 becomes y+30, then y+10, then
		// y.
		if (curState != S_FIRE) {
			if (winY > y) {
				winY -= 20;
				if (winY < y)
					winY = y;
			}
		}
		// Checked before the state AI, so a beetle in range switches to S_FIRE in the same tick.
		toFire();
		switch (curState) {
		case S_MOVE:// 移动
			moveAi();
			break;
		case S_STAND:// 站立
			standAi();
			break;
		case S_FIRE:// 攻击
			fireAi();
			break;
		default:
			break;
		}
		// rhythm paces move2, move3 and move4, which reset it to 0 when they finish.
		hitT++;
		rhythm++;
	}

	/**
	 * 攻击ai
	 */
	private void fireAi() {
		// Counts the delay down each tick, showing the stand frames; at zero the fire action
		// starts and draw1 takes over.
		if (isFireDengDai) {
			fireDengDai--;
			if (fireDengDai <= 0) {// 发射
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

	/** 判断是否攻击 */
	public void toFire() {
		// Only a standing or walking beetle can start an attack, and never while invincible; it
		// first turns to face the player.
		switch (curState) {
		case S_MOVE:
		case S_STAND:
			if (view.role.winX >= winX && !invincible) {// 玩家在右
				setFangXiang(RIGHT);
				if (view.role.winX - winX < FierJuLi) {
					setState(S_FIRE);
				}
			} else if (winX >= view.role.winX && !invincible) {// 敌人在右
				setFangXiang(LEFT);
				if (winX - view.role.winX < FierJuLi) {
					setState(S_FIRE);
				}
			}
			break;
		}
	}

	/** 移动ai */
	private void moveAi() {
		// Turns back at the outer ninths of the screen: with a width of 900 it faces left above
		// 800 and right below 100.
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
	 * 每桢删减耐力值，移动不同速度变化靠属性决定
	 */
	private void move1() {
		winX += speedX;
		winY += speedY;
		naiLi--;
	}

	/**
	 * 移动方式2
	 */
	public void move2() {
		// A 30-tick dive for the invincible case: 10 ticks forward and down by 20 and 8, 10 ticks
		// of screen shake, 10 ticks forward and up, then back to walking.
		if (invincible) {
			if (flipX) {
				if (rhythm < 10) {
					winX = winX + 20;
					winY = winY + 8;
				} else if (rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if (rhythm >= 20 && rhythm < 30) {
					winX = winX + 20;
					winY = winY - 8;
				} else {
					rhythm = 0;
					setState(S_MOVE);
					invincible = false;
				}
			}
			if (!flipX) {
				if (rhythm < 10) {
					winX = winX - 20;
					winY = winY + 8;
				} else if (rhythm >= 10 && rhythm < 20) {
					view.ZhenPing(10);
				} else if (rhythm >= 20 && rhythm < 30) {
					winX = winX - 20;
					winY = winY - 8;
				} else {
					rhythm = 0;
					setState(S_MOVE);
					invincible = false;
				}
			}
		}
	}

	/**
	 * Hops 10 up per tick, then 10 down, before returning to walking and clearing invincible.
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
	 * Rises while sliding 10 per tick away from the role's x, shakes the screen, then drops back
	 * down.
	 */
	public void move4() {
		if (rhythm < 5) {
			winY -= 8;
			if(winX>role.winX){
				winX+=10;
			}
			if(winX<role.winX){
				winX-=10;
			}
		} else if (rhythm >= 5 && rhythm < 10) {
			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15) {
			winY = winY + 8;
		} else {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}

	public void setFangXiang(byte fangxiang_) {
		// Changing facing mirrors the sprite and reverses any horizontal speed, so a walking
		// beetle turns without a state change.
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {
				speedX = -speedX;
			}
		}
	}

	/** 战立ai */
	private void standAi() {
		// Starting from 0, stamina passes 6 on the seventh tick, so the beetle stands about seven
		// ticks before walking again.
		naiLi++;
		if (naiLi > STAND_NAILI) {// 耐力开始增加，大于规定值-->移动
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
	 * 绘制敌人
	 * 
	 * @param g
	 */
	@Override
	public void draw1(DrawToole g) {
		g.setColor(0x431011);
		Util.fillRect(g, winX - 33, winY - 110 - 4, 66f, 8f);
		g.setColor(0xe21361);
		// The bar width is 64 scaled by HP over the level-scaled HP, so a full bar fills the frame.
		Util.fillRect(g, winX - 32, winY - 110 - 3,(int) (64.0 * ((double) HP / (view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100))), 6f);
		if (this.shuXing != -1) {
			Util.drawImage(g, view.shuXingTuBiao[this.shuXing], winX
					- 33, winY - 110 - 4, 10, 0);
		}
		switch (curState) {
		case S_MOVE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_STAND:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_FIRE:// 火球术
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (!isFireDengDai) {
				// These loops run at most once because of the break; each drawn frame before the
				// last moves the beetle 16 forward and 16 down.
				while (flipX
						&& cartoon.getCurFrameIndex() <= cartoon
								.getActionLength(C_FIRE) - 1
						) {
					if (cartoon.getCurFrameIndex() < cartoon
							.getActionLength(C_FIRE) - 1) {
						winX=winX+16;
						winY+=16;
					}
					break;
				}
				while (!flipX
						&& cartoon.getCurFrameIndex() <= cartoon
								.getActionLength(C_FIRE) - 1
						) {
					if (cartoon.getCurFrameIndex() < cartoon
							.getActionLength(C_FIRE) - 1) {
						winX=winX-16;
						winY+=16;
					}
					break;
				}
				if (cartoon.getCurActionID() == (C_FIRE)
						&& cartoon.getCurFrameIndex() == (cartoon
								.getActionLength(C_FIRE) - 1)) {
					// The hit box is pushed half its width forward in the facing direction before
					// testing against the role.
					float[] box = getBox();
					if (fangxiang == LEFT) {
						box[0] = box[0] - box[2] / 2;
					} else
						box[0] = box[0] + box[2] / 2;
					if (Util.isWithCollision(box, view.role.getBox())) {
						role.beHit(null,gongji, winX,shuXing);
					}

				}
				// Returning to S_STAND snaps winY back to y after the dive.
				if (cartoon.isOver()) {
					setState(S_STAND);
				}
			}
			break;
		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				// Runs once when the death animation ends; setting did afterwards marks the enemy
				// as finished.
				view.map.enemyDid++;
				if (!Achievement.achyunzhongyongshi) {
					Achievement.killbeatlenum++;
					if (!Achievement.achKillbeatle
							&& Achievement.killbeatlenum >= Achievement.KIllBEATLE1) {
						Achievement.achKillbeatle = true;
					}
					if (Achievement.killbeatlenum >= Achievement.KIllBEATLE2) {
						Achievement.achyunzhongyongshi = true;
					}
				}
				if (!Achievement.achsishen) {
					Achievement.killenemy++;
					if (!Achievement.achshashou
							&& Achievement.killenemy >= 300) {
						Achievement.achshashou = true;
					}
					if (!Achievement.achtufu&& Achievement.killenemy >= 1000) {
						Achievement.achtufu = true;
					}
					if (!Achievement.achsishen&& Achievement.killenemy >= 10000) {
						Achievement.achsishen = true;
					}
				}
				view.map.haveBEATLECHIEFTAIN_SUM--;
				if (isFly)
					GameView.kongDead++;
				else
					GameView.diDead++;
				// Card 3 doubles the column-18 drop, and card 5 doubles the other drop from 2 to
				// 4.
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX, view.map.enemyDate[type][18] * 2);
				} else {
				view.map.addHERONSBILL(winX, view.map.enemyDate[type][18]);
				}
				if (Control.useCard5) {
					view.map.addINCHOR(winX, 4);
				} else {
					view.map.addINCHOR(winX, 2);
				}
				did = true;
			}
			break;
		}
	}

	public void drawDebug(DrawToole g) {
		if (Control.isDebg) {
			g.setColor(0xffffff);
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}

	}

	@Override
	public void setY(int y) {
		this.y = y;
		winY = y;
	}

	public void setState(int state) {
		this.curState = state;
		switch (curState) {
		case S_MOVE:// 移动动画
			invincible = false;
			// Each walk starts with 50 stamina and moveAi spends one per tick, so a walk lasts 50
			// ticks unless an attack interrupts it.
			naiLi = MOVE_NAILI;
			speedX = fangxiang == LEFT ? -view.map.enemyDate[type][5]
					: view.map.enemyDate[type][5];
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);
			}
			break;
		case S_STAND:// 站立动画
			speedX = 0;
			winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_STAND);
			}
			break;
		case S_FIRE:
			// 攻击
			speedX = 0;
			winY = y;
			// Entering S_FIRE starts the column-17 delay; the stand frames show through fireAi
			// until it runs out.
			if (!isFireDengDai) {
				isFireDengDai = true;
				fireDengDai = view.map.enemyDate[type][17];// 发射等待10fps
				if (cartoon != null) {
					cartoon.setAction(C_FIRE);
				}
			} else {
				if (cartoon != null) {
					cartoon.setAction(C_STAND);
				}
			}
			break;
		case S_BE_HIT:// 受击
			speedX = 0;
			if (cartoon != null) {
				cartoon.setAction(C_HURT);
			}
			break;
		case S_DID:// 死亡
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

	/**
	 * 敌人受伤
	 * 
	 * @param fireType
	 * @param shuXing
	 *            火：叫用来放火球的东西
	 */
	@Override
	public void beHit(byte fireType,byte shuXing) {
		// 顺序暂时加减快忽略
		if (!did) {
			if (curState != S_DID) {
				if (!invincible) {
					// Hit type 4 bypasses both the already-hurt check and the two-tick cooldown;
					// all other types need both.
					if (curState != S_BE_HIT || fireType == 4) {
						if (hitT >= 2 || fireType == 4) {
							// A successful hit also restarts the beetle's attack delay.
							fireDengDai = view.map.enemyDate[type][17];
							// 清零发射等待时间，并且被击成功
							view.role.hitCombo += 1;
							int fireNum = view.map
									.getFireNum(fireType);
			
							// Elements add 25%: the target 0 against a hit of 2, or the target one
							// above the hit, e.g. 40 damage becomes 50.
							if (shuXing != -1) {
								if (this.shuXing == 0 && shuXing == 2) {
									fireNum = (int) (fireNum + fireNum * 25f / 100f);
								} else if ((this.shuXing - shuXing) == 1) {
									fireNum = (int) (fireNum + fireNum * 25f / 100f);
								}
							}
							// A crit adds another 50% with integer maths, so 50 becomes 75, and
							// flags the role's crit.
							if (r.nextDouble() < view.role
									.getBaoJiLv()) {
								fireNum = fireNum + fireNum * 50 / 100;
								role.crit = true;
							}
							HP -= fireNum;
							view.drawhitCombo = true;
							view.drawhitComboT = 0;
							hitT = 0;
							Control.playShortSound(Control.SoundEnemyHurt);
							if (HP <= 0) {
								HP = 0;
								Control.playShortSound(Control.SoundEnemyDead);
								view.map.addTexiao(winX, winY, hei,
										0);
								setState(S_DID);
							} else {
								view.map.addTexiao(winX, winY, hei,
										0);
								// Every listed hit type leads to the same hurt state; any other
								// type leaves the current state unchanged.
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

	@Override
	public boolean did() {
		// Becomes true only after the death animation and its rewards have run in draw1.
		return did;
	}
}
