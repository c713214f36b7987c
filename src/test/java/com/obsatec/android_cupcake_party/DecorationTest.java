/*
 * Drives the decoration layer with taps and drags through the GameTest helpers after
 * makeCupcake(7). The tests check that category buttons open, close and switch the item grid, that
 * free items land at set heights and stay inside their limits, that a locked item opens the shop
 * until its package is paid, that reset asks before clearing, that the sound button flips the
 * setting and back asks to restart, and that next carries the placed items to the eat layer.
 */
package com.obsatec.android_cupcake_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsavio.android_make_cupcakeparty.layer.DecorationLayer;
import com.alsavio.android_make_cupcakeparty.layer.EatLayer;
import com.alsavio.android_make_cupcakeparty.layer.ShopLayer;
import com.zenlerix.framework.io.AppSettings;
import com.wiyun.engine.types.WYRect;

import org.junit.Test;

public class DecorationTest extends GameTest {
	/**
	 * X positions of the four category buttons, 112 apart, all on the row at y 646.
	 */
	private static final float FROSTING = 66, CANDY = 178, TOPPER = 290, BACKGROUND = 402;

	/** Opens the category and clicks its item. */
	private void place(float category, int item) {
		tap(category, 646);
		// The grid has four cells per row, 105 apart across and 104 apart down from y 521: item 4
		// is at (88, 417), the first cell of the second row.
		tap(88 + 105 * (item % 4), 521 - 104 * (item / 4));
	}

	private float centreY(String suffix) {
		// Centre y is taken from the image's bounding box in world space.
		WYRect r = find(suffix).getBoundingBoxRelativeToWorld();
		return r.origin.y + r.size.height / 2;
	}

	@Test
	public void categoryButtonsOpenCloseAndSwitchTheGrid() {
		makeCupcake(7);
		assertTrue(layer() instanceof DecorationLayer);
		tap(CANDY, 646);
		assertNotNull(find("ui02_btn_candy_h.png"));
		assertNotNull(find("ui02_btn_decframe.png"));
		assertNotNull(find("candy11_icon.png"));
		tap(CANDY, 646);
		// A second tap on the open category closes the grid, so neither its icons nor its frame
		// remain.
		assertNull(find("candy0_icon.png"));
		assertNull(find("ui02_btn_decframe.png"));
		assertNotNull(find("ui02_btn_candy.png"));
		tap(FROSTING, 646);
		tap(TOPPER, 646);
		assertNull(find("frosting0_icon.png"));
		assertNotNull(find("topper0_icon.png"));
		assertNotNull(find("ui02_btn_topper_h.png"));
		assertNull(find("ui02_btn_frosting_h.png"));
	}

	@Test
	public void freeItemsGoOnTheCakeAndMoveOnlyInsideTheLimit() {
		makeCupcake(7);
		place(CANDY, 0);
		assertNull(find("candy0_icon.png"));
		assertEquals(450, centreY("candy/candy0.png"), 0.5);
		place(FROSTING, 3);
		assertEquals(400, centreY("frosting/frosting3.png"), 0.5);
		place(TOPPER, 0);
		assertEquals(360, centreY("topper/topper0.png"), 0.5);
		place(BACKGROUND, 1);
		assertNotNull(find("background/background1.png"));
		assertNull(find("bg111.jpg"));
		// The candy is dragged to y 910 but is expected to stop at 630.
		drag(240, 460, 240, 910);
		assertEquals(630, centreY("candy/candy0.png"), 0.5);
		tap(TOPPER, 646);
		drag(240, 360, 240, 200);
		assertEquals(360, centreY("topper/topper0.png"), 0.5);
	}

	@Test
	public void aLockedItemLeadsToTheShopUntilItsPackageIsBought() {
		makeCupcake(7);
		tap(CANDY, 646);
		assertNotNull(find("ui02_btn_lock.png"));
		tap(88, 417);
		assertTrue(layer() instanceof ShopLayer);
		tap(300, 600);
		back();
		assertTrue(layer() instanceof DecorationLayer);
		assertNull(find("candy/candy4.png"));
		// Locked item 4 opens the shop again; setPaid then marks the candies package bought before
		// the tap and back return to decoration.
		place(CANDY, 4);
		setPaid("candies");
		tap(300, 600);
		back();
		place(CANDY, 4);
		assertNotNull(find("candy/candy4.png"));
	}

	@Test
	public void resetAsksThenClearsEverythingPlaced() {
		makeCupcake(7);
		place(CANDY, 0);
		place(TOPPER, 0);
		place(BACKGROUND, 0);
		tapImage("ui02_btn_reset.png");
		// The dialog button at x 310 keeps everything placed, while the one at x 170 confirms the
		// reset.
		tap(310, 343);
		assertNotNull(find("candy/candy0.png"));
		tapImage("ui02_btn_reset.png");
		tap(170, 343);
		assertNull(find("candy/candy0.png"));
		assertNull(find("topper/topper0.png"));
		assertNull(find("background/background0.png"));
		// After the reset the default background and the batter image are back.
		assertNotNull(find("bg111.jpg"));
		assertNotNull(find("taplinercakechocolatebatter.png"));
	}

	@Test
	public void theSoundButtonFlipsAndBackAsksToRestart() {
		makeCupcake(7);
		tap(40, 760);
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		assertNotNull(find("ui02_btn_soundoff.png"));
		back();
		// Back on this layer shows a Restart prompt instead of leaving.
		assertNotNull(find("\"Restart\""));
	}

	@Test
	public void nextOpensTheEatLayerWithTheDecoratedCake() {
		makeCupcake(7);
		place(TOPPER, 2);
		place(CANDY, 1);
		place(BACKGROUND, 0);
		next();
		assertTrue(layer() instanceof EatLayer);
		// The placed items and the cake's base images must all reach the eat layer.
		for (String image : new String[] { "topper/topper2.png", "candy/candy1.png", "background/background0.png",
				"tapliner1.png", "taplinercakechocolatebatter.png" }) {
			assertNotNull(image, find(image));
		}
	}
}
