/*
 * Gesture challenge screen: it shows the hint picture for GameView.shouShiType, loads the gesture
 * library from R.raw.gestures and waits for one stroke. A recognized stroke whose name matches the
 * current type sets Role.returnBoolean to true and leaves. A timer runnable started in onCreate
 * gives up after its fifth run and leaves with false. leave is the shared exit: it stops the timer
 * through the finished flag, clears GameView's pause and hint flags, notifies Control and finishes
 * the activity.
 */
package ypy.ant.com;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinaMobile.MobileAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends Activity{
	private final String TAG = "FirstActivity";
	private GestureOverlayView gov;
	private GestureLibrary gestureLib;
	private Gesture gesture; 
	/**
	 * Set by leave and checked by the timer before it reposts itself, so no tick is scheduled
	 * after leaving.
	 */
	Boolean finished = false; 
	public static boolean isOnce = true;
	Handler mHandler = new Handler();
	Button btn1;
	Button btn2;
	/**
	 * Counts runs of the timer runnable; leave resets it to zero.
	 */
	int timeoutTicks = 0;
	
	InputStream ins=new InputStream() {
		@Override
		public int read() throws IOException {
			return 0;
		}
	};
    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);    
        getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Control.language==Control.English){
        	setContentView(R.layout.main_e);
        }else{
        	setContentView(R.layout.main);
        }
        RelativeLayout ToastLayoutTop = (RelativeLayout)this.findViewById(R.id.relalayout);
        ImageView iv = (ImageView)this.findViewById(R.id.imageView1);
        // The switch has no default, so a type outside shoushiT1 to shoushiT7 leaves the image
        // without a hint background.
        switch(GameView.shouShiType){
        case GameView.shoushiT1:
        	 iv.setBackgroundResource(R.drawable.shoushi1);
        	break;
        case GameView.shoushiT2:
        	iv.setBackgroundResource(R.drawable.shoushi2);
        	break;
        case GameView.shoushiT3:
        	iv.setBackgroundResource(R.drawable.shoushi3);
        	break;
        case GameView.shoushiT4:
        	iv.setBackgroundResource(R.drawable.shoushi4);
        	break;
        case GameView.shoushiT5:
         	iv.setBackgroundResource(R.drawable.shoushi5);
         	break;
        case GameView.shoushiT6:
          	iv.setBackgroundResource(R.drawable.shoushi6);
          	break;
        case GameView.shoushiT7:
           	iv.setBackgroundResource(R.drawable.shoushi7);
           	break;
        }

        iv.refreshDrawableState();

        gov = (GestureOverlayView) findViewById(R.id.gesture);
        // In single-stroke mode a gesture ends when the finger lifts, so each stroke is matched on
        // its own.
        gov.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);  
        gestureLib = GestureLibraries.fromRawResource(this, R.raw.gestures);
        // If the gesture library fails to load, the game is unpaused and the activity closes
        // without a result.
        if(!gestureLib.load()){
        	GameView.isPause = false;
        	finish();
        	return;
        }
        if(!finished){
        gov.addOnGestureListener(new GestureOverlayView.OnGestureListener() {         
            @Override  
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
                 // Any gesture left from an earlier stroke is dropped when a new one begins.
                 if (gesture != null) {  
                     gesture = null;  
                 }        
            }         
            @Override  
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {  
                gesture = overlay.getGesture();  
                // Recognition runs only when the stroke ended with the finger lifting.
                if (event.getAction() == MotionEvent.ACTION_UP) {  
                    findGesture(gesture);           
                }         
            }         
            @Override  
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {}
            @Override  
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {}
        });
        // post runs the first tick at once and each later one 1000 ms apart, so the fifth run, and
        // with it the timeout, comes about four seconds after onCreate.
        mHandler.post(runnable);
        }
    }
    protected void onResume() {
        super.onResume();
        // Paired with MobileAgent.onPause in onPause.
        MobileAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobileAgent.onPause(this);
    }

    public void findGesture(Gesture gesture) {
        try {
            java.util.List<Prediction> predictions = gestureLib.recognize(gesture);
            // Only the best prediction counts, and it must score at least 1.0. A weaker or
            // non-matching result does nothing, and the timer keeps running.
            if (!predictions.isEmpty()) {  
                Prediction prediction = predictions.get(0);  
                if (prediction.score >= 1.0) {  
                    // Names "1" to "7" pair with shoushiT1 to shoushiT7: prediction "3" leaves
                    // only while shouShiType is shoushiT3.
                    if(prediction.name.equals("1") && GameView.shouShiType == GameView.shoushiT1){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("2") && GameView.shouShiType == GameView.shoushiT2){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("3") && GameView.shouShiType == GameView.shoushiT3){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("4") && GameView.shouShiType == GameView.shoushiT4){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("5") && GameView.shouShiType == GameView.shoushiT5){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("6") && GameView.shouShiType == GameView.shoushiT6){
                		Role.returnBoolean = true;
                		leave();
                	}
                	if(prediction.name.equals("7") && GameView.shouShiType == GameView.shoushiT7){
                		Role.returnBoolean = true;
                		leave();
                	}
                	
                }
            }
        } catch (Exception e) {
            // Any recognition error is printed and swallowed, which leaves the timer to end the
            // attempt.
            e.printStackTrace();
            System.out.println("由于出现异常，匹配手势失败啦~");
        }
    }
    
    // 超时处理
    
    public Runnable runnable =new Runnable() { 
         
        @Override 
        public void run() { 
            // The runnable ticks once a second; on the fifth run (timeoutTicks > 4) the attempt counts as
            // failed.
            timeoutTicks++; 
            if (timeoutTicks>4)
            { 
                Role.returnBoolean = false;
            	leave();
            }
            else
            { 
                // Once finished is set by leave(), no further ticks are scheduled.
                if(!finished)
                { 
                    mHandler.postDelayed(this,1000);
                } 
            } 
        } 
    }; 
    
    public void leave()
    {
    	// A tick already queued by postDelayed still runs once after leave; it sees finished set
    	// and stops without reposting.
    	timeoutTicks = 0;
		GameView.isPause = false;
		GameView.drawShouShi = false;
		finished = true;
		runnable = null;
		Control.control.showNotify();
    	finish();
    }
}
