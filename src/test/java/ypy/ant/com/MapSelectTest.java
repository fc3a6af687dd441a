package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the map select picks an unlocked level and plays it; a locked one offers the unlock. */
@RunWith(RobolectricTestRunner.class)
public class MapSelectTest {

	// Map buttons of levels 1 to 5 and the Go / Back buttons (800x480).
	static final int[][] MAP = { { 200, 255 }, { 300, 230 }, { 317, 330 }, { 420, 370 }, { 464, 275 } };

	@Test
	public void unlockedLevelsPlayLockedOnesOfferTheUnlock() {
		Game game = new Game(false);
		game.waitFor(8);
		// Three won levels (much play) open the fourth; the third and on are unpaid.
		Control.curMaxLeave = 3;
		game.tap(400, 384);
		game.waitFor(1.5);
		game.tap(50, 440);
		game.waitFor(1.5);
		assertEquals("SelectMapView", game.screen());
		assertEquals(3, Control.curLeave);

		// Each open map can be picked, and the marker goes back to the newest one; a map past
		// it does nothing.
		for (int level = 0; level <= 3; level++) {
			// MAP is 0-based, as curLeave is.
			game.tap(MAP[level][0], MAP[level][1]);
			assertEquals(level, Control.curLeave);
		}
		// Index 4 is past the newest open level, so the marker stays at 3.
		game.tap(MAP[4][0], MAP[4][1]);
		assertEquals(3, Control.curLeave);

		// The third level, unpaid: Go opens the unlock dialog; an unpaid order or cancel stays.
		game.tap(MAP[2][0], MAP[2][1]);
		game.tap(67, 440);
		AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(unlock.isShowing());
		assertTrue(shadowOf(unlock).getMessage().toString().contains("1.99"));
		// No paid answer is set in this test, so OK leaves the level locked.
		game.dialog("ok");
		game.waitFor(0.5);
		assertFalse(Control.isPayed);
		assertEquals("SelectMapView", game.screen());
		game.tap(67, 440);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		game.dialog("cancel");
		assertEquals("SelectMapView", game.screen());

		// Back to the hub and in again; the second level plays.
		game.tap(733, 440);
		game.waitFor(1);
		assertEquals("EquipmentUPView", game.screen());
		game.tap(50, 440);
		game.waitFor(1.5);
		game.tap(MAP[1][0], MAP[1][1]);
		game.tap(67, 440);
		// The level gets 5 s to load.
		game.waitFor(5);
		assertEquals("GameView", game.screen());
		assertEquals(1, Control.curLeave);
	}
}
