/*
 * Abstract base for enemies. It holds position, size, speed and facing, which subclasses drive
 * through tick1, draw1 and beHit.
 */
package ypy.ant.com;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Enemy extends GameObj {
	public boolean beDid;
	boolean did = false;

	int winX;
	int winY;
	int wid;
	int hei;
	int objType = 0;
	int speedX = 0;
	int speedY = 0;
	byte LEFT = 0;
	byte RIGHT = 1;
	byte fangxiang = LEFT;
	public abstract void draw1( DrawToole g);

	public abstract void tick1();

	public abstract void setX(int x1);

	public abstract void setY(int y1);

	@Override
	public float[] getBox() {
		// The box is left, top, width, height, with winX as the horizontal center and winY as the
		// bottom edge. For example, wid 60 and hei 80 at (100, 200) give {70, 120, 60, 80}.
		return new float[] { winX - wid / 2, winY - hei, wid, hei };
	}

	public void draw() {

	}

	public void draw(Canvas g, Paint p) {

	}

	public abstract void beHit(byte isJIa, byte shuxing);
	
	public abstract boolean did();

	public boolean isBeQianYin=false;
	int stopBeiQianYinTime=0;
}
