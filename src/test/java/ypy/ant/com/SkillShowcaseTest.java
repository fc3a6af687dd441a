package ypy.ant.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 4: the skill showcase's previews, dragging a stick or a hat onto the ant, buying them, the
 * charge dialog behind "more gold", and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillShowcaseTest {

	// The nine skill buttons {x, y, action offset in the set, intro image}, as a player sees them.
	static final int[][] SKILLS = { { 133, 30, 4, 0 }, { 266, 30, 5, 1 }, { 400, 30, 6, 2 },
			{ 533, 30, 13, 4 }, { 666, 30, 9, 5 }, { 160, 80, 10, 6 }, { 320, 80, 14, 7 },
			{ 480, 80, 12, 8 }, { 640, 80, 4, 3 } };

	@Test
	public void showcasePreviewsDragsBuysAndLeads() {
		Game game = new Game(false);
		game.waitFor(8);
		game.tap(400, 384);
		game.waitFor(1.5);
		// The hub's shop button.
		game.tap(80, 96);
		game.waitFor(1.5);
		assertEquals("ShopView", game.screen());
		ShopView shop = (ShopView) Control.curView;

		// Each skill plays its action and shows its intro; a touch on the intro closes it.
		for (int[] s : SKILLS) {
			game.tap(s[0], s[1]);
			assertTrue(shop.show);
			assertEquals(s[3], shop.index);
			assertNotNull(shop.introduce);
			// The action within the set, since set n starts at n*19-19. For example, set 12 with
			// action 88 gives offset 4.
			int action = shop.cartoon.getCurActionID() - (shop.equipment * 19 - 19);
			assertTrue("skill " + s[3] + " plays " + action,
					action == s[2] || s[3] == 3 && (action == 5 || action == 16));
			game.waitFor(1);
			// Any touch closes the intro. (50, 50) lies off every skill button.
			game.tap(50, 50);
			assertFalse(shop.show);
		}
		// When the previews end, either a chain preview is playing or the set's first action is.
		assertTrue(shop.isChainPreview || shop.cartoon.getCurActionID() == shop.equipment * 19 - 19);

		// Drag the crab stick onto the ant: the preview wears it; buy it.
		game.swipe(260, 185, 400, 270);
		assertEquals(Control.CrabStick, shop.useSticktype);
		assertEquals(12, shop.equipment);
		game.tap(75, 415);
		assertTrue(Control.haveCrabstick);
		// Gold is 770 here and 620 after the hat below, so the hat costs 150.
		assertEquals(770, Control.gold);

		// Drag the medium hat onto the ant and buy it; then take the hat off again.
		game.swipe(525, 185, 400, 270);
		assertEquals(Control.MediumStrawhat, shop.useHatType);
		assertEquals(10, shop.equipment);
		game.tap(725, 415);
		assertTrue(Control.haveMediumStrawhat);
		assertTrue(Control.haveHat);
		assertEquals(620, Control.gold);
		// Tapping the hat on the ant takes it off the preview; the hat stays owned.
		game.tap(566, 330);
		assertEquals(Control.Nohat, shop.useHatType);

		// The crowbar costs more than is left: nothing is bought, a hint points at "more gold".
		game.swipe(230, 260, 400, 270);
		assertEquals(Control.Crowbar, shop.useSticktype);
		game.tap(75, 415);
		assertFalse(Control.haveCrowbar);
		assertEquals(620, Control.gold);
		TiShiDialog hint = Control.tisV.lastElement();
		// The hint points at the x of the "more gold" button.
		assertEquals(shop.buygold_b.x, hint.muBiaoX);

		// More gold opens the charge dialog of six gold packs; an unpaid order changes nothing.
		game.tap(320, 445);
		Dialog charge = ShadowDialog.getLatestDialog();
		assertTrue(charge.isShowing());
		assertEquals(6, ((AlertDialog) charge).getListView().getCount());
		// Picks the first gold pack; its order is answered unpaid.
		game.dialog("0");
		game.waitFor(0.5);
		assertFalse(charge.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(620, Control.gold);

		// Back goes to the hub, and so does the BACK key.
		game.tap(500, 430);
		game.waitFor(1);
		assertEquals("EquipmentUPView", game.screen());
		game.tap(80, 96);
		game.waitFor(1.5);
		assertEquals("ShopView", game.screen());
		// The BACK key must lead where the back button leads.
		game.key(KeyEvent.KEYCODE_BACK);
		game.waitFor(1);
		assertEquals("EquipmentUPView", game.screen());
	}
}
