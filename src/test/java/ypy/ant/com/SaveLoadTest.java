package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: gold, equipment and its levels, cards, unlocked levels and achievements saved at the
 * exit are the same at the next start. The next start is the start command in a JVM of its own,
 * with the files this run kept; it saves what it loaded through the same exit dialog, and this run
 * reads that back.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

	@Test
	public void progressSurvivesARestart() throws Exception {
		File kept = new File(Game.KEPT, "save.wx");
		// An old file left by an earlier run could otherwise pass the exists check below.
		kept.delete();
		Game game = new Game(false);
		game.waitFor(8);
		game.tap(400, 384); // start: the equipment hub
		game.waitFor(0.5);
		int gold = Control.gold;
		game.tap(240, 280); // the crab stick
		game.tap(423, 255); // buy it
		game.tap(40, 280); // the branch
		game.tap(503, 255); // upgrade it
		game.tap(50, 40); // the cards tab
		game.waitFor(0.3);
		game.tap(723, 80); // buy the first card
		assertTrue(Control.haveCrabstick);
		assertEquals(1, Control.branchLevel);
		assertEquals(1, Control.haveCard0Num);
		assertTrue(Control.gold < gold);
		gold = Control.gold;
		// What won levels leave: the next ones unlocked, achievements and their counters.
		Control.curMaxLeave = 3;
		Achievement.achchuchumaolu = true;
		Achievement.killenemy = 25;

		game.tap(750, 450); // back to the main menu
		game.tap(766, 80); // options
		game.waitFor(1.5);
		game.tap(760, 400); // exit
		game.dialog("ok"); // saves
		game.waitFor(0.5);
		assertTrue(kept.exists());

		// A second JVM starts every static field of Control from its default, so only the save
		// file can carry the state across. It uses the same class path.
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		File log = new File("target/saveload-second-run.log");
		Process next = new ProcessBuilder(java, "-Drobolectric.usePreinstrumentedJars=false", "-classpath",
				System.getProperty("java.class.path"), "ypy.ant.com.Start",
				"wait 8; tap 766 80; wait 1.5; tap 760 400; wait 1; dialog ok; wait 1")
				.redirectErrorStream(true).redirectOutput(log).start();
		// A hung second run fails the test after 150 s instead of blocking it.
		assertTrue("the second run did not end", next.waitFor(150, TimeUnit.SECONDS));
		assertEquals(0, next.exitValue());
		// The options screen was reached, so the exit dialog that saves could be confirmed.
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("screen: MoreGameView"));

		// What the second run loaded and saved again comes back here in place of a cleared state.
		File save = game.app.get().getFileStreamPath("save.wx");
		// The second run saved into Game.KEPT. Copying that file over this app's own file makes
		// readData load what the second run saved, not what this run saved.
		Files.copy(kept.toPath(), save.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// After the reset, the asserts below can pass only through loading; the check on
		// haveCrabstick shows that the reset took.
		game.app.get().control.myCliar();
		assertFalse(Control.haveCrabstick);
		Control.readData();
		assertEquals(gold, Control.gold);
		assertTrue(Control.haveCrabstick);
		assertEquals(1, Control.branchLevel);
		assertEquals(1, Control.haveCard0Num);
		assertEquals(3, Control.curMaxLeave);
		assertTrue(Achievement.achchuchumaolu);
		assertEquals(25, Achievement.killenemy);
	}
}
