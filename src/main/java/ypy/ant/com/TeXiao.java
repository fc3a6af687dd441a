/*
 * A one-shot visual effect drawn at a point in the game view. It plays the first action of a
 * shared animation and sets did once that action finishes, so its owner can remove it.
 */
package ypy.ant.com;

public class TeXiao extends GameObj{

	Cartoon cartoon;
	boolean isPu=false;
	
	static public final int BeHit = 0; // 受击

	int type;
	GameView view;
	public boolean did; // 释放完毕

	TeXiao(GameView view, int winX, int winY, int hei, int type) {
		this.type = type;
		this.view = view;
		this.winX = winX;
		// The effect is centred vertically on the target: a target 40 high at winY 200 gives 180.
		this.winY = winY - hei / 2;
		init();
	}

	private void init() {
		switch (type) {
		case BeHit:
			// The shared animation is loaded on first use and then reused by every later hit
			// effect.
			if (view.texiaoAnim[1] == null)
				view.texiaoJIA(1);
			cartoon = new Cartoon(view.texiaoAnim[1]);
			cartoon.setFlipX(false);
			cartoon.setAction(0);
			break;
		}
	}

	public void draw(DrawToole drawTool) {
		cartoon.setX(winX);
		cartoon.setY(winY);
		cartoon.drawAction(drawTool, GameView.isPause, false);
		// did is set only after a draw call, so an effect that is never drawn never reports
		// completion.
		if (cartoon.getCurActionID() == 0 && cartoon.isOver())
			did = true;
	}
}
