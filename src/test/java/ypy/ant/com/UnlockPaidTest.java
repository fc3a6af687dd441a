package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 10 and 5: the third level is locked; its unlock, paid, sets isPayed and saves it, and the
 * third level then starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockPaidTest {

	@Test
	public void paidUnlockStartsTheThirdLevel() {
		Game game = new Game(false);
		game.waitFor(8);
		// curMaxLeave counts levels won. With 2 the select opens on the third level, index 2.
		Control.curMaxLeave = 2; // two levels won: the map select opens on the third
		game.tap(400, 384); // start
		game.tap(50, 440); // go to the map select
		game.waitFor(0.5);
		assertEquals("SelectMapView", game.screen());

		game.tap(67, 440); // go: the locked third level offers the unlock
		Dialog unlock = ShadowDialog.getLatestDialog();
		assertTrue(unlock instanceof AlertDialog && unlock.isShowing());
		// A locked level does not start: the screen stays the map select until it is paid for.
		assertEquals("SelectMapView", game.screen());
		// Set before "ok", because that tap places the order.
		Purchase.answerPaid(true);
		game.dialog("ok");
		assertTrue(Control.isPayed);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// It was saved: reading the save back keeps it.
		Control.isPayed = false;
		Control.readData();
		assertTrue(Control.isPayed);

		game.tap(67, 440); // go
		game.waitFor(1);
		assertEquals("GameView", game.screen());
		assertEquals(2, Control.curLeave);
	}
}
