package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 11: the exit dialog's cancel keeps the menu; its OK saves and opens the more-games screen,
 * whose loading dialog closes and which shows the bundled picture; its "No" ends the program.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void exitDialogSavesAndMoreGamesNoEndsTheProgram() {
		// Installed before the game starts, so the game's own exit is caught.
		ExitTrap exit = ExitTrap.install();
		Game game = new Game(false);
		// Game(false) restores no files, so the save must not exist until OK.
		File save = game.app.get().getFileStreamPath("save.wx");
		game.waitFor(8);
		game.tap(766, 80); // the options toggle slides the panel in
		game.waitFor(1.5);

		game.tap(760, 400); // exit
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof AlertDialog && ask.isShowing());
		game.dialog("cancel");
		assertFalse(ask.isShowing());
		assertEquals("MainMenuView", game.screen());
		// Cancel must not save.
		assertFalse(save.exists());

		game.tap(760, 400);
		game.dialog("ok");
		assertTrue(save.exists());
		// Up to 5 seconds (50 x 0.1) for the screen to exist and its loading dialog to close.
		for (int i = 0; i < 50 && (MoreGameView.me == null || MoreGameView.me.dialog.isShowing()); i++) {
			game.waitFor(0.1);
		}
		game.waitFor(0.3);
		assertEquals("MoreGameView", game.screen());
		assertFalse(MoreGameView.me.dialog.isShowing());
		// No purchase reached the stats server, so there is no picture link to download: the
		// screen shows the bundled moregame drawable, zoomed to the screen's height and centred.
		Bitmap picture = BitmapFactory.decodeResource(game.app.get().getResources(), R.drawable.moregame);
		// The picture is zoomed to 480 high. A 240-pixel picture gives 2.0, so screen row 60
		// matches picture row 30.
		float zoom = 480f / picture.getHeight();
		assertSameColour(picture.getPixel(picture.getWidth() / 2, (int) (60 / zoom)),
				ShadowGameSurfaceView.screen.getPixel(400, 60));
		game.shot("exit-moregame");

		assertNull(exit.status());
		game.tap(740, 430); // "No", on release
		// The "No" button ends the program with status 0.
		assertEquals(Integer.valueOf(0), exit.status());
	}

	private static void assertSameColour(int expected, int actual) {
		// Each channel may differ by under 16, to allow for scaling filters.
		assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 16
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
	}
}
