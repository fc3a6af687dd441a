package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the equipment hub's tabs, buying sticks, hats and cards with gold, upgrades, the hints
 * when gold is short, equipping (the level then uses it), back, and the way to the map select.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentHubTest {

	// Hub spots (800x480): tabs, item selectors, the item panel's buy and upgrade buttons.
	static final int[] PROPS = { 50, 40 }, STATE = { 140, 40 }, ACHIEVE = { 230, 40 }, ATTRIB = { 240, 96 };
	/**
	 * Screen spots on the 800x480 screen.
	 */
	static final int[] BRANCH = { 40, 280 }, CRAB = { 240, 280 }, CROWBAR = { 140, 150 };
	static final int[] HAT1 = { 140, 340 }, HAT2 = { 40, 200 }, HAT3 = { 240, 200 };
	static final int[] BUY = { 422, 255 }, UP = { 502, 255 }, BACK = { 750, 450 }, GO = { 50, 440 };

	@Test
	public void hubBuysUpgradesEquipsAndLeads() {
		Game game = new Game(false);
		// Waits past the opening screens to the main menu.
		game.waitFor(8);
		game.tap(400, 384);
		game.waitFor(1.5);
		assertEquals("EquipmentUPView", game.screen());
		EquipmentUPView hub = (EquipmentUPView) Control.curView;
		assertEquals(EquipmentUPView.E_STATE, hub.index);
		// A fresh save, since Game(false) restores no files, starts with 1000 gold.
		assertEquals(1000, Control.gold);

		// Each tab.
		tap(game, PROPS);
		assertEquals(EquipmentUPView.E_PROP, hub.index);
		tap(game, ACHIEVE);
		assertEquals(EquipmentUPView.E_ACHIEVEMENT, hub.index);
		tap(game, ATTRIB);
		assertEquals(EquipmentUPView.E_SHUXING, hub.index);
		tap(game, STATE);
		assertEquals(EquipmentUPView.E_STATE, hub.index);

		// Upgrade the branch (shown first), buy the crab stick and two hats, upgrade a hat.
		int gold = 1000;
		tap(game, UP);
		assertEquals(1, Control.branchLevel);
		assertEquals(gold -= Control.EquipmentAttackPrice[0][0], Control.gold);
		tap(game, CRAB);
		tap(game, BUY);
		assertTrue(Control.haveCrabstick);
		assertEquals(gold -= 230, Control.gold);
		tap(game, HAT1);
		tap(game, BUY);
		assertTrue(Control.haveOrdinaryStrawhat);
		assertTrue(Control.haveHat);
		assertEquals(gold -= 50, Control.gold);
		tap(game, UP);
		assertEquals(1, Control.ordinaryStrawhatLevel);
		assertEquals(gold -= Control.EquipmentDefensePrice[1][0], Control.gold);
		tap(game, HAT2);
		tap(game, BUY);
		assertTrue(Control.haveMediumStrawhat);
		assertEquals(gold -= 150, Control.gold);

		// A card from the props tab: card 1 (99 gold) sits in the second row.
		tap(game, PROPS);
		// Card 1's spot on the props tab.
		game.tap(723, 200);
		assertEquals(1, Control.haveCard1Num);
		assertEquals(gold -= GameView.prices[1], Control.gold);
		tap(game, STATE);

		// Short of gold (351 left): the gold hat and the crowbar are not bought and a hint says
		// so; an upgrade that costs more shows the toast.
		tap(game, HAT3);
		tap(game, BUY);
		assertFalse(Control.haveOrphreyStrawhat);
		assertEquals(gold, Control.gold);
		assertEquals("Get more gold!", hint());
		tap(game, CROWBAR);
		tap(game, BUY);
		assertFalse(Control.haveCrowbar);
		tap(game, CRAB);
		tap(game, UP);
		assertEquals(0, Control.crabStickLevel);
		assertEquals(gold, Control.gold);
		assertEquals("Full level or not enough gold!", ShadowToast.getTextOfLatestToast());

		// Gold that a few won levels would bring (much play), then the other two items.
		Control.gold += 1500;
		gold += 1500;
		tap(game, HAT3);
		tap(game, BUY);
		assertTrue(Control.haveOrphreyStrawhat);
		tap(game, CROWBAR);
		tap(game, BUY);
		assertTrue(Control.haveCrowbar);
		// 1100 + 400 = 1500, exactly the gold added, so the balance falls back to 351.
		assertEquals(gold -= 1100 + 400, Control.gold);

		// Back (the button, then the BACK key) goes to the main menu; coming back picks the
		// branch and the best hat owned.
		tap(game, BACK);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());
		game.tap(400, 384);
		game.waitFor(1.5);
		assertEquals("EquipmentUPView", game.screen());
		// Leaving and coming back re-picks the equipment. The crab stick was bought but is not
		// chosen.
		assertEquals(Control.Branch, Control.useSticktype);
		assertEquals(Control.OrphreyStrawhat, Control.useHatType);
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(1);
		assertEquals("MainMenuView", game.screen());
		game.tap(400, 384);
		game.waitFor(1.5);

		// Equip the medium hat and the crab stick, go to the map select and play: the ant in
		// the level has them.
		tap(game, HAT2);
		tap(game, CRAB);
		assertEquals(Control.MediumStrawhat, Control.useHatType);
		assertEquals(Control.CrabStick, Control.useSticktype);
		tap(game, GO);
		game.waitFor(1);
		assertEquals("SelectMapView", game.screen());
		// Confirms the first map.
		game.tap(67, 440);
		game.waitFor(5);
		assertEquals("GameView", game.screen());
		assertEquals(1, Role.me.shuXing);
		assertEquals(1, Role.me.fangXing);
		assertEquals(Control.EquipmentAttack[Control.CrabStick][0], Role.bassAttack);
		// Each defense point of the hat is worth 85 HP.
		assertEquals(Role.BaseHP + Control.EquipmentDefense[Control.MediumStrawhat][0] * 85, Role.FullHP);
	}

	private static void tap(Game game, int[] spot) {
		game.tap(spot[0], spot[1]);
	}

	/** The text of the newest hint bubble. */
	private static String hint() {
		// The newest hint is the last in tisV. Null lines add nothing.
		TiShiDialog dialog = Control.tisV.lastElement();
		StringBuilder text = new StringBuilder();
		for (TiShiDialog.dig d : dialog.digV) {
			for (String line : d.str) {
				text.append(line == null ? "" : line);
			}
		}
		return text.toString().trim();
	}
}
