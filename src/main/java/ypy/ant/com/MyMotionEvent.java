/*
 * Wraps a platform `MotionEvent` and divides every coordinate by `bili`, mapping screen pixels
 * into the game's drawing space; `getEvent` gives access to the raw event's actions and pointer
 * count.
 */
package ypy.ant.com;

import android.view.MotionEvent;

public class MyMotionEvent {
	MotionEvent event;
	float  x = -1f,y = -1f;
	float bili;
	MyMotionEvent(MotionEvent event,float bili){
		this.bili = bili;
		this.event = event;
		setX(event.getX());
		setY(event.getY());
	}
	public void setX(float x){
		this.x = x;
	}
	public void setY(float y){
		this.y = y;
	}
	public float getX(){
		return x / bili;
	}
	public float getX(int pID){
		return getEvent().getX(pID)/ bili;
	}
	public float getY(){
		return y/ bili;
	}
	public float getY(int pID){
		return getEvent().getY(pID)/ bili;
	}
	public MotionEvent getEvent(){
		return event;
	}
}
