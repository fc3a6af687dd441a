/*
 * Runs one mantis enemy as a per-frame state machine. tick1 counts down timers and runs the AI for
 * curState, while draw1 paints the health bar and animation and also finishes the states that
 * depend on animation frames: firing, the leap skill, being hit and dying. setState is the only
 * method that assigns curState; it resets that state's counters and speed and picks the matching
 * Cartoon action, so S_* values choose logic and C_* values choose frames. Stats come from row
 * `type` of view.map.enemyDate, scaled by the current level's row of view.mapDate. beHit applies
 * damage with elemental and critical bonuses and sends each attack kind into a reaction state,
 * except that every fourth counted hit triggers an escape leap instead.
 */
package ypy.ant.com;

import android.content.Context;

import java.util.Random;

public class EnemyMantis extends Enemy {
    /**
     * S_* values are logic states held in curState; they are separate from the C_* action ids
     * passed to the Cartoon.
     */
    public static final int S_MOVE = 0;//移动
    public static final int S_STAND = 1;//站立
    public static final int S_FLY = 2;//飞行
    public static final int S_PROVOKE = 3;//挑衅
    public static final int S_FIRE = 4;//发射
    public static final int S_BE_HIT = 5;//受击

    public static final int S_DID = 6;//死亡
    public static final int S_THROW = 7;//甩出
    public static final int S_THUD = 8;//撞击
    public static final int S_CONVERSELY = 9;//逆转
    public static final int S_UP = 10;//上升
    public static final int S_DOWN = 11;//下降
    public static final int S_SKILL = 12;

    /**
     * C_* values are action indexes given to cartoon.setAction and compared with
     * cartoon.getCurActionID.
     */
    public static final int C_FLY = 0;//飞行
    public static final int C_STAND = 1;//站立
    public static final int C_MOVE = 2;//移动
    public static final int C_SKILL = 3;//技能
    public static final int C_HURT = 4;//受伤
    public static final int C_DEAD = 5;//死亡
    public static final int C_FIRE = 6;//发射火焰

    /**
     * Stays -1 until init calls setState(S_FLY), which is the first value any switch in this class
     * sees.
     */
    int curState = -1;
    /**
     * Row index into view.map.enemyDate for every stat, animation and drop value read here.
     */
    final int type = 2;    //螳螂的type
    Context app;           //应用程序上下文

    /**
     * Vertical step per frame of a thrown bounce; setState(S_THROW) resets it to 12.
     */
    int throwSpY = 12;

    /**
     * Frames of walking per move phase: setState(S_MOVE) loads 50 and move1 subtracts one per
     * frame.
     */
    private static final int MOVE_NAILI = 50;//移动耐力
    /**
     * standAi counts naiLi up and starts moving once it passes 6, so a stand entered with naiLi at
     * 0 lasts 7 frames.
     */
    private static final int STAND_NAILI = 6;//静止耐力

    Cartoon cartoon;        //卡通动画
    boolean flipX;
    boolean flipY;
    int gongji;
    /**
     * Frames since the last accepted hit; beHit needs at least 2 unless fireType is 4 or 5.
     */
    int hitT;
    /**
     * Shared frame counter for timed phases; throw, provoke and thud reset it to 0 on entry and
     * then read it in 5-frame windows.
     */
    int rhythm;
    /**
     * Ground line set by setY; movement code clamps winY so it never goes below this value.
     */
    public int y;
    /**
     * Horizontal step of a bounce; it grows by half after each bounce that has another to follow,
     * so 30 becomes 45.
     */
    int throwSpX = 30;

    /**
     * throwCi counts bounces left and throwType picks the direction pattern of the current bounce
     * in move2.
     */
    int throwCi = -1;
    int throwType = -1;
    /**
     * Chooses whether GameView.kongDead or GameView.diDead is incremented when the death animation
     * ends.
     */
    boolean isFly = false;
    int distance = 0;
    //设置螳螂是否在飞
    boolean fly = true;
    /**
     * Chosen in setX from the spawn side and read by fly() to pick the flight direction.
     */
    boolean flyleft = true;

    /**
     * toFire enters the skill only while this is false; draw1 clears it when the skill animation
     * ends.
     */
    boolean skill = false;

    /**
     * Static, so all mantises share one fire range and each init overwrites it with its row's
     * column 13.
     */
    private static int FierJuLi = 0;//螳螂火焰的距离
    /**
     * The skill triggers when the horizontal gap to the role is strictly between 260 and 290.
     */
    private static int skillDistance = 260;          //螳螂释放技能的距离
    public static Random r = new Random();
    int HP = 1;  //初始化螳螂的 血量是 1

    /**
     * Set for the whole of a throw; it blocks hits and stops toFire from aiming at the role.
     */
    boolean invincible = false;
    /**
     * Stun frames; while above zero, tick1 skips toFire, moveAi and standAi.
     */
    int xuanyunTime = 0;

    byte temp = 0;

    public int naiLi = 0;         //螳螂的耐力
    GameView view;   //游戏视图GameView
    Role role;       //人物role

    //发射前的等待计时
    public int fireDengDai = 0;
    boolean isFireDengDai = false;

    /**
     * beHitCi counts accepted hits toward the escape leap; taoZouTime is the escape period during
     * which hits and aiming are ignored.
     */
    int beHitCi = 0;
    int taoZouTime = 0;

    /**
     * view and role must be assigned before init, because init reads view.map and
     * setState(S_SKILL) reads role.
     */
    EnemyMantis(GameView gameView, Role role) {
        this.view = gameView;
        this.role = role;
        init();

    }

    /**
     * 螳螂的初始化设置
     */
    private void init() {
        // Base HP times the level's percentage, for example 200 * 150 / 100 = 300; draw1
        // recomputes the same product as the bar's full width.
        HP = view.map.enemyDate[type][2] * (view.mapDate[Control.curLeave][8]) / 100;// 螳螂最大血量乘以 默认的难度系数
        wid = view.map.enemyDate[type][3]; //螳螂的宽度
        FierJuLi = view.map.enemyDate[type][13];//螳螂发射的距离
        hei = view.map.enemyDate[type][4];// 螳螂的高度
        speedX = view.map.enemyDate[type][5];//螳螂的速度
        // Falling step used by down() until landing sets it to 0.
        speedY = 20;

        //动画未加载时先加载
        if (view.enemyAnim[view.map.enemyDate[type][7]] == null) {
            view.enemyJIA(view.map.enemyDate[type][7]);
        }
        //初始化螳螂的动画效果
        cartoon = new Cartoon(view.enemyAnim[view.map.enemyDate[type][7]]);
        //为了将状态和配置的图片（用到的图片只有一副，因此对其进行翻转）同步
        flipX = view.map.enemyDate[type][8] == 1;
        flipY = view.map.enemyDate[type][9] == 1;
        // The initial flips come from the data row; setFangXiang later toggles flipX relative to
        // this starting value.
        cartoon.setFlipX(flipX);
        cartoon.setFlipY(flipY);

        // Attack damage, scaled by the level's percentage in mapDate column 2.
        gongji = view.map.enemyDate[type][12] * view.mapDate[Control.curLeave][2] / 100;

        shuXing = getShuXing();  //设置属性  螳螂的属性

        // The cartoon exists by now, so the null checks in setState pass and the fly action is
        // applied.
        setState(S_FLY); //为了将状态和默认的Cartoon同步
    }

    /**
     * 按当前关卡的概率随机获取螳螂的属性
     *
     * @return 属性，-1 表示无属性
     */
    public byte getShuXing() {
        // Rolls 1 to 100 against running sums of mapDate columns 3, 4 and 5; with 40, 30 and 20, a
        // roll of 1-40 gives -1, 41-70 gives 0, 71-90 gives 2 and 91-100 gives 1.
        Random rand = new Random();
        int num = rand.nextInt(100) + 1;
        if (num <= view.mapDate[Control.curLeave][3]) {

            return -1;//无属性

        } else if (num <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4]) {

            return 0;
        } else if (num <= view.mapDate[Control.curLeave][3] + view.mapDate[Control.curLeave][4] + view.mapDate[Control.curLeave][5]) {

            return 2;
        } else {

            return 1;
        }


    }


    /**
     * 每帧更新螳螂的状态
     */
    @Override
    public void tick1() {


        // Counts down the pull; when it reaches zero the pull ends and normal AI resumes on the
        // next frame.
        if (stopBeiQianYinTime > 0) {
            stopBeiQianYinTime--;
            if (stopBeiQianYinTime <= 0) {
                isBeQianYin = false;
            }
        }

        // While pulled, the mantis only follows the role's chong_Speed in the direction
        // toLeftOrRight selects, and every timer and AI step is paused.
        if (isBeQianYin) {
            if (view.role.toLeftOrRight) {
                winX -= view.role.chong_Speed;
            } else {
                winX += view.role.chong_Speed;
            }
        } else {


            // Both counters advance every frame in any state, so rhythm-based phases measure time
            // since the state was entered.
            hitT++;
            rhythm++;
            if (taoZouTime > 0) {
                taoZouTime--;
            }
            // A stunned mantis neither aims nor walks, but states already running, such as fly or
            // throw, still advance below.
            if (xuanyunTime > 0) {
                xuanyunTime--;
            } else {
                toFire();  //判定螳螂是否要进行发射状态，初始化螳螂的发射状态
            }
            // S_BE_HIT, S_DID and S_SKILL have no case here; draw1 advances them through their
            // animations.
            switch (curState) {
                case S_MOVE:
                    if (xuanyunTime <= 0) {
                        moveAi();
                    }
                    break;
                case S_STAND:
                    if (xuanyunTime <= 0) {
                        standAi();
                    }
                    break;
                case S_FLY:
                    fly();
                    break;
                case S_PROVOKE:

                    move3();
                    break;
                case S_FIRE:
                    fireAi();  //螳螂的发射状态设置
                    break;
                case S_DOWN:
                    down();
                    break;
                case S_THUD:
                    move4();
                    break;
                case S_THROW:
                    move2();
                    break;
            }


        }

    }

    /**
     * Flies across at double speed until it passes 10% or 90% of the screen width, then turns and
     * descends; on an 800-wide screen these edges are 80 and 720.
     */
    public void fly() {
        if (flyleft) {
            setFangXiang(LEFT);

            winX -= speedX * 2;

            if (winX <= view.screenW * 1 / 10) {
                setFangXiang(RIGHT);
                setState(S_DOWN);
            }
        } else {

            setFangXiang(RIGHT);

            winX -= speedX * 2;


            if (winX >= view.screenW * 9 / 10) {
                setFangXiang(LEFT);
                setState(S_DOWN);

            }
        }
    }


    /**
     * Falls speedY per frame; once at or below y it snaps to y and zeroes speedY, so later calls
     * to move1 add no vertical drift, then clears fly and stands.
     */
    public void down() {
        if (winY < y) {
            winY += speedY;
        } else {
            speedY = 0;
            winY = y;
            fly = false;
            setState(S_STAND);
        }
    }

    /**
     * 发射状态：人物在攻击范围内时倒计时，计时结束后发射，离开范围则回到站立
     */
    private void fireAi() {
        // Uses the same range test as toFire: the gap on either side must be less than FierJuLi
        // plus half the role's width, and invincibility counts as out of range.
        if (isFireDengDai) {
            if (view.role.winX >= winX && !invincible
                    && view.role.winX - winX < FierJuLi + view.role.wid / 2) {
                fireDengDai--; //在距离范围内，倒计时消耗
            } else if (winX >= view.role.winX && !invincible
                    && winX - view.role.winX < FierJuLi + view.role.wid / 2) {
                fireDengDai--;
            } else {

                // Leaving range drops the countdown and reloads it, so the next approach waits the
                // full time again.
                isFireDengDai = false;
                fireDengDai = view.map.enemyDate[type][17];        //等待时间

                setState(S_STAND);
                return;
            }
            // With isFireDengDai false, fireAi does nothing further and draw1 handles the fire
            // frames and the return to standing.
            if (fireDengDai <= 0) {
                isFireDengDai = false;
                if (cartoon != null) {        //到了等待时间，设置动作为发射
                    cartoon.setAction(C_FIRE);
                }
            } else {
                if (cartoon != null) {           //未到等待时间，表现为站立
                    cartoon.setAction(C_STAND);
                }

            }
        }
    }

    /**
     * 看到van就要准备发射
     */
    public void toFire() {

        // Aims only from standing or moving, and never during the escape period.
        if (taoZouTime <= 0) {
            switch (curState) {
                case S_STAND:
                case S_MOVE:             //如果处于移动状态或者静止状态


                    //van位于螳螂的右边
                    if (view.role.winX >= winX && !invincible) {
                        //朝向右边
                        setFangXiang(RIGHT);

                        // Example: role at 600 and mantis at 320 gives a gap of 280, which enters
                        // the skill; if both ranges match, the later setState(S_FIRE) is the one
                        // that holds.
                        if (view.role.winX - winX > skillDistance && view.role.winX - winX <
                                skillDistance + 30 && !skill) {
                            setState(S_SKILL);          //发射技能的范围

                        }
                        if ((view.role.winX - winX < (FierJuLi + view.role.wid / 2))) {

                            setState(S_FIRE);       //攻击范围，发射状态
                        }
                        //螳螂在van的右边，此时朝向是左边。
                    } else if (winX >= view.role.winX && !invincible) {
                        // Mirror of the branch above, for a role on the left.
                        setFangXiang(LEFT

                        );
                        if (winX - view.role.winX > skillDistance && winX - view.role.winX <
                                skillDistance + 30 && !skill) {
                            setState(S_SKILL);
                        }

                        if (winX - view.role.winX < (FierJuLi + view.role.wid / 2)) {

                            setState(S_FIRE);
                        }

                    }
                    break;
            }

        }
    }

    /**
     * Walks until stamina runs out, then stands; past 1/9 or 8/9 of the screen width it turns, and
     * setFangXiang also reverses speedX.
     */
    private void moveAi() {
        move1();

        //如果移动的剩余耐力小于等于0，那么就恢复到站立状态
        if (naiLi <= 0) {
            setState(S_STAND);
        }

        //到达左右边界的时候就转换一下方向
        //右边界
        if (winX > view.screenW * 8 / 9) {
            setFangXiang(LEFT);
        }
        //左边界
        else if (winX < view.screenW * 1 / 9) {
            setFangXiang(RIGHT);
        }

    }

    /**
     * speedY is 0 after landing, so this normally moves only horizontally; the clamp keeps winY at
     * or above the ground line.
     */
    private void move1() {

        winX += speedX;
        winY += speedY;
        naiLi--;

        if (winY > y) {
            winY = y;
        }

    }

    /**
     * 被甩出后的弹跳运动
     */
    private void move2() {
        // Each bounce takes 15 frames: 5 frames moving, 5 frames calling view.ZhenPing(5), then 5
        // frames moving with the vertical step reversed. Types 0 and 3 alternate with each other,
        // as do types 1 and 2.
        if (invincible) {
            if (throwType == 0) {
                if (rhythm < 5) {
                    winX -= throwSpX;
                    winY += throwSpY;
                } else if (rhythm >= 5 && rhythm < 10) {
                    view.ZhenPing(5);
                } else if (rhythm >= 10 && rhythm < 15) {
                    winX -= throwSpX;
                    winY -= throwSpY;
                } else {
                    // With throwCi starting at 2, the first bounce leaves 1 and starts the reverse
                    // bounce; the second leaves 0, stuns for 50 frames and ends invincibility.
                    rhythm = 0;
                    throwCi--;    //剩余弹跳次数
                    if (throwCi > 0) {
                        throwSpX += throwSpX / 2;
                        throwType = 3;
                    }
                    else {
                        xuanyunTime = 50;   //设置螳螂的眩晕时间

                        setState(S_STAND);
                        invincible = false;

                    }
                }

            } else if (throwType == 3) {
                if (rhythm < 5) {
                    winX += throwSpX;
                    winY -= throwSpY;
                } else if (rhythm >= 5 && rhythm < 10) {
                    view.ZhenPing(5);
                } else if (rhythm >= 10 && rhythm < 15) {
                    winX += throwSpX;
                    winY += throwSpY;
                } else {
                    rhythm = 0;
                    throwCi--;

                    if (throwCi > 0) {
                        throwSpX += throwSpX / 2;
                        throwType = 0;
                    } else {
                        xuanyunTime = 50;
                        setState(S_STAND);
                        invincible = false;
                    }
                }

            } else if (throwType == 2) {
                if (rhythm < 5) {
                    winX += throwSpX;
                    winY += throwSpY;
                } else if (rhythm >= 5 && rhythm < 10) {
                    view.ZhenPing(5);
                } else if (rhythm >= 10 && rhythm < 15) {
                    winX += throwSpX;
                    winY -= throwSpY;
                } else {
                    rhythm = 0;
                    throwCi--;

                    if (throwCi > 0) {
                        throwSpX += throwSpX / 2;
                        throwType = 1;

                    } else {
                        xuanyunTime = 50;

                        setState(S_STAND);
                        invincible = false;

                    }
                }

            } else if (throwType == 1) {
                if (rhythm < 5) {
                    winX -= throwSpX;
                    winY -= throwSpY;
                } else if (rhythm >= 5 && rhythm < 10) {
                    view.ZhenPing(5);
                } else if (rhythm >= 10 && rhythm < 15) {
                    winX -= throwSpX;
                    winY += throwSpY;
                } else {
                    rhythm = 0;
                    throwCi--;

                    if (throwCi > 0) {
                        throwSpX += throwSpX / 2;
                        throwType = 2;
                    } else {
                        xuanyunTime = 50;

                        setState(S_STAND);
                        invincible = false;
                    }
                }

            }
        }

    }

    /**
     * 受击后上下晃动，结束后恢复移动
     */
    public void move3() {
        // Rises 10 per frame while rhythm is below 5, sinks 10 per frame from 6 to 10, and from 11
        // returns to moving and becomes hittable.
        if (rhythm < 5) {
            winY -= 10;
        } else if (rhythm >= 6 && rhythm <= 10) {
            winY += 10;
        } else if (rhythm >= 10) {
            rhythm = 0;
            setState(S_MOVE);
            invincible = false;
        }
        //不低于地面
        if (winY > y) {
            winY = y;
        }
    }

    public void move4() {
        // Lifts 8 and pushes 10 away from the role per frame for 5 frames, calls view.ZhenPing(10)
        // for 5 frames, drops 8 per frame for 5 more, then stands; the 50-frame stun set on entry
        // follows.
        if (rhythm < 5) {
            winY -= 8;
            if (winX > role.winX) {
                winX += 10;
            }
            if (winX < role.winX) {
                winX -= 10;
            }

        } else if (rhythm >= 5 && rhythm < 10) {
            view.ZhenPing(10);
        } else if (rhythm >= 10 && rhythm < 15) {
            winY += 8;
        } else {
            rhythm = 0;
            setState(S_STAND);
            invincible = false;
        }

        if (winY > y) {
            winY = y;
        }
    }

    /**
     * 设置朝向，方向改变时翻转动画和水平速度
     */
    public void setFangXiang(byte fangxiang_) {
        // Acts only on a real change, so repeated calls with the same direction do not flip the
        // sprite twice. A speedX of zero stays zero.
        if (fangxiang != fangxiang_) {

            fangxiang = fangxiang_;
            flipX = !flipX;
            cartoon.setFlipX(flipX);

            if (speedX != 0) {
                speedX = -speedX;
            }
        }
    }

    private void standAi() {
        // The turn must come before setState(S_MOVE), because setState derives the sign of speedX
        // from fangxiang.
        naiLi++;
        if (naiLi > STAND_NAILI) {
            if (winX > view.screenW * 8 / 9) {
                setFangXiang(LEFT);
                setState(S_MOVE);
            } else if (winX < view.screenW * 1 / 9) {
                setFangXiang(RIGHT);
                setState(S_MOVE);
            } else {
                setState(S_MOVE);
            }
        }
    }

    @Override
    public void setX(int x) {
        // On an 800-wide screen, x = 500 sets flyleft, so a mantis spawned on the right half flies
        // leftward.
        if (x > view.screenW / 2) {
            flyleft = true;
        } else {
            flyleft = false;
        }

        winX = x;

    }


    @Override
    public void draw1(DrawToole drawToole) {

        //血条
        drawToole.setColor(0x431011);
        // A dark 66x8 back bar sits 154 pixels above winY; the colored fill is drawn inset by one
        // pixel inside it.
        Util.fillRect(drawToole, winX - 33, winY - 150 - 4, 66, 8);
        drawToole.setColor(0xE21361);
        // The fill width is HP over the level-scaled HP times 64, so 50 of 200 gives 16 pixels.
        Util.fillRect(drawToole, (winX - 32), winY - 150 - 3, (int) (((double) HP / (view.map.enemyDate[type][2] * view.mapDate[Control.curLeave][8] / 100)) * 64), 6);
        //属性图标
        if (shuXing != -1) {
            // The element icon is drawn at the bar's left end and only when an element was rolled.
            Util.drawImage(drawToole, view.shuXingTuBiao[shuXing], winX - 33, winY - 150 - 4, 10, 0);
        }

        switch (curState) {

            case S_MOVE:
                // Drops 20 per draw until it reaches the ground line.
                if (winY < y) {
                    winY += 20;
                    if (winY >= y) {
                        winY = y;
                    }
                }

                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;
            case S_STAND:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;

            case S_FLY:     //在空中飞

                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;
            case S_PROVOKE:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;

            case S_FIRE:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                if (isFireDengDai == false) {
                    // Damage is resolved only on frame 2 of the fire action and only when enemies
                    // are not paused.
                    if (cartoon.getCurActionID() == C_FIRE && cartoon.getCurFrameIndex() == 2 && !GameView.isEnemyPause) {
                        // 火焰范围
                        float[] box = getBox();
                        // The box is moved so it reaches FierJuLi from winX in the facing
                        // direction: to the left its left edge is winX - FierJuLi; to the right
                        // its right edge is winX + FierJuLi.
                        if (fangxiang == LEFT) {
                            box[0] = winX - FierJuLi;
                        } else {
                            box[0] = winX + FierJuLi - box[2];
                        }
                        if (Util.isWithCollision(box, view.role.getBox())) {
                            role.beHit(null, gongji, winX,
                                    shuXing);
                        }
                    }
                    // Ending the fire animation returns the mantis to standing, where toFire can
                    // start another countdown.
                    if (cartoon.isOver()) {
                        setState(S_STAND);
                    }
                }

                break;

            case S_BE_HIT:
                if (winY < y) {
                    winY += 20;
                    if (winY >= y) {
                        winY = y;
                    }
                }
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                if (cartoon.isOver()) {
                    setState(S_STAND);
                }
                break;
            case S_DID:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                // Once the death animation ends, the kill counters are updated, drops are spawned
                // and did is set.
                if (cartoon.isOver()) {
                    view.map.enemyDid++;
                    view.map.haveMANTIS_SUM--;

                    if (isFly) {
                        GameView.kongDead++;
                    } else {
                        GameView.diDead++;
                    }

                    // useCard3 doubles the enemyDate[type][18] amount and useCard5 raises the
                    // second drop from 1 to 2.
                    if (Control.useCard3) {
                        view.map.addHERONSBILL(winX, view.map.enemyDate[type][18] * 2);
                    } else {
                        view.map.addHERONSBILL(winX, view.map.enemyDate[type][18]);
                    }

                    if (Control.useCard5) {
                        view.map.addINCHOR(winX, 2);
                    } else {
                        view.map.addINCHOR(winX, 1);
                    }

                    did = true;
                }

                break;

            case S_THROW:
                cartoon.setX(winX);
                cartoon.setY(winY);

                //根据螳螂的高度设置缩放比例
                float bili = 1;
                // Scale grows or shrinks by 1/80 per pixel away from Role.roleSandY: 40 pixels
                // below gives 1.5 and 40 above gives 0.5.
                if (winY > Role.roleSandY) {
                    bili = 1 + (float) (winY - Role.roleSandY) / 80;
                } else {
                    bili = 1f - (float) (Role.roleSandY - winY) / 80;
                }
                // During rhythm 11 to 15 a fixed scale of 1.5 or 0.7 is used; a pause flag of
                // false keeps the throw animating while enemies are paused.
                if (rhythm > 10 && rhythm <= 15) {
                    if (winY > Role.roleSandY) {
                        cartoon.drawAction(drawToole, false, false, 0, 1.5f, false, false);
                    } else {
                        cartoon.drawAction(drawToole, false, false, 0, 0.7f, false, false);
                    }
                } else {
                    cartoon.drawAction(drawToole, false, false, 0, bili, false, false);
                }
                break;

            case S_THUD:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;


            case S_DOWN:
                cartoon.setX(winX);
                cartoon.setY(winY);
                cartoon.drawAction(drawToole, GameView.isEnemyPause, false);
                break;

            case S_SKILL:
                cartoon.setX(winX);
                cartoon.setY(winY);
                // While escaping, the pause flag is ignored so the leap still plays.
                cartoon.drawAction(drawToole, taoZouTime <= 0 && GameView.isEnemyPause, false);
                // The leap: frames 0 to 2 rise 30 and step 20 forward per draw, frames 3 to 5
                // glide, and frames 6 to 8 fall 30 per draw, clamped at the ground.
                if (cartoon.getCurActionID() == C_SKILL && cartoon.getCurFrameIndex() <= 2) {
                    winY -= 30;

                    if (fangxiang == LEFT) {
                        winX -= 20;
                    }

                    if (fangxiang == RIGHT) {
                        winX += 20;
                    }
                }

                if (cartoon.getCurActionID() == C_SKILL && cartoon.getCurFrameIndex() > 2 && cartoon.getCurFrameIndex() < 6) {

                    if (fangxiang == LEFT) {
                        // Glide step per draw is (distance - 120) / 3; a gap of 280 gives distance
                        // 220 and a step of 33, and an escape gives (240 - 120) / 3 = 40.
                        winX -= (distance - 120) / 3;
                    }

                    if (fangxiang == RIGHT) {

                        winX += (distance - 120) / 3;
                    }
                }

                if (cartoon.getCurActionID() == C_SKILL && cartoon.getCurFrameIndex() >= 6 && (cartoon.getCurFrameIndex() != 9)) {
                    winY += 30;
                    if (winY > y) {
                        winY = y;
                    }

                    if (fangxiang == LEFT) {
                        winX -= 20;
                    }

                    if (fangxiang == RIGHT) {
                        winX += 20;
                    }
                }
                // Frame 8 is the strike; the hit box is pushed half its width toward the facing
                // side.
                if (cartoon.getCurActionID() == C_SKILL && cartoon.getCurFrameIndex() == 8) {
                    float[] box = getBox();

                    if (fangxiang == LEFT) {

                        box[0] -= box[2] / 2;

                    } else {

                        box[0] += box[2] / 2;

                    }

                    if (Util.isWithCollision(box, view.role.getBox())) {
                        role.beHit(null, gongji, winX,
                                shuXing);
                    }
                }
                // Clearing skill here lets toFire choose the skill again after the return to
                // standing.
                if (cartoon.isOver()) {

                    skill = false;
                    setState(S_STAND);
                }

                break;

        }
    }

    /**
     * In debug mode, fills the hit box in white to show the collision area.
     */
    public void drawDebug(DrawToole drawToole) {
        if (Control.isDebg) {
            drawToole.setColor(0xFFFFFF);
            Util.fillRect(drawToole, getBox()[0], getBox()[1], getBox()[2], getBox()[3]);
        }
    }

    @Override
    public void setY(int eY) {
        y = eY;
        // Only the ground line is taken from the argument; the start height is always 188, and
        // down() later lowers winY to y.
        winY = 188;
    }

    public void setState(int state) {
        curState = state;
        // The cartoon null checks guard calls made before the cartoon is built.
        switch (state) {

            case S_MOVE:
                invincible = false;

                naiLi = MOVE_NAILI;

                // Speed magnitude comes from the data row and its sign follows the current facing.
                speedX = (fangxiang == LEFT ? -(view.map.enemyDate[type][5]) : view.map.enemyDate[type][5]);
                if (cartoon != null) {
                    cartoon.setAction(C_MOVE);
                }
                break;
            case S_STAND:
                speedX = 0;
                // Standing snaps the mantis onto the ground line, which ends any leftover vertical
                // offset.
                winY = y;
                if (cartoon != null) {
                    cartoon.setAction(C_STAND);
                }
                break;
            case S_FLY:    //飞
                if (cartoon != null) {

                    cartoon.setAction(C_FLY);
                }
                break;
            case S_PROVOKE:
                rhythm = 0;

                if (cartoon != null) {
                    cartoon.setAction(C_HURT);
                }

                break;

            case S_FIRE:

                speedX = 0;

                // The countdown is reloaded only when none is running, so re-entering S_FIRE keeps
                // the remaining count.
                if (isFireDengDai == false) {
                    isFireDengDai = true;
                    fireDengDai = view.map.enemyDate[type][17];
                    if (cartoon != null) {
                        cartoon.setAction(C_STAND);
                    }

                } else {
                    if (cartoon != null) {
                        cartoon.setAction(C_STAND);
                    }

                }
                break;

            case S_BE_HIT:     //受击
                speedX = 0;
                if (cartoon != null) {

                    cartoon.setAction(C_HURT);
                }
                break;
            case S_DID:        //死亡
                speedX = 0;
                if (cartoon != null) {

                    cartoon.setAction(C_DEAD);
                }
                break;

            case S_THROW:
                // Restores the bounce speeds that move2 enlarged, and stays invincible until the
                // last bounce ends.
                throwSpY = 12;
                throwSpX = 30;
                invincible = true;
                rhythm = 0;
                if (cartoon != null) {

                    cartoon.setAction(C_HURT);
                }

                break;

            case S_THUD: {
                // The stun starts at impact, so move4's animation runs while tick1 skips aiming.
                xuanyunTime = 50;
                rhythm = 0;
                if (cartoon != null) {
                    cartoon.setAction(C_HURT);
                }
                break;
            }

            case S_DOWN:
                if (cartoon != null) {

                    cartoon.setAction(C_FLY);
                }
                break;

            case S_SKILL:
                // A fresh countdown is armed here, so fireAi does not fire as soon as the mantis
                // stands after the leap.
                isFireDengDai = true;
                fireDengDai = view.map.enemyDate[type][17];
                if (cartoon != null) {
                    // An escape uses a fixed distance of 300; otherwise the distance is the
                    // absolute gap to the role. Either way 60 is subtracted, giving 240 for an
                    // escape.
                    if (taoZouTime > 0) {
                        distance = 300;
                    } else {
                        distance = (role.winX - winX);
                    }

                    if (distance < 0) {
                        distance = 0 - distance;
                    }

                    distance -= 60;

                    cartoon.setAction(C_SKILL);
                }
                break;

        }

    }

    public int getState() {

        return curState;
    }

    @Override
    public void beHit(byte fireType, byte shuXing) {
        //设置螳螂受击的判定
        if ((!did && curState != S_DID && (!invincible) && (!fly) && taoZouTime <= 0) &&
                //防止频繁被打
                (curState != S_BE_HIT || fireType == 4 || fireType == 5) && (
                hitT >= 2 || (fireType == 4 || fireType == 5))) {
            // Hits taken while stunned deal damage but do not count toward the escape.
            if (xuanyunTime <= 0) {
                beHitCi++;
            }

            hitT = 0;

            // The fourth counted hit deals no damage; the mantis instead leaps away, facing left
            // when the role is on its right.
            if (beHitCi >= 4) {
                beHitCi = 0;
                taoZouTime = 8;

                if ((view.role.winX >= winX) && (!invincible)) {
                    setFangXiang(LEFT);
                    setState(S_SKILL);
                } else {
                    setFangXiang(RIGHT);
                    setState(S_SKILL);

                }
            } else {
                // Any damaging hit restarts the fire countdown.
                fireDengDai = view.map.enemyDate[type][17];
                view.role.hitCombo++;
                int shanghai = view.map.getFireNum(fireType);

                //属性克制时伤害增加25%
                if (shuXing != -1) {
                    // +25% when this mantis is element 0 and the attack is 2, or when this element
                    // is exactly one above the attack's; 40 becomes 50.
                    if (this.shuXing == 0 && shuXing == 2) {
                        shanghai = (int) (shanghai + shanghai * 25.0F / 100.0F);
                    } else if (this.shuXing - shuXing == 1) {
                        shanghai = (int) (shanghai + shanghai * 25.0F / 100.0F);
                    }
                }

                //暴击
                if (r.nextDouble() < view.role.getBaoJiLv()) {
                    shanghai += shanghai * 50 / 100;
                    role.crit = true;
                    if (r.nextDouble() < Role.critSkillProbability &&
                            (fireType == 0 || fireType == 1)) {
                        if (!role.invincible) {
                            view.initDrawShouShi(0);
                        }
                    }
                }

                HP -= shanghai;

                //显示连击
                view.drawhitCombo = true;
                view.drawhitComboT = 0;
                Control.playShortSound(Control.SoundEnemyHurt);

                // HP is clamped to zero so the health bar fill never gets a negative width.
                if (HP <= 0) {
                    HP = 0;
                    Control.playShortSound(Control.SoundEnemyDead);
                    view.map.addTexiao(winX, winY, hei, 0);

                    setState(S_DID);
                } else {
                    view.map.addTexiao(winX, winY, hei, 0);
                    // For fireType 0 and 1 there is a reaction only while HP is above a third of
                    // the unscaled base, for example above 100 when the base is 300; otherwise the
                    // current state continues.
                    switch (fireType) {
                        case 0:

                            if (HP > view.map.enemyDate[type][2] / 3) {
                                setState(S_BE_HIT);
                            }

                            break;

                        case 1:

                            if (HP > view.map.enemyDate[type][2] / 3) {
                                setState(S_PROVOKE);
                            }

                            break;

                        case 2:
                            // With toLeftOrRight true, a mantis left of the role gets type 2 and
                            // one to its right gets type 1; otherwise the types are 3 and 0.
                            if (role.toLeftOrRight) {
                                // A throw happens only when the role is more than 30 pixels away,
                                // and every throw type sets two bounces.
                                if (winX < role.winX - 30) {
                                    throwType = 2;
                                    throwCi = 2;
                                    setState(S_THROW);
                                } else
                                    if (winX > role.winX + 30) {
                                        throwType = 1;
                                        throwCi = 2;
                                        setState(S_THROW);
                                    } else {
                                        setState(S_BE_HIT);
                                    }

                            } else {
                                if (winX < role.winX - 30) {
                                    throwType = 3;
                                    throwCi = 2;
                                    setState(S_THROW);
                                } else
                                    if (winX > role.winX + 30) {
                                        throwType = 0;
                                        throwCi = 2;
                                        setState(S_THROW);
                                    } else {
                                        setState(S_BE_HIT);
                                    }
                            }
                            break;

                        case 3:
                            setState(S_THUD);
                            break;

                        case 4:
                            setState(S_BE_HIT);
                            break;

                        case 5:

                            // Starts the pull that tick1 carries out; the facing is set from the
                            // role's toLeftOrRight.
                            isBeQianYin = true;
                            if (view.role.toLeftOrRight) {
                                setFangXiang(RIGHT);
                            } else {
                                setFangXiang(LEFT);
                            }
                            setState(S_BE_HIT);
                            break;

                    }
                }

            }
        }
    }

    @Override
    public boolean did() {
        // True only after the death animation has finished in draw1, not as soon as HP reaches
        // zero.
        return did;
    }
}
