package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: in level 1, the hat and stick bought in the hub are changed with their buttons; the pause
 * shop buys and uses cards, turns auto-supply and sound on and off, continues and quits; the card
 * panel slides in with the cards in use.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseShopTest {

	@Test
	public void pauseShopCardsAndEquipment() {
		Game game = new Game(false);
		game.waitFor(8);
		game.tap(400, 384); // Start: the equipment hub
		game.tap(40, 200); // the medium hat
		game.tap(423, 255); // buy
		game.tap(240, 280); // the crab stick
		game.tap(423, 255); // buy
		assertTrue(Control.haveMediumStrawhat && Control.haveCrabstick);
		game.tap(50, 440); // Go: the map select
		game.tap(67, 440); // confirm: level 1
		assertTrue(game.until(10, () -> Control.curView instanceof GameView && ((GameView) Control.curView).scan_b != null));
		GameView view = (GameView) Control.curView;
		Role ant = view.role;
		// Half a second of play lets the level's buttons settle before the first tap.
		game.waitFor(0.5);

		// Change hat: medium -> none -> medium; max HP follows the hat and comes back the same.
		assertEquals(Control.MediumStrawhat, Control.useHatType);
		// Role.FullHP is static, so it is kept here before any hat change; the round trip must
		// bring it back to this exact value.
		int fullHP = Role.FullHP;
		game.tap(333, 440);
		assertEquals(Control.Nohat, Control.useHatType);
		assertTrue(Role.FullHP < fullHP);
		game.tap(333, 440);
		assertEquals(Control.MediumStrawhat, Control.useHatType);
		assertEquals(fullHP, Role.FullHP);
		// Change stick: crab stick -> branch, with the branch's skill.
		assertEquals(Control.CrabStick, Control.useSticktype);
		game.tap(466, 440);
		assertEquals(Control.Branch, Control.useSticktype);
		assertEquals(7, Control.EQUIPMENT); // medium hat with the branch
		assertFalse(view.skill1_b.isAlwaysHide);
		assertTrue(view.skill2_b.isAlwaysHide);

		// Pause: the shop opens and the level stops.
		game.tap(750, 60);
		assertTrue(GameView.isPause && view.isStorage);
		game.waitFor(0.3);
		game.shot("pause_shop");
		int gold = Control.gold;
		game.tap(593, 160); // buy the double-attack card
		assertEquals(gold - GameView.prices[0], Control.gold);
		assertEquals(1, Control.haveCard0Num);
		// Read before the card is used, so the doubling is measured against the attack without it.
		int attack = ant.getAttack();
		game.tap(522, 160); // use it
		assertEquals(0, Control.haveCard0Num);
		assertTrue(Control.useCard0);
		assertEquals(attack * 2, ant.getAttack());
		// Auto-supply starts a card as soon as it is bought.
		game.tap(260, 370);
		assertTrue(Control.auto);
		game.tap(593, 220); // buy the crit card
		// Polled for up to a second rather than checked at once, so the card may start on a later
		// frame than the tap.
		assertTrue(game.until(1, () -> Control.useCard1));
		assertEquals(0, Control.haveCard1Num);
		// Two cards are in use now: the double-attack card and the crit card.
		assertEquals(2, view.map.cardV.size());
		// The same button switches auto-supply off again.
		game.tap(260, 370);
		assertFalse(Control.auto);
		// Sound off and on.
		game.tap(615, 105);
		assertTrue(Control.isNoSound);
		game.tap(615, 105);
		assertFalse(Control.isNoSound);
		// Continue.
		game.tap(605, 370);
		assertFalse(GameView.isPause || view.isStorage);

		// The card panel slides in with the two cards.
		game.tap(40, 200);
		assertTrue(view.iscardShow);
		// scanWinX reaches 0 only when the panel has slid fully in, so the shot is taken after it.
		assertTrue(game.until(3, () -> view.scanWinX == 0));
		game.shot("card_panel");

		// Pause again and quit to the main menu.
		game.tap(750, 60);
		game.waitFor(0.3);
		game.tap(510, 370);
		// Quitting runs over several frames, so the test polls for up to five seconds.
		assertTrue(game.until(5, () -> game.screen().equals("MainMenuView")));
		assertFalse(GameView.isPause);
	}
}
