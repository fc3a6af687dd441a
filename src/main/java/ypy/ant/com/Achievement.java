/*
 * Draws one row of an achievement list, chosen by index, at the height set through setPosition.
 * Unlock flags and progress counters are static, so every instance reads the same values. Each
 * draw checks the flag for its index: an unlocked row plays the cartoon animation, and a locked
 * row shows the lock icon, with a partly filled progress bar for counted achievements. After that,
 * the label image loaded in init is drawn for every index. The constructor calls init immediately,
 * so view must already be set up.
 */
package ypy.ant.com;

import android.graphics.Bitmap;

public class Achievement {

    int index;//成就索引
    /**
     * This y value is used for the animation, the lock icon, the progress bar and the label. It
     * stays 0 until setPosition is called.
     */
    int position;
    Bitmap achi;
    EquipmentUPView view;
    Cartoon cartoon;
    /**
     * draw reads these flags each frame to choose between the animation and the locked view.
     */
    public static boolean achchuchumaolu = false;
    public static boolean achzuodengtianshangdiaohuangjin = false;//坐等天上掉黄金
    public static boolean achshenbing = false;//神兵
    public static boolean achshaqi = false;//杀器
    public static boolean achKillbeatle = false;//捕虫能手
    public static boolean achyunzhongyongshi = false;
    public static boolean achjifengyongshi = false;
    public static boolean achshashou = false;//杀手
    public static boolean achtufu = false;//屠夫
    public static boolean achsishen = false;//死神
    public static boolean achKillWorm = false;//捉虫
    /**
     * Each progress bar is scaled by its counter divided by its target.
     */
    public static int killworm = 0;
    public static int flowernum = 0;//消灭花的数量
    public static int killbeatlenum = 0;//杀死甲虫数量
    public static int killenemy=0;//杀死敌方数量主要用于统计成就
    public static int passuseTime = 0;
    /**
     * These targets are the divisors in draw: flowerNum for index 1, KIllBEATLE2 for 4, KIllENEMY1
     * to 3 for 6 to 8, KIllWORM for 9 and KIllBEATLE1 for 10.
     */
    public static int flowerNum = 100;//杀花成就
    public static int KIllWORM = 100;
    public static int passTime = 17000;
    public static int KIllBEATLE1 = 100;//甲虫
    public static int KIllBEATLE2 = 200;//甲虫
    public static int KIllENEMY1 = 300;
    public static int KIllENEMY2 = 1000;
    public static int KIllENEMY3 = 10000;

    /**
     * init dereferences view, so view must not be null.
     */
    public Achievement(EquipmentUPView view, int index) {
        this.index = index;
        this.view = view;
        this.init();
    }

    public void init() {
    	// A language value of 2 selects the image with the _e suffix; any other value uses the
    	// plain name, so index 3 loads /shop/ach3.png.
    	if(Control.language == 2){
    		achi = Util.loadImage("/shop/ach" + index + "_e.png");
    	}else{
    		achi = Util.loadImage("/shop/ach" + index + ".png");
    	}
        // Every instance places its animation at the same x; only y changes, set from position in
        // draw.
        cartoon = new Cartoon(view.ach);
        cartoon.setX(view.screenW - 380);
        cartoon.setAction(0);
    }

    public void draw(DrawToole drawToole) {
        // Indexes 0, 2, 3 and 5 show only the lock icon until unlocked, while the other indexes
        // also show a progress bar. An index outside 0 to 10 matches no case and draws only the
        // label.
        switch (index) {
            case 0:
                if (achchuchumaolu) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 1:
            	System.out.println(flowernum+"&&"+flowerNum);
            	System.out.println("achzuodengtianshangdiaohuangjin"+achzuodengtianshangdiaohuangjin);
                if (achzuodengtianshangdiaohuangjin) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    // The source region height is the progressbar height times
                    // flowernum/flowerNum. With a 60-pixel bar and 30 of 100 flowers,
                    // (int)(60*0.3) = 18 rows are drawn. The double cast stops the integer
                    // division from truncating the ratio to 0.
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * ((flowernum / (double) flowerNum))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    // The lock icon is drawn after the dialog and the bar, so it paints over them
                    // where they overlap.
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 2:
                if (achshenbing) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 3:
                if (achshaqi) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 4:
                // This bar shares killbeatlenum with index 10 but measures it against the larger
                // target of 200.
                if (achyunzhongyongshi) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killbeatlenum / (double) KIllBEATLE2))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 5:
                if (achjifengyongshi) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 6:
                if (achshashou) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    // Indexes 6, 7 and 8 all read killenemy, against targets of 300, 1000 and
                    // 10000. For example, 150 kills fills half of this bar, 15% of index 7's bar
                    // and 1.5% of index 8's bar.
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killenemy / (double) KIllENEMY1))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 7:
                if (achtufu) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killenemy / (double) KIllENEMY2))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 8:
                if (achsishen) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killenemy / (double) KIllENEMY3))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 9:
                if (achKillWorm) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {	
                	Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killworm / (double) KIllWORM))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
            case 10:
                if (achKillbeatle) {
                    cartoon.setY(position);
                    cartoon.drawAction(drawToole, false, false);
                } else {
                    Util.drawImage(drawToole, view.progressdialog, view.screenW - 430, position, 3);
                    Util.drawRegion(drawToole, view.progressbar,
                    		0, 
                    		0,
                    		view.progressbar.getWidth(),
    						(int)(view.progressbar.getHeight() * (( killbeatlenum / (double) KIllBEATLE1))),                    		
                    		1, view.screenW - 430,
                    		position + view.progressbar.getHeight()/2 + 1, 33);
                   
                    Util.drawImage(drawToole, view.cjcant, view.screenW - 376, position, 3);
                }
                break;
        }
        // The label is drawn after the switch for every index, so it paints over whatever the case
        // drew.
        Util.drawImage(drawToole, achi, view.screenW - 320, position, 6);
        
    }

    public void setPosition(int postion) {
        position = postion;
    }
    
    /**
     * Only the label bitmap reference is released; cartoon and view are untouched.
     */
    public void clear(){
    	if(achi!=null){
    		achi = null;
    	}
    }
}
