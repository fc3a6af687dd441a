/*
 * Splash sequence run as a small state machine. STATE_0 fades in the first logo, STATE_1 passes
 * straight through to STATE_2, and STATE_2 fades in the game logo before handing over to view 1
 * when Control.open is set, or to view 6 otherwise. tick only counts frames in logoTime, while
 * onDraw both draws and advances the states, so transitions happen only while the view is being
 * drawn. setState loads the image for the new state and restarts the fade.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

public class LogoView extends MyView {
	Bitmap gslogo;
	Bitmap logo;
	int logoTime;
	Bitmap gamelogo;
	public final byte STATE_0 = 0;
	public final byte STATE_1 = 1;
	public final byte STATE_2 = 2;
	public LogoView(Context context, Control control) {
		super(context, control, (byte) -1);
		setState(STATE_0);
	}

	int alpha = 0;

	@Override
	public void setState(byte state) {
		// The previous state is kept before switching. Each case resets alpha, so every logo fades
		// in from transparent.
		oldState = curState;
		curState = state;
		switch (curState) {
		case STATE_0:
			alpha = 0;
			gslogo = Util.loadImage("/logo/logo0.png");
			break;
		case STATE_1:
			alpha = 0;
			logo = Util.loadImage("/logo/logo2.png");
			break;
		case STATE_2:
			alpha = 0;
			gamelogo = Util.loadImage("/logo/logo2.png");
			break;
		default:
			break;
		}
	}

	@Override
	public void onDraw(DrawToole g) {
		g.mPaint.setColor(0xffffffff);
		Util.fillRect(g, 0, 0, screenW, screenH);
		switch (getState()) {
		case STATE_0:
			g.mPaint.setAlpha(alpha);
			// Alpha goes 0, 60, 120, 180, 240, then stays at 255.
			alpha += 60;
			if (alpha > 255) {
				alpha = 255;
			}
				// A logo that failed to load (null) is not shown, and the sequence moves on at
				// once.
				if (gslogo == null) {
					setState(STATE_1);
				} else {
					Util.drawImage(g, gslogo, screenW / 2, screenH / 2, 3);
				}
			// logoTime is counted up in tick(), so each logo stays up for roughly 40 ticks.
			if (logoTime > 40) {
				setState(STATE_1);
				// logoTime is zeroed on leaving STATE_0, so the game logo gets its own count.
				// STATE_0 needs logoTime above 40 (41 ticks), while STATE_2 needs only 40.
				logoTime=0;
			}
			break;
		case STATE_1:
			setState(STATE_2);
			break;
		case STATE_2:
			g.mPaint.setAlpha(alpha);
			alpha += 60;
			if (alpha > 255) {
				alpha = 255;
			}
				if (gamelogo == null) {
					if(Control.open){
						changView(1, true);
					}else{
						changView(6, true);
					}
				} else {
					Util.drawImage(g, gamelogo, screenW / 2, screenH / 2, 3);
				}
			if (logoTime >= 40) {
				if(Control.open){
					changView(1, true);
				}else{
					changView(6, true);
				}
				logoTime=0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void tick() {
		logoTime++;
	}

	@Override
	public void myOnTouch(View v, MyMotionEvent e) {
		
	}

	@Override
	public void myOnDown(MyMotionEvent e) {
		
	}

	@Override
	public void myOnShowPress(MyMotionEvent e) {
		
	}

	@Override
	public void myOnSingleTapUp(MyMotionEvent e) {
		
	}

	@Override
	public void myOnFling(MyMotionEvent e1, MyMotionEvent e2, float velocityX, float velocityY) {
	}

	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2, float distanceX, float distanceY) {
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
	public void myClear() {
		if(gslogo!=null){
			gslogo=null;
		}
		if(logo!=null){
			logo=null;
		}
		if(gamelogo!=null){
			gamelogo=null;
		}
	}

	@Override
	public void init() {
		
	}

	@Override
	public void drawJiaZai(DrawToole g) {
		
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
		
	}
}
