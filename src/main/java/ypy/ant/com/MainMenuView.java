/*
 * Shows the game's main menu: a background, a title, an animated ant over its shadow, five
 * fireflies that wander at random, and an options panel that slides in from the right. init places
 * every button and loads the images. tick runs each frame to move the fireflies, slide the panel
 * and its buttons, and act on presses by playing the menu sound and then switching view, sending a
 * handler message or toggling sound. onDraw paints the current state and myClear drops the loaded
 * images. Every press handler resets the button's isBeTuch flag first, so one touch is acted on
 * once.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import java.util.Random;

//游戏主菜单
public class MainMenuView extends MyView {
	/**
	 * Shared by init for the starting positions and by tick for each frame's drift.
	 */
	Random random = new Random();
	/**
	 * Each firefly has its own image and pixel position; init places it at random and tick keeps
	 * it clamped to the screen rectangle.
	 */
	Bitmap firefly0;
	int firefly0X;
	int firefly0Y;

	Bitmap firefly1;
	int firefly1X;
	int firefly1Y;

	Bitmap firefly2;
	int firefly2X;
	int firefly2Y;

	Bitmap firefly3;
	int firefly3X;
	int firefly3Y;

	Bitmap firefly4;
	int firefly4X;
	int firefly4Y;

	/**
	 * True while the options panel should be open; xuanXiang_b toggles it and tick slides the
	 * panel toward the matching edge.
	 */
	public boolean isXuanXiang;
	/**
	 * X at which the panel image is drawn. It starts at screenW, just off the right edge, and
	 * moves in 24-pixel steps.
	 */
	int xuanxiangWinX;

	/**
	 * Static, so the hint is shown once per process across all instances of this view, not once
	 * per init.
	 */
	static boolean isFirsIn = true;

	Animation animation;
	Cartoon cartoon;
	Bitmap backGround;
	Bitmap title;
	Bitmap shadow;
	Bitmap xuanxiang;

	MyButton start_b;
	MyButton xuanXiang_b;
	MyButton help_b;
	MyButton about_b;
	MyButton tuichu_b;
	MyButton soundOpen_b;
	MyButton soundClose_b;
	MyButton moreGame_b;
	MyButton clear_b;
	MyButton experience_b;

	public MainMenuView(Context context, Control control) {
		super(context, control, (byte) 1);
	}

	@Override
	public void init() {
		// nextInt keeps each start inside [0, screenW) by [0, screenH).
		firefly0X = random.nextInt(screenW);
		firefly0Y = random.nextInt(screenH);
		firefly1X = random.nextInt(screenW);
		firefly1Y = random.nextInt(screenH);
		firefly2X = random.nextInt(screenW);
		firefly2Y = random.nextInt(screenH);
		firefly3X = random.nextInt(screenW);
		firefly3Y = random.nextInt(screenH);
		firefly4X = random.nextInt(screenW);
		firefly4Y = random.nextInt(screenH);

		xuanxiangWinX = screenW;
		isXuanXiang = false;

		// These buttons start at screenW plus an offset, past the right edge, so they are hidden
		// until the panel opens. tick slides button entries 0 to 7 together, so it relies on these
		// seven and xuanXiang_b being added with addElement before anything else.
		tuichu_b = new MyButton(this, screenW + 128, screenH * 5 / 6, Util
				.loadImage("/button/main/exit.png"), Util
				.loadImage("/button/main/exit.png"));
		button.addElement(tuichu_b);

		if (Control.language == Control.English) {
			help_b = new MyButton(this, screenW + 90, screenH / 6, Util
					.loadImage("/button/main/help_u_e.png"), Util
					.loadImage("/button/main/help_d_e.png"));
			button.addElement(help_b);

			about_b = new MyButton(this, screenW + 90, screenH * 2 / 6, Util
					.loadImage("/button/main/about_u_e.png"), Util
					.loadImage("/button/main/about_d_e.png"));
			button.addElement(about_b);
		} else {
			help_b = new MyButton(this, screenW + 90, screenH / 6, Util
					.loadImage("/button/main/help_u.png"), Util
					.loadImage("/button/main/help_d.png"));
			button.addElement(help_b);

			about_b = new MyButton(this, screenW + 90, screenH * 2 / 6, Util
					.loadImage("/button/main/about_u.png"), Util
					.loadImage("/button/main/about_d.png"));
			button.addElement(about_b);
		}

		// Both sound buttons share one position; tick shows only the one that matches
		// Control.isNoSound.
		soundOpen_b = new MyButton(this, screenW + 58, screenH * 5 / 6, Util
				.loadImage("/button/main/sound_o.png"), Util
				.loadImage("/button/main/sound_o.png"));
		button.addElement(soundOpen_b);

		soundClose_b = new MyButton(this, screenW + 58, screenH * 5 / 6, Util
				.loadImage("/button/main/sound_c.png"), Util
				.loadImage("/button/main/sound_c.png"));
		button.addElement(soundClose_b);

		if (Control.language == Control.English) {
			clear_b = new MyButton(this, screenW + 90, screenH * 3 / 6, Util
					.loadImage("/button/main/clear_u_e.png"), Util
					.loadImage("/button/main/clear_d_e.png"));
			button.addElement(clear_b);

			experience_b = new MyButton(this, screenW + 90, screenH * 4 / 6,
					Util.loadImage("/button/main/test_u_e.png"), Util
							.loadImage("/button/main/test_d_e.png"));
			button.addElement(experience_b);
		} else {
			clear_b = new MyButton(this, screenW + 90, screenH * 3 / 6, Util
					.loadImage("/button/main/clear_u.png"), Util
					.loadImage("/button/main/clear_d.png"));
			button.addElement(clear_b);

			experience_b = new MyButton(this, screenW + 90, screenH * 4 / 6,
					Util.loadImage("/button/main/test_u.png"), Util
							.loadImage("/button/main/test_d.png"));
			button.addElement(experience_b);
		}

		// The options toggle starts on screen at 23/24 of the width. Being among the first eight
		// entries, it moves left with the panel as it opens.
		xuanXiang_b = new MyButton(this, screenW * 23 / 24, screenH / 6, Util
				.loadImage("/button/main/xuanxiang.png"), Util
				.loadImage("/button/main/xuanxiang.png"));
		button.addElement(xuanXiang_b);

		moreGame_b = new MyButton(this, screenW - 60, screenH - 20, Util
				.loadImage("/button/main/moregame_u.png"), Util
				.loadImage("/button/main/moregame_d.png"));
		button.add(moreGame_b);
		// Added to the list but kept hidden.
		moreGame_b.setAlwaysHide();

		if (Control.language == Control.English) {
			// start_b is added after the first eight entries, so it stays at its place while the
			// panel moves.
			start_b = new MyButton(this, screenW / 2, screenH * 4 / 5, Util
					.loadImage("/button/main/start_e.png"), Util
					.loadImage("/button/main/start_e.png"));
			button.add(start_b);

			title = Util.loadImage("/ui/title_e.png");
		} else {
			start_b = new MyButton(this, screenW / 2, screenH * 4 / 5, Util
					.loadImage("/button/main/start.png"), Util
					.loadImage("/button/main/start.png"));
			button.add(start_b);

			title = Util.loadImage("/ui/title.png");
		}

		backGround = Util.loadImage("/ui/mainback.jpg");

		firefly0 = Util.loadImage("/ui/firefly0.png");
		firefly1 = Util.loadImage("/ui/firefly1.png");
		firefly2 = Util.loadImage("/ui/firefly2.png");
		firefly3 = Util.loadImage("/ui/firefly3.png");
		firefly4 = Util.loadImage("/ui/firefly4.png");

		xuanxiang = Util.loadImage("/ui/xuanxiangback.png");
		shadow = Util.loadImage("/ui/shadow.png");

		// The ant plays action 0 at the same point where onDraw centres the shadow, so the shadow
		// sits under it.
		animation = Animation.load(context, "ani/ant/ant", "f");
		cartoon = new Cartoon(animation);
		cartoon.setX(screenW / 4);
		cartoon.setY(screenH * 5 / 6);
		cartoon.setAction(0);
	}

	@Override
	public void onDraw(DrawToole drawToole) {
		// The drawing order sets the layering: background, title, shadow, ant, then fireflies. The
		// panel is drawn last so it covers everything behind it.
		Util.drawImage(drawToole, backGround, screenW / 2, screenH / 2,
				3);
		Util.drawImage(drawToole, title, screenW / 2, screenH / 5, 3);
		Util.drawImage(drawToole, shadow, screenW / 4, screenH * 5 / 6, 3);
		cartoon.drawAction(drawToole, false, false);
		Util.drawImage(drawToole, firefly0, firefly0X, firefly0Y, 3);
		Util.drawImage(drawToole, firefly1, firefly1X, firefly1Y, 3);
		Util.drawImage(drawToole, firefly2, firefly2X, firefly2Y, 3);
		Util.drawImage(drawToole, firefly3, firefly3X, firefly3Y, 3);
		Util.drawImage(drawToole, firefly4, firefly4X, firefly4Y, 3);

		Util.drawImage(drawToole, xuanxiang, xuanxiangWinX, screenH / 2,
				6);
	}

	@Override
	public void tick() {
		// Shows the hint that points at the options toggle, at the toggle's own x and slightly
		// below its y.
		if (isFirsIn) {
			isFirsIn = false;
			if (Control.language == Control.English) {
				Control
						.initDrawTiShi(
								this,
								"click here to look up more option!",
								20,
								5,
								0,
								screenW * 23 / 24,
								screenH / 6 + 15,
								5.0F,
								-1);
			} else {
				Control
						.initDrawTiShi(
								this,
								"点击这里可以查看更多选项！",
								20,
								5,
								0,
								screenW * 23 / 24,
								screenH / 6 + 15,
								5.0F,
								-1);
			}
		}

		// On each axis a firefly moves with 50% chance, half of those times forward and half back.
		// A step of nextInt(n)+n ranges from n to 2n-1, so firefly0 moves 5 to 9 px and firefly3
		// moves 2 to 3 px. firefly4's Y step, nextInt(1)+1, is always 1.
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly0X += (random.nextInt(5) + 5);
			} else {
				firefly0X -= (random.nextInt(5) + 5);
			}
		}
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly0Y += (random.nextInt(5) + 5);
			} else {
				firefly0Y -= (random.nextInt(5) + 5);
			}
		}

		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly1X += (random.nextInt(4) + 4);
			} else {
				firefly1X -= (random.nextInt(4) + 4);
			}
		}
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly1Y += (random.nextInt(4) + 4);
			} else {
				firefly1Y -= (random.nextInt(4) + 4);
			}
		}

		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly2X += (random.nextInt(3) + 3);
			} else {
				firefly2X -= (random.nextInt(3) + 3);
			}
		}
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly2Y += (random.nextInt(3) + 3);
			} else {
				firefly2Y -= (random.nextInt(3) + 3);
			}
		}

		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly3X += (random.nextInt(2) + 2);
			} else {
				firefly3X -= (random.nextInt(2) + 2);
			}
		}
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly3Y += (random.nextInt(2) + 2);
			} else {
				firefly3Y -= (random.nextInt(2) + 2);
			}
		}

		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly4X += (random.nextInt(2) + 2);
			} else {
				firefly4X -= (random.nextInt(2) + 2);
			}
		}
		if (random.nextDouble() < 0.5) {
			if (random.nextDouble() < 0.5) {
				firefly4Y += (random.nextInt(1) + 1);
			} else {
				firefly4Y -= (random.nextInt(1) + 1);
			}
		}

		// Clamp to [0, screenW] by [0, screenH], both bounds inclusive, so a firefly can sit on
		// the far edge but never leave the screen.
		if (firefly0X < 0) {
			firefly0X = 0;
		}
		if (firefly0X > screenW) {
			firefly0X = screenW;
		}
		if (firefly0Y < 0) {
			firefly0Y = 0;
		}
		if (firefly0Y > screenH) {
			firefly0Y = screenH;
		}

		if (firefly1X < 0) {
			firefly1X = 0;
		}
		if (firefly1X > screenW) {
			firefly1X = screenW;
		}
		if (firefly1Y < 0) {
			firefly1Y = 0;
		}
		if (firefly1Y > screenH) {
			firefly1Y = screenH;
		}

		if (firefly2X < 0) {
			firefly2X = 0;
		}
		if (firefly2X > screenW) {
			firefly2X = screenW;
		}
		if (firefly2Y < 0) {
			firefly2Y = 0;
		}
		if (firefly2Y > screenH) {
			firefly2Y = screenH;
		}

		if (firefly3X < 0) {
			firefly3X = 0;
		}
		if (firefly3X > screenW) {
			firefly3X = screenW;
		}
		if (firefly3Y < 0) {
			firefly3Y = 0;
		}
		if (firefly3Y > screenH) {
			firefly3Y = screenH;
		}

		if (firefly4X < 0) {
			firefly4X = 0;
		}
		if (firefly4X > screenW) {
			firefly4X = screenW;
		}
		if (firefly4Y < 0) {
			firefly4Y = 0;
		}
		if (firefly4Y > screenH) {
			firefly4Y = screenH;
		}

		// Shows the open button when sound is off and the close button when it is on; it is
		// re-applied every frame, so it follows changes made elsewhere.
		if (Control.isNoSound) {
			soundOpen_b.setAlwaysShow();
			soundClose_b.setAlwaysHide();
		} else {
			soundOpen_b.setAlwaysHide();
			soundClose_b.setAlwaysShow();
		}

		// With screenW 480 the stop is 380: opening moves 480→456→432→408→384→360, five steps,
		// shifting the eight buttons 120 px left. Closing runs the same five steps back, so it
		// lands exactly on 480 again.
		if (isXuanXiang) {
			if (xuanxiangWinX > screenW * 19 / 24) {
				for (int i = 0; i < 8; i++) {
					button.elementAt(i).x -= 24;
				}
				xuanxiangWinX -= 24;
			}
		}
		if (!isXuanXiang) {
			if (xuanxiangWinX < screenW) {
				for (int i = 0; i < 8; i++) {
					button.elementAt(i).x += 24;
				}
				xuanxiangWinX += 24;
			}
		}

		if (xuanXiang_b.isBeTuch) {
			xuanXiang_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			isXuanXiang = !isXuanXiang;
		}

		if (tuichu_b.isBeTuch) {
			tuichu_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			// Leaves exiting to control's handler by message 16 instead of acting on this frame.
			control.myHandler.sendEmptyMessage(16);
		}

		// In order: the trial flag is raised, progress is saved, state is reset through myCliar,
		// and gold is set to 50000. Only then does it switch to the same view that start_b opens.
		if (experience_b.isBeTuch) {
			experience_b.isBeTuch = false;
			Control.isTiYan = true;
			// The real progress is saved first, so that readData brings it back on leaving.
			Control.saveData();
			control.myCliar();
			Control.gold = 50000;
			changView(8, true);
			Control.playShortSound(Control.SoundMenu);
		}

		if (start_b.isBeTuch) {
			start_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(8, true);
		}

		if (clear_b.isBeTuch) {
			clear_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			// Clearing is likewise passed to the handler, as message 96.
			control.myHandler.sendEmptyMessage(96);
		}

		// The sound state changes before the click sound is played.
		if (soundOpen_b.isBeTuch) {
			soundOpen_b.isBeTuch = false;
			control.openSound();
			Control.playShortSound(Control.SoundMenu);
		}

		if (soundClose_b.isBeTuch) {
			soundClose_b.isBeTuch = false;
			control.offSound();
			Control.playShortSound(Control.SoundMenu);
		}

		// About and help switch to views 5 and 2; like start, they pass true to changView.
		if (about_b.isBeTuch) {
			about_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(5, true);
		}

		if (help_b.isBeTuch) {
			help_b.isBeTuch = false;
			Control.playShortSound(Control.SoundMenu);
			changView(2, true);
		}
	}

	@Override
	public void myClear() {
		// Drops the images and clears the ant animation; the buttons added to the view's list are
		// left untouched here.
		if (backGround != null) {
			backGround = null;
		}
		if (title != null) {
			title = null;
		}
		if (shadow != null) {
			shadow = null;
		}
		if (xuanxiang != null) {
			xuanxiang = null;
		}
		if (animation != null) {
			animation.clear();
			animation = null;
		}
		if (firefly0 != null) {
			firefly0 = null;
		}
		if (firefly1 != null) {
			firefly1 = null;
		}
		if (firefly2 != null) {
			firefly2 = null;
		}
		if (firefly3 != null) {
			firefly3 = null;
		}
		if (firefly4 != null) {
			firefly4 = null;
		}
	}

	/**
	 * Left empty: this view reacts to touches only by polling the buttons' isBeTuch flags in tick,
	 * and it has no extra drawing.
	 */
	@Override
	public void drawJiaZai(DrawToole drawToole) {
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
	}

	@Override
	public void myOnDown(MyMotionEvent event) {
	}

	@Override
	public void myOnFling(MyMotionEvent e1, MyMotionEvent e2,
			float velocityX, float velocityY) {
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {
	}

	@Override
	public void myOnLongPress(MyMotionEvent e) {
	}

	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2,
			float distanceX, float distanceY) {
	}

	@Override
	public void myOnShowPress(MyMotionEvent event) {
	}

	@Override
	public void myOnSingleTapUp(MyMotionEvent event) {
	}

	@Override
	public void myOnTouch(View v, MyMotionEvent event) {
	}
}
