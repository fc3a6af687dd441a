/*
 * Plays one Animation: mdat gives the frame id for each action and page, ddat a delay per page,
 * and the actions array keeps the current action, page, frame and counters. setAction must be
 * called first to load an action's lengths, after which drawAction draws the current frame at
 * screenX, screenY and, unless paused, steps to the next page, flagging isOver when the action
 * wraps. setFrame jumps to a given position. The box methods pull collision rectangles for the
 * current page through Animation into one shared array for hit tests against rectangles or another
 * Cartoon. change and resetChange pass variant ids to Animation and remember the one applied.
 */
package ypy.ant.com;

import android.content.Context;

public class Cartoon {
    /**
     * Indices into actions, in the order given by the comment above that array.
     */
    public static final int FRAME = 0;
    public static final int ACTION = 1;
    public static final int PAGE = 2;
    public static final int DELAY = 3;
    public static final int FRAMEINDEX = 4;
    public static final int ACTIONLENGTH = 5;
    public static final int PAGELENGTH = 6;

    public boolean flipX;
    public boolean flipY;
    public float screenX, screenY;
    /**
     * Scratch array shared by getBox and setBox. Each call overwrites it, so an array returned by
     * getBox changes on the next box query or collision test.
     */
    public float[] box = new float[4];
    public Animation anim;
    // cur_frame cur_action cur_page cur_delay cur_index actionLength pageLength
    public int[] actions = new int[7];

    /**
     * True only for the single step in which nextFrame wraps back to page 0, and cleared again by
     * the next step or by setAction and setFrame.
     */
    private boolean isOver;

    /**
     * Set once change has run; curChangeID keeps the id last passed so a later change or
     * resetChange can hand it back to Animation.
     */
    private boolean isChange;
    private int curChangeID;

    public Cartoon() {
    }

    public Cartoon(Context context, String filename) {
        anim = Animation.load(context, filename);
    }

    public Cartoon(Animation anim) {
        this.anim = anim;
    }

    /**
     * Nothing is drawn or advanced until setAction has set ACTIONLENGTH. isHide skips drawing but
     * still advances, and isPause draws the current frame without advancing.
     */
    public void drawAction(DrawToole g, boolean isPause, boolean isHide) {
        if (g == null || actions[ACTIONLENGTH] == 0)
            return;
        if (!isHide) {
            Animation.drawCartoonEditFrame(g, anim.tile, anim,
                    actions[FRAME], screenX, screenY, flipX, flipY);
        }
        if (!isPause)
            nextFrame();
    }

    /**
     * This variant uses its own flip arguments rather than the flipX and flipY fields, and adds
     * rotation and zoom.
     */
    public void drawAction(DrawToole g, boolean isPause, boolean isHide,
                           double angle, float zoom, boolean flipX, boolean flipY) {
        if (g == null || actions[ACTIONLENGTH] == 0)
            return;
        if (!isHide) {
            Animation.drawCartoonEditFrame(g, anim.tile, anim, actions[FRAME],
                    screenX, screenY, angle, zoom, flipX, flipY);
        }
        if (!isPause)
            nextFrame();
    }

    /**
     * Each call moves exactly one page whatever that page's ddat delay is, and DELAY is raised and
     * then reset to 0 in the same call. With 3 pages, the third call from page 0 wraps back to
     * page 0, zeroes FRAMEINDEX and sets isOver.
     */
    private void nextFrame() {
        actions[DELAY]++;
        actions[FRAMEINDEX]++;
        isOver = false;
        actions[PAGE]++;
        if (actions[PAGE] >= actions[PAGELENGTH]) {
            actions[PAGE] = 0;
            actions[FRAMEINDEX] = 0;
            isOver = true;
        }
        actions[FRAME] = getFrame(actions[ACTION], actions[PAGE]);
        actions[DELAY] = 0;

    }

    // 获得第action个动作第page页的帧
    private int getFrame(int action, int page) {
        return anim.mdat[action][page];
    }

    public void setAction(int action, boolean restart) {
        // The single | evaluates both sides. State is reset when the action differs or restart is
        // true, so setAction(a, false) on the running action keeps its place.
        if (action != actions[ACTION] | restart) {
            actions[ACTION] = action;
            actions[PAGE] = actions[DELAY] = actions[FRAMEINDEX] = 0;
            // With ddat {2,0,3} over 3 pages this gives ACTIONLENGTH 8 and PAGELENGTH 3.
            actions[ACTIONLENGTH] = getActionLength(actions[ACTION]);
            actions[PAGELENGTH] = getPageLength(actions[ACTION]);
            // An action with no pages gets FRAME -1.
            actions[FRAME] = actions[PAGELENGTH] == 0 ? -1 : getFrame(
                    actions[ACTION], actions[PAGE]);
            isOver = false;
        }
    }

    public void setAction(int action) {
        setAction(action, true);
    }

    // 帧移动到第page页第index帧
    public void setFrame(int page, int index) {
        // page wraps by the page count, and index wraps by that page's delay. FRAMEINDEX is the
        // running count from getActionLength: with ddat {2,0,3}, page 2 and index 1 give 2+0+3+1 =
        // 6.
        if (actions[PAGELENGTH] != 0) {
            actions[PAGE] = page % actions[PAGELENGTH];
            actions[DELAY] = anim.ddat[actions[ACTION]][actions[PAGE]] == 0 ? 0
                    : index
                    % anim.ddat[actions[ACTION]][actions[PAGE]];
            actions[FRAMEINDEX] = getActionLength(actions[ACTION], page,
                    index);
            actions[FRAME] = actions[PAGELENGTH] == 0 ? -1 : getFrame(
                    actions[ACTION], actions[PAGE]);
            isOver = false;
        }
    }

    /**
     * Walks the pages counting one for each page plus one for each delay step until it reaches the
     * given frame, then calls setFrame(page, index). If nothing matches, i ends at PAGELENGTH, and
     * the two-argument setFrame wraps it to 0.
     */
    public void setFrame(int frame) {
        if (actions[PAGELENGTH] != 0) {
            // frame is reduced by the page count, not the total length, so with 3 pages frame 5
            // becomes 2. A match can occur only on a delay step: with ddat {2,0,3}, frame 2
            // matches at page 0, step 0, giving setFrame(0, 0).
            frame %= actions[PAGELENGTH];
            int count = 0;
            int i;
            int j = 0;
            boolean found = false;
            for (i = 0; i < actions[PAGELENGTH]; i++) {
                count++;
                for (j = 0; j < anim.ddat[actions[ACTION]][i]; j++) {
                    count++;
                    if (frame == count) {
                        found = true;
                        break;
                    }
                }
                if (found)
                    break;
            }
            setFrame(i, j);
        }
    }

    // 获得到第page页第index帧为止的帧数
    public int getActionLength(int action, int page, int index) {
        // Each page before the given one counts once plus its delays. index wraps by the page's
        // delay, or is 0 when that delay is 0, and an action without pages yields 0.
        int length = 0;
        if (anim.mdat[action].length == 0)
            return length;
        page %= anim.mdat[action].length;
        index = anim.ddat[action][page] == 0 ? 0 : index
                % anim.ddat[action][page];
        for (int i = 0; i < page; i++) {
            length += anim.ddat[action][i];
        }
        length += page + 1 + index;
        return length;
    }

    /**
     * Total steps of an action: all its delays plus one per page.
     */
    public int getActionLength(int action) {
        int length = 0;
        for (int i = 0; i < anim.ddat[action].length; i++) {
            length += anim.ddat[action][i];
        }
        length += anim.mdat[action].length;
        return length;
    }

    public int getPageLength(int action) {
        return anim.mdat[action].length;
    }

    public int getCurActionID() {
        return actions[ACTION];
    }

    public int getCurActionLength() {
        return actions[ACTIONLENGTH];
    }

    public int getCurPageID() {
        return actions[PAGE];
    }

    public int getCurPageLength() {
        return actions[PAGELENGTH];
    }

    public int getCurDelay() {
        return actions[DELAY];
    }

    public int getCurFrameIndex() {
        return actions[FRAMEINDEX];
    }

    public boolean isOver() {
        return isOver;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * Fills the shared box with the chosen box of the current page for the current position and
     * flips at scale 1, and returns that same array.
     */
    public float[] getBox(int boxType, int boxIndex) {
        Animation.getBox(anim, actions[ACTION], actions[PAGE], boxType, boxIndex,
                screenX, screenY, flipX, flipY, box, 1f);
        return box;
    }

    public int getBoxNum(int boxType) {
        return Animation.getBoxNum(anim, actions[ACTION], actions[PAGE], boxType);
    }

    private void setBox(int boxType, int boxIndex) {
        Animation.getBox(anim, actions[ACTION], actions[PAGE], boxType, boxIndex,
                screenX, screenY, flipX, flipY, box, 1f);
    }

    /**
     * Tests boxes from last to first and stops at the first one that overlaps the rectangle;
     * returns false when the page has no boxes of that type.
     */
    public boolean isWithCollision(int boxType, int f_x, int f_y, int f_width,
                                   int f_height) {
        for (int index = getBoxNum(boxType) - 1; index >= 0; index--) {
            setBox(boxType, index);
            if (Util.isWithCollision(box[0], box[1], box[2], box[3], f_x, f_y,
                    f_width, f_height))
                return true;
        }
        return false;

    }

    public boolean isWithCollision(int boxType, float[] b) {
        for (int index = getBoxNum(boxType) - 1; index >= 0; index--) {
            setBox(boxType, index);
            if (Util.isWithCollision(box, b))
                return true;
        }
        return false;
    }

    /**
     * Each pair of boxes is tested until one overlaps. setBox on c overwrites c.box, so any array
     * c returned from getBox changes.
     */
    public boolean isWithCollision(int boxType1, int boxType2, Cartoon c) {
        for (int index = getBoxNum(boxType1) - 1; index >= 0; index--) {
            setBox(boxType1, index);
            for (int index_ = c.getBoxNum(boxType2) - 1; index_ >= 0; index_--) {
                c.setBox(boxType2, index_);
                if (Util.isWithCollision(box, c.box))
                    return true;
            }
        }
        return false;
    }

    /**
     * The first call passes only the new id; later calls also pass the id currently applied.
     */
    public void change(int typeID) {
        if (isChange) {
            Animation.change(anim, curChangeID, typeID);
            curChangeID = typeID;
        } else {
            Animation.change(anim, typeID);
            curChangeID = typeID;
        }
        isChange = true;
    }

    public void resetChange() {
        Animation.recover(anim, curChangeID);
        isChange = false;
    }

    /**
     * boxdat for one action, page and type is a flat run of x, y, w, h groups of four. On a flip,
     * the i + 2 read happens before i++ and so picks up w or h, mirroring about the screen point:
     * screenX 100, x 10, w 20 covers 110..130 unflipped and 70..90 flipped.
     */
    public void drawBox(DrawToole g, int action, int page, int type,
                        int screenX, int screenY, boolean ifFlipX, boolean ifFlipY) {

        for (int i = 0, len = anim.boxdat[action][page][type].length; i < len; ) {
            int x = 0, y = 0, w = 0, h = 0;
            if (ifFlipX) {
                x = screenX - anim.boxdat[action][page][type][i + 2] - anim.boxdat[action][page][type][i++];
            } else {
                x = screenX + anim.boxdat[action][page][type][i++];
            }
            if (ifFlipY) {
                y = screenY - anim.boxdat[action][page][type][i + 2] - anim.boxdat[action][page][type][i++];
            } else {
                y = screenY + anim.boxdat[action][page][type][i++];
            }
            w = anim.boxdat[action][page][type][i++];
            h = anim.boxdat[action][page][type][i++];
            Util.fillRect(g, x, y, w, h);
        }
    }

    public Animation getAnim() {
        return anim;
    }

    public void setAnim(Animation anim) {
        this.anim = anim;
    }

    public void setPostion(int x, int y) {
        this.screenX = x;
        this.screenY = y;
    }

    public void setX(float x) {
        this.screenX = x;
    }

    public void setY(float y) {
        this.screenY = y;
    }

    public void moveX(int x) {
        this.screenX += x;
    }

    public void moveY(int y) {
        this.screenY += y;
    }

    public float getX() {
        return this.screenX;
    }

    public float getY() {
        return this.screenY;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public boolean getFlipX() {
        return flipX;
    }

    public boolean getFlipY() {
        return flipY;
    }

    public void setAnimation(Animation anim) {
        this.anim = anim;
    }

    /**
     * Releases the animation through anim.clear and drops it. setAnim or setAnimation must supply
     * a new one before drawing or changing frames again.
     */
    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }
}
