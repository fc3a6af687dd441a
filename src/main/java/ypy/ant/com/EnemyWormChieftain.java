/*
 * Drives one chieftain enemy as a state machine: tick1 moves it and picks states, draw1 renders it
 * and also finishes timed events (frame-5 melee hits and weapon throws, return to S_STAND when an
 * animation ends, death rewards). setState sets speed, invincibility and timers, and picks the
 * animation set from the weapon still held, hammer before stick before none. beHit turns incoming
 * damage into a reaction state. Once HP falls low it throws the hammer, later the stick, and with
 * neither it walks off the right edge of the screen. The rhythm counter, advanced by tick1, paces
 * move2, move3, move4 and the S_THROW scaling.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

//虫族族长
public class EnemyWormChieftain extends Enemy
{
	// 动画
	public static final int C_HUMMER_STAND = 1;
	/**
	 * Action indices into the animation: hammer uses 0-4, stick 5-9, bare 10-12. Stand and move
	 * share one index in each set, and C_FIRE reuses the stick swing 5.
	 */
	public static final int C_HUMMER_MOVE = 1;
	public static final int C_HUMMER_FIRE = 0;
	public static final int C_HUMMER_HURT = 2;
	public static final int C_HUMMER_DEAD = 3;
	public static final int C_STICK_STAND = 6;
	public static final int C_STICK_MOVE = 6;
	public static final int C_STICK_FIRE = 5;
	public static final int C_STICK_HURT = 7;
	public static final int C_STICK_DEAD = 8;
	public static final int C_STAND = 10;
	public static final int C_MOVE = 10;
	public static final int C_FIRE = 5;
	public static final int C_HURT = 11;
	public static final int C_DEAD = 12;
	public static final int C_THROW_HUMMER = 4;
	public static final int C_THROW_STICK = 9;
	// 状态
	public static final int S_MOVE = 0;
	/**
	 * S_RETREAT has no behaviour in tick1 or setState.
	 */
	public static final int S_STAND = 1;
	public static final int S_RETREAT = 2;// 后退
	public static final int S_PROVOKE = 3;// 挑衅
	public static final int S_FIRE = 4;
	public static final int S_BE_HIT = 5;
	public static final int S_DID = 6;
	public static final int S_THROW = 7;
	public static final int S_THUD = 8;
	/**
	 * Stays -1 only until init calls setState(S_STAND).
	 */
	int curState = -1;

	/**
	 * S_MOVE starts naiLi at 50 and moveAi spends one per tick, so a walk lasts 50 ticks. standAi
	 * adds one per tick and walks again once naiLi passes 6, so from 0 it stands 7 ticks.
	 */
	private static final int MOVE_NAILI = 50;
	private static final int STAND_NAILI = 6;
	/**
	 * Static, so every chieftain draws from this one generator.
	 */
	public static Random r = new Random();
	//类型标记
	public boolean useHammer=true;
	public boolean useStick=true;
	/**
	 * Row of enemyDate read throughout: columns 2 HP, 3 width, 4 height, 5 speed, 7 animation, 8/9
	 * flips, 12 attack, 13 range, 14 projectile value, 17 wait before a swing, 18 reward amount.
	 */
	final int type = 1;
	//其他变量
	public int y;
	Cartoon cartoon;
	Context app;
	GameView view;
	Role role;
	boolean flipX;
	boolean flipY;
	byte temp;
	public int naiLi = 0;// 耐力
	public int fireDengDai = 0;// 攻击等待
	/**
	 * Incremented at the end of every tick1 except while isBeQianYin; move2, move3 and move4 reset
	 * it to step their phases.
	 */
	int rhythm;
	/**
	 * Per-tick offsets while bouncing in S_THROW; setState resets them to 12 and 30, and throwSpX
	 * grows by half after each bounce.
	 */
	int throwSpY = 12;
	int throwSpX = 30;
	int gongji;
	/**
	 * throwCi is the number of bounces left, throwType the direction (0-3) of the current one.
	 */
	int throwCi = -1;
	int throwType = -1;
	boolean isFly = false;// 是否飞行.默认为false
	private int FierJuLi = 0; // 攻击距离
	//扔武器
	boolean tothrowArms=false;
	boolean throwArms=false;
	double throwArmsProbability=0.1;
	int HP = 1;// 敌人血量
	int fullHP=0;
	/**
	 * beHit ignores attacks other than kinds 4 and 5 until two ticks have passed since the last
	 * hit.
	 */
	int hitT;// 敌人无敌时间 为2才可以被砍
	boolean invincible = false;
	/**
	 * While positive it blocks toFire, moveAi and standAi; tick1 lowers it by one per tick.
	 */
	int xuanyunTime=0;
	boolean isFireDengDai = false;// 攻击等待

	EnemyWormChieftain(GameView view,Role role)
	{
		this.view = view;
		this.role = role;
		init();
	}

	/**
	 * Order matters: the shared animation must be loaded before the Cartoon is built, and
	 * setState(S_STAND) needs cartoon. It also sets winY to y, which is still 0 until setY is
	 * called.
	 */
	private void init()
	{
		HP = 1;
		// Starting HP is the base HP from enemyDate scaled by the level's percentage in mapDate.
		// fullHP is scaled the same way, so with base 1000 at 80% the chieftain starts at
		// 800/800, full. The weapon-throw thresholds in toFire compare against it.
		HP = view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100;
		fullHP=HP;
		wid = view.map.enemyDate[type][3];
		// Each chieftain rolls its own attack range. The random offset is between -9 and +9, so a
		// table value of 40 gives a range of 31 to 49.
		FierJuLi = view.map.enemyDate[type][13]
				+ (r.nextBoolean() ? 1 : -1) * r.nextInt(10);
		hei = view.map.enemyDate[type][4];
		speedX = view.map.enemyDate[type][5];
		speedY = 0;

		// 动画
		if (view.enemyAnim[view.map.enemyDate[type][7]] == null)
		{
			// Animations are loaded once per enemyDate animation index into view.enemyAnim and
			// shared; each enemy gets its own Cartoon over them.
			view.enemyJIA(view.map.enemyDate[type][7]);
		}
		cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
		flipX = view.map.enemyDate[type][8] == 1;
		flipY = view.map.enemyDate[type][9] == 1;
		cartoon.setFlipX(flipX);// 水平
		cartoon.setFlipY(flipY);// 垂直
		// 攻击力
		gongji = view.map.enemyDate[type][12] * view.mapDate[Control.curLeave][2]
				/ 100;

		// Attack power above is scaled like HP, e.g. 40 at 150% gives 60.
		shuXing = getShuXing();
		setState(S_STAND);
	}

	public byte getShuXing()
	{
		// Percentile roll 1-100 against cumulative mapDate columns 3, 4 and 5. With 20, 30, 10:
		// 1-20 gives -1 (no icon drawn), 21-50 gives 0, 51-60 gives 2, 61-100 gives 1. If the
		// three sum to 100 or more, 1 is never chosen.
		int rand = new Random().nextInt(100) + 1;
		if (rand <= view.mapDate[Control.curLeave][3])
		{
			return -1;
		} else if (rand <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4])
		{
			return 0;
		} else if (rand <= view.mapDate[Control.curLeave][3]
				+ view.mapDate[Control.curLeave][4]
				+ view.mapDate[Control.curLeave][5])
		{
			return 2;
		} else
		{
			return 1;
		}
	}

	@Override
	public void tick1()
	{
		// 被牵引
		if (stopBeiQianYinTime > 0)
		{
			stopBeiQianYinTime--;
			if (stopBeiQianYinTime <= 0)
			{
				isBeQianYin = false;
			}
		}
		if (isBeQianYin)
		{
			if (view.role.toLeftOrRight)
			{
				winX -= view.role.chong_Speed;
			} else
			{
				winX += view.role.chong_Speed;
			}
			return;
		}
		// Only one branch runs, so xuanyunTime drops exactly once per tick whatever the weapon
		// state. Once the stick is gone toFire is never called again.
		if (useStick&&!tothrowArms)
		{
			if(xuanyunTime>0)
			{
				xuanyunTime--;
			}else
			{
				toFire();			
			}
	
		}else if(xuanyunTime>0)
		{
			xuanyunTime--;
		}
		// The throw only starts from walking or standing, so it never cuts into a swing, a bounce
		// or a hit reaction.
		if(tothrowArms&&(curState==S_MOVE||curState==S_STAND))
		{
			toThrow();
		}
		// 状态
		switch (curState)
		{
		case S_FIRE:
			fireAi();
			break;
		case S_MOVE:
			if (xuanyunTime <= 0)
			{
				moveAi();
			}
			break;
		case S_RETREAT:
			break;
		case S_STAND:
			// 站立
			if (xuanyunTime <= 0)
			{
				standAi();
			}
			break;
		case S_PROVOKE:
			// 挑衅
			move3();
			break;
		case S_BE_HIT:
			// 受击
			break;
		case S_DID:

			// Dying lowers winY by 15 per tick until it reaches the ground line, then clamps.
			if (winY < y)
			{
				winY += 15;
			} else
			{
				winY = y;
			}
			break;
		case S_THROW:
			move2();
			break;
		

		case S_THUD:
			// 触地
			move4();
			break;
		}
		hitT++;
		rhythm++;
	}
	private void toThrow()
	{
		// Within three times the attack range it faces away from the player, so the next walk
		// opens distance; beyond that it faces the player and throws. With range 40 a player 100
		// px to the right turns it left, while 130 px turns it right and starts S_FIRE.
		if (view.role.winX >= winX && view.role.winX - winX < FierJuLi * 3)
		{
			System.out.println("111");
			setFangXiang(LEFT);
		} else if (winX >= view.role.winX && winX - view.role.winX < FierJuLi * 3)
		{
			System.out.println("222");
			setFangXiang(RIGHT);
		}else if(view.role.winX >= winX && view.role.winX - winX >= FierJuLi * 3)
		{
			System.out.println("333");
			setFangXiang(RIGHT);	
			tothrowArms=false;
			this.throwArms = true;
			setState(S_FIRE);
		}else if(winX >= view.role.winX && winX - view.role.winX >= FierJuLi * 3)
		{
			setFangXiang(LEFT);
			tothrowArms=false;
			this.throwArms = true;
			setState(S_FIRE);
		}
	}

	// 攻击Ai
	public void toFire()
	{
		// 当自己是站立着或者走路的时候才会攻击
		switch (curState)
		{
		// Faces the player and swings when the gap is under range plus half the player's width,
		// e.g. range 40 and player width 60 swing under 70 px. Nothing happens while invincible.
		case S_MOVE:
		case S_STAND:
			// 判断主角在左边还是右边
			if (view.role.winX >= winX && !invincible)// 主角在自己右边,转向右边
			{
				setFangXiang(RIGHT);
				if (view.role.winX - winX < (FierJuLi + view.role.wid / 2))
				{
					setState(S_FIRE);
				}
			} else if (winX >= view.role.winX && !invincible)// 主角在自己左边,转向左边
			{
				setFangXiang(LEFT);		
				if (winX - view.role.winX < (FierJuLi + view.role.wid / 2))
				{
					setState(S_FIRE);
				}
			}
			// 血量低于一半扔锤子,低于两成扔棍子
			if(!tothrowArms&&useHammer&&(float)HP/fullHP<0.5)
			{
				tothrowArms=true;
			}
			if(!tothrowArms&&useStick&&(float)HP/fullHP<0.2)
			{
				tothrowArms=true;
			}
			break;
		case S_FIRE:// 攻击
			break;
		case S_BE_HIT:// 受击
			break;
		case S_DID:
			break;

		}
	}

	// FireAi
	private void fireAi()
	{
		// 判断是不是等待攻击
		if (isFireDengDai)
		{
			// 判断主角在左边还是右边
			if (view.role.winX >= winX && !invincible)// 主角在自己右边
			{
				// The wait only counts down while the player stays in range; leaving range or
				// being invincible resets it to enemyDate column 17 and goes back to S_STAND. When
				// isFireDengDai is false (a swing or throw is playing) fireAi does nothing.
				if (view.role.winX - winX < (FierJuLi + view.role.wid / 2))
				{
					fireDengDai--;
				} else// 主角不在攻击范围之内
				{
					isFireDengDai = false;
					fireDengDai = view.map.enemyDate[type][17];
					setState(S_STAND);
					return;
				}
			} else if (winX >= view.role.winX && !invincible)// 主角在自己左边
			{
				if (winX - view.role.winX < (FierJuLi + view.role.wid / 2))
				{
					fireDengDai--;
				} else// 主角不在攻击范围之内
				{
					isFireDengDai = false;
					fireDengDai = view.map.enemyDate[type][17];
					setState(S_STAND);
					return;
				}
			} else// 无敌时不攻击
			{
				isFireDengDai = false;
				fireDengDai = view.map.enemyDate[type][17];
				setState(S_STAND);
				return;
			}
			// 等待时间结束进入攻击
			if (fireDengDai <= 0)
			{
				// Wait over: start the swing; draw1 applies the hit at frame 5 and returns to
				// S_STAND when the animation ends.
				isFireDengDai = false;
				if (cartoon != null)
				{
					if (useHammer)
					{
					cartoon.setAction(C_HUMMER_FIRE);
					} else if(useStick)
					{
						cartoon.setAction(C_STICK_FIRE);
					}else
					{
						cartoon.setAction(C_FIRE);
					}
				}
			} else
			// 等待时间没有结束播放站立动画
			{
				if (cartoon != null)
				{
					if (useHammer)
					{
					cartoon.setAction(C_HUMMER_STAND);
					} else if(useStick)
					{
						cartoon.setAction(C_STICK_STAND);
					}else
					{
						cartoon.setAction(C_STAND);
					}
				}
			}
		}

	}

	// 走路,到屏幕边缘时转向
	private void moveAi()
	{
		// naiLi reaching zero switches to S_STAND, but the edge checks below still run this tick.
		move1();
		// 耐力用完
		if (naiLi <=0)
		{
			setState(S_STAND);
		}
		// Turns in the outer ninths of the screen: at width 800 it turns left past 711 and right
		// below 88.
		if (winX > view.screenW * 8 / 9&&(useHammer||useStick))
		{
				setFangXiang(LEFT);
		} else if (winX < view.screenW * 1 / 9&&(useHammer||useStick))
		{
				setFangXiang(RIGHT);
		}
		// 没有武器时向右离开屏幕
		if(!useHammer&&!useStick)
		{
			setFangXiang(RIGHT);
			// Unarmed, it leaves past 110% of the screen width (880 at 800) and is counted as gone
			// without death rewards or kill counts.
			if (winX > view.screenW * 11 / 10)
			{
				view.map.enemyDid++;
				view.map.haveWORMCHIEFTAIN_SUM--;
				did = true;
			}
		}
	
	}

	private void move1()
	{
		winX += speedX;
		winY += speedY;
		naiLi--;
	}

	// 被抛出后来回弹跳
	private void move2()
	{
		// Each bounce: ticks 0-4 move diagonally, 5-9 shake the screen, 10-14 move with the
		// vertical reversed, then one bounce is used. Types pair 0 with 3 and 1 with 2, so the
		// chieftain goes back and forth. With throwCi 2 the first bounce moves 10 × 30 = 300 px;
		// rhythm is 1 when the second starts, so it moves 9 × 45 = 405 px the other way.
		if (invincible)
		{
			if (throwType == 0)// 如果是方向是从上到下并向左走
			{
				if (rhythm < 5)
				{
					winX -= throwSpX;
					winY += throwSpY;
				} else if (rhythm >= 5 && rhythm < 10)
				{
					// 触地震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15)
				{
					winX -= throwSpX;
					winY -= throwSpY;
				} else
				{
					rhythm = 0;
					// 移动结束
					throwCi--;
					if (throwCi > 0)
					{
						throwSpX += throwSpX / 2;
						throwType = 3;
					} else
					{
						// The final S_STAND snaps winY back to y, dropping any vertical drift.
						xuanyunTime=50;					
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 3)// 右上
			{
				if (rhythm < 5)
				{
					winX += throwSpX;
					winY -= throwSpY;
				} else if (rhythm >= 5 && rhythm < 10)
				{
					// 触地震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15)
				{
					winX += throwSpX;
					winY += throwSpY;
				} else
				{
					rhythm = 0;
					// 移动结束
					throwCi--;
					if (throwCi > 0)
					{
						throwSpX += throwSpX / 2;
						throwType = 0;
					} else
					{
						xuanyunTime=50;
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 2)// 右下
			{
				if (rhythm < 5)
				{
					winX += throwSpX;
					winY += throwSpY;
				} else if (rhythm >= 5 && rhythm < 10)
				{
					// 触地震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15)
				{
					winX += throwSpX;
					winY -= throwSpY;
				} else
				{
					rhythm = 0;
					// 移动结束
					throwCi--;
					if (throwCi > 0)
					{
						throwSpX += throwSpX / 2;
						throwType = 1;
					} else
					{
						xuanyunTime=50;
						setState(S_STAND);
						invincible = false;
					}
				}
			} else if (throwType == 1)// 左上
			{
				if (rhythm < 5)
				{
					winX -= throwSpX;
					winY -= throwSpY;
				} else if (rhythm >= 5 && rhythm < 10)
				{
					// 触地震屏
					view.ZhenPing(5);
				} else if (rhythm >= 10 && rhythm < 15)
				{
					winX -= throwSpX;
					winY += throwSpY;
				} else
				{
					rhythm = 0;
					// 移动结束
					throwCi--;
					if (throwCi > 0)
					{
						throwSpX += throwSpX / 2;
						throwType = 2;
					} else
					{
						xuanyunTime=50;
						setState(S_STAND);
						invincible = false;
					}
				}
			}
		}
	}

	// 跳起并从上到下（挑衅）
	public void move3()
	{
		// Rises 10 per tick for ticks 0-4, holds at 5, falls 10 per tick for 6-10, landing where
		// it started. The 6-10 branch takes tick 10, so the switch to S_MOVE comes at tick 11.
		if (rhythm < 5)
		{
			winY -= 10;
		} else if (rhythm >= 6 && rhythm <= 10)
		{
			winY += 10;
		} else if (rhythm >= 10)
		{
			rhythm = 0;
			setState(S_MOVE);
			invincible = false;
		}
	}

	// 触地
	public void move4()
	{
		// Rises 8 per tick for ticks 0-4 while sliding 10 px away from the player (not at all if
		// level with it), shakes for 5-9, falls back for 10-14, then stands.
		if (rhythm < 5)
		{
			winY -= 8;
			if (winX > role.winX)
				winX += 10;
			if (winX < role.winX){	
				System.out.println(winX);
				winX -= 10;}
		} else if (rhythm >= 5 && rhythm < 10)
		{
			view.ZhenPing(10);
		} else if (rhythm >= 10 && rhythm < 15)
		{
			winY += 8;
		} else
		{
			rhythm = 0;
			setState(S_STAND);
			invincible = false;
		}
	}

	public void setFangXiang(byte fangxiang)
	{
		// Acts only on a change, so repeat calls with the same side are harmless; a change flips
		// the sprite and reverses any current speed.
		if (this.fangxiang != fangxiang)
		{
			this.fangxiang = fangxiang;
			flipX = !flipX;
			cartoon.setFlipX(flipX);
			if (speedX != 0)
			{
				speedX = -speedX;
			}
		}
	}

	private void standAi()
	{
		// Near an edge it turns inward before walking, otherwise it keeps its facing.
		naiLi++;
		if (naiLi > STAND_NAILI)
		{
			if (winX > view.screenW * 8 / 9)
			{
				setFangXiang(LEFT);
				setState(S_MOVE);
			} else if (winX < view.screenW * 1 / 9)
			{
				setFangXiang(RIGHT);
				setState(S_MOVE);
			} else
			{
				setState(S_MOVE);
			}
		}
	}

	@Override
	public void setX(int x)
	{
		winX = x;
	}

	@Override
	public void draw1(DrawToole dt)
	{
	
		// 血条
		dt.setColor(0x00431011);
		// The bar is 64 px wide at fullHP, so a chieftain starts with a full bar.
		Util.fillRect(dt, winX - 33, winY - 150 - 4, 66f, 8f);
	
		dt.setColor(0x00e21361);
		Util.fillRect(
				dt,
				winX - 32,
				winY - 150 - 3,
				(int) (64.0 * ((double) HP / fullHP)),
				6f);// 血条
		//属性
		if (shuXing != -1)
			Util.drawImage(dt, view.shuXingTuBiao[shuXing],
					winX - 33, winY - 150 - 4, 10,
					0);
		switch (curState)
		{
		case S_MOVE:
		case S_STAND:
			// 刷新位置
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			break;
		case S_PROVOKE:
			// 刷新位置
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			break;
		case S_FIRE:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			// 等待攻击
			if (!isFireDengDai)
			{
				//扔武器动画
				if(throwArms)
				{
					// Clearing throwArms right away means each throw spawns only one projectile;
					// dropping the weapon makes the next setState use the next animation set.
					if (cartoon.getCurFrameIndex() == 5)// 到第5帧扔出武器
					{
						if(useHammer)
						{
							view.map.addZiDan(view, ZiDan.HAMMER, fangxiang, winX, winY - wid / 2,
									ZiDan.HAMMER_SPEED, view.map.enemyDate[type][14],
									shuXing);
							useHammer=false;
						}else if(useStick)
						{
							view.map.addZiDan(view, ZiDan.STICK, fangxiang, winX, winY - wid / 2,
									ZiDan.STICK_SPEED, view.map.enemyDate[type][14],
									shuXing);
							useStick=false;
						}
						
						throwArms=false;
					}
				}else // 攻击中到第几帧可以攻击
				{
					// The enemy box is pushed out by the range: facing left its left edge is winX
					// - range, facing right its right edge is winX + range. At winX 400, range 40,
					// width 60: 360-420 or 380-440.
					if (cartoon.getCurFrameIndex() == 5 && !GameView.isEnemyPause)// 判断主角是否受到攻击
					{
						float[] rect = getBox();// 获取敌人的盒子
						if (fangxiang == LEFT)
						{
							rect[0] = winX - FierJuLi;
						} else
						{
							rect[0] = winX + FierJuLi - rect[2];
						}
						// 主角受到伤害
						if (Util.isWithCollision(rect, view.role.getBox()))
						{
							role.beHit(null, gongji, winX, shuXing);
						}
					}
				}
			
				// 攻击动画播放完毕
				if (cartoon.isOver())
				{
					setState(S_STAND);// 返回站立
				}
			}
			break;
		case S_BE_HIT:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			if (cartoon.isOver())
			{
				setState(S_STAND);
			}
			break;
		case S_DID:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			if (cartoon.isOver())// 结束动画
			{
				// killenemy stops counting once achsishen is set, and killworm stops at KIllWORM.
				// Useful reward amounts double with Control.useCard3 and useCard5.
				view.map.enemyDid++;
				// 击杀成就
				if (!Achievement.achsishen)
				{
					Achievement.killenemy++;
					if (!Achievement.achshashou
							&& Achievement.killenemy >= 300)
					{
						Achievement.achshashou = true;
					}
					if (!Achievement.achtufu
							&& Achievement.killenemy >= 1000)
					{
						Achievement.achtufu = true;
					}
					if (!Achievement.achsishen
							&& Achievement.killenemy >= 10000)
					{
						Achievement.achsishen = true;
					}
				}
				// 击杀成就
				if (Achievement.killworm < Achievement.KIllWORM)
				{
					Achievement.killworm++;
				}
				if (Achievement.killworm >= Achievement.KIllWORM)
				{
					Achievement.achKillWorm = true;
				}
				view.map.haveWORMCHIEFTAIN_SUM--;
				// 是否飞行
				if (isFly)
				{
					GameView.kongDead++;
				} else
				{
					GameView.diDead++;
				}
				if (Control.useCard3)
				{
					view.map.addHERONSBILL(winX,
							view.map.enemyDate[type][18] * 2);
				} else
				{
					view.map.addHERONSBILL(winX,
							view.map.enemyDate[type][18]);
				}
				if (Control.useCard5)
				{
					view.map.addINCHOR(winX, 4);
				} else
				{
					view.map.addINCHOR(winX, 2);
				}
				did = true;
			}
			break;
		case S_THROW:
			cartoon.setX(winX);
			cartoon.setY(winY);
			float bili = 0;
			// 根据敌人的y坐标跟沙子比较的到大小比例
			if (winY > role.roleSandY)// 在沙子和屏幕底部之间
			{
				// 大小改变比例
				bili = 1 + (winY - role.roleSandY) / 80f;
			} else
			// 在沙子以上
			{
				// 大小改变比例
				bili = 1 - (role.roleSandY - winY) / 80f;
			}
			if (rhythm > 10 && rhythm <= 15)
			{
				// 下到上是变大,上到下变小
				if (winY > role.roleSandY)
				{
					cartoon.drawAction(dt, false, false, 0, 1.5f, false,
							false);
				} else
				{
					cartoon.drawAction(dt, false, false, 0, 0.7f, false,
							false);
				}
			} else
			{
				cartoon.drawAction(dt, false, false, 0, bili, false, false);
			}
			break;
		case S_THUD:
			cartoon.setX(winX);
			cartoon.setY(winY);
			cartoon.drawAction(dt, GameView.isEnemyPause, false);
			break;
		}
	}

	public void drawDebug(DrawToole dt)
	{
		// Calls getBox four times, once per rectangle value.
		if (Control.isDebg)
		{
			dt.setColor(0x00ffffff);
			Util.fillRect(dt, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}
	}

	@Override
	public void setY(int y)
	{
		// Must be called for the ground line to be anything but 0, since S_STAND and S_FIRE snap
		// winY to it.
		this.y = y;
		winY = y;
	}
	public void setState(int state)
	{
		// curState is set first, so a nested setState call (S_FIRE falling back to S_MOVE) leaves
		// the later state in place.
		curState = state;
		switch (state)
		{
		case S_MOVE:// 向前走
			invincible = false;
			naiLi = MOVE_NAILI;
			// 方向
			speedX = fangxiang == LEFT ? -view.map.enemyDate[type][5]
					: +view.map.enemyDate[type][5];
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_MOVE);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_MOVE);
				}else
				{
					cartoon.setAction(C_MOVE);
				}

			break;
		case S_STAND:// 等待
			speedX = 0;
			// 跳起前给到Y一个值
			winY = y;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_STAND);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_STAND);
				}else
				{
					cartoon.setAction(C_STAND);
				}
			break;
		case S_RETREAT:// 被攻击后退
			break;
		case S_PROVOKE:// 被攻击挑衅
			rhythm = 0;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_HURT);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_HURT);
				}else
				{
					cartoon.setAction(C_HURT);
				}
			break;
		case S_FIRE:// 攻击
			// 初始速度
			speedX = 0;
			// 跳起前给到Y一个值
			winY = y;

			// If already waiting, the running countdown is kept. A throw skips the wait and uses
			// the hammer throw if the hammer is held, else the stick; a swing with no weapon
			// becomes S_MOVE.
			if (!isFireDengDai)
			{
				isFireDengDai = true;
				fireDengDai = view.map.enemyDate[type][17];
				if (cartoon != null)
				{
					if(throwArms)
					{
						isFireDengDai = false;
						if(useHammer)
						{
							cartoon.setAction(C_THROW_HUMMER);
						}else
						{
							cartoon.setAction(C_THROW_STICK);
						}
					}else
					{
						if (useHammer)
						{
						cartoon.setAction(C_HUMMER_FIRE);
						} else if(useStick)
						{
							cartoon.setAction(C_STICK_FIRE);
						}else
						{
						    setState(S_MOVE);
						}
					}			
				}
			}
			break;
		case S_BE_HIT:// 受击后
			// 速度
			speedX = 0;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_HURT);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_HURT);
				}else
				{
					cartoon.setAction(C_HURT);
				}
			break;
		case S_DID:// 死亡后
			// 速度
			speedX = 0;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_DEAD);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_DEAD);
				}else
				{
					cartoon.setAction(C_DEAD);
				}
			break;
		case S_THROW:
			// 被抛出
			throwSpY = 12;
			throwSpX = 30;
			// Invincible makes beHit ignore all attacks until move2 finishes the last bounce.
			invincible = true;
			rhythm = 0;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_HURT);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_HURT);
				}else
				{
					cartoon.setAction(C_HURT);
				}
			break;	
		case S_THUD:
			// xuanyunTime keeps falling during the 16-tick hop, so about 34 ticks remain when it
			// lands in S_STAND.
			xuanyunTime=50;
			rhythm = 0;
			if (cartoon != null)
				if(useHammer)
				{
					cartoon.setAction(C_HUMMER_HURT);
				}else if(useStick)
				{
					cartoon.setAction(C_STICK_HURT);
				}else
				{
					cartoon.setAction(C_HURT);
				}
			break;
		}
	}

	public int getState()
	{
		return curState;
	}

	@Override
	public void beHit(byte XianDaiDouFa, byte daoJuShuXing)
	{
		// Ignored when dead, dying or invincible; during hit reaction or within two ticks of the
		// last hit, only attack kinds 4 and 5 get through.
		if (did)
			return;
		if (curState == S_DID)
			return;
		if (invincible)
			return;
		if (curState == S_BE_HIT)
		{
			// 道具不能连火
			if (XianDaiDouFa != 4
					&& XianDaiDouFa != 5)
				return;
		}

		if (hitT < 2)
		{
			if (XianDaiDouFa != 4
					&& XianDaiDouFa != 5)
				return;
		}
		// Each accepted hit restarts the swing wait from enemyDate column 17.
		fireDengDai=view.map.enemyDate[type][17];
		view.role.hitCombo++;
		int shanghai = view.map.getFireNum(XianDaiDouFa);
		// 属性攻击伤害加成
		if (daoJuShuXing != -1)
		{
			// +25% when shuXing is one above the item's value, or 0 against 2. The compound
			// assignment truncates to int: 30 becomes 37.
			if (shuXing == 0
					&& daoJuShuXing == 2)
			{
				shanghai += shanghai * 25f / 100;
			} else if (shuXing - daoJuShuXing == 1)
			{
				shanghai += shanghai * 25f / 100;
			}
		}
		// 暴击
		if (r.nextDouble() < view.role.getBaoJiLv())
		{
			// Integer crit bonus of 50%: 30 becomes 45.
			shanghai += shanghai * 50 / 100;
			role.crit = true;
			// 手势
			if (r.nextDouble() < Role.critSkillProbability)
			{
				if ((XianDaiDouFa == 0 || XianDaiDouFa == 1)
						&& !role.invincible)
				{
					view.initDrawShouShi(0);
				}
			}
		}
		HP -= shanghai;
		view.drawhitCombo = true;
		view.drawhitComboT = 0;
		hitT = 0;
		Control.playShortSound(Control.SoundEnemyHurt);

		if (HP <= 0)
		{
			HP = 0;
			Control.playShortSound(Control.SoundEnemyDead);
			view.map.addTexiao(winX, winY, hei, 0);
			setState(S_DID);
		} else
		{

			// 特效
			view.map.addTexiao(winX, winY, hei, 0);
			// 受击
			switch (XianDaiDouFa)
			{
			case 0:
				// Compares against the unscaled table HP, not fullHP: with base 900, kinds 0 and 4
				// stagger only while HP is above 300.
				if (HP > view.map.enemyDate[type][2] / 3)
					setState(S_BE_HIT);
				break;
			case 1:
				if (HP > view.map.enemyDate[type][2] / 3)
					setState(S_PROVOKE);
				break;
			case 2:
				// Attack kind 2 bounces the chieftain only when it is more than 30 px from the
				// player; the starting direction depends on the role's facing and the side the
				// chieftain is on.
				if (role.toLeftOrRight)// 往左飞,主角前方
				{
					if (winX < role.winX - 30)// 怪物人往右飞
					{
						throwType = 2;
						throwCi = 2;
						setState(S_THROW);
					} else if (winX > role.winX + 30)// 怪物往左飞
					{
						throwType = 1;
						throwCi = 2;
						setState(S_THROW);
					} else
					// 原地不动（本该在的格子）
					{
						setState(S_BE_HIT);
					}
				} else
				// 往右飞,主角前方
				{
					if (winX < role.winX - 30)// 怪物往右飞
					{
						throwType = 3;
						throwCi = 2;
						setState(S_THROW);
					} else if (winX > role.winX + 30)// 怪物往左飞
					{
						throwType = 0;
						throwCi = 2;
						setState(S_THROW);
					} else
					// 原地不动（本该在的格子）
					{
						setState(S_BE_HIT);
					}
				}
				break;
			case 3:
				setState(S_THUD);
				break;
			case 4:
				if (HP > view.map.enemyDate[type][2] / 3)
					setState(S_BE_HIT);
				break;
			case 5:
				// Faces against the role's toLeftOrRight and is then moved each tick by tick1
				// while isBeQianYin holds.
				isBeQianYin = true;
				if (view.role.toLeftOrRight)
				{
					setFangXiang(RIGHT);
				} else
				{
					setFangXiang(LEFT);
				}
				setState(S_BE_HIT);
				break;
			}
		}
	}

	@Override
	public boolean did()
	{
		return did;
	}

}
