/*
 * Shows the level-select map and lets the player pick one of eleven levels, up to
 * Control.curMaxLeave, then start it or go back. init loads the name images and map art, builds
 * the buttons through initButton, and sets both index and Control.curLeave to Control.curMaxLeave,
 * so the newest unlocked level starts selected. tick reads each button's isBeTuch flag, clears it,
 * and copies the chosen level into index and Control.curLeave. onDraw then uses index to pick the
 * name image and the spot for the highlight, and uses Control.curMaxLeave to mark every later
 * level as not yet open. changeButton hides the touched button so that the highlight image drawn
 * by onDraw sits in its place. init must run before onDraw or tick, since both use fields that
 * only init fills.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

/**
 * Input is read here only through MyButton.isBeTuch flags polled in tick; the gesture and key
 * callbacks below are all empty.
 */
public class SelectMapView extends MyView {
    Bitmap backGround;// 背景图片
    Bitmap map;// 选关图片

    /**
     * Selected level, 0 to 10; onDraw indexes nameBmp with it and switches on it to place the
     * highlight, so a value outside that range would throw at nameBmp[index].
     */
    int index = 0;// 下标

    /**
     * One hotspot per level, from map0 for level 0 through map10 for level 10; initButton adds to
     * button only the ones below Control.curMaxLeave, plus map10 once the last level is passed.
     */
    MyButton map0;// 蘑菇林
    MyButton map1;// 蘑菇林深处
    MyButton map2;// 螳螂国边界
    MyButton map3;// 螳螂国
    MyButton map4;// 蜘蛛谷边缘
    MyButton map5;// 蜘蛛谷
    MyButton map6;// 青石林边界
    MyButton map7;// 青石林
    MyButton map8;// 青石谷边界
    MyButton map9;// 青石谷
    MyButton map10;// 青石谷深处

    /**
     * A single button that stands on the highest unlocked level; initButton moves it to that
     * level's spot with setXY, and tick maps a touch on it to Control.curMaxLeave.
     */
    MyButton canchoicemaxmap;// 可以选择的最大关卡

    /**
     * Eleven name images, one per level, loaded in init with a file name chosen by language.
     */
    Bitmap[] nameBmp;// 地图名字图片

    Bitmap mapnameback;// 地图名字背景图片

    // 地图名字
    String[] names = {"  蘑菇林 ", "蘑菇林深处", "螳螂国边界", "  螳螂国  ", "蜘蛛谷边缘",
            "  蜘蛛谷  ", "青石林边界", "  青石林  ", "青石谷边界", "  青石谷  ", "青石谷深处"};
    /**
     * Drawn on every level after Control.curMaxLeave to mark it as not yet open.
     */
    Bitmap unthrowtollgate;// 没有通过的地图
    /**
     * Drawn at the selected spot when the selection is the highest unlocked level.
     */
    Bitmap choicemaxmap;// 可以选择的最大地图
    /**
     * Drawn at the selected spot when an earlier, already open level is selected.
     */
    Bitmap choicethrowtollgate;// 可以选择的已通过的地图

    int choiceID = 0;// 选中地图
    /**
     * Starts the selected level, or sends handler message 18 for unpaid levels from 2 up; see
     * tick.
     */
    MyButton confirm;// 地图选择确定按钮
    /**
     * Switches to view 8 when touched.
     */
    MyButton back;// 返回键

    // 构造方法
    public SelectMapView(Context c, Control control) {
        super(c, control, (byte) 4);
    }

    @Override
    public void init() {
        // Sized from names, and this is the only place names is read, so adding a level means
        // adding a string here as well as its image, its button and its draw spots.
        nameBmp = new Bitmap[names.length];// 初始化地图名字

        // 加载地图名字图片
        for (int i = 0; i < nameBmp.length; i++) {
            // English loads z_N_e.png and any other language loads z-N.png, where N = i + 1 runs
            // from 1 to 11; for i = 4 the English file is z_5_e.png.
            if (Control.language == Control.English) {//语言为英语
                nameBmp[i] = Util.loadImage("/map/mapname/z_" + (i + 1)
                        + "_e.png");
            } else {
                nameBmp[i] = Util.loadImage("/map/mapname/z-" + (i + 1)
                        + ".png");
            }

        }

        // 准备游戏
        Achievement.passuseTime = 0;// 重置关卡用时

        // initButton reads Control.curMaxLeave itself, so it does not depend on index being set on
        // the next line; it must run before onDraw or tick touch any button.
        initButton();// 初始化按钮

        // Start with the highest unlocked level selected; onDraw then draws choicemaxmap there and
        // hides canchoicemaxmap.
        index = Control.curMaxLeave;// 重置下标

        // 加载图片
        backGround = Util.loadImage("/ui/helpback.jpg");
        map = Util.loadImage("/ui/selectmapback.png");
        mapnameback = Util.loadImage("/ui/mapname.png");
        choicemaxmap = Util.loadImage("/button/004.png");
        unthrowtollgate = Util.loadImage("/button/005.png");
        choicethrowtollgate = Util.loadImage("/button/002.png");

        // Keeps Control.curLeave in step with index, so confirming without touching a level starts
        // level Control.curMaxLeave.
        Control.curLeave = Control.curMaxLeave;// 重置当前关卡

    }

    /**
     * Draws in layers: background, map, name strip, the selected level's name, the highlight for
     * index, then a locked marker on every level after Control.curMaxLeave. It also toggles
     * canchoicemaxmap on each frame: hidden when the highest level is selected, shown otherwise,
     * so the player can tap it to jump back.
     */
    @Override
    public void onDraw(DrawToole dtool) {
        // 绘制背景图片
        Util.drawImage(dtool, backGround, screenW / 2, screenH / 2, 3);

        // 绘制地图图片
        Util.drawImage(dtool, map, screenW / 2, screenH / 2, 3);

        // 绘制地图名字背景
        Util.drawImage(dtool, mapnameback, screenW / 2, 0, 17);

        // 绘制地图名字
        dtool.setColor(Color.GREEN);
        // index picks the name image, so it must stay within 0 to 10.
        Util.drawImage(dtool, nameBmp[index], screenW / 2, 0, 17);

        // 绘制新增地图图片
        if (Control.curMaxLeave == index) {// 当前通过的最大关卡

            // Hidden because the choicemaxmap image drawn below covers the same spot.
            canchoicemaxmap.setAlwaysHide();// 隐藏按钮

            // The offsets in each case are the level spots also used by the two switches below
            // and, closely, by the buttons in initButton. Moving a level means editing all of
            // these places together.
            switch (index) {// 根据下标绘制新增地图

                case 0:// 蘑菇林
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 - 200,
                            screenH / 2 + 15, 3);
                    break;
                case 1:// 蘑菇林深处
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 - 100,
                            screenH / 2 - 12, 3);
                    break;
                case 2:// 螳螂国边界
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 - 83,
                            screenH / 2 + 97, 3);
                    break;
                case 3:// 螳螂国
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 24,
                            screenH / 2 + 130, 3);
                    break;
                case 4:// 蜘蛛谷边缘
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 64,
                            screenH / 2 + 35, 3);
                    break;
                case 5:// 蜘蛛谷
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 - 22,
                            screenH / 2 - 30, 3);
                    break;
                case 6:// 青石林边界
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 - 18,
                            screenH / 2 - 130, 3);
                    break;
                case 7:// 青石林
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 88,
                            screenH / 2 - 128, 3);
                    break;
                case 8:// 青石谷边界
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 160,
                            screenH / 2 - 45, 3);
                    break;
                case 9:// 青石谷
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 130,
                            screenH / 2 + 45, 3);
                    break;
                case 10:// 青石谷深处
                    Util.drawImage(dtool, choicemaxmap, screenW / 2 + 166,
                            screenH / 2 + 125, 3);
                    break;
                default:
                    break;
            }

        } else {

            // Shown because an earlier level is selected here, so the highest level stays
            // tappable.
            canchoicemaxmap.setAlwaysShow();// 显示按钮

            // Same spots as the switch above, but drawn with choicethrowtollgate to mark an
            // earlier open level as selected.
            switch (index) {

                case 0:// 蘑菇林
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 - 200, screenH / 2 + 15, 3);
                    break;
                case 1:// 蘑菇林深处
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 - 100, screenH / 2 - 12, 3);
                    break;
                case 2:// 螳螂国边界
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 - 83, screenH / 2 + 97, 3);
                    break;
                case 3:// 螳螂国
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 24, screenH / 2 + 130, 3);
                    break;
                case 4:// 蜘蛛谷边缘
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 64, screenH / 2 + 35, 3);
                    break;
                case 5:// 蜘蛛谷
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 - 22, screenH / 2 - 30, 3);
                    break;
                case 6:// 青石林边界
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 - 18, screenH / 2 - 130, 3);
                    break;
                case 7:// 青石林
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 88, screenH / 2 - 128, 3);
                    break;
                case 8:// 青石谷边界
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 160, screenH / 2 - 45, 3);
                    break;
                case 9:// 青石谷
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 130, screenH / 2 + 45, 3);
                    break;
                case 10:// 青石谷深处
                    Util.drawImage(dtool, choicethrowtollgate,
                            screenW / 2 + 166, screenH / 2 + 125, 3);
                    break;
                default:
                    break;
            }

        }

        // 绘制当前地图之后其它未选择的地图图片
        switch (Control.curMaxLeave) {

            // Each case draws unthrowtollgate on every spot after the given level, so case n draws
            // 10 - n images: case 0 draws ten, case 9 one, case 10 none. For Control.curMaxLeave =
            // 3, the spots of levels 4 to 10 get the marker, seven in all.
            case 0:// 蘑菇林
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 100,
                        screenH / 2 - 12, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 83,
                        screenH / 2 + 97, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 24,
                        screenH / 2 + 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 64,
                        screenH / 2 + 35, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 22,
                        screenH / 2 - 30, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 1:// 蘑菇林深处
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 83,
                        screenH / 2 + 97, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 24,
                        screenH / 2 + 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 64,
                        screenH / 2 + 35, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 22,
                        screenH / 2 - 30, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 2:// 螳螂国边界
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 24,
                        screenH / 2 + 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 64,
                        screenH / 2 + 35, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 22,
                        screenH / 2 - 30, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 3:// 螳螂国
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 64,
                        screenH / 2 + 35, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 22,
                        screenH / 2 - 30, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 4:// 蜘蛛谷边缘
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 22,
                        screenH / 2 - 30, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 5:// 蜘蛛谷
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 - 18,
                        screenH / 2 - 130, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 6:// 青石林边界
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 88,
                        screenH / 2 - 128, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 7:// 青石林
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 160,
                        screenH / 2 - 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 8:// 青石谷边界
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 130,
                        screenH / 2 + 45, 3);
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            case 9:// 青石谷
                Util.drawImage(dtool, unthrowtollgate, screenW / 2 + 166,
                        screenH / 2 + 125, 3);
                break;
            // Level 10 is the last, so no later level needs a marker.
            case 10:// 青石谷深处
                break;
            default:
                break;
        }
    }

    /**
     * This screen draws nothing in this pass.
     */
    @Override
    public void drawJiaZai(DrawToole drawToole) {

    }

    /**
     * This screen draws nothing in this pass either; all drawing is in onDraw.
     */
    @Override
    public void onDraw1(DrawToole drawTool) {

    }

    /**
     * Polls the button flags once per tick and clears each one it acts on, so a single touch is
     * handled once. The checks run in source order, so if several level flags are set in the same
     * tick, the last one wins for index and Control.curLeave, and confirm, which is checked last,
     * sees that final value.
     */
    @Override
    public void tick() {

        // Each level check does the same four steps: clear the flag, show the other buttons and
        // hide this one via changeButton, then store the level in Control.curLeave, which confirm
        // reads, and in index, which onDraw reads.
        if (map0.isBeTuch) {
            map0.isBeTuch = false;
            changeButton(map0);
            Control.curLeave = 0;
            index = 0;
        }
        if (map1.isBeTuch) {
            map1.isBeTuch = false;
            changeButton(map1);
            Control.curLeave = 1;
            index = 1;
        }
        if (map2.isBeTuch) {
            map2.isBeTuch = false;
            changeButton(map2);
            Control.curLeave = 2;
            index = 2;
        }
        if (map3.isBeTuch) {
            map3.isBeTuch = false;
            changeButton(map3);
            Control.curLeave = 3;
            index = 3;
        }
        if (map4.isBeTuch) {
            map4.isBeTuch = false;
            changeButton(map4);
            Control.curLeave = 4;
            index = 4;
        }
        if (map5.isBeTuch) {
            map5.isBeTuch = false;
            changeButton(map5);
            Control.curLeave = 5;
            index = 5;
        }
        if (map6.isBeTuch) {
            map6.isBeTuch = false;
            changeButton(map6);
            Control.curLeave = 6;
            index = 6;
        }
        if (map7.isBeTuch) {
            map7.isBeTuch = false;
            changeButton(map7);
            Control.curLeave = 7;
            index = 7;
        }
        if (map8.isBeTuch) {
            map8.isBeTuch = false;
            changeButton(map8);
            Control.curLeave = 8;
            index = 8;
        }
        if (map9.isBeTuch) {
            map9.isBeTuch = false;
            changeButton(map9);
            Control.curLeave = 9;
            index = 9;
        }
        if (map10.isBeTuch) {
            map10.isBeTuch = false;
            changeButton(map10);
            Control.curLeave = 10;
            index = 10;
        }
        // Jumps back to the highest unlocked level; changeButton hides this button, and onDraw
        // keeps it hidden while index equals Control.curMaxLeave.
        if (canchoicemaxmap.isBeTuch) {
            canchoicemaxmap.isBeTuch = false;
            changeButton(canchoicemaxmap);
            Control.curLeave = Control.curMaxLeave;
            index = Control.curMaxLeave;
        }
        // Plays the menu sound and switches to view 8.
        if (back.isBeTuch) {
            back.isBeTuch = false;
            Control.playShortSound(Control.SoundMenu);
            changView(8, true);
        }
        // Plays the menu sound, then uses Control.curLeave and Control.isPayed to decide whether
        // to switch to view 3.
        if (confirm.isBeTuch) {
            confirm.isBeTuch = false;
            Control.playShortSound(Control.SoundMenu);
            if (Control.curLeave < 0) {
                changView(3, true);
            } else {
                if (Control.isPayed) {
                    changView(3, true);
                }
            }
            // Levels 0 and 1 go to view 3; from level 2 up, the switch to view 3 happens only when
            // Control.isPayed is true, otherwise message 18 goes to control.myHandler. For
            // example, curLeave 3 with isPayed false sends 18, and this code makes no view switch.
            if (Control.curLeave < 2) {
                changView(3, true);
            } else {
                if (Control.isPayed) {
                    changView(3, true);
                } else
                    control.myHandler.sendEmptyMessage(18);
            }
        }
    }

    /**
     * Drops the six bitmap references so they can be collected; only init reloads them, so init
     * has to run again before the next onDraw.
     */
    @Override
    public void myClear() {
        if (backGround != null)
            backGround = null;
        if (map != null)
            map = null;
        if (mapnameback != null)
            mapnameback = null;
        if (unthrowtollgate != null)
            unthrowtollgate = null;
        if (choicemaxmap != null)
            choicemaxmap = null;
        if (choicethrowtollgate != null)
            choicethrowtollgate = null;
    }

    /**
     * All touch and key callbacks from here down are empty; taps reach this screen through the
     * button flags read in tick.
     */
    @Override
    public void myOnDown(MyMotionEvent e) {

    }

    @Override
    public void myOnFling(MyMotionEvent e1, MyMotionEvent e2, float velocityX,
                          float velocityY) {

    }

    @Override
    public void myOnKeyDown(int keyCode, KeyEvent event) {

    }

    @Override
    public void myOnKeyUp(int keyCode, KeyEvent event) {

    }

    @Override
    public void myOnLongPress(MyMotionEvent e) {

    }

    @Override
    public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2, float distanceX,
                           float distanceY) {

    }

    @Override
    public void myOnShowPress(MyMotionEvent e) {

    }

    @Override
    public void myOnSingleTapUp(MyMotionEvent e) {

    }

    @Override
    public void myOnTouch(View v, MyMotionEvent event) {

    }

    /**
     * Builds every button, then adds to the shared button list only the ones the player may use:
     * confirm and back, a map button for each level below Control.curMaxLeave, and canchoicemaxmap
     * moved onto the highest level's spot. With Control.curMaxLeave = 2, button gets confirm,
     * back, map0, map1 and canchoicemaxmap at (screenW/2 - 83, screenH/2 + 90).
     */
    public void initButton() {

        // Each of the eleven level buttons passes the same image as both of MyButton's image
        // arguments; their spots are offsets from the screen center.
        map0 = new MyButton(this, screenW / 2 - 200, screenH / 2 + 15,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map1 = new MyButton(this, screenW / 2 - 100, screenH / 2 - 10,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map2 = new MyButton(this, screenW / 2 - 83, screenH / 2 + 90,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map3 = new MyButton(this, screenW / 2 + 20, screenH / 2 + 130,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map4 = new MyButton(this, screenW / 2 + 64, screenH / 2 + 35,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map5 = new MyButton(this, screenW / 2 - 22, screenH / 2 - 30,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map6 = new MyButton(this, screenW / 2 - 18, screenH / 2 - 130,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map7 = new MyButton(this, screenW / 2 + 88, screenH / 2 - 128,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map8 = new MyButton(this, screenW / 2 + 160, screenH / 2 - 45,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map9 = new MyButton(this, screenW / 2 + 130, screenH / 2 + 45,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        map10 = new MyButton(this, screenW / 2 + 166, screenH / 2 + 125,
                Util.loadImage("/button/001.png"),
                Util.loadImage("/button/001.png"));
        // Created at the screen center and then moved with setXY in the switch below, so its spot
        // means something only after that switch.
        canchoicemaxmap = new MyButton(this, screenW / 2, screenH / 2,
                Util.loadImage("/button/003.png"),
                Util.loadImage("/button/003.png"));

        // 确定按钮
        if (Control.language == Control.English) {
            // Confirm sits at one twelfth of the width and back at eleven twelfths, both at eleven
            // twelfths of the height; on an 800 by 480 screen, integer division gives (66, 440)
            // and (733, 440).
            confirm = new MyButton(this, screenW / 12, screenH * 11 / 12,
                    Util.loadImage("/button/shop/goto_u_e.png"),
                    Util.loadImage("/button/shop/goto_d_e.png"));
            button.add(confirm);
            back = new MyButton(this, screenW * 11 / 12, screenH * 11 / 12,
                    Util.loadImage("/button/shop/back_u_e.png"),
                    Util.loadImage("/button/shop/back_d_e.png"));
            button.add(back);
        } else {
            confirm = new MyButton(this, screenW / 12, screenH * 11 / 12,
                    Util.loadImage("/button/shop/goto_u.png"),
                    Util.loadImage("/button/shop/goto_d.png"));
            button.add(confirm);
            back = new MyButton(this, screenW * 11 / 12, screenH * 11 / 12,
                    Util.loadImage("/button/shop/back_u.png"),
                    Util.loadImage("/button/shop/back_d.png"));
            button.add(back);
        }

        // Case n adds map0 to map(n-1) and puts canchoicemaxmap on level n's spot; a value outside
        // 0 to 10 hits default and leaves only confirm and back in button.
        switch (Control.curMaxLeave) {

            case 0:
                canchoicemaxmap.setXY(screenW / 2 - 200, screenH / 2 + 15);
                button.add(canchoicemaxmap);
                break;
            case 1:
                button.add(map0);
                canchoicemaxmap.setXY(screenW / 2 - 100, screenH / 2 - 10);
                button.add(canchoicemaxmap);
                break;
            case 2:
                button.add(map0);
                button.add(map1);
                canchoicemaxmap.setXY(screenW / 2 - 83, screenH / 2 + 90);
                button.add(canchoicemaxmap);
                break;
            case 3:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                canchoicemaxmap.setXY(screenW / 2 + 20, screenH / 2 + 130);
                button.add(canchoicemaxmap);
                break;
            case 4:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                canchoicemaxmap.setXY(screenW / 2 + 64, screenH / 2 + 35);
                button.add(canchoicemaxmap);
                break;
            case 5:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                canchoicemaxmap.setXY(screenW / 2 - 22, screenH / 2 - 30);
                button.add(canchoicemaxmap);
                break;
            case 6:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                button.add(map5);
                canchoicemaxmap.setXY(screenW / 2 - 18, screenH / 2 - 130);
                button.add(canchoicemaxmap);
                break;
            case 7:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                button.add(map5);
                button.add(map6);
                canchoicemaxmap.setXY(screenW / 2 + 88, screenH / 2 - 128);
                button.add(canchoicemaxmap);
                break;
            case 8:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                button.add(map5);
                button.add(map6);
                button.add(map7);
                canchoicemaxmap.setXY(screenW / 2 + 160, screenH / 2 - 45);
                button.add(canchoicemaxmap);
                break;
            case 9:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                button.add(map5);
                button.add(map6);
                button.add(map7);
                button.add(map8);
                canchoicemaxmap.setXY(screenW / 2 + 130, screenH / 2 + 45);
                button.add(canchoicemaxmap);
                break;
            // Adds the buttons for every earlier level before deciding what covers level 10.
            case 10:
                button.add(map0);
                button.add(map1);
                button.add(map2);
                button.add(map3);
                button.add(map4);
                button.add(map5);
                button.add(map5);
                button.add(map6);
                button.add(map7);
                button.add(map8);
                button.add(map9);
                // Until Control.isPass is true, canchoicemaxmap stands on level 10's spot; after
                // that, map10 is added in its place, and a tap selects level 10 through the map10
                // check in tick.
                if (!Control.isPass) {
                    canchoicemaxmap.setXY(screenW / 2 + 166, screenH / 2 + 125);
                    button.add(canchoicemaxmap);
                } else
                    button.add(map10);
                break;

            default:
                break;
        }
    }

    /**
     * Shows every button in the list, confirm and back included, then hides mapb, which may be a
     * level button or canchoicemaxmap. The hidden button leaves room for the highlight image that
     * onDraw draws at the same spot.
     */
    public void changeButton(MyButton mapb) {
        // Showing every button first and hiding afterwards makes mapb the one left hidden, even
        // when it is also in the list.
        for (MyButton mb : button) {
            mb.setAlwaysShow();
        }
        mapb.setAlwaysHide();
    }
}
