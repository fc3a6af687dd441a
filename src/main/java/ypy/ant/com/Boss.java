/*
 * Abstract base for a boss: subclasses supply movement, hit handling, HP and drawing, while getBox
 * derives a box from the shared position and size fields.
 */
package ypy.ant.com;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Boss extends GameObj {
    public boolean beDid;
    int wid;
    int hei;

    int winX;
    int winY;

    int objType = 1;
    int speedX = 0;
    int speedY = 0;
    boolean did = false;

    byte LEFT = 0;
    byte RIGHT = 1;

    byte fangxiang = LEFT;

    abstract public void tick();

    abstract public boolean did();

    abstract public void setX(int x);

    abstract public void setY(int y);

    /**
     * Returns left, top, width and height, with winX as the horizontal center and winY as the
     * bottom. For example, wid 100 and hei 80 at (200, 300) give {150, 220, 100, 80}.
     */
    public float[] getBox() {
        return new float[] {winX - wid / 2, winY - hei, wid, hei};
    }

    public abstract void draw(DrawToole drawToole);

    public void draw(Canvas g, Paint paint) {
    }

    public void draw() {
    }

    public abstract void beHit(byte hitType);

    public abstract int HP();

    public abstract int FullHP();
}
