/*
 * Help screen: init loads a language-specific back button, a background and seven help icons, and
 * builds a Menu from the icons. onDraw fades the background in each frame and lets the Menu draw
 * itself, while touch and scroll events go to the same Menu. The view is left through changView(1,
 * true), either from the back button in tick or from the Back key. myleave clears and drops the
 * Menu, so the Menu calls rely on init having run first.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

public class HelpView extends MyView{
	Bitmap back;
	Bitmap icon[];
	Menu menu;
	MyButton back_b;
	public HelpView(Context context,Control control){
		super(context, control, (byte) 2);
	}
	
	public void init() {
		if(Control.language==Control.English){
			back_b=new MyButton(this,screenW-60,30,Util.loadImage("/button/shop/back_u_e.png"),Util.loadImage("/button/shop/back_d_e.png"));
			button.add(back_b);
		}else{
			back_b=new MyButton(this,screenW-60,30,Util.loadImage("/button/shop/back_u.png"),Util.loadImage("/button/shop/back_d.png"));
			button.add(back_b);
		}
		back=Util.loadImage("/ui/helpback.jpg");
		// Icon files are numbered from 1, so index i loads "/ui/(i+1).png", or the "_e" variant in
		// English; index 0 loads 1.png or 1_e.png.
		icon=new Bitmap[7];
		int i = 0;
		for (i = 0; i < icon.length; i += 1) {
			if(Control.language==Control.English){
				icon[i] = Util.loadImage("/ui/"+(i+1)+"_e.png"); 
			}else{
				icon[i] = Util.loadImage("/ui/"+(i+1)+".png"); 
			}
		}
		menu=new Menu(this, icon);
		// The spacing is 6/5 of the first icon's width in integer math, so a 100-pixel icon gives
		// a spacing of 120.
		menu.setJianJu(icon[0].getWidth()*6/5);
		menu.noSuoFang();
		for (i = 0; i < icon.length; i += 1) {
			icon[i]=null; 
		}
	}

	public void myleave() {
		if(menu!=null){
			menu.clear();
		}
		menu=null;
	}
	
	int alpha=0;
	@Override
	public void onDraw(DrawToole g) {
		g.setColor(0x4876ff);
		Util.fillRect(g, 0, 0, screenW, screenH);
		g.mPaint.setAlpha(alpha);
		// Alpha climbs by 60 per frame and is capped at 255: 0, 60, 120, 180, 240, then 255 from
		// the sixth frame on.
		alpha+=60;
		if(alpha>255){
			alpha=255;
		}
		Util.setClip(g, 0,0, screenW, screenH);
		Util.drawImage(g, back, screenW/2, screenH-back.getHeight()/2, 3);
		menu.drawTick(g);
		// Any index other than -1 counts as a hit, and the Menu is reset straight away.
		if(menu.isBeHit()!=-1){
			menu.reSet();
		}
	}
	
	@Override
	public void tick() {
		if(back_b.isBeTuch){
			// The flag is cleared before switching, so one touch triggers only one change.
			back_b.isBeTuch=false;
			changView(1, true);
		}
	}
	
	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			changView(1, true);
		}
	}
	@Override
	public void myOnKeyUp(int keyCode, KeyEvent event) {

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
	public void myOnLongPress(MyMotionEvent e) {

	}
	@Override
	public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2, float distanceX, float distanceY) {
		menu.onScroll(e1, e2, distanceX, distanceY);
	}
	@Override
	public void myOnTouch(View v, MyMotionEvent event) {
		if(menu!=null){
			menu.myOnTouch(event);
		}
	}
	@Override
	public void myClear() {
		if(back!=null){
			back=null;
		}
		for (Bitmap bitmap : icon) {
			bitmap=null;
		}
	}
	
	String strZatRu[] ={"努力载入中","努力载入中。","努力载入中。。","努力载入中。。。","努力载入中。。。。"};
	String strZatRu_e[] ={"Efforts to loading","Efforts to loading.","Efforts to loading..","Efforts to loading...","Efforts to loading..."};
	@Override
	public void drawJiaZai(DrawToole g) {
		g.setColor(0x000000);
		Util.fillRect(g, 0, 0, screenW, screenH);
		g.setColor(0xffffff);
		if(Control.language==Control.English){
			// The inherited flash counter modulo five picks the text, so flash 7 shows the third
			// string, the one with two dots.
			Util.drawString(g, strZatRu_e[flash%strZatRu_e.length],screenW/2-30,screenH/2,20,40);
		}else{
			Util.drawString(g, strZatRu[flash%strZatRu.length],screenW/2-30,screenH/2,20,40);
		}
	}

	@Override
	public void onDraw1(DrawToole drawTool) {
		
	}
}
