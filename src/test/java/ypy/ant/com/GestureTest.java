package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: in level 1 a critical hit opens the gesture screen with the hint of the chosen gesture;
 * drawing that gesture gives berserk. Another time a different stroke is not taken, the timer fails
 * the challenge after about four seconds, and nothing follows. The level goes on after each.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	/** The seven gestures of raw/gestures as polylines in a 300x300 box (the hint images show them). */
	private static final float[][] GESTURES = {
			{ 40, 148, 260, 152 }, // 1: horizontal line, left to right
			{ 30, 60, 90, 240, 150, 100, 210, 240, 270, 60 }, // 2: W
			{ 50, 50, 150, 250, 250, 50 }, // 3: V
			{ 72, 40, 70, 250, 240, 252 }, // 4: L
			{ 50, 60, 250, 60, 50, 240, 250, 240 }, // 5: Z
			arc(150, 150, 105, -90, 270), // 6: clockwise circle from the top
			arc(160, 150, 100, -45, -315), // 7: C from the top right round the left
	};

	@Test
	public void drawnGestureGivesBerserkAndTheTimerFailsAnother() {
		// The game needs about eight seconds from start before the first level can be entered.
		Game game = new Game(false);
		game.waitFor(8);
		GameView view = game.playFirstLevel();
		Role ant = view.role;
		// role.dat's crit chance (c0) and crit-challenge chance (c4), raised so that every hit is a
		// critical one that starts the challenge.
		ant.critProbability = 1f;
		Role.critSkillProbability = 1f;

		// A critical hit on a worm opens the gesture screen with the hint of the chosen gesture.
		assertTrue(fightUntilChallenge(game, view));
		assertTrue(ant.critSkill);
		// The gesture type runs from 1 to 7: it picks GESTURES[type - 1] and the hint image
		// shoushi1 + type - 1.
		int type = GameView.shouShiType;
		ImageView hint = game.gesture.get().findViewById(R.id.imageView1);
		// This holds only while shoushi1 to shoushi7 have consecutive resource ids.
		assertEquals(R.drawable.shoushi1 + type - 1, shadowOf(hint.getBackground()).getCreatedFromResId());
		game.shot("gesture");
		game.swipe(path(type));
		// "MainActivity" is the gesture screen, so leaving it means the stroke was taken.
		assertTrue(game.until(1, () -> !game.screen().equals("MainActivity")));
		assertFalse(GameView.drawShouShi);
		// Drawn in time: berserk.
		assertTrue(game.until(2, () -> ant.baoQiState != -1));
		assertEquals(Role.S_BAOQI, ant.getState());
		assertTrue(ant.baoQiTime > 0);
		game.waitFor(0.3);
		game.shot("berserk");
		// Berserk must end and the foes move again before the next fight, or that fight starts in
		// a paused level.
		assertTrue(game.until(10, () -> ant.baoQiState == -1 && !GameView.isEnemyPause));

		// Another critical hit: a different stroke is not taken, and the timer fails the challenge.
		assertTrue(fightUntilChallenge(game, view));
		// This is set only after the second challenge is open, so it cannot stop that challenge.
		Role.critSkillProbability = 0; // no third challenge from a queued strike
		// This maps each type to the next and 7 back to 1 (3 gives 4, 7 gives 1), so it never
		// equals the chosen type.
		int other = GameView.shouShiType % 7 + 1;
		long start = System.currentTimeMillis();
		game.swipe(path(other));
		assertEquals("MainActivity", game.screen());
		assertTrue(game.until(8, () -> !game.screen().equals("MainActivity")));
		// More than three seconds shows that the timer closed the screen, not the stroke.
		assertTrue(System.currentTimeMillis() - start > 3000);
		assertTrue(game.until(1, () -> !ant.critSkill));
		assertEquals(-1, ant.baoQiState);
		assertFalse(GameView.isPause);
		// The level goes on: the ant walks again (once a hurt or an attack in progress is over).
		int x = ant.winX - ((BigImage) view.map.back).winX;
		// Up to five 0.4 s holds, toward the wider side of the screen, while a hurt or an attack
		// blocks walking.
		for (int i = 0; i < 5 && ant.winX - ((BigImage) view.map.back).winX == x; i++) {
			game.hold(ant.winX < 400 ? 180 : 60, 430, 0.4);
		}
		assertTrue(ant.winX - ((BigImage) view.map.back).winX != x);
	}

	/** Walks to the nearest foe and strikes until a hit opens the gesture screen. */
	private static boolean fightUntilChallenge(Game game, GameView view) {
		Role ant = view.role;
		// This gives up after 40 s and then returns false.
		long end = System.currentTimeMillis() + 40000;
		while (!game.screen().equals("MainActivity") && System.currentTimeMillis() < end) {
			int target = Integer.MIN_VALUE;
			for (Enemy e : view.map.enemyV.toArray(new Enemy[0])) {
				// Only foes within the 800 px screen count, and the nearest one wins.
				if (e.winX > 0 && e.winX < 800 && (target == Integer.MIN_VALUE || Math.abs(e.winX - ant.winX) < Math.abs(target - ant.winX))) {
					target = e.winX;
				}
			}
			for (Boss b : view.map.bossV.toArray(new Boss[0])) {
				// A boss on screen overrides any worm.
				if (b.winX > -100 && b.winX < 900) { // its box still reaches the screen
					target = b.winX;
				}
			}
			if (target == Integer.MIN_VALUE) {
				game.waitFor(0.3);
			} else if (Math.abs(target - ant.winX) > 80 && (target > ant.winX ? ant.winX < 760 : ant.winX > 40)) {
				game.hold(target > ant.winX ? 180 : 60, 430, Math.min(0.5, Math.abs(target - ant.winX) / 250.0));
			} else {
				// A short hold turns the ant to the foe's side; within 10 px no turn is made, so
				// it does not flip back and forth.
				if ((target < ant.winX) != ant.toLeftOrRight && Math.abs(target - ant.winX) > 10) {
					game.hold(target > ant.winX ? 180 : 60, 430, 0.05);
				}
				// This taps the attack button.
				game.tap(750, 430);
			}
		}
		return game.screen().equals("MainActivity");
	}

	/**
	 * The gesture's polyline placed in the middle of the 800x480 screen, a point every 10 px or less,
	 * with a hand's small wobble (an exact copy of a stored gesture scores NaN, not a match).
	 */
	private static float[] path(int type) {
		float[] corners = GESTURES[type - 1];
		// 4000 floats are 2000 points, far more than the circle's roughly 70.
		float[] out = new float[4000];
		int n = 0;
		for (int i = 0; i + 3 < corners.length; i += 2) {
			float x0 = corners[i], y0 = corners[i + 1], x1 = corners[i + 2], y1 = corners[i + 3];
			// This allows at most 10 px between points; a zero-length segment still gets one step.
			// The 220 px line gives 22 steps.
			int steps = Math.max(1, (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / 10));
			for (int k = 0; k < steps; k++) {
				// The offsets 250 and 90 centre the 300x300 box on 800x480; sin and cos of the
				// running index add up to 3 px of wobble.
				out[n++] = 250 + x0 + (x1 - x0) * k / steps + (float) (3 * Math.sin(n));
				out[n++] = 90 + y0 + (y1 - y0) * k / steps + (float) (3 * Math.cos(n));
			}
		}
		// Each segment stops short of its end, so the last corner is added here exactly.
		out[n++] = 250 + corners[corners.length - 2];
		out[n++] = 90 + corners[corners.length - 1];
		return java.util.Arrays.copyOf(out, n);
	}

	private static float[] arc(float cx, float cy, float r, float a0, float a1) {
		float[] p = new float[72];
		for (int i = 0; i < 36; i++) {
			// Dividing by 35 makes point 0 land on a0 and point 35 on a1, so the circle closes at
			// its start.
			double a = Math.toRadians(a0 + (a1 - a0) * i / 35);
			p[2 * i] = (float) (cx + r * Math.cos(a));
			p[2 * i + 1] = (float) (cy + r * Math.sin(a));
		}
		return p;
	}
}
