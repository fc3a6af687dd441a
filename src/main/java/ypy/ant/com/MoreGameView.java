/*
 * Shows a full-screen promotional picture with two text buttons, one to download games and one to
 * leave. The constructor starts a background thread that loads the picture, so the first frames
 * draw only a black screen until `back` is set. `tick` polls the buttons' `isBeUp` flags. The
 * download button opens a link chosen by `GameConfig.imsi`, and both buttons then call
 * `control.exte()`.
 */
package ypy.ant.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

public class MoreGameView extends MyView {

	/**
	 * Holds the most recently built instance; the loader thread reads the context through it.
	 */
	static MoreGameView me;
	private Bitmap back;
	private int pulse = 0;

	ProgressDialog dialog = null;
	MyButton yes;
	MyButton no;

	public MoreGameView(final Context context, Control control) {
		super(context, control, (byte) 11);
		me = this;

		// Returns at once with the progress dialog shown, while the worker thread fills `back`
		// later.
		myMoreGame();

		if (Control.language == Control.English) {
			// Size 60 gives a text height of 60, a touch box 120 tall and a width of 60 per
			// character, so "No" is 120 wide.
			yes = new MyButton(this, "Download games!", 0xf6f902, 0, screenW / 2,
					screenH - 130, 60);
			button.add(yes);

			no = new MyButton(this, "No", 0xffffff, 0, screenW - 60,
					screenH - 50, 60);
			button.add(no);
		} else {
			yes = new MyButton(this, "立即下载!", 0xf6f902, 0, screenW / 2,
					screenH - 130, 60);
			button.add(yes);

			no = new MyButton(this, "退出", 0xffffff, 0, screenW - 60,
					screenH - 50, 60);
			button.add(no);
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void onDraw(DrawToole drawTool) {
		// Pulses the yes label: pulse steps 3, 6, 9, then 12 wraps it to 0, so the size goes 63,
		// 66, 69 and drops back to 60.
		pulse += 3;
		if (pulse > 10) {
			pulse = 0;
		}

		Util.setClip(drawTool,0, 0, screenW, screenH);

		Util.setColor(drawTool, 0);
		Util.fillRect(drawTool, 0.0F, 0.0F, screenW, screenH);

		Util.setColor(drawTool,0xf6f902);

		// Stays null until the loader thread finishes.
		if (back != null) {
			Util.drawImage(drawTool, back, screenW / 2, screenH / 2,
					3);
		}

		// `setStrSize` also resizes the touch box, so the tap area grows and shrinks with the
		// label.
		yes.setStrSize(pulse + 60);

	}

	@Override
	public void myOnTouch(View v, MyMotionEvent event) {

	}

	@Override
	public void myOnDown(MyMotionEvent event) {

	}

	@Override
	public void myOnShowPress(MyMotionEvent event) {

	}

	@Override
	public void myOnSingleTapUp(MyMotionEvent event) {

	}

	@Override
	public void myOnFling(MyMotionEvent e1, MyMotionEvent e2, float velocityX,
			float velocityY) {

	}

	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2,
			float distanceX, float distanceY) {

	}

	@Override
	public void myOnLongPress(MyMotionEvent e) {

	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {

	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {

	}

	@Override
	public void tick() {
		if (yes.isBeUp) {
			// Cleared first so that one release is acted on only once.
			yes.isBeUp = false;
			if (GameConfig.imsi == GameConfig.CM) {
				Url.openURL(GameConfig.moregameCM_Url);
			} else if(GameConfig.imsi == GameConfig.CU){
				Url.openURL(GameConfig.moregameCU_Url);
			} else if(GameConfig.imsi == GameConfig.CT){
				Url.openURL(GameConfig.moregameCT_Url);
			} else if(GameConfig.imsi == GameConfig.UNKNOWN){
				// If `imsi` matches none of the four values, no link opens, but `exte` is still
				// called.
				Url.openURL(GameConfig.moregameUN_Url);
			}
			control.exte();
		}
		if (no.isBeUp) {
			no.isBeUp = false;
			control.exte();
		}
	}

	@Override
	public void myClear() {
	}

	public void drawJiaZai() {
	}

	public void tiShiOver(int tiShiType) {
	}

	public void myMoreGame() {

		dialog = ProgressDialog.show(context, "", "Loading...", true, true);
		Thread tr = new Thread(new Runnable() {

			public void run() {

				Bitmap pic = PicUtil.getbitmap(GameConfig.moregameTuUrl);

				// Falls back to the bundled drawable when the remote fetch gives null.
				if (pic == null) {
					pic = BitmapFactory.decodeResource(
							me.context.getResources(), R.drawable.moregame);
				}

				if (pic != null) {

					// Scales the picture so its height equals `screenH` and keeps its aspect
					// ratio; for example, 400x800 on a 1280-high screen gives a factor of 1.6 and
					// a size of 640x1280.
					pic = PicUtil
							.zoomBitmap(
									pic,
									(int) (pic.getWidth()
											* ((float) screenH / pic
													.getHeight())), screenH);

					pic = PicUtil.getRoundedCornerBitmap(pic, 20f);
				}
				// Only the finished picture is shown.
				back = pic;
				dialog.dismiss();
			}
		});
		tr.start();

	}

	public void googleplayMoreGame() {

		// Loads a local image synchronously, with no dialog and no scaling.
		back = Util.loadImage("/ui/moregame.png");
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
		
	}

	@Override
	public void drawJiaZai(DrawToole drawTool) {
		
	}
}
