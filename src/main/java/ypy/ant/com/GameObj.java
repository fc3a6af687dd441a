/*
 * Base game-object state: a bottom-centre anchor, size, speeds and attribute bytes. getBox
 * rebuilds the {left, top, width, height} rectangle that collision checks use.
 */
package ypy.ant.com;

public class GameObj {
	public boolean beDid;
	public byte shuXing=-1;
	public final byte WU=-1;
	public byte fangXing=-1;
    public final byte FENG=0;
    public final byte TU=1;
    public final byte HUO=2;
	int objType=-1;
	int winX, winY, wid, hei, speedX = 0, speedY = 0;

	byte LEFT = 0, RIGHT = 1, fangxiang = LEFT;

	public float[] getBox() {
		return new float[] { winX - wid / 2, winY - hei, wid, hei };
	}

	
}
