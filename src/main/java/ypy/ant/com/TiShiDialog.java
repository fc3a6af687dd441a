package ypy.ant.com;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * A paged text box, drawn with a frame from two bitmaps and an optional arrow pointing at a
 * target. The text is wrapped to lie characters per line and split into pages of hang lines;
 * next() moves through the pages. Each draw call counts down time and sets did when it runs out.
 */
public class TiShiDialog {
	
	class dig {
		String str[];
		dig(String str[]){
			this.str=str;
		}
	}
	int wid = 0;
	int hei = 0;
	Vector<dig> digV=new Vector<dig>();
	int curDigVecID=-1;
	int type = -1;
	boolean isToUpOrDown = false;
	boolean TODOWN = false;
	boolean TOUP = true;
	boolean did = false;
	int time = 100;
	int x, y, bianju;
	Bitmap dialogLeft;
	Bitmap dialogMid;
	Bitmap dialogJianTou;
	int color;
	int ziSize;
	int hangju;
	int lie,hang;
	int muBiaoX,muBiaoY;
	
	//构造一个矩形提示框
	TiShiDialog(int wid, String dlgStr,  Bitmap dialogLeft, Bitmap dialogMid
			,int ziSize, int bianju,MyButton mb, int xx, int yy,int clor,int type) {
		this.type = type;
		this.color = clor;
		this.x = xx;
		this.y = yy;
		this.curDigVecID = 0;
		this.bianju = bianju;
		this.ziSize = ziSize;
		// Line spacing is one and a half font sizes in integer maths: a size of 20 gives 30.
		this.hangju = ziSize/2+ziSize;
		this.dialogMid = dialogMid;
		this.dialogLeft = dialogLeft;
		this.wid = wid;

		hei = dialogLeft.getHeight();

		// For example, a width of 300 with a margin of 10 and a font size of 20 fits 14 characters
		// per line. A 110-high middle image holds 3 lines per page.
		lie = (wid-bianju*2)/ziSize;
		hang = (dialogMid.getHeight()-bianju*2)/hangju;
		init(dlgStr);
		dig dig=digV.elementAt(curDigVecID);
		mb.setAlwaysShow();
	}
	
	//构造一个带箭头指向目标的提示框
	TiShiDialog(MyView view, int wid, String dlgStr,  Bitmap dialogLeft, Bitmap dialogMid,Bitmap dialogJianTou
			,int ziSize, int bianju, int xx, int yy,int clor,int type,int time) {
		this.time = time;
		this.type = type;
		this.color = clor;
		this.curDigVecID = 0;
		this.bianju = bianju;
		this.ziSize = ziSize;
		this.hangju = ziSize/2+ziSize;
		this.dialogMid = dialogMid;
		this.dialogLeft = dialogLeft;
		this.dialogJianTou = dialogJianTou;
		this.wid = wid;

		hei = dialogLeft.getHeight();

		lie = (wid-bianju*2)/ziSize;
		hang = (dialogMid.getHeight()-bianju*2)/hangju;
		init(dlgStr);
		dig dig=digV.elementAt(curDigVecID);
		
		muBiaoX = xx;
		muBiaoY = yy;
		// A target in the lower half of the screen puts the box above it, and one in the upper
		// half puts it below, with the arrow's height as the gap.
		if(muBiaoY >= view.screenH/2){
			isToUpOrDown = TODOWN;
			y = yy - dialogJianTou.getHeight()-hei;
		}else{
			isToUpOrDown = TOUP;
			y = dialogJianTou.getHeight()+yy;
		}
		// The box is centred on the target, then kept on screen. For example, on an 800-wide
		// screen with a 300-wide box, a target at x 700 gives 550, which is pulled back to 500,
		// and a target at x 100 gives 0.
		x = xx - wid/2;
		if(x+wid > view.screenW){
			x = view.screenW - wid;
		}
		if(x<0){
			x=0;
		}
	}

	void init(String dlogStr) {
		String ss[]=myFont.getMyChinsesStr(dlogStr, lie, ziSize);
		// Pages are cut every hang lines, so hang must be at least 1. On the last page, slots past
		// the end of the text stay null.
		for(int j=0;j<ss.length;j+=hang){
			String s[]=new String[hang];
			for(int j2=0;j2<s.length;j2++){
				if(j+j2<ss.length)
				s[j2]=ss[j+j2];
			}
			dig d=new dig(s);
			digV.add(d);
		}
			
		
	}

	void draw(DrawToole drawTool) {
		// time drops once per draw, so a box made with time 100 reports did after 100 frames.
		time--;
		if(time<=0){
			did = true;
		}
		drawTool.setColor(color);
		dig d=digV.elementAt(curDigVecID);
		Util.drawKuang(drawTool, this.x, y, wid, dialogLeft,
				dialogMid);
		if(isToUpOrDown == TOUP){
			// The arrow is drawn at the target point itself; transform 1 is used when the box sits
			// above the target.
			Util.drawRegion(drawTool, dialogJianTou, 0, 0,dialogJianTou.getWidth(), dialogJianTou.getHeight(), 0,
					muBiaoX, muBiaoY, 1 | 16);
		}else{
			Util.drawRegion(drawTool, dialogJianTou, 0, 0,dialogJianTou.getWidth(), dialogJianTou.getHeight(), 1,
					muBiaoX, muBiaoY, 1 | 32);
		}
		
		// Null slots on a short last page are skipped. Each line is drawn hangju below the
		// previous one, inside the margin.
		for(int j=0;j<d.str.length;j++)
			if(d.str[j]!=null)
			Util.drawString(drawTool, d.str[j],
					this.x + bianju, y + bianju+j*hangju, 20, ziSize);
	}
	//每帧调用
	public void tick(){
		
	}

	/**
	 * Moves to the next page. On the last page it stays there and returns false, so callers can
	 * close the box.
	 */
	public boolean next() {
		curDigVecID++;
		if (curDigVecID >= digV.size()){
			curDigVecID--;
			return false;
		}
		
		return true;
	}
	
	public void clear(){
		
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

}
