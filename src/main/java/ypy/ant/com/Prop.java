/*
 * Item dropped on the map. It starts at the given x and two-thirds of screen height; each tick
 * moves it by type, applies its effect, and then removes itself from view.map.propV. INCHOR
 * circles, flies to the top-left and refills MP. HERONSBILL flies to the top-right and adds jinbi
 * to Role.EquipmentUpPoint. DRUMSTICK heals when it touches the role. The three runes float up
 * once touched, then switch on their own amplification on the role and turn off the other two.
 * INCHOR is drawn from a bitmap; the others are drawn as a Cartoon action.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

import java.util.Random;

public class Prop extends GameObj {

	public static final int INCHOR = 0;// 小锚
	public static final int HERONSBILL = 1;// 鹭嘴
	public static final int DRUMSTICK = 2;// 大鸡腿
	public static final int ATTACK_RUNE = 3;// 攻击符文
	public static final int DEFENSE_RUNE = 4;// 防御符文
	public static final int CRIT_RUNE = 5;// 暴击符文

	int createT;
	int startY, startX;
	int type;

	/**
	 * Amount added to Role.EquipmentUpPoint when a HERONSBILL reaches its target.
	 */
	public int jinbi = 1;
	/**
	 * Set false when a rune touches the role. From the next tick on, eatT counts the ticks since.
	 */
	boolean exist = true;
	Bitmap bitmap;
	int distance;
	int position;
	Cartoon propCartoon;
	GameView view;
	boolean isTouch;
	int eatT = 0;

	Random random = new Random();

	/**
	 * 创建道具
	 * 
	 * @param type
	 *            道具的种类
	 * @param sX
	 *            道具掉落的位置
	 */
	public Prop(GameView view, int type, int sX) {
		this.type = type;
		this.view = view;
		winX = sX;
		createT = 0;
		hei = 75;
		wid = 75;
		winY = (int) (view.screenH * 2 / 3.0f); // 从怪死亡的地方抛出
		startX = winX;
		// The INCHOR circle is centred 50 px above the drop point.
		startY = winY - 50;
		init();
	}

	/**
	 * 初始化道具
	 */
	public void init() {
		// The shared prop animation is loaded on first use, and later props reuse it.
		if (view.animProp == null) {
			view.propJIA();
		}

		// For the Cartoon types, the action index equals the type number. INCHOR sets no action
		// and draws its bitmap instead.
		propCartoon = new Cartoon(view.animProp);
		switch (type) {
		case Prop.INCHOR:
			if (bitmap==null)
				bitmap = Util.loadImage("/map/daojuimage/energyball.png");
			break;
		case Prop.HERONSBILL:// 鹭嘴
			propCartoon.setAction(1);
			break;
		case Prop.DRUMSTICK:// 大鸡腿
			propCartoon.setAction(2);
			break;
		case Prop.ATTACK_RUNE:// 攻击符文
			propCartoon.setAction(3);
			break;
		case Prop.DEFENSE_RUNE:// 防御符文
			propCartoon.setAction(4);
			break;
		case Prop.CRIT_RUNE:// 暴击符文
			propCartoon.setAction(5);
			break;
		}
	}

	public void draw(DrawToole dt) {
		if (type == Prop.INCHOR)
			Util.drawImage(dt, bitmap, winX, winY, 3);
		else {
			propCartoon.setX(winX);
			propCartoon.setY(winY);
			propCartoon.drawAction(dt, GameView.isPause, false);
		}
	}

	public void tick() {
		// Counted before the switch, so the touch tick floats with eatT 0, followed by ticks 1 to
		// 10. That makes 11 floating ticks (110 px up), and the effect is applied on the 12th.
		if (!exist)
			eatT++;
		switch (type) {
		case Prop.INCHOR:
			createT++;
			if (createT < 25) {
				// Steps 36° per tick on a radius of 50, so one full circle takes 10 ticks, and
				// ticks 1 to 24 make 2.4 turns before the flight.
				winX = (int) (startX + 50 * Math.cos((createT * 36 * Math.PI
						/ 180)));
				winY = (int) (startY + 50 * Math.sin((createT * 36 * Math.PI
						/ 180)));
			} else {
				// Moves 20 px up and 25 px left per tick, snapping to the target once it is
				// passed. The item is removed only when both coordinates equal the target exactly.
				if (winY > view.screenH / 5) {
					winY = winY - 20;
				} else
					winY = view.screenH / 5;
				if (winX > view.screenW / 10) {
					winX = winX - 25;
				} else
					winX = view.screenW / 10;
				if (winX == view.screenW / 10
						&& winY == view.screenH / 5) {
					// Adds a tenth of FullMP, using integer division, when MP is below full.
					if (view.role.MP < Role.FullMP) {
						view.role.MP = view.role.MP + Role.FullMP / 10;
					} else {
						view.role.MP = Role.FullMP;
					}
					createT = 0;
					view.map.propV.remove(this);
				}
			}
			break;
		case Prop.HERONSBILL:// 鹭嘴
			if (winY > view.screenH / 6) {
				winY = winY - 20;
			} else
				winY = view.screenH / 6;
			// Target is 11/12 of the width and 1/6 of the height, moving 20 px per tick on each
			// axis.
			if (winX < view.screenW * 11 / 12) {
				winX = winX + 20;
			} else
				winX = view.screenW * 11 / 12;
			if (winX == view.screenW * 11 / 12
					&& winY == view.screenH / 6) {
				Role.EquipmentUpPoint += jinbi;

				// Counts collected items up to flowerNum; once that is reached, further pickups
				// set the achievement flag instead.
				if (Achievement.flowernum < Achievement.flowerNum) {
					Achievement.flowernum++;
				} else {
					Achievement.achzuodengtianshangdiaohuangjin = true;
				}
				view.map.propV.remove(this);
			}
			break;
		case Prop.DRUMSTICK:// 大鸡腿
			if (Util.isWithCollision(getBox(), view.role.getBox())) {
				// Integer math: with FullHP 105, this gives 105 / 10 * 2 = 20. HP is then capped
				// at FullHP.
				Role.HP += Role.FullHP / 10 * 2;

				if (Role.HP > Role.FullHP) {
					Role.HP = Role.FullHP;
				}
				view.map.propV.remove(this);
			}
			break;
		case Prop.ATTACK_RUNE:// 攻击符文
			if (Util.isWithCollision(getBox(), view.role.getBox())) {
				if (exist) {
					exist = false;

				}
			}
			if (!exist) {// 如果吃到了道具
				if (eatT <= 10) {// 被吃后先上浮10帧
					winY -= 10;

				} else {
					// The duration counter restarts. Each rune turns the other two amplifications
					// off, so only one of the three is true after a rune is applied.
					view.role.amplificationST = 0;
					if (view.role.defenseAmplification) {
						view.role.defenseAmplification = false;

					}
					if (view.role.critAmplification) {
						view.role.critAmplification = false;

					}
					view.role.attackAmplification = true;
					view.map.propV.remove(this);

				}
			}
			break;
		case Prop.DEFENSE_RUNE:// 防御符文
			if (Util.isWithCollision(getBox(), view.role.getBox())) {
				if (exist) {
					exist = false;

				}
			}
			if (!exist) {// 如果吃到了道具
				if (eatT <= 10) {// 被吃后先上浮10帧
					winY -= 10;

				} else {
					view.role.amplificationST = 0;
					if (view.role.attackAmplification) {
						view.role.attackAmplification = false;

					}
					if (view.role.critAmplification) {
						view.role.critAmplification = false;

					}
					view.role.defenseAmplification = true;
					view.map.propV.remove(this);

				}
			}
			break;
		case Prop.CRIT_RUNE:// 暴击符文
			if (Util.isWithCollision(getBox(), view.role.getBox())) {
				if (exist) {
					exist = false;

				}
			}
			if (!exist) {// 如果吃到了道具
				if (eatT <= 10) {// 被吃后先上浮10帧
					winY -= 10;

				} else {
					view.role.amplificationST = 0;
					if (view.role.defenseAmplification) {
						view.role.defenseAmplification = false;

					}
					if (view.role.attackAmplification) {
						view.role.attackAmplification = false;

					}
					view.role.critAmplification = true;
					view.map.propV.remove(this);

				}
			}
			break;
		}

	}

	/**
	 * 道具这个类的onTouch函数，涉及到类的点击。
	 * 
	 * @param event
	 */
	public void onTouch(MyMotionEvent event) {
		float[] box = getBox();
		// The touch point is truncated to int. Only a HERONSBILL is marked as touched.
		if (Util.isPointCollision((int)event.getX(), (int)event.getY(), box[0], box[1], box[2],
				box[3])) {
			if (type == HERONSBILL)
				isTouch = true;
		}
	}

	public void drawDebug(DrawToole dt) {
		dt.setColor(0xffffff);
		// Fills the item's box shifted 25 px down in white, to show where the item is.
		Util.fillRect(dt, getBox()[0], getBox()[1] + 25, getBox()[2],
				getBox()[3]);
	}
}
