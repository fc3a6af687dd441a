/*
 * A breakable floating box that appears at 9/8 of the screen width and 2/3 of the height. Each
 * setState(B_HIT) spends one of its five intensity points. tick starts the opening at zero, drops
 * props when the opening animation ends, and clears exist more than 10 ticks after opening.
 */
package ypy.ant.com;

import java.util.Random;

public class Box extends GameObj {

	//漂浮
	public static final int B_FOlAT = 0;
	//被攻击
	public static final int B_HIT = 1;
	//开口
	public static final int B_OPEN = 3;
	//正在开
	public static final int B_OPENING = 2;
	
	
	int type;
	
	int propType;
	
	int intensity = 5;
	
	int openT = 0;
	
	Random random = new Random();
	//是否开了
	public boolean isOpen = false;
	
	GameView view;
	
	long createTime;
	
	boolean exist;//存在不
	
	Cartoon boxCartoon;
			
	public Box(GameView view) {
		this.view = view;
		winX = view.screenW * 9 / 8;
		
		hei = 50;
		wid = 50;
		
		createTime = System.currentTimeMillis();
		
		winY = (int) (view.screenH * 2f/3f);
		
		exist = true;
		if(view.animBox == null) {
			view.boxJIA();
		}
		boxCartoon = new Cartoon(view.animBox);
		
		setState(B_FOlAT);
	}
	
	public void setState(int type) {
		this.type = type;
		switch(type) {
			case B_FOlAT:
				boxCartoon.setAction(B_FOlAT);
				break;
			case B_HIT:
				intensity --;
				Control.playShortSound(Control.SoundEnemyHurt);
				view.map.addTexiao(winX, winY, hei, TeXiao.BeHit);
				boxCartoon.setAction(B_HIT);
				break;
			case B_OPEN:
				openT = 0;
				boxCartoon.setAction(B_OPEN);
				break;
			case B_OPENING:
				isOpen = true;
				boxCartoon.setAction(B_OPENING);
				break;
		}
	}
	
	public void draw(DrawToole drawTool) {
		boxCartoon.setX(winX);
		boxCartoon.setY(winY);
		boxCartoon.drawAction(drawTool, GameView.isPause, false);
	}
	
	public void tick() {
		// Counts every tick, but B_OPEN resets it, so the check in B_OPEN counts from the opening.
		openT ++;
		switch(type) {
			case B_HIT:
				if(intensity == 0) {	//数打到了
					setState(B_OPENING);
				}
				break;
			case B_OPENING:
				if(boxCartoon.isOver()) {
				// Rolls 0 to 5. A 0 drops six INCHOR props and a 1 drops six HERONSBILL props,
				// spaced 10 px apart from winX−20 to winX+30. Rolls 2–5 are used directly as a
				// single prop type at winX.
				int r = random.nextInt(6);
					if(r == 0) {
						int px = winX - 30;
						for(int i = 0;  i < 6;  i ++) {
							px += 10;
							view.map.addProp(view, Prop.INCHOR, px);
						}
					} else if(r == 1) {
						int px = winX - 30;
						for(int i = 0;  i < 6;  i ++) {
							px += 10;
							view.map.addProp(view, Prop.HERONSBILL, px);
						}
					} else {
						view.map.addProp(view, r, winX);
					}
					setState(B_OPEN);
				}
				break;
			case B_OPEN:
				//打开十帧 自动消失
				if(openT > 10) {
					exist = false;
				}
				
				break;
		}
	}

	public void onTouch(MyMotionEvent event) {
		
	}
}
