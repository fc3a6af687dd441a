package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import java.io.File;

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
		GameView view = game.playFirstLevel();
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.wx");
		// The save is removed first, so finding it later proves the loss wrote it.
		save.delete();

		// Standing still: the worms hit until HP is gone and the revive offer pauses the level.
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(game.until(60, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(Role.HP <= 0);
		assertTrue(GameView.isPause);
		// The ant is not yet dead while the offer is open.
		assertFalse(view.role.isDid);
		Dialog revive = ShadowDialog.getLatestDialog();
		// The message must name the revive.
		assertTrue(String.valueOf(shadowOf((AlertDialog) revive).getMessage()).contains("复活"));
		game.shot("revive");
		game.dialog("cancel");
		assertFalse(revive.isShowing());

		// Declined: the ant falls, the failure band runs, the progress is saved, and the menu comes.
		assertTrue(game.until(3, () -> view.isLost));
		assertEquals(1, view.tishiType);
		assertFalse(GameView.isPause);
		game.waitFor(0.5);
		game.shot("failure");
		assertTrue(game.until(10, () -> game.screen().equals("MainMenuView")));
		assertTrue(save.isFile());
		// A lost level unlocks nothing.
		assertEquals(0, Control.curMaxLeave);
	}
}
