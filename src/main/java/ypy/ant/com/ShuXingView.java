/*
 * A help-style screen that draws a full background with a language-specific overlay and offers one
 * back button. init loads the images and creates the button; it picks the English or default
 * assets from Control.language. tick polls the button's touched flag and calls changView(8, true),
 * which asks Control to switch screens and marks this view for clearing. myClear then drops both
 * bitmaps. Every other input hook is empty, because the base class already passes touches to the
 * button.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

public class ShuXingView extends MyView{

	Bitmap back,shuxingback;
	
	MyButton back_b;
	
	public ShuXingView(Context context, Control control) {
		// The byte 10 is this screen's view type; the base class uses it to look up the view
		// height that sets the draw scale.
		super(context, control, (byte)10);
	}

	@Override
	public void myClear() {
		// Only the references are dropped, so the bitmaps can be collected once no other object
		// holds them.
		if(back != null){
			back = null;
		}
		if(shuxingback != null){
			shuxingback = null;
		}
	}

	@Override
	public void drawJiaZai(DrawToole drawTool) {
		
	}

	@Override
	public void init() {
		back = Util.loadImage("/ui/helpback.jpg");
		if(Control.language == Control.English){
			shuxingback = Util.loadImage("/ui/kezhiback_e.png");
			back_b = new MyButton(this,screenW-60,screenH-30,Util.loadImage("/button/shop/back_u_e.png"),Util.loadImage("/button/shop/back_d_e.png"));
			// The button must be in the base class list, because only buttons in that list receive
			// touch updates and have isBeTuch set.
			button.add(back_b);
		}else{
			shuxingback = Util.loadImage("/ui/kezhiback.png");
			back_b = new MyButton(this,screenW-60,screenH-30,Util.loadImage("/button/shop/back_u.png"),Util.loadImage("/button/shop/back_d.png"));
			button.add(back_b);
		}
	}

	@Override
	public void onDraw(DrawToole drawTool) {
		Util.drawImage(drawTool, back, screenW , screenH/2, 10);
		Util.drawImage(drawTool, shuxingback, screenW , screenH/2, 10);
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
		
	}

	@Override
	public void tick() {
		// The flag is reset before switching screens, so one press triggers only one changView
		// call even if further ticks run first.
		if(back_b.isBeTuch){
			back_b.isBeTuch = false;
			changView(8, true);
		 }
	}

	@Override
	public void myOnDown(MyMotionEvent event) {
		
	}

	@Override
	public void myOnFling(MyMotionEvent event1, MyMotionEvent event2, float velocityX,float velocityY) {
		
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		
	}

	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {
		
	}

	@Override
	public void myOnLongPress(MyMotionEvent event) {
		
	}

	@Override
	public void myOnScroll(MyMotionEvent event1, MyMotionEvent event2,float distanceX, float distanceY) {
		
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
