package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 8: the ant stands still in level 1 until the worms bring its HP to 0; the revive offer
 * appears and pauses the level; declining it shows the failure band, saves, and returns to the
 * main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelLoseTest {

	@Test
	public void decliningTheReviveEndsTheLevel() {
		Game game = new Game(false);
		game.waitFor(8);
		game.tap(400, 384); // Start: the equipment hub
		game.tap(50, 440); // Go: the map select
		game.tap(67, 440); // confirm: level 1
		assertTrue(until(game, 10, () -> Control.curView instanceof GameView && ((GameView) Control.curView).scan_b != null));
		GameView view = (GameView) Control.curView;
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.wx");
		save.delete();

		// Standing still: the worms hit until HP is gone and the revive offer pauses the level.
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(until(game, 60, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(Role.HP <= 0);
		assertTrue(GameView.isPause);
		assertFalse(view.role.isDid);
		Dialog revive = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(shadowOf((AlertDialog) revive).getMessage()).contains("复活"));
		game.shot("revive");
		game.dialog("cancel");
		assertFalse(revive.isShowing());

		// Declined: the ant falls, the failure band runs, the progress is saved, and the menu comes.
		assertTrue(until(game, 3, () -> view.isLost));
		assertEquals(1, view.tishiType);
		assertFalse(GameView.isPause);
		game.waitFor(0.5);
		game.shot("failure");
		assertTrue(until(game, 10, () -> game.screen().equals("MainMenuView")));
		assertTrue(save.isFile());
		assertEquals(0, Control.curMaxLeave);
	}

	private static boolean until(Game game, double seconds, BooleanSupplier done) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			game.waitFor(0.02);
		}
		return true;
	}
}
