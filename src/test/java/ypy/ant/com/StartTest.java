package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher shows the logo, then the main menu, with sound, tables and the save loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsLogoThenMainMenu() {
		Game game = new Game(false);
		ViewGroup content = game.app.get().findViewById(android.R.id.content);
		assertTrue(Control.curView instanceof LogoView);
		// The logo view is the activity's whole content, its first child.
		assertSame(Control.curView, content.getChildAt(0));
		game.waitFor(8);
		assertEquals("MainMenuView", game.screen());
		assertTrue(Control.curView instanceof MainMenuView);
		assertNotNull(Control.control.allMediaPlayer);
		// SoundPool gives 0 for a load that failed, so a nonzero id means the menu sound loaded.
		assertTrue(Control.SoundMenu != 0);
		// zhuangbei.dat filled the equipment tables: the crowbar's attack at level 8 is row 2, column 25.
		int[][] table = GameView.lodeDate(game.app.get(), "map/mapdate/moshi0/zhuangbei.dat");
		// The table is read straight from the asset, so this checks the loading, not the numbers.
		assertEquals(table[2][25], Control.EquipmentAttack[2][8]);
	}
}
