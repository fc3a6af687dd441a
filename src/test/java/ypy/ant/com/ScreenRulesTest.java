package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens' own rules: what the menu and the logos show, buttons, bare views, the equipment hub. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

	@Before
	public void control() {
		// Gives every media source a length of 1000 ms and no preparation delay, so the game's
		// players can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activity is built without create(), so its onCreate does not run and the Control is
		// made here by hand.
		GameApp.app = Robolectric.buildActivity(GameApp.class).get();
		new Control(GameApp.app);
	}

	@Test
	public void menuAndOpeningShowWhatTheyLoad() {
		MainMenuView menu = new MainMenuView(GameApp.app, Control.control);
		menu.init();
		DrawToole dt = new DrawToole(menu.screenW, menu.screenH);
		menu.onDraw(dt);
		// A buffer holding only the background, centred by anchor 3 as the menu centres it. A
		// pixel that differs from it shows something the menu drew on top.
		DrawToole back = new DrawToole(menu.screenW, menu.screenH);
		Util.drawImage(back, menu.backGround, menu.screenW / 2, menu.screenH / 2, 3);
		// The title at the top, the ant on its shadow and a firefly are drawn over the background.
		int[][] spots = { { menu.screenW / 2, menu.screenH / 5 }, { menu.screenW / 4, menu.screenH * 5 / 6 },
				{ menu.firefly0X, menu.firefly0Y } };
		for (int[] at : spots) {
			assertNotEquals(back.bufferImage.getPixel(at[0], at[1]), dt.bufferImage.getPixel(at[0], at[1]));
		}

		// The opening shows three different logos.
		OpeningView opening = new OpeningView(GameApp.app, Control.control);
		opening.setState(opening.STATE_1);
		assertFalse(opening.gslogo.sameAs(opening.logo));
	}

	@Test
	public void releasedCartoonButtonShowsItsUpAction() {
		Animation role = Animation.load(GameApp.app, "ani/role/role", "f");
		// Both events below fall on (50, 50), the button's own x and y.
		MyButton one = new MyButton(null, 50, 50, 40, 40, new Cartoon(role));
		one.upDate(event(MotionEvent.ACTION_DOWN));
		assertEquals(MyButton.DOWN, one.cartoon.getCurActionID());
		one.upDate(event(MotionEvent.ACTION_UP));
		assertEquals(MyButton.UP, one.cartoon.getCurActionID());
		// A second finger's press and release.
		MyButton two = new MyButton(null, 50, 50, 40, 40, new Cartoon(role));
		// ACTION_POINTER_2_DOWN/UP are the second finger's press and release.
		two.upDate(event(MotionEvent.ACTION_POINTER_2_DOWN));
		two.upDate(event(MotionEvent.ACTION_POINTER_2_UP));
		assertEquals(MyButton.UP, two.cartoon.getCurActionID());
	}

	private static MyMotionEvent event(int action) {
		return new MyMotionEvent(MotionEvent.obtain(0, 0, action, 50, 50, 0), 1);
	}

	@Test
	public void viewBuiltWithTheContextAloneTicksAndFades() {
		Bare view = new Bare(GameApp.app);
		// Bare is never attached to a window, so the surface callback is called by hand.
		view.surfaceCreated(view.getHolder());
		// No asserts: the test passes when tick and draw run without throwing for a view built
		// from the context alone.
		view.myViewTick();
		view.myViewDraw(new DrawToole(view.screenW, view.screenH));
	}

	/** A screen that only has what every screen has. */
	static class Bare extends MyView {
		Bare(Context context) {
			super(context);
		}

		public void init() {}
		public void tick() {}
		public void myClear() {}
		public void drawJiaZai(DrawToole dt) {}
		public void onDraw(DrawToole dt) {}
		public void onDraw1(DrawToole dt) {}
		public void myOnTouch(View v, MyMotionEvent event) {}
		public void myOnDown(MyMotionEvent event) {}
		public void myOnShowPress(MyMotionEvent event) {}
		public void myOnSingleTapUp(MyMotionEvent event) {}
		public void myOnFling(MyMotionEvent e1, MyMotionEvent e2, float vx, float vy) {}
		public void myOnScroll(MyMotionEvent e1, MyMotionEvent e2, float dx, float dy) {}
		public void myOnLongPress(MyMotionEvent event) {}
		public void myOnKeyDown(int keyCode, KeyEvent event) {}
		public void myOnKeyUp(int keyCode, KeyEvent event) {}
	}

	@Test
	public void hubEquipsOnlyWhatIsOwnedAndTheBestHat() {
		Control.haveHat = Control.haveOrdinaryStrawhat = Control.haveOrphreyStrawhat = true;
		EquipmentUPView hub = new EquipmentUPView(GameApp.app, Control.control);
		hub.init();
		// init puts on the best hat owned, the orphrey hat ahead of the ordinary one.
		assertEquals(Control.OrphreyStrawhat, Control.useHatType);

		// The medium hat and the crab stick are not owned: tapping them shows them, equips nothing.
		hub.hat2_b.isBeTuch = hub.stick2_b.isBeTuch = true;
		hub.tick();
		assertEquals(Control.OrphreyStrawhat, Control.useHatType);
		assertEquals(Control.Branch, Control.useSticktype);
		// An owned hat is put on, and the preview wears it (set 5: ordinary hat and branch).
		hub.hat1_b.isBeTuch = true;
		hub.tick();
		assertEquals(Control.OrdinaryStrawhat, Control.useHatType);
		// Each set holds 19 actions and set n starts at n*19-19, so set 5 starts at 76.
		assertEquals(5 * 19 - 19, hub.cartoon.getCurActionID());
	}
}
