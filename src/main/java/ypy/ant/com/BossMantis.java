/*
 * Runs one boss enemy as a state machine. init reads a row of view.map.bossDate, scaled by the
 * current level's mapDate row. The boss then flies in horizontally and falls to its ground line.
 * After that it moves, stands, makes delayed fire attacks and periodically does a wall-bouncing
 * dash. tick() advances timers and the logic-state movement, while draw() renders the Cartoon and
 * also performs the frame-driven steps: dealing damage, dash movement and ending the stand, hit
 * and death animations. beHit applies the role's damage with element bonus, crit and hit-stun
 * rules.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class BossMantis extends Boss {
	/**
	 * S_* values are logic states kept in curState; C_* values are cartoon action indices that
	 * setState and fireAi pick for those states.
	 */
	public static final int S_MOVE = 0;// 跑动
	public static final int S_STAND = 1;// 站立
	public static final int S_DOWN = 2;// 下落
	public static final int S_FLY = 3;// 飞入屏幕

	public static final int S_FIRE = 4;// 攻击
	public static final int S_BE_HIT = 5;// 受击
	public static final int S_DID = 6;// 死亡
	public static final int S_SKILL = 7;//特技
	public static final int C_FLY = 0;
	public static final int C_STAND = 1;
	public static final int C_MOVE = 2;
	public static final int C_HURT = 3;
	public static final int C_DEAD = 4;
	public static final int C_SKILL = 5;
	public static final int C_FIRE = 6;

	/**
	 * Shared by every instance; beHit uses it for the crit rolls.
	 */
	public static Random r = new Random();
	/**
	 * Static, so each init overwrites the fire range for all BossMantis instances.
	 */
	private static int FierJuLi = 0;// 攻击距离

	int FullHP;// 总血量
	int HP;// 剩余血量
	Context app;
	Cartoon cartoon;// 动画

	int gongji;// 攻击力

	int rhythm;// 节奏
	int curState = -1;// 当前状态
	boolean attack = false;
	int hitT;// 被击间隔
	final int type;// 怪物的类型
	/**
	 * Stays true until down() lands the boss; beHit ignores every hit while it is true.
	 */
	boolean fly;// 飛
	boolean flyleft;// 飛入方向 false是右 ture是左
	/**
	 * skillT grows on every alive tick; once it reaches skillTS, the next move or stand tick
	 * starts the skill instead of a fire check.
	 */
	int skillTS;// 特技的时间间隔
	int skillT;// 用来记录特技的计时器
	/**
	 * Reset on entering the skill; the dash ends after two screen-edge bounces.
	 */
	private int zhuangTouCi;// 用来记录螳螂冲撞次数
	boolean invincible;// 攻击无敌
	byte temp;// 用于计数，控制motion的节奏
	public int fireDengDai;// 螳螂火球攻击等待时间
	/**
	 * Set on entering fire or skill; while true, fireAi counts fireDengDai down and draw deals no
	 * fire damage.
	 */
	boolean isFireDengDai;// 是否火球攻击等待

	public int y;// 地面y坐标

	boolean flipX;// 动画的翻转
	boolean flipY;// 动画的翻转
	GameView view;

	BossMantis(GameView view) {
		type = 0;
		this.fly = true;
		this.flyleft = true;
		this.skillTS = 100;
		this.skillT = 0;
		this.invincible = false;
		this.temp = 0;
		this.fireDengDai = 0;
		this.isFireDengDai = false;
		this.view = view;
		init();
	}

	private void init() {
		// Starting HP is the table HP scaled by a per-level percentage, e.g. 900 with 120 gives
		// 1080; FullHP starts at the same 1080.
		HP = view.map.bossDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
		FullHP = HP;
		wid = view.map.bossDate[type][3];
		FierJuLi = view.map.bossDate[type][13];
		hei = view.map.bossDate[type][4];
		speedX = view.map.bossDate[type][5];
		speedY = 20;
		// The animation set is loaded once into view.bossAnim and shared; each boss wraps it in
		// its own Cartoon.
		if (view.bossAnim[view.map.bossDate[type][7]] == null) {

			view.bossJIA(view.map.bossDate[type][7]);
		}
		cartoon = new Cartoon(view.bossAnim[view.map.bossDate[type][7]]);
		flipX = view.map.bossDate[type][8] == 1 ? true : false;
		flipY = view.map.bossDate[type][9] == 1 ? true : false;
		cartoon.setFlipX(flipX);
		cartoon.setFlipY(flipY);
		// Attack is scaled per level like HP, e.g. 50 with 150 gives 75.
		gongji = view.map.bossDate[type][12] * view.mapDate[Control.curLeave][2]
				/ 100;
		shuXing = getShuXing();
		setState(S_FLY);

	}

	public byte getShuXing() {
		// roll falls in 1..100; each branch covers the next percentage band from mapDate[3], [4] and
		// [5], e.g. 20, 30, 10 give -1 for 1..20, 0 for 21..50, 2 for 51..60, and 1 otherwise.
		int roll = new Random().nextInt(100) + 1;
		if (roll <= view.mapDate[Control.curLeave][3]) {
			return -1;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]) {
			return 0;
		} else if (roll <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]
				+ view.mapDate[Control.curLeave][5]) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void tick() {
		// Once the death animation sets did, the boss no longer updates.
		if (!did) {
			skillT++;
			toFire();// 攻击判断
			switch (curState) {
			case S_MOVE:// 跑动
				moveAi();// 移动
				break;
			case S_DOWN:
				down();
				break;
			case S_FLY:
				fly();
				break;
			case S_FIRE:
				fireAi();
				break;
			}
			// hitT feeds beHit's two-tick hit gap; rhythm drives the phases of move2, move3 and
			// move4.
			hitT++;
			rhythm++;
		}
	}

	/**
	 * 飞入屏幕
	 */
	public void fly() {

		// Both branches step by -speedX*2. The boss stops at 1/10 of the screen width on the left
		// path or 9/10 on the right, e.g. 80 or 720 for width 800. It then turns and starts
		// falling.
		if (flyleft == true) {
			setFangXiang(LEFT);
			winX -= speedX * 2;
			if (winX <= view.screenW * 1 / 10) {
				setFangXiang(RIGHT);
				setState(S_DOWN);
			}
		} else {
			setFangXiang(RIGHT);
			winX -= speedX * 2;
			if (winX >= view.screenW * 9 / 10) {
				setFangXiang(LEFT);
				setState(S_DOWN);
			}
		}
	}

	/**
	 * 落到地面
	 */
	public void down() {
		// Falls 20 per tick, e.g. from 188 toward 300: it reaches 308, then snaps to 300. Zeroing
		// speedY keeps move1 from drifting vertically afterwards.
		if (winY < y) {
			winY += speedY;
		} else {
			speedY = 0;
			winY = y;
			fly = false;
			setState(S_STAND);// 站立
		}
	}

	/**
	 * 攻击
	 */
	private void fireAi() {
		// With bossDate[type][17] = 30, the stand animation shows for 29 ticks and the fire
		// animation starts on the 30th.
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

	/**
	 * 攻击
	 */
	public void toFire() {
		switch (curState) {// 跑动或站立时
		case S_MOVE:
		case S_STAND:
			// Before the skill is due, the boss faces the role and enters fire when the horizontal
			// gap is under FierJuLi.
			if (skillT < skillTS) {

				if ((view.role.winX >= winX && !invincible)) {
					// 人在怪的右边
					setFangXiang(RIGHT);
					if (view.role.winX - winX < FierJuLi) {
						setState(S_FIRE);
					}
				} else if ((winX >= view.role.winX && !invincible)) {
					// 人在怪的左边
					setFangXiang(LEFT);
					if (winX - view.role.winX < FierJuLi) {
						setState(S_FIRE);
					}
				}

			} else {
				// The skill faces away from the role. The dash therefore reaches the far edge
				// first and crosses the role's x on the way back. If invincible is set, neither
				// branch runs and skillT keeps growing.
				if ((view.role.winX >= winX && !invincible)) {
					// 人在怪的右边
					setFangXiang(LEFT);
					skillT = 0;
					setState(S_SKILL);// 特技
				} else if ((winX >= view.role.winX && !invincible)) {
					// 人在怪的左边
					setFangXiang(RIGHT);
					skillT = 0;
					setState(S_SKILL);// 特技
				}
			}
			break;

		}
	}

	/**
	 * 平地移动
	 */

	private void moveAi() {

		move1();
		// Keeps patrol within 1/9 to 8/9 of the width, e.g. 100 to 800 on a 900 screen;
		// setFangXiang also reverses speedX.
		if (winX > view.screenW * 8 / 9) {
			setFangXiang(LEFT);// 设置方向为左
		} else if (winX < view.screenW * 1 / 9) {
			setFangXiang(RIGHT);
		}
	}

	private void move1() {
		winX += speedX;
		winY += speedY;
	}

	/**
	 * 冲过去
	 */
	public void move2() {

		// Charge phases: 10 ticks of 20 forward and 8 down, 10 ticks of screen shake, then 10
		// ticks forward and up. After that it resets to moving. flipX picks rightward or leftward
		// travel.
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
	 * 原地跳跃
	 */
	public void move3() {
		// Tick 5 matches no branch, and tick 10 still falls, so the jump rises 50, pauses one
		// tick, falls 50 and ends at tick 11.
		if (rhythm < 5) {// 向上跳跃
			winY -= 10;
		} else if (rhythm >= 6 && rhythm <= 10) {// 下落
			winY += 10;
		} else if (rhythm >= 10) {// 跳跃结束
			rhythm = 0;// 节奏归零
			setState(S_MOVE);// 设置为移动设置
			invincible = false;// 免疫为假
		}
	}

	/**
	 * 跳向人物
	 */
	public void move4() {
		// Rises 8 per tick for 5 ticks while shifting winX 10 per tick by its side of the role. It
		// then shakes for 5 ticks, falls for 5 and returns to moving.
		if (rhythm < 5) {// 向上跳跃
			winY -= 8;
			if (winX > view.role.winX) {
				winX += 10;
			}
			if (winX < view.role.winX) {
				winX -= 10;
			}
		} else if (rhythm >= 5 && rhythm < 10) {// 停在空中
			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15) {// 下落
			winY += 8;
		} else {
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}

	/**
	 * 设置方向
	 */
	public void setFangXiang(byte fangxiang_) {
		// Acts only on a real change, so flipX and the sign of speedX stay tied to fangxiang; e.g.
		// speedX 4 becomes -4 on turning left.
		if (fangxiang != fangxiang_) {
			fangxiang = fangxiang_;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0) {
				speedX = -speedX;// 若速度为0无需改
			}
		}
	}

	/**
	 * 设置坐标
	 */
	@Override
	public void setX(int x) {
		// 获得屏幕中间的坐标
		if (x > view.screenW / 2) {
			// Spawning on the right half makes the boss fly in leftward.
			flyleft = true;
		} else {
			flyleft = false;
		}
		winX = x;
	}

	/**
	 * 绘画
	 */
	@Override
	public void draw(DrawToole g) {
		// -1 means no attribute, so no icon is drawn.
		if (shuXing != -1) {
			Util.drawImage(g, view.shuXingTuBiao[shuXing], view.screenW / 2
					- 210, 80, 10, 0);
		}
		switch (curState) {
		case S_MOVE:// 移动
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_STAND:// 站立
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			// Standing lasts one play of the stand animation, then patrol resumes.
			if (cartoon.isOver()) {
				setState(S_MOVE);
			}
			break;
		case S_DOWN:// 下落
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_FLY:// 飞
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			break;
		case S_FIRE:// 攻击
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			// Damage lands only on frame 5 of the fire action, after the wait has ended. The state
			// drops back to stand when the animation finishes.
			if (!isFireDengDai) {
				if ((cartoon.getCurActionID() == C_FIRE)
						&& (cartoon.getCurFrameIndex() == 5)) {// 攻击动画攻击
					float[] box = getBox();
					if (fangxiang == LEFT) {
						// Shifts the box x by half its width toward the facing side, e.g. x 200
						// and width 80 give 160 when facing left.
						box[0] = box[0] - box[2] / 2;
					} else {
						box[0] = box[0] + box[2] / 2;
					}
					if (Util.isWithCollision(box, view.role.getBox())) { // 判断是否击中
						view.role.beHit(null, gongji, winX, shuXing);
					}
				}

				if (cartoon.isOver()) {
					setState(S_STAND);
				}
			}
			break;
		case S_BE_HIT:// 受击
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {
				setState(S_STAND);
			}
			break;
		case S_DID:// 死亡
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);
			if (cartoon.isOver()) {

				// Kill counting stops once the 10000-kill flag is set.
				if (!Achievement.achsishen) {
					Achievement.killenemy++;
					if (!Achievement.achshashou && Achievement.killenemy >= 300) {
						Achievement.achshashou = true;
					}
					if (!Achievement.achtufu && Achievement.killenemy >= 1000) {
						Achievement.achtufu = true;
					}
					if (!Achievement.achsishen
							&& Achievement.killenemy >= 10000) {
						Achievement.achsishen = true;
					}

				}

				// Card 3 doubles the table drop amount; card 5 raises the other drop from 5 to 10.
				view.map.enemyDid++;
				// Card 3 doubles HERONSBILL and card 5 doubles INCHOR from 5 to 10.
				if (Control.useCard3) {
					view.map.addHERONSBILL(winX,
							view.map.bossDate[type][18] * 2);
				} else {
					view.map.addHERONSBILL(winX, view.map.bossDate[type][18]);
				}
				if (Control.useCard5) {
					view.map.addINCHOR(winX, 10);
				} else {
					view.map.addINCHOR(winX, 5);
				}
				// Setting did stops tick() and is reported by did().
				did = true;
			}
			break;
		case S_SKILL:// 特技
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(g, GameView.isEnemyPause, false);

			// The dash moves 50 per draw call rather than per tick, so its speed follows the draw
			// rate.
			if (cartoon.getCurActionID() == C_SKILL
					&& cartoon.getCurFrameIndex() <= cartoon
							.getActionLength(C_SKILL) - 1) {
				if (fangxiang == LEFT) {
					winX -= 50;
					// Example: at winX 30 facing left, the boss moves to -20, counts a bounce and
					// turns right. The right branch then runs in the same call and brings it back
					// to 30.
					if (winX < 0) {
						zhuangTouCi++;
						setFangXiang(RIGHT);
					}
				}
				if (fangxiang == RIGHT) {
					winX += 50;
					if (winX > view.screenW) {
						zhuangTouCi++;
						setFangXiang(LEFT);
					}
				}
			}
			// While attack is false, every draw during the skill action can hit the role with the
			// shifted box.
			if ((cartoon.getCurActionID() == C_SKILL) && !attack) {// 攻击动画攻击
				float[] box = getBox();
				if (fangxiang == LEFT) {
					box[0] = box[0] - box[2] / 2;
				} else {
					box[0] = box[0] + box[2] / 2;
				}
				if (Util.isWithCollision(box, view.role.getBox())) { // 判断是否击中
					view.role.beHit(null, gongji, winX, shuXing);
				}
			}

			if (zhuangTouCi >= 2) {
				attack = false;
				setState(S_STAND);
			}
			break;
		}
	}

	/**
	 * 画辅助
	 */
	public void drawDebug(DrawToole g) {
		// Fills the hit box in white, only in debug mode.
		if (Control.isDebg) {
			g.setColor(0xffffff);// 设置画笔颜色
			Util.fillRect(g, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}
	}

	/**
	 * 设置地面
	 */
	@Override
	public void setY(int eY) {
		this.y = eY;
		// Stores the ground line for down() and resets winY to a fixed starting height.
		winY = 420 - 232;
	}

	/**
	 * 设置状态
	 */
	public void setState(int state) {

		curState = state;
		switch (curState) {
		case S_FLY:
			if (cartoon != null) {
				cartoon.setAction(C_FLY);// 设置方向飞
			}
			break;
		case S_DOWN:
			if (cartoon != null) {
				cartoon.setAction(C_FLY);
			}
			break;
		case S_MOVE:
			this.invincible = false;
			// Restores the table speed with a sign matching the facing side.
			speedX = fangxiang == LEFT ? -view.map.bossDate[type][5]
					: view.map.bossDate[type][5];
			if (cartoon != null) {
				cartoon.setAction(C_MOVE);
			}
			break;
		case S_STAND:// 站立
			speedX = 0;
			// Snaps to the ground line, undoing any jump offset.
			winY = y;
			if (cartoon != null) {
				cartoon.setAction(C_STAND);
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
		case S_SKILL:
			this.zhuangTouCi = 0;
			speedX = 0;
			// Starting the wait here makes a fire attack right after the skill stand first.
			isFireDengDai = true;
			fireDengDai = view.map.bossDate[type][17];// skill
			if (cartoon != null) {
				cartoon.setAction(C_SKILL);
			}
			break;
		case S_FIRE:
			speedX = 0;
			// Entering fire when a wait is already pending only shows the stand animation; fireAi
			// later switches to fire.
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
		}
	}

	public int getState() {
		return curState;
	}

	/**
	 * 受击方法
	 */
	@Override
	public void beHit(byte fireType) {// 0火1草2生命3土4水5火球

		// Hits are ignored while dead, invincible, still flying or dashing, and within two ticks
		// of the last hit. They are also ignored during hit stun, except fire types 4 and 5, which
		// bypass both the stun and the gap.
		if ((!did) && (curState != S_DID) && (!invincible)
				&& (!fly)&& (curState != S_SKILL)
				&& ((curState != S_BE_HIT) || (fireType == 4 || fireType == 5))
				&& ((hitT >= 2) || fireType == 4 || fireType == 5)) {// 伤害间隔
			// Any accepted hit restarts the fire wait from bossDate[type][17], so repeated hits keep
			// delaying the next fire animation.
			fireDengDai = view.map.bossDate[type][17];// skill
			view.role.hitCombo++;

			// Example: base 40 with an element bonus gives 50, and a crit raises it to 75 in
			// integer math.
			int was = view.map.getFireNum(fireType);
			// 属性相克时伤害增加25%
			if (shuXing != -1) {
				if (shuXing == 0 && view.role.shuXing == 2) {
					was = (int) (was + (was * (25.0f / 100)));
				} else if (shuXing - view.role.shuXing == 1) {
					was = (int) (was + (was * (25.0f / 100)));
				}
			}
			if (r.nextDouble() < view.role.getBaoJiLv()) {
				was = was + ((was * 50) / 100);// 伤害
				view.role.crit = true;
				if (r.nextDouble() < Role.critSkillProbability
						&& (fireType == 0 || fireType == 1)
						&& !view.role.invincible) {
					view.initDrawShouShi(0);
				}
			}
			HP -= was;
			view.drawhitCombo = true;// 画连击
			view.drawhitComboT = 0;// 画连击计时器
			hitT = 0;// 伤害计时器
			Control.playShortSound(Control.SoundEnemyHurt);
			if (HP <= 0) {
				HP = 0;
				Control.playShortSound(Control.SoundEnemyDead);
				view.map.addTexiao(winX, winY, hei, 0);
				setState(S_DID);
			} else {
				view.map.addTexiao(winX, winY, hei, 0);
				switch (fireType) {
				case 0:
					// Hit stun needs HP above one third of the unscaled table HP, e.g. 300 for
					// 900. Type 5 always stuns, and other types never do.
					if (HP > view.map.bossDate[type][2] / 3) {// 火属性判断
						setState(S_BE_HIT);
					}
					break;
				case 1:
					if (HP > view.map.bossDate[type][2] / 3) {// 草属性
						setState(S_BE_HIT);
					}
					break;
				case 2:
					if (HP > view.map.bossDate[type][2] / 3) {// 生命
						setState(S_BE_HIT);
					}
					break;
				case 3:
					if (HP > view.map.bossDate[type][2] / 3) {// 土属性
						setState(S_BE_HIT);
					}
					break;
				case 4:
					if (HP > view.map.bossDate[type][2] / 3) {// 水属性
						setState(S_BE_HIT);
					}
					break;
				case 5:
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

	@Override
	public int HP() {
		return HP;
	}

	@Override
	public int FullHP() {
		return FullHP;
	}

}
