/*
 * A touch button of one of two kinds: an image button (`TUPIAN`) or a text button (`WENZI`), with
 * a state of UP or DOWN. `upDate` takes each motion event. A press inside the centred touch box
 * records the pressing action in `beDownBy` and sets DOWN, and the matching release returns to UP
 * and raises `isBeUp`, which the owning view polls and clears. Hidden, unselectable or locked
 * buttons ignore events. `onDraw` paints a cartoon, an image, or text over an optional strip of
 * end caps and tiled middle images.
 */
package ypy.ant.com;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class MyButton {
	/**
	 * These values are also passed to the cartoon as its action index.
	 */
	final static byte UP = 0, DOWN = 1;
	final byte TUPIAN = 0,WENZI = 1;
	byte type = -1;
	/**
	 * `tuch_w` and `tuch_h` are the hit box centred on (x, y); `draw_w` and `draw_h` size a text
	 * button's drawing.
	 */
	int x,y,tuch_w,tuch_h,draw_w,draw_h;
	Bitmap onUP,onDown,leftUP,midUP,leftDOWN,midDOWN;
	private boolean isCanSelected;
	/**
	 * `isBeUp` is raised on release and never cleared in this class, so the caller must reset it;
	 * `isBeTuch` is only ever set to true here.
	 */
	public  boolean isBeUp = false,isBeTuch = false,isOnlyUp = false,isOnlyDown = false,isAlwaysHide = false;
	String str;
	int colorUP,colorDOWN,StrSize = -1;
	/**
	 * `beDownBy` holds the action code that pressed the button, `ACTION_DOWN` or
	 * `ACTION_POINTER_2_DOWN`, or -1 when it is not pressed.
	 */
	int state,beDownBy = -1;
	Cartoon cartoon;
	MyView view;
	int[] clipBox;
	
	
	public MyButton(MyView view,String str,Bitmap leftUP,Bitmap midUP, Bitmap leftDOWN,Bitmap midDOWN, int colorUP,int colorDOWN,int x,int y){
		type = WENZI;
		this.str = str;
		this.leftUP = leftUP;
		this.midUP = midUP;
		this.leftDOWN = leftDOWN;
		this.midDOWN = midDOWN;
		this.colorUP = colorUP;
		this.colorDOWN = colorDOWN;
		this.x = x;
		this.y = y;
		this.view = view;
		init();
		
		// Text size is half the cap height, and the width is the text plus two caps. With 20x40
		// caps and a 4-letter label, that gives `StrSize` 20, width 4*20+40=120 and height 40.
		StrSize = leftUP.getHeight()/2;
		draw_h = tuch_h = leftUP.getHeight();
		draw_w = tuch_w = str.length() * StrSize + leftUP.getWidth() * 2;
	}
	public MyButton(MyView view,String str,int colorUP,int colorDOWN,int x,int y,int StrSize){
		type = WENZI;
		this.str = str;
		this.colorUP = colorUP;
		this.colorDOWN = colorDOWN;
		this.x = x;
		this.y = y;
		this.view = view;
		
		init();
		// Set after `init()`. The touch box is twice as tall as the text, and each character is
		// counted as `StrSize` wide.
		this.StrSize = StrSize;
		draw_h = StrSize;
		tuch_h = draw_h * 2;
		draw_w = tuch_w = str.length() * StrSize;
	}
	public void setIsCanSelected(boolean isCanSelected){
		if(this.isCanSelected != isCanSelected){
			this.isCanSelected = isCanSelected;
			// Disabling ends a held press through `toUP` without raising `isBeUp`.
			if(isCanSelected == false){
				toUP();
			}
		}
	}
	public void setOnlyUp(){
		// Locks the state; `upDate` ignores touches until `clearUP_DOWN_STATE` is called.
		isOnlyUp = true;
		if(isOnlyDown){
			isOnlyDown = false;
		}
		if(state != UP){
			toUP();
		}
	}
	public void setOnlyDown(){
		isOnlyDown = true;
		if(isOnlyUp){
			isOnlyUp= false;
		}
		if(state != DOWN){
			toDOWN();
		}
	}
	public void clearUP_DOWN_STATE(){
		isOnlyUp = false;
		isOnlyDown = false;
		toUP();
	}
	public void setStrSize(int StrSize){
		// Only text buttons without cap images resize; capped buttons keep the size taken from the
		// cap height.
		if(leftUP == null){
			this.StrSize = StrSize;
			draw_h = StrSize;
			tuch_h = draw_h * 2;
			draw_w = tuch_w = str.length() * StrSize;
		}
	}
	public int getDraw_w(){
		return draw_w;
	}
	
	public int getDraw_h(){
		return draw_h;
	}
	
	public MyButton(MyView view,int x,int y,int w,int h){
		type = TUPIAN;
		this.x = x;
		this.y = y;
		this.tuch_w = w;
		this.tuch_h = h;
		this.view = view;
		init();
	}
	
	public MyButton(MyView view,int x,int y,int w,int h,Bitmap onUP,Bitmap onDown){
		type = TUPIAN;
		this.x = x;
		this.y = y;
		this.tuch_w = w;
		this.tuch_h = h;
		this.onUP = onUP;
		this.onDown = onDown;
		this.view = view;
		init();
	}
	
	public void setClipBox(int[] box){
		clipBox = box;
	}


	public MyButton(MyView view,int x,int y,int w,int h,Cartoon cartoon){
		type = TUPIAN;
		this.x = x;
		this.y = y;
		this.tuch_w = w;
		this.tuch_h = h;
		this.view = view;
		this.cartoon = cartoon;
		// Places the cartoon at the button centre. `init` sets UP before `setAction`, so the
		// cartoon starts in its UP action.
		this.cartoon.screenX = x;
		this.cartoon.screenY = y;
		init();
		this.cartoon.setAction(state);
	}
	public void clear(){
		if(onUP != null){
			onUP = null;
		}
		if(onDown != null){
			onDown = null;
		}
		
		cartoon = null;
	}
	
	public MyButton(MyView view,int x,int y,Bitmap onUP){
		type = TUPIAN;
		this.x = x;
		this.y = y;
		this.tuch_w = onUP.getWidth();
		this.tuch_h = onUP.getHeight();
		this.onUP = onUP;
		this.view = view;
		init();
	}
	
	public MyButton(MyView view,int x,int y,Bitmap onUP,Bitmap onDown){
		type = TUPIAN;
		this.x = x;
		this.y = y;
		// The touch box takes the larger of the two images in each dimension.
		this.tuch_w = onUP.getWidth() > onDown.getWidth() ? onUP.getWidth() : onDown.getWidth();
		this.tuch_h = onUP.getHeight() > onDown.getHeight() ? onUP.getHeight() : onDown.getHeight();
		this.onUP = onUP;
		this.onDown = onDown;
		this.view = view;
		init();
	}
	void init(){
		state = UP;
		isCanSelected = true;
	}
	public Bitmap[] getBitmap(){
		Bitmap[] bip = new Bitmap[2];
		// With no down image, both slots hold the up image.
		if(onDown == null){
			bip[0] = onUP;
			bip[1] = onUP;
		}else{
			bip[0] = onUP;
			bip[1] = onDown;
		}

		return bip;
	}
	public void upDateBitmap(Bitmap upImg,Bitmap dnImg){
		onUP = upImg;
		onDown = dnImg;
		// Both images must be non-null here.
		this.tuch_w = onUP.getWidth() > onDown.getWidth() ? onUP.getWidth() : onDown.getWidth();
		this.tuch_h = onUP.getHeight() > onDown.getHeight() ? onUP.getHeight() : onDown.getHeight();
	}
	public void upDateBitmap(Bitmap upImg){
		onUP = upImg;

		this.tuch_w = onUP.getWidth();
		this.tuch_h = onUP.getHeight();
	}
	public void setXY(int x, int y){
		this.x = x;
		this.y = y;
	}
	public void setAlwaysHide(){
		// A hidden button misses its release, so, as when it can no longer be selected, a press
		// that the hiding cut off ends here; else the next touch would find it still down.
		if(beDownBy != -1){
			toUP();
		}
		isAlwaysHide = true;
	}
	public void setAlwaysShow(){
		isAlwaysHide = false;
	}
	public void onDraw(DrawToole drawTool){
		if(isAlwaysHide){
			return;
		}
		if(type == TUPIAN){
			if(cartoon != null){
				if(clipBox != null){
					// The clip set here is not reset after drawing.
					Util.setClip(drawTool,clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
				}
				cartoon.drawAction(drawTool,false,false);
			}else{
				if(onUP != null || onDown != null){
					if(clipBox != null){
						Util.setClip(drawTool,clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
					}
					switch(state){
					case DOWN:{
						Util.drawImage(drawTool, onDown == null ? onUP : onDown, x, y, 3);
						
					}break;
					case UP:{
						Util.drawImage(drawTool, onUP == null ? onDown : onUP, x, y, 3);
					}break;
					}
				}
			}
		}else if(type == WENZI){
			switch(state){
			case UP:{
				if(leftUP != null && midUP != null){
					// Counts the whole middle tiles that fit between the caps and draws the
					// remainder as a partial region. With `draw_w` 120, 20-px caps and 30-px
					// tiles: (120-40)/30=2 tiles, and 80-60=20 px is left over.
					int tiles = (draw_w - leftUP.getWidth() * 2) / midUP.getWidth();
					Util.drawImage(drawTool, leftUP, x - draw_w / 2,y,6);
					for(int i = 0; i < tiles; i++){
						Util.drawImage(drawTool, midUP, x - draw_w / 2 + leftUP.getWidth() + midUP.getWidth() * i, y,6);
					}
					Util.drawRegion(drawTool, midUP, 0, 0, draw_w - leftUP.getWidth() * 2 - midUP.getWidth() * tiles, midUP.getHeight(), 0, x - draw_w / 2 + leftUP.getWidth() + midUP.getWidth() * tiles, y, 6);
					Util.drawRegion(drawTool, leftUP, 0, 0, leftUP.getWidth(), leftUP.getHeight(), 2, x + draw_w / 2, y, 10);
				}
				// Resets the clip to the full screen so the label is not cut by the background
				// clip.
				Util.setClip(drawTool,0, 0, view.screenW, view.screenH);
				drawTool.setColor(colorUP);
				Util.drawString(drawTool, str,x, y, 3, StrSize);
			}break;
			case DOWN:{
				if(leftDOWN != null && midDOWN != null){
					int tiles = (draw_w - leftDOWN.getWidth() * 2) / midDOWN.getWidth();
					Util.drawImage(drawTool, leftDOWN, x - draw_w / 2,y,6);
					for(int i = 0; i < tiles; i++){
						Util.drawImage(drawTool, midDOWN, x - draw_w / 2 + leftDOWN.getWidth() + midDOWN.getWidth() * i, y,6);
					}
					Util.drawRegion(drawTool, midDOWN, 0, 0, draw_w - leftDOWN.getWidth() * 2 - midDOWN.getWidth() * tiles, midDOWN.getHeight(), 0, x - draw_w / 2 + leftDOWN.getWidth() + midDOWN.getWidth() * tiles, y, 6);
					Util.drawRegion(drawTool, leftDOWN, 0, 0, leftDOWN.getWidth(), leftDOWN.getHeight(), 2, x + draw_w / 2, y, 10);
				}
				Util.setClip(drawTool,0, 0, view.screenW, view.screenH);
				drawTool.setColor(colorDOWN);
				Util.drawString(drawTool, str,x, y, 3, StrSize);
			}break;
			}
		}
		
	}
	
	public void upDate(MyMotionEvent event){
		if(isAlwaysHide){
			return;
		}
		if(!isCanSelected)
			return;
		if(isOnlyUp || isOnlyDown){
			return;
		}
		// the raw action is used, so a second finger's down/up keeps its pointer index bits
		int action = event.getEvent().getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
			// Only a press inside the box while unpressed takes the button, so a second finger
			// cannot take over a held press.
			if(isCollision(event) && beDownBy == -1){
				beDownBy = event.getEvent().getAction();
				if(state != DOWN){
					state = DOWN;
					if(isBeTuch == false){
						isBeTuch = true;
					}
					if(cartoon != null){
						cartoon.setAction(state);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// When the last finger lifts, any press ends, but `isBeUp` rises only if the state was
			// still DOWN.
			if(beDownBy != -1){
				beDownBy = -1;
				if(state != UP){
					isBeUp = true;
					if(cartoon != null){
						cartoon.setAction(UP);
					}
					state = UP;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_1_UP: 
			// Ends only a press made by the first finger, and raises `isBeUp` even when a lock
			// already forced UP.
			if(beDownBy == MotionEvent.ACTION_DOWN){
				beDownBy = -1;
				if(state != UP){
					if(cartoon != null){
						cartoon.setAction(UP);
					}
					state = UP;
				}
				isBeUp = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_2_UP: 
			if(beDownBy == MotionEvent.ACTION_POINTER_2_DOWN){
				beDownBy = -1;
				if(state != UP){
					if(cartoon != null){
						cartoon.setAction(UP);
					}
					state = UP;
				}
				isBeUp = true;
			}
			break;
		}
		
	}
	public int getState(){
		return state;
	}
	public void toUP(){
		// Clearing `beDownBy` means a finger that is still held down raises no `isBeUp` when it
		// lifts.
		beDownBy = -1;
		state = UP;
		if(cartoon != null){
			cartoon.setAction(state);
		}
	}
	public void toDOWN(){
		beDownBy = -1;
		state = DOWN;
		if(cartoon != null){
			cartoon.setAction(state);
		}
	}
	
	
	
	public boolean isCollision(MyMotionEvent event){
		boolean hit = false;
		// Tests every pointer with strict bounds, so edges do not count; halves are integer, so a
		// `tuch_w` of 121 gives 60.
		for(int pID=0; pID < event.getEvent().getPointerCount();pID++){
			float xx = event.getX(pID);
			float yy = event.getY(pID);
			if(xx > x - tuch_w / 2 && xx < x + tuch_w / 2 && yy > y - tuch_h / 2 && yy < y + tuch_h / 2){
				hit = true;
				break;
			}
		}
		return hit;
	}
	
	public void setStr(String str,int colorUP,int colorDOWN){
		this.str = str;
		this.colorUP = colorUP;
		this.colorDOWN = colorDOWN;
		// Recomputes only the width, adding both caps when cap images exist; the height is
		// unchanged.
		if(leftUP != null){
			draw_w = tuch_w = str.length() * StrSize + leftUP.getWidth() * 2;
		}else{
			draw_w = tuch_w = str.length() * StrSize;
		}
	}
	
}
