/*
 * Lays out a row of image buttons as a horizontally scrolling carousel centred on the host view.
 * onScroll drags the row and disables selection, and myOnTouch turns a finger-up after a drag into
 * a spring-back. drawTick, called each frame, rescales the icons by their distance from the centre
 * and eases the row until one item is centred. That item becomes curXiang and the only selectable
 * button. isBeHit and reSet read and clear button releases.
 */
package ypy.ant.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

//菜单类
public class Menu {
	MyView view;

	/**
	 * Parallel to the icon arrays; button i sits at curX + jiange * i.
	 */
	MyButton[] button;

	Bitmap bugImg;// 缓冲图片
	private Canvas bugCanvas;

	private int wid;
	private int hei;
	int zhongxinX = 0;// 菜单中心点横坐标
	int zhongxinY = 0;// 菜单中心点纵坐标
	int curX = 0;// 当前第一个菜单选项的横坐标
	int curY = 0;// 当前菜单纵坐标
	int jiange = 0;// 菜单选项间的间隔
	private int menuLength = -1;// 菜单选项的个数
	private boolean isBeUp = false;// 菜单是否在回弹
	private boolean isScroll;// 是否在滚动菜单
	boolean isCanSuoFang = true;// 菜单选项是否会缩放
	private int speed = -1;// 菜单回弹时的移动速度
	private double suofang;// 菜单选项的缩放比例

	public int curXiang = 0;// 菜单中离屏幕中心最近的一个选项

	Bitmap[] iconUP;

	/**
	 * 无按下图片的菜单构造
	 * 
	 * @param view
	 * @param icon
	 */
	Menu(MyView view, Bitmap[] icon) {
		// Every constructor needs a non-empty icon array, since the size and spacing come from
		// icon[0], and leaves only item 0 selectable.
		iconUP = icon;
		menuLength = icon.length;
		this.view = view;
		wid = iconUP[0].getWidth();
		hei = iconUP[0].getHeight();
		zhongxinX = view.screenW / 2;
		zhongxinY = view.screenH / 2;
		curX = zhongxinX;
		curY = zhongxinY;
		// Spacing is 10 px less than the first icon's width.
		jiange = icon[0].getWidth() - 10;
		init(iconUP, null);
		for (int i = 1; i < button.length; i++) {
			button[i].setIsCanSelected(false);
			curXiang = 0;
		}
	}

	/**
	 * 带按下图片的菜单构造，x、y 不使用
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param icon
	 * @param iconDown
	 */
	Menu(MyView view, int x, int y, Bitmap[] icon, Bitmap[] iconDown) {
		iconUP = icon;
		menuLength = icon.length;
		this.view = view;
		wid = iconUP[0].getWidth();
		hei = iconUP[0].getHeight();
		zhongxinX = view.screenW / 2;
		zhongxinY = view.screenH / 2;
		curX = zhongxinX;
		curY = zhongxinY;
		jiange = icon[0].getWidth() - 10;
		init(iconUP, iconDown);
		for (int i = 1; i < button.length; i++) {
			button[i].setIsCanSelected(false);
		}
	}

	/**
	 * 带按下图片的菜单构造
	 * 
	 * @param view
	 * @param icon
	 * @param iconDown
	 */
	Menu(MyView view, Bitmap[] icon, Bitmap[] iconDown) {
		iconUP = icon;
		menuLength = icon.length;
		this.view = view;
		wid = iconUP[0].getWidth();
		hei = iconUP[0].getHeight();
		zhongxinX = view.screenW / 2;
		zhongxinY = view.screenH / 2;
		curX = zhongxinX;
		curY = zhongxinY;
		jiange = icon[0].getWidth() - 10;
		init(iconUP, iconDown);
		for (int i = 1; i < button.length; i++) {
			button[i].setIsCanSelected(false);
		}
	}

	public void hide() {
		// Zeroes the buttons' clip without touching clipBox, so noHide can restore the last box
		// given to setClipBox.
		int[] box = { 0, 0, 0, 0 };
		for (int i = 0; i < button.length; i++) {
			button[i].setClipBox(box);
		}
	}

	public void noHide() {
		setClipBox(clipBox);
	}

	int[] clipBox;

	public void setClipBox(int[] box) {
		clipBox = box;
		for (int i = 0; i < button.length; i++) {
			button[i].setClipBox(box);
		}
	}

	public void noSuoFang() {
		// Drops the unscaled icons; tick then skips scaling, which needs them.
		isCanSuoFang = false;
		for (int i = 0; i < iconUP.length; i++) {
			iconUP[i] = null;
		}
		iconUP = null;
	}

	public void clear() {
		// Releases the references and each button's own resources; button is null afterwards.
		bugImg = null;

		if (iconUP != null) {
			for (int i = 0; i < iconUP.length; i++) {
				iconUP[i] = null;
			}
		}
		iconUP = null;

		if (button != null) {
			for (int i = 0; i < button.length; i++) {
				button[i].clear();
			}
		}
		button = null;
	}

	public void setJianJu(int jianju) {
		jiange = jianju;
	}

	/**
	 * init菜单的初始化方法
	 * 
	 * @param icon
	 *            　　　　菜单选项的图片数组
	 * @param iconDown
	 *            菜单选项按下时的图片数组，可为 null
	 */
	public void init(Bitmap[] icon, Bitmap[] iconDown) {
		// Spring-back speed is a sixth of the icon width, e.g. 16 px per frame for a 96 px icon.
		speed = wid / 6;
		isBeUp = false;

		bugImg = Bitmap.createBitmap(wid, hei, Bitmap.Config.RGB_565);
		bugCanvas = new Canvas(bugImg);
		bugCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// If given, iconDown must have at least menuLength entries. Each button also joins the
		// view's list so the view delivers its touches.
		button = new MyButton[menuLength];
		for (int i = 0; i < button.length; i++) {
			if (iconDown != null) {
				button[i] = new MyButton(view, curX + jiange * i, curY,
						icon[i], iconDown[i]);
			} else {
				button[i] = new MyButton(view, curX + jiange * i, curY,
						icon[i]);
			}
			view.button.addElement(button[i]);
		}

		int[] box = { 0, 0, view.screenW, view.screenH };
		setClipBox(box);
	}

	public void drawTick(DrawToole drawToole) {
		for (int i = 0; i < menuLength; i++) {
			// 菜单图标的放大缩小处理函数
			tick(drawToole, i);
		}
	}

	/**
	 * 菜单图标的放大缩小处理函数
	 * 
	 * @param drawToole
	 *            绘图工具对象
	 * @param id
	 *            选项在菜单中的位置
	 */
	private void tick(DrawToole drawToole, int id) {
		// 计算此菜单选项的中点位置
		int x = curX + jiange * id;
		if (isCanSuoFang) {
			// 缩放比例的算法计算
			suofang = 1 - Math.abs((x - zhongxinX)) / (double) jiange * 0.15;
			if (suofang <= 0) {
				suofang = 0.1;
			}
			drawToole.matrix.reset();
			drawToole.matrix.postScale((float) suofang,
					(float) suofang);
			// Scales from the unscaled original each frame, so shrinking never compounds.
			Bitmap scaled = Bitmap.createBitmap(iconUP[id], 0, 0, iconUP[id]
					.getWidth(), iconUP[id].getHeight(),
					drawToole.matrix, true);

			button[id].upDateBitmap(scaled);
		}
		button[id].setXY(x, curY);

		// 回弹效果
		if (isBeUp) {
			if (curX < zhongxinX - (menuLength - 1) * jiange) {
				curX += speed;
				if (curX >= zhongxinX - (menuLength - 1) * jiange) {
					curX = zhongxinX - (menuLength - 1) * jiange;
					isBeUp = false;

					curXiang = button.length - 1;
					button[button.length - 1].setIsCanSelected(true);
				}
			} else if (curX > zhongxinX) {
				curX -= speed;
				if (curX <= zhongxinX) {
					curX = zhongxinX;
					isBeUp = false;

					curXiang = 0;
					button[0].setIsCanSelected(true);
				}
			} else {
				if (Math.abs((curX - zhongxinX) % jiange) >= jiange / 2) {
					curX -= speed;
					if (Math.abs((curX - zhongxinX) % jiange) <= jiange / 2) {
						int cha = zhongxinX - curX;
						cha = cha / jiange * jiange;
						curX = zhongxinX - cha;
						isBeUp = false;
						curXiang = cha / jiange;
						button[cha / jiange].setIsCanSelected(true);
					}
				}
				if (Math.abs((curX - zhongxinX) % jiange) < jiange / 2) {
					curX += speed;
					if (Math.abs((curX - zhongxinX) % jiange) > jiange / 2
							|| curX >= 0) {
						curX -= speed;
						int cha = zhongxinX - curX;
						cha = cha / jiange * jiange;
						curX = zhongxinX - cha;
						isBeUp = false;
						// 设置菜单中离屏幕中心点最近的选项可选中
						curXiang = cha / jiange;
						button[cha / jiange].setIsCanSelected(true);
					}
				}
			}
		}
	}

	public void myOnTouch(MyMotionEvent event) {
		if (isScroll) {
			if (event.getEvent().getAction() == MotionEvent.ACTION_UP) {
				isScroll = false;
				isBeUp = true;
			}
		}
	}

	public void onScroll(MyMotionEvent e1, MyMotionEvent e2,
			float distanceX, float distanceY) {
		// The row may overshoot either end by half an icon width, e.g. 48 px for a 96 px icon,
		// which the spring-back then undoes.
		curX -= (int) distanceX;
		if (curX > zhongxinX + wid / 2) {
			curX = zhongxinX + wid / 2;
		}
		if (curX < zhongxinX - jiange * (menuLength - 1) - wid / 2) {
			curX = zhongxinX - jiange * (menuLength - 1) - wid / 2;
		}
		isScroll = true;

		for (int i = 0; i < button.length; i++) {
			button[i].setIsCanSelected(false);
		}
	}

	/**
	 * Returns the lowest index whose button reports a release, or -1.
	 */
	public int isBeHit() {
		for (int i = 0; i < button.length; i++) {
			if (button[i].isBeUp) {
				return i;
			}
		}
		return -1;
	}

	public void reSet() {
		// Clears the release flags so isBeHit does not report the same release again.
		for (int i = 0; i < button.length; i++) {
			button[i].isBeUp = false;
		}
	}
}
