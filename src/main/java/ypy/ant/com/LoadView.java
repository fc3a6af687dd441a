/*
 * Placeholder view that passes (byte) 0 to the MyView constructor and overrides every hook with an
 * empty body, so it draws nothing, ignores all input and keeps no state.
 */
package ypy.ant.com;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public class LoadView extends MyView{

	public LoadView(Context context,Control control){
		super(context, control, (byte) 0);
	}
	
	@Override
	public void onDraw(DrawToole g) {
		
	}

	@Override
	public void tick() {
		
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

	/**
	 * init is empty, so the view needs no setup before it is shown.
	 */
	@Override
	public void init() {
		
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		
	}
	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {
		
	}
	@Override
	public void myOnTouch(View v, MyMotionEvent e) {
		
	}
	/**
	 * myClear has nothing to release because the view loads no resources.
	 */
	@Override
	public void myClear() {
		
	}

	@Override
	public void drawJiaZai(DrawToole g) {
		
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
		
	}
}
