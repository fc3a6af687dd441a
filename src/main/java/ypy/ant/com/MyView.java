/*
 * Runs one game screen on a SurfaceView: subclasses draw into the off-screen buffer held by
 * DrawToole, and that buffer is then copied to the surface canvas, scaled by bili. myViewTick runs
 * the subclass init on its first call and clears jiazaiing, so until then myViewDraw shows only
 * drawJiaZai. Touch and gesture callbacks are wrapped in MyMotionEvent built with bili and passed
 * to every button and to the subclass hooks. changView hands a message to control's handler. When
 * the surface is destroyed, leave waits on Control's flags and can clear buttons and subclass
 * data; shake and dim effects are applied while the buffer is copied.
 */
package ypy.ant.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.util.Vector;

@SuppressLint("WrongCall")
public abstract class MyView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, GestureDetector.OnGestureListener {
    SurfaceHolder mHolder;
	
    public Canvas MainG;
    public Vector< MyButton > button;	// button这个Vector应该是按钮的向量容器，在MyView视图上生成按钮，继承自MyView的子类都能调用这个buttons向量中的内容
    public GestureDetector gd;
    Control control;
    /**
     * Static, so it is shared by every MyView, and each constructor's getScreen call overwrites it
     * for all views. It is set to lcdH / Control.getViewHeight(viewType).
     */
    static float bili = 1;
    /**
     * Frame counter bumped in myViewDraw. When the post-increment reads 1000 it is reset, so it
     * stays in 0..1000.
     */
    int flash=0;

    public int screenW=0, screenH=0;
    public int lcdW=-1,lcdH=-1;
    Paint mPaintG;
    Matrix matrixG_Plus = new Matrix ();  // 绘制矩阵_group，用于对整个游戏背景图进行放缩
    Matrix matrixZhenPing = new Matrix();      // 震屏矩阵，用于让画面上下左右抖动
    /**
     * Fade-in alpha: begin sets it to 0, and thicInTo adds 60 per tick: 0, 60, 120, 180, 240, then
     * 300 is clamped to 255, so the fade takes five ticks.
     */
    private int alpha = 255;	     // 渐入渐出效果的透明度变化值
    private boolean isInToView = false;    // 渐入渐出的标识符
    int zhenPingCiShu;						// 震屏的次数
    boolean isPause;						// 暂停标识符
    public byte curState = 0;				// 当前的状态
    public byte oldState = 0;				// 旧的状态，用来记录之前的状态
    public byte viewType = -1;				// 记录当前视图类型的变量参数 
    
    boolean jiazaiing = false;			// 加载标识符，为true时绘制加载画面，tick中调用init后置为false
    Context context;					// 上下文参数
    
    int shifangState = -1;				
    boolean isZhenPing = false;			// 震屏标识符
    /**
     * If the value is 100, the paint alpha becomes 155 during the dim.
     */
    int chongPingDu;					// 重屏的程度，绘制时透明度为255减去该值
    boolean isChongPing = false;		// 重屏标识符
    /**
     * The value -1 means the dim never counts down; otherwise the count drops once per blitted
     * frame.
     */
    int chongPingCiShu = 0;				// 重屏次数
    boolean isClear = false;			
    /**
     * Holds the last message passed to changView, so repeats can be ignored. begin resets it to
     * -100 so that any message is accepted again on a new surface.
     */
    int msg = -100;						// 消息，初始化的值为-100
    
    
    /**
     * 构造函数主要作用就是定义一些初始化的环境
     * @param context
     */
    public MyView(Context context) {
        super(context);

        this.context = context;
        this.control = Control.control;
	    mPaintG = new Paint ();
	    mPaintG.setAntiAlias(true);
		
		getScreen();
		// Logical size is the device size divided by bili. For example, with a 1920x1080 display
		// and a view height of 540, bili is 2, which gives screenW 960 and screenH 540.
		screenW = (int) (lcdW / bili);
		screenH = (int) (lcdH / bili);
	    
	    button = new Vector< MyButton >();
        setFocusable(true); // 设置焦点
        
        mHolder = getHolder(); // 获取SurfaceHolder并注册回调
        mHolder.addCallback(this);

        // 设置手机屏幕触摸事件的监听  
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        gd = new GestureDetector(this);
        gd.setIsLongpressEnabled(true);
    	
        // Set last, so the first myViewDraw draws the loading screen until the first myViewTick
        // runs init.
        jiazaiing=true;
}
    
    
    /**
     * @param type 视图类型
     */
    public MyView(Context context, Control control, byte type) {
        super(context);

        this.control = control;
        this.context = context; 
        // viewType is assigned before getScreen, so bili uses this view's height. In the
        // one-argument constructor, getScreen still sees viewType -1.
        viewType = type;
        
        System.out.println("进入的类型=="+viewType);
	    mPaintG = new Paint ();
	    mPaintG.setAntiAlias(true);
	    
		getScreen();
		screenW = (int)(lcdW/bili);
		screenH = (int)(lcdH/bili);
	    
        button = new Vector<MyButton>(); 

        setFocusable(true); // 获取焦点
        
        mHolder = getHolder();
        mHolder.addCallback(this);

        // 设置手机触屏侦听事件
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        gd = new GestureDetector(this);
        gd.setIsLongpressEnabled(true);

        jiazaiing=true;
    }


    
    
    // 绘制函数
    public void myViewDraw(DrawToole dt) {

        // Locks on the holder, so only one thread at a time runs a frame's buffer drawing and its
        // canvas post.
        synchronized (mHolder) {

            if (flash++ == 1000)   // 帧计数，超过1000归零
            	flash=0;
            
            if (jiazaiing) {
            	drawJiaZai(dt);
    		} else {
    			onDraw(dt);  // 视图绘制工作
    			onDrawButton(dt);
    			// 绘制提示框
    			control.drawTiShi(dt); 
    			control.drawDialog(dt);
        	}
    		// Runs in both branches, so the loading screen is also posted to the surface.
    		drawFullGameScreenG_Plus(dt);// 绘制全屏
    	}
    }
    
    
    // 加载完成后进行额外绘制
    public void myViewDraw1(DrawToole dt) {
		// Extra drawing is skipped until init has run.
		if (!jiazaiing) {
			onDraw1(dt);
		}
    }

    
    /**
     * 每帧更新：首次调用时执行init，然后更新逻辑和对话框，并处理渐入效果
     */
    public void myViewTick() {
        // jiazaiing is set true only in the constructors, so init runs once, on the first tick.
        if (jiazaiing) {
        	init();
			jiazaiing = false;
		}
    	tick();
    	
    	control.digTick(this);
    	
    	// 渐入过渡
    	thicInTo();
    }
    
    
    /**
     * 获取手机屏幕的宽度和高度，bili用于对手机这个ui界面进行放缩
     */
    public void getScreen() {
    	WindowManager wm = GameApp.app.getWindowManager();        // 获取窗口对象
        Display display = wm.getDefaultDisplay();                    // 获取屏幕分辨率对象
        lcdW = display.getWidth();                                   // 返回屏幕宽度
        lcdH = display.getHeight();                                  // 返回屏幕高度
        
		// Scaling is taken from the height only, and the width follows the same factor.
		bili = ((float)lcdH/Control.getViewHeight(viewType));
		matrixG_Plus.postScale(bili, bili); // 放缩矩阵scale(横向，纵向)
		matrixG_Plus.postTranslate(0, 0);
		// This initial scale is replaced during a shake, because the shake matrix is reset and
		// rebuilt on every shaken frame.
		matrixZhenPing.postScale(bili, bili);
    }

    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


  
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface restarts the fade-in from alpha 0 and clears the last message.
        begin();
    }


    
    public abstract void init();
  
    
    private void begin() {
    	msg = -100;
    	 isInToView = true;
         alpha = 0;
    }
  
    
    
    /*
     * 循环等待Control.destroyedState为1，然后按需清理并结束离开状态
     */
    public void leave() {

        // Blocks the calling thread until another thread sets Control.destroyedState to 1. The
        // loop then clears Control.isLeavIngView itself to exit. If that flag is already false, it
        // returns at once.
        while (Control.isLeavIngView) {

        	
            if (Control.destroyedState == 1) {    	
            		// Clearing happens only when changView was called with isClear true.
            		if (isClear) {
		            	clear();
		            	myClear();
            		}
            		Control.isLeavIngView =false;
            }
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	leave();
        System.out.println("刚被释放的类型=="+viewType);
    }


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
     * 绘制全屏，所以绘制只需要更加屏幕缩放比例，而不用在重新计算坐标系统
     * @param dt
     */
    private void drawFullGameScreenG_Plus (DrawToole dt) {

        // lockCanvas can return null when the surface is not ready. The frame is then dropped, and
        // the canvas is neither drawn nor unlocked.
        MainG = mHolder.lockCanvas (); // lock canvas valid area
        if (MainG != null && mHolder != null ) {
        	if ( dt.getCurBufferImage () != null ) {
    	       
                // 重屏、移色显示
    	         if (isChongPing) {        // 重屏 
    	        	// The countdown runs before the alpha is set, so chongPing(n, d) dims n+1
    	        	// frames. For example, n = 2 counts 1, 0, then -1, which is clamped to 0 and
    	        	// stops the dim, yet that third frame is still dimmed.
    	        	if (chongPingCiShu != -1) {
    	        		chongPingCiShu--;
    	        		if (chongPingCiShu < 0) {
    	        			chongPingCiShu = 0;
    	        			isChongPing = false;
    	        		}
    	        	}
    	        	if (mPaintG.getAlpha() != (255- chongPingDu)) {
    	        		mPaintG.setAlpha(255- chongPingDu );
    	        	}
    	    	}
    	        
    	        if (isZhenPing) {         // 震屏
    				matrixZhenPing.reset();
    				// reset后重新设置缩放
    				matrixZhenPing.postScale(bili, bili);
    				// The shake offset of ±4 on each axis is applied after scaling, so it is in
    				// device pixels, and each axis picks its direction at random.
    				matrixZhenPing.postTranslate((Math.random() < 0.5 ? -1 : 1) * 4, (Math.random() < 0.5 ? -1 : 1) * 4);
    	    		MainG.drawBitmap(dt.getCurBufferImage(), matrixZhenPing, mPaintG);
    	    		// ZhenPing(n) shakes n+1 frames. For n = 2, the count goes 1, 0, -1 and the
    	    		// shake stops.
    	    		zhenPingCiShu--;
    	    		if (zhenPingCiShu < 0) 
    	    			isZhenPing = false;
    	    	} else {  				 // 整个屏幕的画面buffer，在进行放缩的同时根据不同的双坐标系进行布局
    	    		MainG.drawBitmap(dt.getCurBufferImage (), this.matrixG_Plus, mPaintG); 
    	    	}
    	        // Restores full opacity after each blit, so a dim or fade alpha affects only the
    	        // frame it was set for.
    	        if (mPaintG.getAlpha() != 255) {
    	        	mPaintG.setAlpha(255);
    	        }
            }
            // Paired with the successful lockCanvas above. Without it, the surface would stay
            // locked.
            mHolder.unlockCanvasAndPost(MainG); // write data to canvas and display
        }
    }
    	 
    	  
    /**
     *  设置为震屏状态
     * @param num
     */
    public void ZhenPing(int num) { 
    	zhenPingCiShu = num;
    	isZhenPing = true;
    }
    
    
    /**
     * 设置屏幕为重屏的状态，次数和重屏的程度
     * @param time 重屏次数，-1为持续
     * @param du 重屏程度
     */
    public void chongPing(int time, int du) {
    	// Ignored while a permanent (-1) dim is active. Otherwise a request replaces the current
    	// one only when it is permanent or not shorter. With 5 frames left, chongPing(3, d) is
    	// ignored, while chongPing(8, d) replaces it. stopChongPing resets the count so a new dim
    	// can start.
    	if (chongPingCiShu != -1) { 
    		if (time == -1 || time >= chongPingCiShu) {
    		isChongPing = true;
    		chongPingCiShu = time;
    		chongPingDu = du;
    		}
    	}
    }
    
    
    /**
     * 关闭重屏功能
     */
    public void stopChongPing() {
    	isChongPing = false;
    	chongPingCiShu = 0;
    	chongPingDu = 255;
    }
    
    
    public boolean isChongPing() {
    	return isChongPing;
    }
    
    
    public abstract void drawJiaZai(DrawToole dt);
    

    /**
     * 将所有按钮绘制到缓冲区
     * @param dt
     */
    private void onDrawButton(DrawToole dt) { // 绘制所有控件
		if (button.size() > 0) {
			for (short i = 0; i < button.size(); i++) {
				MyButton butn = button.elementAt(i);
				butn.onDraw(dt);
			}
		}
	}


    /**
     * 设置当前系统的状态参数
     * @param stat byte类型的适用于设置当前view的状态
     */
    public void setState(byte stat) {
    	oldState = curState;
        curState = stat;
    }

    
    /**
     * 获取当前系统的状态参数
     * @return byte类型的状态值
     */
    public byte getState() {
        return curState;
    }


    
    public abstract void onDraw(DrawToole dt); // 主要绘画，各个子类实现各自的方法
    public abstract void onDraw1(DrawToole dt); // 额外的绘制，各个子类实现各自的方法
    
    
    @Override
    public boolean onTouch(View v, MotionEvent event) { 
        // 检查各个按钮控件的事件监听
    	if (button.size() > 0) {
			for (short i = 0; i < button.size(); i++) {
				MyButton butn = button.elementAt(i);
				// Each button gets its own wrapped event. The raw event goes to the gesture
				// detector, whose result becomes the return value.
				butn.upDate(new MyMotionEvent(event,bili));
			}
		}
    	this.myOnTouch(v, new MyMotionEvent(event,bili)); //自身的屏幕的Motion事件
      return gd.onTouchEvent(event); // 手势侦听事件
    }

    public abstract void myOnTouch(View v, MyMotionEvent event);

    @Override // 当用户触摸屏幕时候调用
    public boolean onDown(MotionEvent event) {
		// Returning true makes onTouch return true for the down event. That keeps the move and up
		// events of the same gesture arriving.
		myOnDown(new MyMotionEvent(event, bili));
        return true;
	}
    
    public abstract void myOnDown(MyMotionEvent event);

    @Override // 按下后还未移动也未松开时调用
    public void onShowPress(MotionEvent event) {
        myOnShowPress(new MyMotionEvent(event, bili));
    }
    public abstract void myOnShowPress(MyMotionEvent event);


    @Override
    public boolean onSingleTapUp(MotionEvent event) {
    	myOnSingleTapUp(new MyMotionEvent(event, bili));
        return true;
    }

    public abstract void myOnSingleTapUp(MyMotionEvent event);


    @Override // 执行滑动处理事件
    public boolean onFling(MotionEvent event1, MotionEvent event2,float velocityX, float velocityY) {
    	// Velocities are divided by bili, so subclasses get logical units. For example, 800 px/s
    	// with bili 2 becomes 400.
    	myOnFling(new MyMotionEvent(event1,bili),new MyMotionEvent(event2,bili),velocityX/bili,velocityY/bili);
        return true;
    }
   
    public abstract void myOnFling(MyMotionEvent event1, MyMotionEvent event2,float velocityX, float velocityY);


   
    @Override  //在手机执行屏幕滑动操作时进行侦听输入信息
    public boolean onScroll(MotionEvent event1, MotionEvent event2,float distanceX, float distanceY) {
    	myOnScroll(new MyMotionEvent(event1,bili),new MyMotionEvent(event2,bili),distanceX/bili,distanceY/bili);
        return true;
    }
   
    public abstract void myOnScroll(MyMotionEvent event1, MyMotionEvent event2, float distanceX, float distanceY);
   

    @Override // 屏幕消息长按
    public void onLongPress(MotionEvent event) {
    	myOnLongPress(new MyMotionEvent(event,bili));
    }

    public abstract void myOnLongPress(MyMotionEvent event);


    
    public abstract void myOnKeyDown(int keyCode, KeyEvent event);

    @Override // 按键侦听，拦截返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is consumed; repeated presses and all other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract void myOnKeyUp(int keyCode, KeyEvent event);
    // 按键弹起时执行动作，拦截返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        	return true;
        return super.onKeyUp(keyCode, event);
    }


   public abstract void tick();


   
   /**
    * 更换界面
    * @param msg
    * @param isClear
    */
   public void changView(int msg,boolean isClear) {
	   // With no control there is no handler, so the request is dropped.
	   if (control==null) {
		   System.out.println("1111111111111111133");
		   return;
	   }
	   
	   // A repeat of the last message is ignored, except message 13, so callers may call this
	   // every frame without sending duplicates.
	   if (msg == this.msg && msg!=13) {
		   System.out.println("11111111111111111122");
		   return;
	   }
	   System.out.println("1111111111111111111");
	   this.msg = msg;
	   this.isClear = isClear;
	   // Stops any fade-in still running when the view is left.
	   isInToView = false;
	   control.myHandler.sendEmptyMessage(msg);
   }

   public abstract void myClear();
   public void clear() {
   	

       // Releases each button before the list is emptied. The matrices are then nulled, so clear
       // must come after this view's last draw.
       for ( int i = 0; i < button.size (); i++ ) {
				MyButton b = button.elementAt (i);
				b.clear();
	   }
       button.removeAllElements();
       
       matrixG_Plus = null;
       matrixZhenPing = null;
   }
}
