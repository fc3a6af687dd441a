/*
 * Draws with two buffers: one Canvas is pointed in turn at two screen-sized RGB_565 bitmaps, and a
 * shared Paint carries the color. init creates the first buffer and the canvas. initOtherBufImg
 * must run before changCanvas, which clears the other buffer and points the canvas at it.
 */
package ypy.ant.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class DrawToole {
	Bitmap bufferImage;
	Bitmap bufferImage1;
	Canvas canvas;
	Canvas canvas1;
	Paint mPaint;
	int curBufferImgID=0;
	public Matrix matrix = new Matrix();
	public Matrix matrix0 = new Matrix();
	int curBuffID=0;
	int screenW,screenH;
	DrawToole( int screenW,int screenH){
		this.screenW=screenW;
		this. screenH=screenH;
		init();
	}
	public void init(){
		bufferImage = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
		bufferImage.eraseColor(0);
		canvas = new Canvas();
		canvas.setBitmap(bufferImage);
		curBufferImgID=0;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(false);
	}
	public void initOtherBufImg(){
	
	bufferImage1 = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.RGB_565);
	bufferImage1.eraseColor(0);	
	}
	public void clearBitmap(Bitmap bp){
		bp.eraseColor(0);
	}
	/**
	 * After each switch, getCurBufferImage returns the bitmap now being drawn on, and
	 * getXIanZhiBufferImage returns the bitmap drawn before it.
	 */
	public void changCanvas(){
		if (curBufferImgID==0)
		{
			clearBitmap(bufferImage1);
			canvas.setBitmap(bufferImage1);
			curBufferImgID=1;
		} else{
			clearBitmap(bufferImage);
			canvas.setBitmap(bufferImage);
			curBufferImgID=0;
		}
	}
	public Bitmap getCurBufferImage(){
		if (curBufferImgID==0){
		return bufferImage;}
		else {
			return bufferImage1;
		
		}
	}
	public Bitmap getXIanZhiBufferImage(){
		System.out.println("curBufferImgID"+curBufferImgID);
		if (curBufferImgID==0){
			return bufferImage1;}
			else {
				return bufferImage;
			
			}

	}
	public  void setColor(int color) {
		// The alpha byte is forced to opaque, so 0x431011 becomes 0xff431011.
		mPaint.setColor(0xff000000 | color);
	}
}
