package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bosses' rules: attribute damage, death and its rewards. */
@RunWith(RobolectricTestRunner.class)
public class BossRulesTest {

	private GameView view;

	/** Level 1's tables, the ant and its map, as the tick thread loads them; no crits, no sound. */
	@Before
	public void level() {
		GameApp.app = Robolectric.buildActivity(GameApp.class).get();
		Control.activity = GameApp.app;
		Control.curLeave = 0;
		Control.isNoSound = true;
		view = new GameView(GameApp.app, null);
		view.init();
		// No crits, so one hit's damage is exact.
		view.role.critProbability = 0;
	}

	@Test
	public void anAttributeThatBeatsTheBossAddsAQuarter() {
		BossSpider spider = new BossSpider(view);
		spider.shuXing = 1; // earth, which the ant's branch (wind) beats
		view.role.shuXing = 0;
		spider.hitT = 2;
		int hp = spider.HP;
		spider.beHit((byte) 0);
		// The bonus rounds down. An attack of 20 takes 25 HP, and an attack of 21 takes 26.
		assertEquals(view.role.getAttack() * 5 / 4, hp - spider.HP);
	}

	@Test
	public void aDyingBossKeepsDying() {
		// The spider's skill timer runs out while it dies.
		BossSpider spider = new BossSpider(view);
		spider.HP = 1;
		spider.beHit((byte) 4);
		spider.conjureT = 0;
		spider.tick();
		assertEquals(BossSpider.S_DID, spider.curState);
		// The worm's pending hammer throw with the ant far away.
		BossWorm worm = new BossWorm(view);
		worm.setX(700);
		view.role.winX = 0;
		worm.tothrowArms = true;
		worm.HP = 1;
		worm.beHit((byte) 4);
		worm.tick();
		assertEquals(BossWorm.S_DID, worm.curState);
	}

	@Test
	public void theMantisDropsItsEnergyBallsOnce() {
		BossMantis mantis = new BossMantis(view);
		mantis.setState(BossMantis.S_DID);
		view.map.propV.clear();
		DrawToole dt = new DrawToole(view.screenW, view.screenH);
		// Each draw advances the death. The cap of 100 frames makes a missing drop fail instead of
		// hang.
		for (int i = 0; i < 100 && !mantis.did; i++) {
			mantis.draw(dt);
		}
		assertTrue(mantis.did);
		int balls = 0;
		for (Prop p : view.map.propV) {
			// Type 0 props are counted as the energy balls.
			balls += p.type == 0 ? 1 : 0;
		}
		// Exactly five means the drop happened once, not on every frame.
		assertEquals(5, balls);
	}
}
