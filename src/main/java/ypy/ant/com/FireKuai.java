/*
 * Short-lived hit zone created with one of six type codes and an attribute byte. setBox places it.
 * The first tick that runs while it is on screen tests its box once against the enemies, bullets
 * and bosses in the view's map, and against the closed box for type1, calling their beHit methods.
 * That tick then clears run, so later ticks deal no damage. A type3 zone can also be set moving by
 * a horizontal drag through onScroll, and draw renders the bitmap plus a debug rectangle.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

public class FireKuai extends GameObj {
	Bitmap bitmap;
	GameView view;
	
	private int type;
	public static final byte type1=0;
	public static final byte type2=1;
	public static final byte type3=2;
	public static final byte type4=3;
	public static final byte type5=4;
	public static final byte type6=5;
	/**
	 * did becomes true once the zone's left edge passes screenW, and while it is true tick does
	 * nothing.
	 */
	public boolean did=false;
	/**
	 * run gates the single damage pass: every case except type5 clears it after its loops, so a
	 * target inside the zone is hit once per zone, not once per frame.
	 */
	public boolean run=true;
	int distance=50;
	
	FireKuai(GameView view,int type,byte shuXing) {
		this.shuXing=shuXing;
		this.view = view;
		this.type=type;
	}
	/**
	 * Stores the rectangle {left, top, width, height} as a bottom-centre anchor that getBox can
	 * rebuild. For {10, 20, 30, 40}, winX = 10 + 15 = 25 and winY = 20 + 40 = 60, and getBox
	 * returns {10, 20, 30, 40}. Each value is truncated to int first.
	 */
	public void setBox(float []box){
		winX = (int) box[0] + (int) box[2] / 2;
		winY = (int) box[1] + (int) box[3];
		wid=(int)box[2];
		hei=(int)box[3];
		
		
	}

	public void tick() {
		float[] fkBox= getBox();
		// This check runs before the switch, so a zone whose left edge already lies past screenW
		// never deals damage.
		if(fkBox[0]>view.screenW){
			did=true;
		}
		if(!did){
		switch (type) {
		case type1:
			if(run){
			for (int i = 0; i < view.map.enemyV.size(); i++) {
				Enemy e = view.map.enemyV.elementAt(i);
				float[] enemyBox = e.getBox();
				if (Util.isWithCollision(fkBox, enemyBox)) {	
					// Enemies receive the zone's own type and attribute, while bullets in every
					// case receive type1.
					e.beHit(type1,shuXing);
				}
			}	
			for (int i = 0; i < view.map.zidanV.size(); i++) {
				ZiDan z=view.map.zidanV.elementAt(i);
				float[] enemyBox=z.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					z.beHit(type1);
				}
			}
			// Bosses receive type1 here and in type3 and type4, but their own type in type2 and
			// type6.
			for(int i=0;i<view.map.bossV.size();i++){
				Boss b=view.map.bossV.elementAt(i);
				float []enemyBox=b.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					b.beHit(type1);
				}
			}
			// Only type1 checks the map's box, and only while isOpen is false; a hit moves the box
			// to B_HIT.
			if(view.map.box!=null&&!view.map.box.isOpen){
				Box box=view.map.box;
				if(Util.isWithCollision(fkBox, view.map.box.getBox())){
					box.setState(Box.B_HIT);
				}
			}
			run=false;	
			}
			break;
		case type2:
			if(run){
			for (int i = 0; i < view.map.enemyV.size(); i++) {
				Enemy e = view.map.enemyV.elementAt(i);
				float[] enemyBox = e.getBox();
				if (Util.isWithCollision(fkBox, enemyBox)) {
					e.beHit(type2,shuXing);
				}
			}
			for (int i = 0; i < view.map.zidanV.size(); i++) {
				ZiDan z=view.map.zidanV.elementAt(i);
				float[] enemyBox=z.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					z.beHit(type1);
				}
			}
			for(int i=0;i<view.map.bossV.size();i++){
				Boss b=view.map.bossV.elementAt(i);
				float []enemyBox=b.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					b.beHit(type2);
				}
			}
			run=false;
			}
			break;
		case type3:
			if(run){
			for (int i = 0; i < view.map.enemyV.size(); i++) {
				Enemy e = view.map.enemyV.elementAt(i);
				float[] enemyBox = e.getBox();
				if (Util.isWithCollision(fkBox, enemyBox)) {
					e.beHit(type3,shuXing);
				}
			}
			for (int i = 0; i < view.map.zidanV.size(); i++) {
				ZiDan z=view.map.zidanV.elementAt(i);
				float[] enemyBox=z.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					z.beHit(type1);
				}
			}
			for(int i=0;i<view.map.bossV.size();i++){
				Boss b=view.map.bossV.elementAt(i);
				float []enemyBox=b.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					b.beHit(type1);
				}
			}
			run=false;	
			}
			break;
		case type4:
			if(run){
			for (int i = 0; i < view.map.enemyV.size(); i++) {
				Enemy e = view.map.enemyV.elementAt(i);
				float[] enemyBox = e.getBox();
				if (Util.isWithCollision(fkBox, enemyBox)) {
					e.beHit(type4,shuXing);
				}
			}
			for (int i = 0; i < view.map.zidanV.size(); i++) {
				ZiDan z=view.map.zidanV.elementAt(i);
				float[] enemyBox=z.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					z.beHit(type1);
				}
			}
			for(int i=0;i<view.map.bossV.size();i++){
				Boss b=view.map.bossV.elementAt(i);
				float []enemyBox=b.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					b.beHit(type1);
				}
			}
			run=false;	
			}
			break;
		// In tick, type5 hits nothing and leaves run true.
		case type5:
			break;
		// type6 skips bullets and the box and checks only enemies and bosses.
		case type6:
			if(run){
			for (int i = 0; i < view.map.enemyV.size(); i++) {
				Enemy e = view.map.enemyV.elementAt(i);
				float[] enemyBox = e.getBox();
				if (Util.isWithCollision(fkBox, enemyBox)) {
					e.beHit(type6,shuXing);
				}
			}
			for(int i=0;i<view.map.bossV.size();i++){
				Boss b=view.map.bossV.elementAt(i);
				float []enemyBox=b.getBox();
				if(Util.isWithCollision(fkBox, enemyBox)){
					b.beHit(type6);
				}
			}
			run=false;	
			}	
			break;	
		}
		}
	}

	/**
	 * The touch area is much larger than the box: x within winX ± 4·wid and y from winY − 3·hei to
	 * winY + 2·hei. With winX=100, winY=200, wid=20, hei=30 that gives x in [20, 180] and y in
	 * [110, 260]; points on the edges count as inside.
	 */
	public boolean isCollision(MyMotionEvent event) {
		boolean inside = true;
		float xx = event.getX();
		float yy = event.getY();
		if (xx < winX - wid*4
				|| xx > winX + wid*4 || yy < winY - hei*3
				|| yy > winY + hei*2) {
			inside = false;
		}
		return inside;
	}
	public void onScroll(MyMotionEvent e1, MyMotionEvent e2, float distanceX,
			float distanceY)
	{
		// Only a stationary zone reacts. Once speedX is set to 40, later scrolls are ignored.
		if(speedX==0){
		if(type==type3){//冰肩陷阱
		if (Math.abs(distanceX) < Math.abs(distanceY))//目前如果用户水平滑动小于2个像素不算拖动
			{

			} 
		else if (Math.abs(distanceX) < 2.0f) {

		} else {

			// The drag's starting event e1 must lie in the enlarged touch area, not its current
			// position.
			if (isCollision(e1)) //如果点中
			{
				Control.playShortSound(Control.SoundBingjian1);
				speedX = 40;
			}
		}
	}
	}
	}
	public void draw(DrawToole drawToole) {
		if(bitmap!=null){
			// Horizontally the bitmap is placed at the box's right edge, and vertically at its
			// middle.
			Util.drawImage(drawToole, bitmap, winX+wid/2, winY-hei/2, 3);
		}
		drawDebug(drawToole);
	}

	public void drawDebug(DrawToole drawToole) {
		// Fills the getBox rectangle with color 0 only while Control.isDebg is set.
		if (Control.isDebg) {
			drawToole.setColor(0);
			Util.fillRect(drawToole, getBox()[0], getBox()[1], getBox()[2],
					getBox()[3]);
		}
	}
}
