/*
 * Plays the first level, sets the ant to its last HP so that the next hit opens the revive dialog,
 * pays for the revive and checks that the level unpauses with full HP. The wait afterwards checks
 * that the level keeps running instead of ending.
 */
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

/** Jobs 10 and 8: the revive offered at HP 0, paid, restores full HP and the level goes on. */
@RunWith(RobolectricTestRunner.class)
public class RevivePaidTest {

	@Test
	public void paidReviveRestoresHpAndUnpauses() {
		Game game = new Game(false);
		game.waitFor(8);
		game.playFirstLevel();
		Role.HP = 1; // the next hit takes the last HP
		assertTrue("no revive offer", game.until(60,
				() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		Dialog revive = ShadowDialog.getLatestDialog();
		assertTrue(GameView.isPause);
		assertTrue(Role.HP <= 0);

		// The paid answer must be chosen before ok, because ok is what places the order.
		Purchase.answerPaid(true);
		game.dialog("ok");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(GameView.isPause);
		assertEquals(Role.FullHP, Role.HP);
		// Three seconds give the death and failure screen time to appear if the revive had not
		// taken.
		game.waitFor(3);
		assertEquals("GameView", game.screen());
		assertFalse(Role.me.isDid);
		assertFalse(GameView.me.isLost);
		assertTrue(Role.HP > 0);
		game.shot("revive-paid");
	}
}
