package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the enemies in a level: ranges, speeds, stuns, attacks, health bars. */
@RunWith(RobolectricTestRunner.class)
public class EnemyRulesTest {

	private GameView view;
	private Role ant;

	/** Level 1's tables, the UI images and the ant, as GameView.init loads them, without the game's threads. */
	@Before
	public void level() {
		GameApp app = Robolectric.buildActivity(GameApp.class).get();
		GameApp.app = app;
		Control.activity = app;
		Control.curLeave = 0;
		Control.isNoSound = true;
		view = new GameView(app, null);
		view.initMapDate("map/mapdate/moshi0/map.dat");
		view.initUIRes();
		view.enemyAnim = new Animation[8];
		ant = view.role = new Role(app, view);
		ant.init(0);
		view.map = new Map(view);
		view.map.enemyDate = GameView.lodeDate(app, "map/mapdate/moshi0/enemy.dat");
	}

	@After
	public void unpause() {
		// The pause flag is static, so it is reset or later tests would run with enemies paused.
		GameView.isEnemyPause = false;
	}

	private <T extends Enemy> T at(T enemy, int x) {
		enemy.setX(x);
		// On the ground line, where the ant stands.
		enemy.setY(Role.roleSandY);
		return enemy;
	}

	@Test
	public void spidersKeepTheirOwnRangeAndSpeed() {
		EnemySpider big = at(new EnemySpider(view, ant, false), 200);
		EnemySpider small = at(new EnemySpider(view, ant, true), 400);
		// The big spider spits at its full range even after a small one came.
		ant.winX = big.winX + view.map.enemyDate[big.type][13];
		big.toFire();
		assertEquals(EnemySpider.S_FIRE, big.curState);
		// After a rest the small spider walks at half the big one's speed again.
		small.setState(EnemySpider.S_STAND);
		small.setState(EnemySpider.S_MOVE);
		big.setState(EnemySpider.S_MOVE);
		assertEquals(Math.abs(big.speedX) / 2, Math.abs(small.speedX));
	}

	@Test
	public void aSpitHitsOnceWhileEnemiesArePaused() {
		EnemySpider spider = at(new EnemySpider(view, ant, false), 200);
		ant.winX = spider.winX;
		spider.cartoon.setAction(EnemySpider.C_FIRE);
		DrawToole dt = new DrawToole(400, 480);
		// Draws until frame 2, the spitting frame.
		while (spider.cartoon.getCurFrameIndex() != 2) {
			spider.draw1(dt);
		}
		assertTrue(ant.poisoning);
		// Frozen on the spitting frame, the spider neither poisons nor hurts the ant again.
		ant.poisoning = false;
		ant.cannotHur = false;
		ant.dao = false;
		ant.curState = Role.S_STAND;
		int hp = Role.HP;
		// Paused, the spider stays on frame 2, and the two draws below must not hit again.
		GameView.isEnemyPause = true;
		spider.draw1(dt);
		spider.draw1(dt);
		assertFalse(ant.poisoning);
		assertEquals(hp, Role.HP);
	}

	@Test
	public void wormChieftainDiesAndRecoversAsItShould() {
		// Dying with a weapon throw pending and the ant far off, it goes on dying.
		EnemyWormChieftain dying = at(new EnemyWormChieftain(view, ant), 100);
		ant.winX = 700;
		dying.tothrowArms = true;
		dying.setState(EnemyWormChieftain.S_DID);
		dying.tick1();
		assertEquals(EnemyWormChieftain.S_DID, dying.curState);
		// Unarmed and knocked down, it gets up after its stun and walks off.
		EnemyWormChieftain unarmed = at(new EnemyWormChieftain(view, ant), 100);
		unarmed.useHammer = false;
		unarmed.useStick = false;
		unarmed.setState(EnemyWormChieftain.S_THUD);
		// 80 ticks cover the stun and the first step of walking.
		for (int i = 0; i < 80; i++) {
			unarmed.tick1();
		}
		assertEquals(EnemyWormChieftain.S_MOVE, unarmed.curState);
	}

	@Test
	public void aHealthBarFitsItsFrameOnAHarderLevel() {
		// Raises the level's column 8 value, which the enemies' HP scale with.
		view.mapDate[0][8] = 150;
		EnemyBeatle beetle = at(new EnemyBeatle(view, ant), 100);
		DrawToole dt = new DrawToole(200, 480);
		beetle.draw1(dt);
		// The bar row is 90 pixels above the enemy's position.
		int y = beetle.winY - 90;
		// Full HP fills the 64 pixels inside the frame, and no more.
		assertNotEquals(dt.bufferImage.getPixel(beetle.winX + 30, y), dt.bufferImage.getPixel(beetle.winX + 40, y));
	}
}
