package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the main menu's options panel, sound, help, about, clear records, trial mode and start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	// The options toggle sits at (766, 80); the open panel slides everything 168 px left.
	static final int TOGGLE_X = 766, OPEN_TOGGLE_X = 598, PANEL_X = 722;

	@Test
	public void everyMainMenuButtonDoesItsJob() {
		Game game = new Game(false);
		game.waitFor(8);
		assertEquals("MainMenuView", game.screen());

		// The options toggle opens the panel and closes it again.
		MainMenuView menu = (MainMenuView) Control.curView;
		game.tap(TOGGLE_X, 80);
		// Give the panel 0.7 s to slide.
		game.waitFor(0.7);
		assertTrue(menu.isXuanXiang);
		// Once open, the help button sits at PANEL_X.
		assertEquals(PANEL_X, menu.help_b.x);
		game.tap(OPEN_TOGGLE_X, 80);
		game.waitFor(0.7);
		assertFalse(menu.isXuanXiang);
		// Closed, the panel is parked at screenW, off the screen.
		assertEquals(menu.screenW, menu.xuanxiangWinX);

		// Sound off mutes the music stream; the same spot then shows sound on, which restores it.
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		openPanel(game);
		// (690, 400) holds both sound off and sound on, so the second tap there restores the
		// sound.
		game.tap(690, 400);
		assertTrue(Control.isNoSound);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.waitFor(0.2);
		// Once muted, the sound-off button is hidden for good.
		assertTrue(menu.soundClose_b.isAlwaysHide);
		game.tap(690, 400);
		assertFalse(Control.isNoSound);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

		// Help: dragging the pages moves to the next one (after the snap), back returns.
		game.tap(PANEL_X, 80);
		game.waitFor(1);
		assertEquals("HelpView", game.screen());
		HelpView help = (HelpView) Control.curView;
		// A 400 px leftward drag turns the page.
		game.swipe(600, 240, 200, 240);
		game.waitFor(1.5);
		assertEquals(1, help.menu.curXiang);
		// After the snap, the page sits one spacing left of the centre.
		assertEquals(help.menu.zhongxinX - help.menu.jiange, help.menu.curX);
		// (740, 30) is Help's back button.
		game.tap(740, 30);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());

		// About and its back button; then the BACK key on About and on Help.
		openPanel(game);
		game.tap(PANEL_X, 160);
		game.waitFor(1);
		assertEquals("AboutView", game.screen());
		game.tap(740, 450);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());
		openPanel(game);
		game.tap(PANEL_X, 160);
		game.waitFor(1);
		back(game);
		assertEquals("MainMenuView", game.screen());
		openPanel(game);
		game.tap(PANEL_X, 80);
		game.waitFor(1);
		back(game);
		assertEquals("MainMenuView", game.screen());

		// Some real progress: start, buy the straw hat (50 of the 1000 starting gold), back.
		game.tap(400, 384);
		game.waitFor(1.5);
		assertEquals("EquipmentUPView", game.screen());
		game.tap(140, 340);
		// The first tap picks the straw hat and the second buys it: 1000 − 50 = 950.
		game.tap(422, 255);
		assertTrue(Control.haveOrdinaryStrawhat);
		assertEquals(950, Control.gold);
		game.tap(750, 450);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());

		// Trial: 50000 gold and a blank record; what is bought there is gone on leaving, and
		// the real progress is back.
		openPanel(game);
		game.tap(PANEL_X, 320);
		game.waitFor(1.5);
		assertEquals("EquipmentUPView", game.screen());
		assertTrue(Control.isTiYan);
		assertEquals(50000, Control.gold);
		assertFalse(Control.haveOrdinaryStrawhat);
		// This picks the crowbar's slot.
		game.tap(140, 150);
		game.tap(422, 255);
		assertTrue(Control.haveCrowbar);
		game.tap(750, 450);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());
		// Leaving trial drops its purchases and brings back the real gold and hat.
		assertFalse(Control.isTiYan);
		assertEquals(950, Control.gold);
		assertTrue(Control.haveOrdinaryStrawhat);
		assertFalse(Control.haveCrowbar);

		// Clear records: the dialog's OK resets the progress, and it stays reset after a
		// restart (GameApp.onCreate reads the save file with Control.readData).
		openPanel(game);
		game.tap(PANEL_X, 240);
		game.dialog("ok");
		assertFalse(Control.haveOrdinaryStrawhat);
		assertEquals(0, Control.gold);
		// Reading the save again still gives 0, so the clear was written, not only applied in
		// memory.
		Control.readData();
		assertFalse(Control.haveOrdinaryStrawhat);
		assertEquals(0, Control.gold);

		// Start goes to the equipment hub.
		game.tap(400, 384);
		game.waitFor(1.5);
		assertEquals("EquipmentUPView", game.screen());
	}

	/**
	 * Call this only while the panel is closed: the same tap would close an open one, and the
	 * assertion then fails.
	 */
	private static void openPanel(Game game) {
		MainMenuView menu = (MainMenuView) Control.curView;
		game.tap(TOGGLE_X, 80);
		game.waitFor(0.7);
		assertTrue(menu.isXuanXiang);
	}

	private static void back(Game game) {
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(1);
	}
}
