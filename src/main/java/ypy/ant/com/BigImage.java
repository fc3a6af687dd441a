/*
 * Draws the background scaled to screen height and shifted horizontally by winX; init sets winX so
 * the image's left edge starts at x 0.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

import java.util.Random;

public class BigImage extends GameObj{

	GameView view;
	public Bitmap bigImage;
	public Bitmap bigImageZu;
	int type;
	public static final int tree = 0;
	public static final int plant = 1;
	Random random = new Random();

	public BigImage(GameView view){
		this.view = view;
		init();
	}

	public void init(){
		bigImage = view.initBack();
		winX = (int) getBackImgWid() - view.screenW;
		winY = view.screenH/2;
	}

	public float getBackImgWid(){
		return (float) bigImage.getWidth()*view.screenH/bigImage.getHeight();
	}

	public void draw(DrawToole drawToole){
			float x = winX;
			// For example, a 2000x400 image on an 800x480 screen scales to 2400 wide. winX 1600
			// puts the left edge at 0, and winX 1000 puts it at -600.
			x -= getBackImgWid() - view.screenW;
			Util.drawImage(drawToole, bigImage, x+getBackImgWid()/2, winY, 0, 0.0, (float)view.screenH / bigImage.getHeight());
	}

	public void clear(){
		if(bigImage!=null) bigImage=null;
	}

}
