/*
 * Splits a text into pages and shows one page at a time inside a framed box, with a button placed
 * under the box. Each constructor works out how many characters fit on a line and how many lines
 * fit on a page, then init fills digV with pages. draw renders the page at curDigVecID, and next
 * moves to the following page.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

import java.util.Vector;

public class Dialog {
	int wid = 0, hei = 0;
	int lie;// 一行能显示的字符个数
	int hang;// 每页显示的行数
	Vector<dig> digV = new Vector<dig>();
	int curDigVecID = -1;
	int x, y;
	Bitmap dialogLeft;
	Bitmap dialogMid;
	int ziSize;
	int hangju;
	int bianju;
	int color ;
	MyButton button;
	int type=-1;
	/**
	 * Example: wid 300, bianju 10 and ziSize 20 with a middle image 130 high give hangju 30, lie
	 * 280/20 = 14 characters per line, and hang 110/30 = 3 lines per page. This constructor leaves
	 * button unset, so setButton must run before draw or clear.
	 */
	Dialog(int wid,  String dlgStr,Bitmap dialogLeft,Bitmap dialogMid,
			int ziSize, int bianju,int xx,int yy,int clor,int type) {
		this.type=type;
		this.color=clor;
		this.x=xx;
		this.y=yy;
		curDigVecID=0;
		this.bianju = bianju;
		this.ziSize = ziSize;
		hangju = ziSize + ziSize / 2;
		this.dialogMid=dialogMid;
		this.dialogLeft=dialogLeft;
		this.wid = wid;
		hei = dialogLeft.getHeight();
		lie = (wid - (bianju*2)) / ziSize;
		hang = (dialogMid.getHeight() - (bianju*2)) / hangju;
		init(dlgStr);
		// elementAt throws if the text produced no lines, because digV is then empty.
		dig temp= digV.elementAt(curDigVecID);

	}
	Dialog(int wid,  String dlgStr,Bitmap dialogLeft,Bitmap dialogMid,
			int ziSize, int bianju,MyButton button,int xx,int yy,int clor,int type) {
		this.type=type;
		this.color=clor;
		this.x=xx;
		this.y=yy;
		this.button=button;
		curDigVecID=0;
		this.bianju = bianju;
		this.ziSize = ziSize;
		hangju = ziSize + ziSize / 2;
		this.dialogMid=dialogMid;
		this.dialogLeft=dialogLeft;
		this.wid = wid;
		hei = dialogLeft.getHeight();
		lie = (wid - (bianju*2)) / ziSize;
		hang = (dialogMid.getHeight() - (bianju*2)) / hangju;
		init(dlgStr);
		dig temp= digV.elementAt(curDigVecID);
		button.setAlwaysShow();

	}	
	void init(String dlogStr) {
		String[] ss = myFont.getMyChinsesStr(dlogStr, lie, ziSize);
		// Lines are grouped hang at a time, and a short final page keeps null slots, which draw
		// skips.
		for (int j = 0; j < ss.length; j += hang) {
			String[] s = new String[hang];
			for (int j2 = 0; j2 < s.length; j2++) {
				if (j + j2 < ss.length)
					s[j2] = ss[j + j2];
			}
			dig d = new dig(s);
			digV.add(d);
		}

	}

	void draw(DrawToole g) {
		g.setColor(color);
		dig d =digV.elementAt(curDigVecID);  
		Util.drawKuang(g, x, y, wid, dialogLeft, dialogMid);
		for (int j = 0; j < d.str.length; j++) {
			if (d.str[j] != null)
				Util.drawString(g, d.str[j],
						x + bianju, y + bianju + hangju
								* j, 20, ziSize);
		}
		button.setXY(x+wid/2, y+hei);
	}

	public void tick() {

	}

	public boolean next() {

		curDigVecID++;
		// The index stays on the last page and false is returned, so a caller can close the dialog
		// on false.
		if (curDigVecID>=digV.size()){			
			curDigVecID--;
			return false;
		}
		else{
			return true;
		}
		
	}

	public void clear() {
		button.setAlwaysHide();

	}
	public int getType() {
		return type;

	}
	public void setButton(MyButton dlog_b) {
		button = dlog_b;
		button.setAlwaysShow();
	}
	class dig {
		String[] str;

		dig(String[] str) {
			this.str = str;
		}

	}

}
