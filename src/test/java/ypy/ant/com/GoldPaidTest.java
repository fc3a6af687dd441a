package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stats.StatsServer;

/**
 * Jobs 10 and 11: each gold pack of the charge dialog, paid, adds its gold and is reported to the
 * stats server (its host name resolves to this machine through the test's hosts file); the
 * more-games links of the server's reply are then the ones the more-games screen shows and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldPaidTest {

	@Test
	public void paidGoldPacksAddGoldAndReportToTheStatsServer() throws Exception {
		// A 200x400 magenta picture is served as the more-games image, so its colour later proves
		// where the shown image came from.
		Path picture = Files.createTempFile("moregame", ".png");
		Bitmap magenta = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
		magenta.eraseColor(Color.MAGENTA);
		try (FileOutputStream out = new FileOutputStream(picture.toFile())) {
			magenta.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StatsServer server = new StatsServer("127.0.0.1", 80, picture);
		// This catches the program's exit, so the test survives it and can read its status.
		ExitTrap exit = ExitTrap.install();
		try {
			Game game = new Game(false);
			game.waitFor(8);
			game.tap(400, 384); // start
			game.tap(80, 96); // skill showcase
			game.waitFor(0.5);
			assertEquals("ShopView", game.screen());

			// From here every purchase order answers as paid.
			Purchase.answerPaid(true);
			int[] packs = { 1000, 2000, 7099, 15000, 35000, 55000 };
			for (int i = 0; i < packs.length; i++) {
				int gold = Control.gold;
				game.tap(320, 445); // more gold
				// The dialog's buttons are named by pack index, 0 to 5.
				game.dialog(String.valueOf(i));
				assertEquals(gold + packs[i], Control.gold);
				Dialog wait = ShadowDialog.getLatestDialog();
				// The waiting dialog must be closed once the payment returns.
				assertFalse(wait.isShowing());
			}
			// Each report carries 70% of the price paid.
			float[] reported = { 0.693f, 1.393f, 4.193f, 6.993f, 13.993f, 14.693f };
			assertEquals(reported.length, server.reported.size());
			for (int i = 0; i < reported.length; i++) {
				assertEquals(reported[i], Float.parseFloat(server.reported.get(i)), 0.001f);
			}
			// The charge total must read 0 after the six reports.
			assertEquals(0f, GameConfig.chongzhiMoney, 0f);
			// This link comes from the stats server's reply.
			assertEquals("http://stats.example/moregame/un", GameConfig.moregameUN_Url);

			game.tap(500, 430); // back to the equipment hub
			game.tap(750, 450); // back to the main menu
			game.tap(766, 80); // options
			game.waitFor(1.5);
			game.tap(760, 400); // exit
			game.dialog("ok");
			// The loading dialog gets up to 5 s (50 × 0.1 s) to close.
			for (int i = 0; i < 50 && MoreGameView.me.dialog.isShowing(); i++) {
				game.waitFor(0.1);
			}
			game.waitFor(0.3);
			assertEquals("MoreGameView", game.screen());
			assertFalse(MoreGameView.me.dialog.isShowing());
			// The server's picture, not the bundled one, is shown.
			int shown = ShadowGameSurfaceView.screen.getPixel(400, 100);
			// OR-ing in full alpha compares only the colour; the message prints the pixel in hex.
			assertEquals(Integer.toHexString(shown), Color.MAGENTA, shown | 0xff000000);
			game.shot("gold-moregame");

			// "Download games!" acts on release: it opens the server's link, then ends the
			// program. The started activity is read before the harness's wait would take it.
			View screen = game.app.get().getWindow().getDecorView();
			long down = SystemClock.uptimeMillis();
			// The down and up share one downTime and are 200 ms apart, so they form one press that
			// acts on release.
			screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 350, 0));
			Thread.sleep(200);
			screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 400, 350, 0));
			// This waits up to 2 s, idling the main looper so posted work runs until the exit is
			// caught.
			for (int i = 0; i < 100 && exit.status() == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(Integer.valueOf(0), exit.status());
			Intent link = shadowOf(game.app.get()).getNextStartedActivity();
			assertNotNull(link);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://stats.example/moregame/un", link.getDataString());
		} finally {
			// Port 80 is freed even when an assertion fails.
			server.stop();
		}
	}
}
