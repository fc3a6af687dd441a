/*
 * Splash screen: three logo images are shown one after another, centred on a white background,
 * each fading in and held for 40 ticks. After the third, it asks Control for view 1 with clearing.
 * setState loads the image for the new state and resets the timer and fade; onDraw advances the
 * fade and decides each switch; tick advances the timer. A logo whose image is null is skipped
 * straight away. Input hooks are left empty.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

public class OpeningView extends MyView {

	public final byte STATE_0 = 0;
	public final byte STATE_1 = 1;
	public final byte STATE_2 = 2;

	Bitmap gslogo, logo, gamelogo;
	int logoTime;
	int alpha = 0;

	public OpeningView(Context context, Control control) {
		// Type 6 becomes viewType, which getScreen uses to pick the height for bili.
		super(context, control, (byte) 6);

		// Loads the first logo at construction, so it is ready for the first frame.
		setState(STATE_0);
	}

	
	/**
	 * OpeningView进行自身事件组件的State设置函数
	 */
	@Override
	public void setState(byte state) {
		oldState = curState;
		curState = state;

		switch (curState) {
		case STATE_0:
			// logoTime restarts so every logo gets its own 40-tick display time.
			alpha = 0;
			logoTime = 0;

			gslogo = Util.loadImage("/logo/logo0.png");
			break;
		case STATE_1:

			alpha = 0;
			logoTime = 0;
			logo = Util.loadImage("/logo/logo1.png");
			break;
		case STATE_2:

			alpha = 0;
			logoTime = 0;

			gamelogo = Util.loadImage("/logo/logo2.png");
			break;
		}
	}

	
	/**
	 * 在OpeningView中主要实现一些图像的始终变化然后进行有效切换的控制过程
	 */
	@Override
	public void onDraw(DrawToole dt) {

		dt.setColor(0xffffff);
		Util.fillRect(dt, 0, 0, screenW, screenH);
		switch (getState()) { // current state
		
		case STATE_0:
			// The fade goes 0, 60, 120, 180, 240, then is clamped to 255, so each logo becomes
			// fully opaque on its sixth frame.
			dt.mPaint.setAlpha(alpha);
			alpha += 60;
			if (alpha > 255)
				alpha = 255;

			// A null image skips to the next logo at once. The check just below then sees the
			// freshly reset timer.
			if (gslogo == null) {
				setState(STATE_1);
			} else {
				Util.drawImage(dt, gslogo, screenW / 2, screenH / 2,
						3);
			}
			// logoTime advances in tick, so each logo stays for 40 ticks unless it is skipped.
			if (logoTime == 40)
				setState(STATE_1);
			break;
		case STATE_1:
			dt.mPaint.setAlpha(alpha);
			alpha += 60;
			if (alpha > 255)
				alpha = 255;

			if (logo == null) {
				setState(STATE_2);

			} else {
				Util.drawImage(dt, logo, screenW / 2, screenH / 2,
						3);
			}
			if (logoTime == 40)
				setState(STATE_2);
			break;
		case STATE_2:
			dt.mPaint.setAlpha(alpha);
			alpha += 60;
			if (alpha > 255)
				alpha = 255;
			if (gamelogo == null) {
				// Called every frame while the image is null, but changView drops the repeats
				// because msg is already 1.
				changView(1, true);
			} else {
				Util.drawImage(dt, gamelogo, screenW / 2, screenH / 2,
						3);
			}
			if (logoTime == 40)
				changView(1, true);
			break;
		}

	}

	
	/**
	 * 数据更新函数，计时器自增
	 */
	@Override
	public void tick() {
		// Only advances the timer; all switching is done in onDraw.
		logoTime++;
	}

	@Override
	public void myClear() {
		
		// Drops the logo references when the view is cleared on leaving.
		if (gslogo!=null)
			gslogo = null;
		if (logo != null)
			logo = null;
		if (gamelogo != null)
			gamelogo = null;
	}
	
	
	@Override
	public void init() {
		
	}

	
	@Override
	public void drawJiaZai(DrawToole dt) {
		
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
	public void myOnFling(MyMotionEvent event1, MyMotionEvent event2, float velocityX,
			float velocityY) {
		
		
	}


	@Override
	public void myOnScroll(MyMotionEvent event1, MyMotionEvent event2, float distanceX,
			float distanceY) {

		
	}


	@Override
	public void myOnLongPress(MyMotionEvent event) {
		
		
	}


	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {

	}


	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {
		
	}


	@Override
	public void onDraw1(DrawToole drawTool) {
		
		
	}

}
