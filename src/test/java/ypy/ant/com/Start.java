package ypy.ant.com;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric with the steps given on the command line, separated
 * by ';' (see Game.step), keeping the private files of the last run. The run ends after the last
 * step, or with status 0 when the game ends itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// The arguments are joined with spaces, so a step the shell split over several arguments
		// is read as one. Steps are split on ';' or on a newline.
		System.setProperty("steps", String.join(" ", args));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		// The status is 0 only when the run passed; SaveLoadTest checks it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() {
		Game game = new Game(true);
		for (String step : System.getProperty("steps", "").split("[;\n]")) {
			System.out.println("> " + step.trim());
			game.step(step);
		}
	}
}
