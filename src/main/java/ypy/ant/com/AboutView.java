/*
 * Shows an about screen with a background image, ten lines of game information and a back button,
 * all drawn by onDraw each frame. init must run before onDraw or tick, because it creates back_b
 * and loads back; myClear later drops back. tick polls the button's touch flag and, like the back
 * key in myOnKeyDown, calls changView(1, true).
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

public class AboutView extends MyView {

	Bitmap back;
	MyButton back_b;
	/**
	 * The paint alpha fades in over successive onDraw calls, 0, 60, 120, 180 and 240, and is held
	 * at 255 from the sixth call on.
	 */
	int alpha = 0;
	public AboutView(Context context, Control control) {
		super(context, control, (byte) 5);
	}

	String about_1="";
	String about_2="";

	String[] about=new String[]{"游戏名称：街头霸王之拳皇忍者",
								"游戏类型：动作 ",
								"游戏开发：示例工作室",
								"客服电话：0000-00000000",
								"免责声明：本游戏的版权归示例工作室",
								"所有。游戏中的文字、图",
								"片等内容均为游戏版权所有者的个人态度",
								"或立场。如涉及版权问题，请立即与版权",
								"所有者 示例工作室联系。运",
								"营方对此不承担任何法律责任。"};
	public void init() {
		if(Control.language == Control.English){
			// The language picks the button images; both variants sit at screenW-60, screenH-30.
			back_b = new MyButton(this, 
					screenW-60, screenH-30, 
					Util.loadImage("/button/shop/back_u_e.png"),
					Util.loadImage("/button/shop/back_d_e.png"));
		}else{
			back_b = new MyButton(this,
					screenW - 60, screenH - 30,
					Util.loadImage("/button/shop/back_u.png"),
					Util.loadImage("/button/shop/back_d.png"));
		}

		button.add(back_b);
		back = Util.loadImage("/ui/helpback.jpg");

	}

	public void onDraw(DrawToole drawToole) {
		drawToole.setColor(0x4876ff);
		drawToole.mPaint.setAlpha(alpha);
		alpha+=60;
		if(alpha>255) alpha = 255;
		
		Util.setClip(drawToole, 0, 0, screenW, screenH);
		// The background is bottom-aligned: its center sits half its own height above screenH.
		Util.drawImage(drawToole,back,screenW/2,screenH - back.getHeight()/2,3);

		Util.drawString(drawToole, about_1, screenW/6, screenH/3, 6,30);
		Util.drawString(drawToole, about_2, screenW/6, screenH*2/3, 6,30);

		for(int i=0;i<about.length;i++){
			// Rows are screenH/12 apart, starting at screenH/12. With screenH 480, row 0 sits at y
			// 40 and row 9 at y 400.
			Util.drawString(drawToole, about[i], screenW/6, screenH/12+screenH*i/12, 6,30);
		}
	}

	public void onDraw1(DrawToole drawTool) {

	}

	public void tick() {
		if(back_b.isBeTuch){
			// The flag is cleared before switching, so one touch causes only one changView call.
			back_b.isBeTuch = false;
			changView(1,true);
		}

	}

	public void myOnKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) changView(1,true);
	}

	public void myOnKeyUp(int keyCode, KeyEvent event) {

	}

	public void myOnDown(MyMotionEvent event) {

	}

	public void myOnShowPress(MyMotionEvent event) {

	}

	public void myOnSingleTapUp(MyMotionEvent event) {

	}

	public void myOnFling(MyMotionEvent event1, MyMotionEvent event2,
			float velocityX, float velocityY) {

	}

	public void myOnLongPress(MyMotionEvent event) {

	}

	public void myOnScroll(MyMotionEvent event1, MyMotionEvent event2,
			float distanceX, float distanceY) {

	}

	public void myOnTouch(View v, MyMotionEvent event) {

	}
	
	public void myClear(){
		
		if(back!=null){
			back = null;
		}
		
	}

	@Override
	public void drawJiaZai(DrawToole drawToole) {
		
	}
}
