package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10 (and 8): billing init closes the start's progress dialog; the revive bought at HP 0 goes
 * through message 11 and order() to the billing stand-in, which answers unpaid, so purchaseFailed
 * kills the ant, the progress dialog closes and the failure screen leads to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseUnpaidTest {

	@Test
	public void unpaidReviveEndsInTheFailureScreen() {
		Game game = new Game(false);
		game.waitFor(8);
		assertEquals("MainMenuView", game.screen());
		// initBilling's dialog was the first shown; IAPHandler closed it when init finished.
		Dialog wait = ShadowDialog.getShownDialogs().get(0);
		assertTrue(wait instanceof ProgressDialog);
		assertFalse(wait.isShowing());
		assertEquals("初始化结果：init ok", ShadowToast.getTextOfLatestToast());

		game.playFirstLevel();
		Role.HP = 1; // the next hit takes the last HP
		// Up to a minute of play for an enemy to land the hit that takes HP to 0 and brings up the
		// offer.
		assertTrue("no revive offer", game.until(60,
				() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		Dialog revive = ShadowDialog.getLatestDialog();
		assertTrue(GameView.isPause);

		game.dialog("ok");
		// order() showed the progress dialog again; the unpaid answer closed it.
		assertNotSame(revive, ShadowDialog.getLatestDialog());
		// order() shows the very same ProgressDialog instance again, not a new one.
		assertSame(wait, ShadowDialog.getLatestDialog());
		assertFalse(wait.isShowing());
		assertFalse(GameView.isPause);
		assertTrue(Role.HP <= 0);
		assertTrue(Role.me.isDid);
		game.waitFor(1);
		assertTrue(GameView.me.isLost);
		game.shot("revive-unpaid-failed");
		// Polls in steps of 0.1 s, for up to 10 s of play, until the failure screen hands over to
		// the main menu.
		for (int i = 0; i < 100 && !game.screen().equals("MainMenuView"); i++) {
			game.waitFor(0.1);
		}
		assertEquals("MainMenuView", game.screen());
	}
}
