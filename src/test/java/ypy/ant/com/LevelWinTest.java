package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: level 1 from the map select. The ant walks, dashes, jumps, attacks and uses its skill;
 * worms walk, attack, are hurt and die; drops and the chest are picked up; the boss is beaten; the
 * door leads on; the result adds the points as gold, the hub shows it, the map select offers level
 * 2, and that was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelWinTest {

	@Test
	public void levelOneIsWonSavedAndUnlocksLevelTwo() {
		Game game = new Game(false);
		game.waitFor(8);
		int goldBefore = Control.gold;
		game.tap(400, 384); // Start: the equipment hub
		game.tap(50, 440); // Go: the map select
		assertEquals("SelectMapView", game.screen());
		assertEquals(0, Control.curLeave);
		game.tap(67, 440); // confirm: level 1
		// This waits until the level view is current and its scan_b is set.
		assertTrue(game.until(10, () -> Control.curView instanceof GameView && ((GameView) Control.curView).scan_b != null));
		GameView view = (GameView) Control.curView;
		Role ant = view.role;
		Map map = view.map;
		// What the level shows on the way, noted as it happens.
		Set<String> seen = ConcurrentHashMap.newKeySet();
		// Events are sampled every 10 ms, so short-lived states such as a worm's reduced HP are
		// caught.
		Thread watch = new Thread(() -> {
			HashMap<Enemy, Integer> firstX = new HashMap<>();
			int mpLow = Integer.MAX_VALUE;
			while (!Thread.currentThread().isInterrupted()) {
				for (Enemy e : map.enemyV.toArray(new Enemy[0])) {
					// Subtracting the background's offset gives the map position, which scrolling
					// does not change.
					int world = e.winX - ((BigImage) map.back).winX;
					firstX.putIfAbsent(e, world);
					// A worm counts as walking once it is more than 30 px from where it was first
					// seen.
					if (Math.abs(world - firstX.get(e)) > 30) {
						seen.add("walk");
					}
					// A worm counts as hurt when it is alive but below enemyDate[0][2].
					if (e instanceof EnemyWorm && ((EnemyWorm) e).HP > 0 && ((EnemyWorm) e).HP < map.enemyDate[0][2]) {
						seen.add("hurt");
					}
				}
				for (Boss b : map.bossV.toArray(new Boss[0])) {
					if (b instanceof BossMantis) {
						seen.add("boss");
					}
				}
				Box box = map.box;
				if (box != null && box.isOpen) {
					seen.add("chest");
				}
				// Any rise above the lowest MP seen counts as a refill.
				if (ant.MP > mpLow) {
					seen.add("energy");
				}
				mpLow = Math.min(mpLow, ant.MP);
				if (Role.EquipmentUpPoint > 0) {
					seen.add("coins");
				}
				if (view.barOver) {
					seen.add("door");
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// As a daemon, the thread cannot keep the JVM running if an assertion fails before the
		// interrupt.
		watch.setDaemon(true);
		watch.start();

		// Walk right (the map scrolls once the ant passes 3/5 of the screen).
		int x = ant.winX - ((BigImage) map.back).winX;
		game.hold(180, 430, 0.6);
		// 0.6 s of walking must move the ant more than 60 px on the map.
		assertTrue(ant.winX - ((BigImage) map.back).winX > x + 60);
		// Jump.
		game.tap(630, 430);
		assertTrue(game.until(1, () -> ant.winY < Role.roleSandY));
		// The jump must leave the ground, then land and end.
		assertTrue(game.until(3, () -> ant.winY == Role.roleSandY && !ant.isJumpIng));
		// Dash: quick taps on the same side.
		boolean dashed = false;
		// Up to four 0.05 s holds, since a dash needs quick taps on the same side.
		for (int i = 0; i < 4 && !dashed; i++) {
			game.hold(180, 430, 0.05);
			dashed = ant.chong;
		}
		assertTrue(dashed);
		// The dash and any fire must end before the skill button is tapped.
		assertTrue(game.until(2, () -> !ant.chong && !ant.isFire));
		// Skill: the dash-strike button takes its MP.
		int mp = ant.MP;
		game.tap(750, 330);
		// The skill takes exactly its listed MP.
		assertEquals(mp - ant.jinengMP[0], ant.MP);
		// The worms come and hit the ant before it strikes back.
		assertTrue(game.until(15, () -> Role.HP < Role.FullHP));

		// The fight gives up after 75 s.
		long end = System.currentTimeMillis() + 75000;
		while (!map.isWin && System.currentTimeMillis() < end) {
			if (game.screen().equals("MainActivity")) { // a critical hit's gesture challenge
				game.waitFor(0.5);
				continue;
			}
			// The nearest foe on screen; the chest when no foe is close; then the door.
			int target = Integer.MIN_VALUE;
			for (Enemy e : map.enemyV.toArray(new Enemy[0])) {
				// Dead foes are skipped, so the loop does not keep striking a corpse.
				if (!e.did && e.winX > 0 && e.winX < 800 && (target == Integer.MIN_VALUE || Math.abs(e.winX - ant.winX) < Math.abs(target - ant.winX))) {
					target = e.winX;
				}
			}
			for (Boss b : map.bossV.toArray(new Boss[0])) {
				if (!b.did && b.winX > -100 && b.winX < 900) { // its box still reaches the screen
					target = b.winX;
				}
			}
			Box box = map.box;
			// The chest becomes the target when there is no foe or the nearest is more than 150 px
			// away.
			if ((target == Integer.MIN_VALUE || Math.abs(target - ant.winX) > 150) && box != null && !box.isOpen) {
				target = box.winX;
			}
			// While the boss lives but is off screen, the test waits rather than walking away from
			// it.
			if (target == Integer.MIN_VALUE && map.bossV.size() > 0) {
				game.waitFor(0.3); // the boss comes back on screen
			} else if (target == Integer.MIN_VALUE) {
				game.hold(180, 430, 0.5); // on to the door
			} else if (Math.abs(target - ant.winX) > 80 && (target > ant.winX ? ant.winX < 760 : ant.winX > 40)) {
				game.hold(target > ant.winX ? 180 : 60, 430, Math.min(0.5, Math.abs(target - ant.winX) / 250.0));
			} else {
				if ((target < ant.winX) != ant.toLeftOrRight && Math.abs(target - ant.winX) > 10) {
					game.hold(target > ant.winX ? 180 : 60, 430, 0.05); // turn round
				}
				game.hold(750, 430, 0.05); // attack
			}
		}
		assertTrue("the level is won", map.isWin);
		watch.interrupt();
		assertTrue("worms walk", seen.contains("walk"));
		assertTrue("worms are hurt", seen.contains("hurt"));
		assertTrue("worms die", GameView.diDead >= 3);
		assertTrue("the chest is opened", seen.contains("chest"));
		assertTrue("coins reach the points", seen.contains("coins"));
		assertTrue("energy balls refill MP", seen.contains("energy"));
		assertTrue("the mantis boss came", seen.contains("boss"));
		assertTrue("the door opened", seen.contains("door"));
		assertTrue(view.isDrawSuccess);
		assertEquals(1, Control.curMaxLeave);

		// The result turns the points into gold; a touch then leaves for the hub.
		assertTrue(game.until(20, () -> Role.EquipmentUpPoint == 0 && view.successT > 60));
		game.shot("result");
		int gold = Control.gold;
		assertTrue(gold > goldBefore);
		game.tap(400, 240);
		assertTrue(game.until(5, () -> game.screen().equals("EquipmentUPView")));
		assertEquals(gold, Control.gold);
		game.tap(50, 440); // Go: the map select offers level 2
		assertEquals("SelectMapView", game.screen());
		assertEquals(1, Control.curLeave);

		// The win was saved: reading save.wx back gives the same progress.
		Control.curMaxLeave = 0;
		Control.gold = 0;
		Control.readData();
		assertEquals(1, Control.curMaxLeave);
		assertEquals(gold, Control.gold);
	}
}
