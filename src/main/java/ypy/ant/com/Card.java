/*
 * Holds one active power-up card. Construction reads its duration from row 0 of view.kaDate, loads
 * its icon and copies the starting tick count into a static Control.useCardNT field. Each tick
 * call counts one elapsed tick and applies periodic HP or MP recovery. When the card expires, tick
 * clears the matching Control.useCardN flag, shows a notice through view.control and removes the
 * card from view.map.cardV. draw paints the icon at winX, winY with a bar that shrinks as time
 * runs out, and C_MORE_LIFE has no timer and leaves only once Control.useCard10 is false.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

public class Card {
	public final static int C_DOUBLE_ATTACK = 0;//双倍攻击卡
	public final static int C_CONTINUE_CRIT = 1;//持续暴击卡
	public final static int C_GOOD_LUCK = 2;//幸运卡
	public final static int C_DOUBLE_GOLD=3;//双倍金币卡
	public final static int C_INFINITE_SKILL=4;//无限技能卡
	public final static int C_DOUBLE_ENERGY=5;//双倍能量卡
	public final static int C_DOUBLE_DEFENSE=6;//防御卡
	public final static int C_CANT_HURT=7;//无敌卡
	public final static int C_RECOVER_HP=8;//血量恢复卡	
	public final static int C_RECOVER_ENERGY=9;//能量恢复卡	
	public final static int C_MORE_LIFE=10;//人物复活卡
	int winX, winY;
	Bitmap cardBitmap;
	/**
	 * Length in ticks once init has run: the table value times 1000/80, so 10 becomes 125. For
	 * C_MORE_LIFE it is -1000/80, which Java truncates to -12.
	 */
	int duration;
	/**
	 * Ticks already run. It starts at 0, or at the value given to the three-argument constructor
	 * so a card can resume part-way, and tick adds one per call.
	 */
	int effective;
	int type;
	GameView view;
	Bitmap timeBitmap;
	Bitmap timekuang;
	
	public Card(GameView gv, int type) {
		view = gv;
		this.type = type;
		effective=0;
		init();
		
	}
	public Card(GameView gv, int type, int effe) {
		view = gv;
		this.type = type;		
		effective = effe;
		init();
	}

	public void init() {
		timeBitmap=Util.loadImage("/card/time.png");
		timekuang=Util.loadImage("/card/timekuang.png");
		// Each branch reads its duration from an odd column of kaDate row 0. For the two recover
		// cards, the column just before that holds the recovery percentage that tick uses.
		switch (type) {
		case C_DOUBLE_ATTACK:
			Control.useCard0T=effective;
			duration=view.kaDate[0][1];
			cardBitmap=Util.loadImage("/card/doubleattack.png");
			break;
		case C_CONTINUE_CRIT:
			Control.useCard1T= effective;
			duration=view.kaDate[0][3];	
			cardBitmap=Util.loadImage("/card/continuecrit.png");
			break;
		case C_GOOD_LUCK:
			Control.useCard2T=effective;
			duration=view.kaDate[0][5];	
			cardBitmap=Util.loadImage("/card/goodluck.png");
			break;
		case C_DOUBLE_GOLD:
			Control.useCard3T=effective;
			duration=view.kaDate[0][7];	
			cardBitmap=Util.loadImage("/card/doublegold.png");
			break;
		case C_INFINITE_SKILL:
			Control.useCard4T=effective;
			duration=view.kaDate[0][9];	
			cardBitmap=Util.loadImage("/card/infiniteskill.png");
			break;
		case C_DOUBLE_ENERGY:
			Control.useCard5T=effective;
			duration=view.kaDate[0][11];	
			cardBitmap=Util.loadImage("/card/doubleenergy.png");
			break;
		case C_DOUBLE_DEFENSE:
			Control.useCard6T=effective;
			duration=view.kaDate[0][13];	
			cardBitmap=Util.loadImage("/card/doubledefense.png");
			break;
		case C_CANT_HURT:
			Control.useCard7T=effective;
			// Invincibility is switched on here and is switched off only when tick sees this card
			// expire.
			view.role.cannotHur=true;
			duration=view.kaDate[0][15];	
			cardBitmap=Util.loadImage("/card/canthurt.png");
			break;
		case C_RECOVER_HP:
			Control.useCard8T=effective;
			duration=view.kaDate[0][17];	
			cardBitmap=Util.loadImage("/card/recoverhp.png");
			 break;
		case C_RECOVER_ENERGY:
			Control.useCard9T=effective;
			duration=view.kaDate[0][19];	
			cardBitmap=Util.loadImage("/card/recoverenergy.png");
			break;
		// There is no table lookup here. The negative duration makes every tick take the expiry
		// branch, where this card waits for Control.useCard10 to turn false.
		case C_MORE_LIFE:
			cardBitmap=Util.loadImage("/card/morelife.png");
			duration=-1;
			break;
		// An unknown type keeps duration 0, so its first tick already reaches the expiry check and
		// removes it.
		default:
			break;
		}
		// Integer arithmetic, so 3 becomes 3000/80 = 37 ticks and the fraction is dropped.
		duration=duration*1000/80;
	}

	public void setPosition(int x, int y) {
		winX = x;
		winY = y;
	}

	public void setX(int x) {
		winX = x;
	}

	public void setY(int y) {
		winY = y;
	}

	public void tick() {
		effective++;
		switch(type){
		case C_RECOVER_HP:
			// Recovery fires only on ticks where view.flash is a multiple of 13. The gain is that
			// percentage of the full value with integer division, e.g. FullHP 500 and
			// kaDate[0][16] = 5 add 25.
			if(view.flash%13==0)
				view.role.HP+=view.role.FullHP*view.kaDate[0][16]/100;
			break;
		case C_RECOVER_ENERGY:
			if(view.flash%13==0)
				view.role.MP+=view.role.FullMP*view.kaDate[0][18]/100;
			break;
			default:
				break;
		}
		if (effective >=duration) {
			switch (type) {
			case C_DOUBLE_ATTACK:
				Control.useCard0=false;
				// Control.language == 2 selects the shared English notice; any other value shows
				// the card's own Chinese name.
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"双倍攻击卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;
			case C_CONTINUE_CRIT:
				Control.useCard1=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"持续暴击卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	
			case C_GOOD_LUCK:
				Control.useCard2=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"幸运卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	
			case C_DOUBLE_GOLD:
				Control.useCard3=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"双倍金币卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_INFINITE_SKILL:
				Control.useCard4=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"无限技能卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_DOUBLE_ENERGY:
				Control.useCard5=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"双倍能量卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_DOUBLE_DEFENSE:
				Control.useCard6=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"防御卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_CANT_HURT:
				Control.useCard7=false;
				// Undoes the invincibility that init switched on for this card type.
				view.role.cannotHur=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"无敌卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_RECOVER_HP:
				Control.useCard8=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"生命恢复卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	  
			case C_RECOVER_ENERGY:
				Control.useCard9=false;
				if (Control.language == 2){
					view.control.initDrawTiShi(view,
							"There is a card to use depleted!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}else{
					view.control.initDrawTiShi(view,
							"能量恢复卡使用殆尽了！!", 20, 5,
							0, view.scan_b.x, view.scan_b.y, 3f, -1);
				}
				break;	 
			case C_MORE_LIFE:
				// While Control.useCard10 is still true the card stays, and this check repeats on
				// every later tick.
				if(!Control.useCard10)
					view.map.cardV.remove(this);
				break;
				default:
					break;
			}
			// C_MORE_LIFE is removed only by its own case above, and every other type is removed as
			// soon as it expires.
			if(type!=C_MORE_LIFE){
				view.map.cardV.remove(this);
			}
		}
	}

	/**
	 * The remaining-time bar is cut to the unexpired fraction of timeBitmap's width, e.g. width
	 * 40, duration 125, effective 25 gives 32 pixels.
	 */
	public void draw(DrawToole g) {
		Util.drawImage(g, cardBitmap,winX,winY, 20);
		// C_MORE_LIFE gets no time bar, since its duration is not a positive tick count.
		if(type!=C_MORE_LIFE){
			Util.drawImage(g, timekuang,winX+4,winY+30, 20);
			Util.drawRegion(g, timeBitmap,
					0, 0, (int) (timeBitmap.getWidth() * ((double) (duration - effective) / duration)),
					timeBitmap.getHeight(), 0, winX + 4, winY +30, 20);
		}
	}
	/**
	 * Drops the three bitmap references. init must run again before the card is drawn.
	 */
	public void clear() {
		if (cardBitmap != null)
			cardBitmap = null;
		if (timeBitmap != null)
			timeBitmap = null;
		if (timekuang != null)
			timekuang = null;
	}
}
