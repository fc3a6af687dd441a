/*
 * An abstract base for full-screen game views. Each subclass draws into an offscreen bitmap of
 * screenW x screenH, which is then copied onto the SurfaceView scaled by bili, with optional
 * fade-in, shake and dimming. Once start() runs, the two threads built in initThread repeat every
 * 50 ms: one calls tick(), the other draws and presents a frame under the mHolder lock. Surface
 * callbacks drive the lifecycle: begin() allocates the buffer, surfaceDestroyed pauses both loops,
 * and leave() frees resources if changView asked for it. Touches are scaled into MyMotionEvent,
 * passed to every button, then to the subclass hooks.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.util.Vector;

public abstract class TestMyView extends SurfaceView implements Runnable,
		SurfaceHolder.Callback, View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * run() keeps looping only while the thread running it is the one stored here, so clearing it
	 * ends that loop.
	 */
	protected Thread self;
	protected Thread tickThread = new Thread();
	protected Thread draw2Thread = new Thread();

	/**
	 * The frame period shared by every loop here, giving at most 20 ticks or frames per second.
	 */
	public final int MILLIS_PER_TICK = 50;
	public boolean isZD = false; // 是否暂停
	private long timeTaken;
	private long timeTaken1;

	/**
	 * Incremented once per logic tick and wrapped back to 0 after reaching 1000, so subclasses can
	 * use it for blinking or periodic effects.
	 */
	int flash = 0;
	public int screenW = 0; // 画布宽
	public int screenH = 0; // 画布高
	public int lcdW = -1;
	public int lcdH = -1;

	public Paint mPaint; // 效果画笔
	Paint mPaintG; // 画布画笔

	Matrix matrixG_Plus = new Matrix(); // 画布变换矩阵
	Matrix matrixZhenPing = new Matrix(); // 震屏变换矩阵

	/**
	 * The fade-in alpha, which begin() sets to 0 and thicInTo raises step by step to 255.
	 */
	private int alpha = 255;
	private boolean isInToView = false;

	/**
	 * The offscreen frame that subclasses draw into through canvas. It is scaled onto the screen
	 * each frame and is null between leave() and the next begin().
	 */
	public Bitmap bufferImage;
	public Canvas MainG;
	public Canvas canvas;

	/**
	 * setState copies curState into oldState first, so a subclass can still see the state it came
	 * from.
	 */
	public byte curState = 0, oldState = 0;
	public byte viewType = -1; // 界面类型

	boolean isHaveDoBegin = false;
	public static Matrix matrix = new Matrix();
	boolean isZhenPing = false; // 是否震屏
	int zhenPingCiShu; // 震屏次数

	int chongPingDu = 0; // 充屏强度
	boolean isChongPing = false; // 充屏
	int chongPingCiShu = 0; // 充屏次数
	static public Matrix matrix0 = new Matrix();// 画布变换矩阵
	/**
	 * Canvas-to-screen scale, shared by all views because it is static. Touch coordinates are
	 * divided by it, and frames are multiplied by it.
	 */
	static float bili = 1;
	boolean isDie = false;

	public GestureDetector gd;

	SurfaceHolder mHolder;
	public Vector<MyButton> button;
	Context context;

	Control control; // control对象

	public TestMyView(Context context) {
		super(context);
		this.context = context;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaintG = new Paint();
		mPaintG.setAntiAlias(true);
		getScreen();
		// The logical canvas is the 800x480 screen divided by bili. For example, a view height of
		// 320 gives bili 1.5 and a 533x320 canvas.
		screenW = (int) (lcdW / bili);
		screenH = (int) (lcdH / bili);
		button = new Vector<MyButton>();
		setFocusable(true);
		mHolder = getHolder();
		mHolder.addCallback(this);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		gd = new GestureDetector(this);
		gd.setIsLongpressEnabled(true); 
		
		// The threads are only created here; they do not run until start() is called.
		initThread();
	}

	public TestMyView(Context context, Control con, byte viewType) {
		super(context);
		this.control = con;
		this.context = context;
		this.viewType = viewType;
		System.out.println("创建时的类型" + viewType);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaintG = new Paint();
		mPaintG.setAntiAlias(true);
		// viewType is assigned before this call because getScreen uses it to compute bili.
		getScreen();
		screenW = (int) (lcdW / bili);
		screenH = (int) (lcdH / bili);
		button = new Vector<MyButton>();
		setFocusable(true);
		mHolder = getHolder();
		mHolder.addCallback(this);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		gd = new GestureDetector(this);
		gd.setIsLongpressEnabled(true);    
		
		initThread();
	}

	/**
	 * Both loops measure the time their work took and wait on their own thread object for the rest
	 * of the 50 ms. An exception is printed and the loop carries on, so a bad frame does not stop
	 * the view.
	 */
	public void initThread() {
		draw2Thread = new Thread() { // 画图用的线程
			public void run() {
				while (true) {
					try {
						long startTime = System.currentTimeMillis();
						// While the view is paused or dead, the loop still sleeps each period, so
						// it idles instead of spinning.
						if (isZD || isDie) {
						} else {
							// Drawing and the fade-in step hold mHolder, the same lock the
							// single-thread run() loop takes around its frame.
							synchronized (mHolder) {
								onDraw(canvas);
								thicInTo();
								drawFullGameScreenG_Plus();
							}
						}
						timeTaken = System.currentTimeMillis() - startTime;
						if (timeTaken < MILLIS_PER_TICK) {
							synchronized (this) {
								wait(MILLIS_PER_TICK - timeTaken);
							}
						} else {
							// If a frame overran the period, the loop yields instead of waiting
							// and starts the next frame at once.
							Thread.yield();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		// The logic thread calls tick() without holding mHolder, so game state can change while
		// the draw thread is in the middle of a frame.
		tickThread = new Thread() { // 逻辑用的线程
			public void run() {
				while (true) {
					try {
						long startTime = System.currentTimeMillis();
						if (isZD || isDie) {
						} else {
							if (flash++ == 1000) {
								flash = 0;
							}
							tick();
						}
						timeTaken1 = System.currentTimeMillis() - startTime;
						if (timeTaken1 < MILLIS_PER_TICK) {
							synchronized (this) {
								wait(MILLIS_PER_TICK - timeTaken1);
							}
						} else {
							Thread.yield();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

	}

	public void getScreen() {
		WindowManager ws = GameApp.app.getWindowManager();
		Display display = ws.getDefaultDisplay();
		lcdW = display.getWidth();
		lcdH = display.getHeight();
		// The display size read above is replaced by a fixed 800x480, so bili depends only on the
		// height Control returns for viewType.
		lcdW = 800;
		lcdH = 480;
		bili = (float)lcdH/Control.getViewHeight(viewType);
		// The matrices are post-scaled here; begin() does not rebuild them, so each one keeps the
		// scale from construction.
		matrixG_Plus.postScale(bili, bili);
		matrixG_Plus.postTranslate(0, 0);
		matrixZhenPing.postScale(bili, bili);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The surface can change size after it is created, so the buffer is allocated again and
		// the view is unpaused.
		begin();
		isZD = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		begin();
	}

	public void stop() {
		self = null;
	}

	/**
	 * Runs on every surface create and change. It allocates a fresh RGB_565 buffer with
	 * anti-aliasing and bitmap filtering, and restarts the fade-in from alpha 0.
	 */
	private void begin() {
		setFocusable(true);
		mHolder = getHolder();
		mHolder.addCallback(this);
		bufferImage = Bitmap.createBitmap(screenW, screenH,
				Bitmap.Config.RGB_565);
		canvas = new Canvas(bufferImage);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		isInToView = true;
		alpha = 0;
		if (!isHaveDoBegin) {
			isHaveDoBegin = true;
		}
		isDie = false;
	}

	/**
	 * Each loop thread can only be started once, because Thread.start throws on a second call for
	 * the same object.
	 */
	public void start() { 
		draw2Thread.start();
		tickThread.start();   
	}

	/**
	 * Called when the surface is destroyed. The buffer is always dropped, but buttons and subclass
	 * resources are freed only when the last changView call passed true.
	 */
	public void leave() {
		bufferImage = null;
		isHaveDoBegin = false;
		if(isClear){
			clear();
			myClear();
		}
	} 

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isZD = true;
		self = null;
		leave();
	}

	public void showNotify() {
		isZD = false;
		myShowNotify();
	}

	public void myShowNotify() {

	}

	public void hideNotify() {
		isZD = true;
		myHideNotify();
	}

	public void myHideNotify() {

	}

	public abstract void onDraw(Canvas g);

	public abstract void tick();

	public abstract void myClear();

	/**
	 * A single-thread loop that runs tick and draw together under the mHolder lock, as an
	 * alternative to the two threads started by start().
	 */
	public void run() {
		Thread self_ = Thread.currentThread();
		while (self_ == self) {
			try {
				long startTime = System.currentTimeMillis();
				if (isZD || isDie) {
				} else {
					if (flash++ == 1000) {
						flash = 0;
					}
					synchronized (mHolder) {
						tick();
						onDraw(canvas);
						thicInTo();
						drawFullGameScreenG_Plus();
					}
				}
				timeTaken = System.currentTimeMillis() - startTime;
				System.out.println("timeTaken==" + timeTaken);
				if (timeTaken < MILLIS_PER_TICK) {
					synchronized (this) {
						wait(MILLIS_PER_TICK - timeTaken);
					}
				} else {
					Thread.yield();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds 60 to alpha per frame, so the fade goes 0, 60, 120, 180, 240, then is capped at 255 on
	 * the fifth frame.
	 */
	private void thicInTo() {
		if (isInToView) {
			alpha += 60;
			if (alpha >= 255) {
				alpha = 255;
				isInToView = false;
			}
			mPaintG.setAlpha(alpha);
		}
	}

	/**
	 * Copies the offscreen buffer to the surface. If the surface cannot be locked, nothing is
	 * drawn or posted, so a destroyed surface skips the frame instead of throwing.
	 */
	private void drawFullGameScreenG_Plus() {
		MainG = mHolder.lockCanvas();
		if (MainG == null || mHolder == null) {

		} else {
			if (bufferImage != null) {

				if (isChongPing) {
					// A count of -1 keeps the dimming on until stopChongPing. Any other count
					// lasts that many frames plus one.
					if(chongPingCiShu != -1){
						chongPingCiShu --;
						if(chongPingCiShu < 0){
							chongPingCiShu = 0;
							isChongPing = false;
						}
					}
					// Dimming overrides the fade-in alpha for this frame: a strength of 100 draws
					// the frame at alpha 155.
					if (mPaintG.getAlpha() != 255 - chongPingDu) {
						mPaintG.setAlpha(255 - chongPingDu);
					}
				}

				if (isZhenPing) {
					matrixZhenPing.reset();
					matrixZhenPing.postScale(bili, bili);
					// Each shaken frame shifts the whole image by 4 canvas pixels up or down and
					// left or right, picked at random per axis.
					matrixZhenPing.postTranslate((Math.random() < 0.5 ? -1
							: 1) * 4, (Math.random() < 0.5 ? -1 : 1) * 4);
					MainG.drawBitmap(bufferImage, matrixZhenPing, mPaintG);
					zhenPingCiShu--;
					if (zhenPingCiShu < 0)
						isZhenPing = false;
				} else {
					MainG.drawBitmap(bufferImage, matrixG_Plus, mPaintG);
				}
				// The paint goes back to full opacity after every frame, so thicInTo and the
				// dimming must set their alpha again before each copy.
				if (mPaintG.getAlpha() != 255)
					mPaintG.setAlpha(255);
			}
			mHolder.unlockCanvasAndPost(MainG);
		}
	}

	/**
	 * The shake lasts CiShu+1 frames: with 3, the counter goes 3, 2, 1, 0, -1, and the shake stops
	 * after the fourth frame.
	 */
	public void ZhenPing(int CiShu) {
		zhenPingCiShu = CiShu;
		isZhenPing = true;
	}

	public void chongPing(int ciShu,int du) {
		// A new dimming replaces the current one only if it lasts at least as long, or is the
		// endless -1. While -1 is active, every call is ignored until stopChongPing. For example,
		// with 5 frames left, a request for 3 is dropped and a request for 8 is taken.
		if(chongPingCiShu != -1){
			if(ciShu == -1 || ciShu >= chongPingCiShu){
				isChongPing = true;
				chongPingCiShu = ciShu;
				chongPingDu = du;
			}
		}
	}

	public void stopChongPing() {
		isChongPing = false;
		chongPingCiShu = 0;
		chongPingDu = 255;
	}

	public boolean isChongPing() {
		return isChongPing;
	}

	private void onDrawButton(DrawToole drawToole) {
		if (button.size() > 0) {
			for (short i = 0; i < button.size(); i++) {
				MyButton butn = button.elementAt(i);
				butn.onDraw(drawToole);
			}
		}
	}

	// 设置当前界面状态
	public void setState(byte stat) {
		oldState = curState;
		curState = stat;
	}

	public byte getState() {
		return curState;
	}

	public void setColor(int rgb) {
		// The top byte is forced to ff, so any 24-bit RGB value becomes fully opaque.
		mPaint.setColor(0xff000000 | rgb);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (button.size() > 0) {
			for (short i = 0; i < button.size(); i++) {
				MyButton butn = button.elementAt(i);
				// Each button gets its own event built with bili, so its hit test uses canvas
				// coordinates rather than screen pixels.
				butn.upDate(new MyMotionEvent(event,bili));
			}
		}
		myOnTouch(v, new MyMotionEvent(event,bili));
		// Returning the detector's result lets it see the whole gesture, which onDown keeps going
		// by returning true.
		return gd.onTouchEvent(event);
	}

	public abstract void myOnTouch(View v, MyMotionEvent event);

	@Override
	public boolean onDown(MotionEvent event) {
		myOnDown(new MyMotionEvent(event,bili));
		return true;
	}

	public abstract void myOnDown(MyMotionEvent event);

	@Override
	public void onShowPress(MotionEvent event) {
		myOnShowPress(new MyMotionEvent(event,bili));
	}

	public abstract void myOnShowPress(MyMotionEvent event);

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		myOnSingleTapUp(new MyMotionEvent(event,bili));
		return true;
	}

	public abstract void myOnSingleTapUp(MyMotionEvent event);

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
			float velocityY) {
		// Velocities are divided by bili along with the positions, so subclasses get canvas pixels
		// per second.
		myOnFling(new MyMotionEvent(event1,bili), new MyMotionEvent(event2,bili), velocityX/bili, velocityY/bili);
		return true;
	}

	public abstract void myOnFling(MyMotionEvent event1, MyMotionEvent event2,
			float velocityX, float velocityY);

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
			float distanceY) {
		myOnScroll(new MyMotionEvent(event1,bili), new MyMotionEvent(event2,bili), distanceX/bili, distanceY/bili);
		return true;
	}

	public abstract void myOnScroll(MyMotionEvent event1, MyMotionEvent event2,
			float distanceX, float distanceY);

	@Override
	public void onLongPress(MotionEvent event) {
		myOnLongPress(new MyMotionEvent(event,bili));
	}

	public abstract void myOnLongPress(MyMotionEvent event);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of the back key is consumed here, so the system never sees it and the
		// activity is not closed.
		if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	public abstract void myOnKeyDown(int keyCode, KeyEvent event);

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
			return true;
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}

	public abstract void myOnKeyUp(int keyCode, KeyEvent event);
	/**
	 * Without a control, nothing happens and isClear keeps its old value. Stopping the fade-in
	 * means the next screen's begin() starts its own fade from zero.
	 */
	public void changView(int msgWhat,boolean isClear_){
		if(control != null){
			this.isClear = isClear_;
			isInToView = false;
			control.myHandler.sendEmptyMessage(msgWhat);
		}
	}
	
	/**
	 * Clears every button, then nulls the paint, buffer, canvas and matrices. The view should not
	 * draw again until it is rebuilt.
	 */
	public void clear(){
		for(int i=0;i<button.size();i++){
			MyButton b = button.elementAt(i);
			b.clear();
		}
		button.removeAllElements();
		mPaint = null;
		bufferImage = null;
		canvas = null;
		matrixG_Plus = null;
		matrixZhenPing = null;
		
	}
	/**
	 * Set by changView and read by leave() to decide whether resources are freed.
	 */
	boolean isClear;
}
