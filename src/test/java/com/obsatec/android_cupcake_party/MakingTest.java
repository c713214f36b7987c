/*
 * Tests the cupcake-making steps on the OperateLayer one at a time. Each test reaches step n with
 * makeCupcake(n), which follows the chocolate path, then performs that step's gestures by hand. It
 * checks node positions, node counts and whether the next button has appeared. count tallies
 * visible nodes by path suffix, and assertAt compares a node's world origin within half a unit.
 */
package com.obsatec.android_cupcake_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsavio.android_make_cupcakeparty.layer.DecorationLayer;
import com.alsavio.android_make_cupcakeparty.layer.HomeLayer;
import com.alsavio.android_make_cupcakeparty.layer.OperateLayer;
import com.alsavio.android_make_cupcakeparty.widget.RectListLimitSprite;
import com.zenlerix.framework.io.AppSettings;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import org.junit.Test;

public class MakingTest extends GameTest {

	private int count(String suffix) {
		int n = 0;
		for (Node node : visibleNodes()) {
			String name = nameOf(node);
			// Matching by suffix counts every node with that image, so the six liners or three
			// eggs each add one.
			n += name != null && name.endsWith(suffix) ? 1 : 0;
		}
		return n;
	}

	private void assertAt(String suffix, float x, float y) {
		WYRect r = find(suffix).getBoundingBoxRelativeToWorld();
		assertEquals(x, r.origin.x, 0.5);
		assertEquals(y, r.origin.y, 0.5);
	}

	@Test
	public void startOpensTheStepsAndNextShowsOnlyOnceAStepIsDone() {
		makeCupcake(1);
		assertTrue(layer() instanceof OperateLayer);
		assertNotNull(find("pickaflavor.png"));
		assertAt("ui02_btn_sound.png", 10, 730);
		// next stays hidden until a flavour is picked, and hidden again on the following step
		// until that step is done.
		assertNull(find("ui02_btn_next.png"));
		tap(360, 250);
		next();
		assertNull(find("pickaflavor.png"));
		assertNotNull(find("chocolatebatter.png"));
		assertNull(find("ui02_btn_next.png"));
	}

	@Test
	public void aSecondFlavourReplacesThePendingStep() {
		makeCupcake(1);
		tap(360, 250);
		// The second pick, strawberry, replaces chocolate before next is tapped.
		tap(120, 250);
		next();
		assertNotNull(find("strawberrybatter.png"));
		assertNull(find("chocolatebatter.png"));
	}

	@Test
	public void ingredientsGoInOrderAndOnlyIntoTheBowl() {
		makeCupcake(2);
		// Sugar dragged before the flour returns to (150, 430). Flour dropped at y 600, outside
		// the bowl, returns to (20, 430).
		drag(200, 490, 240, 230);
		assertAt("sugar.png", 150, 430);
		drag(70, 490, 240, 600);
		assertAt("flourbag.png", 20, 430);
		drag(70, 490, 240, 230);
		assertNotNull(find("flourinbowl.png"));
		assertNull(find("flourbag.png"));
		drag(200, 490, 240, 230);
		drag(315, 490, 240, 230);
		drag(400, 470, 240, 230);
		drag(400, 470, 240, 230);
		// Two eggs don't finish the step; the third shows three egg images and the next button.
		assertNull(find("ui02_btn_next.png"));
		drag(400, 470, 240, 230);
		assertEquals(3, count("egginbowl1.png") + count("egginbowl2.png") + count("egginbowl3.png"));
		assertNotNull(find("ui02_btn_next.png"));
	}

	@Test
	public void stirringWaitsForTheSpoonShowsFramesAndEndsOnThe42ndMove() {
		makeCupcake(3);
		// A drag before the one-second wait leaves the spoon at (480, 400); after the wait it sits
		// at (240, 246).
		drag(500, 480, 300, 300);
		assertAt("spoon.png", 480, 400);
		waitFor(1);
		assertAt("spoon.png", 240, 246);
		// Each ten-move drag advances the batter by one frame, 1 to 4.
		stir(1);
		assertNotNull(find("strirchocolatebatter1.png"));
		drag(300, 400, 200, 300);
		assertNotNull(find("strirchocolatebatter2.png"));
		drag(200, 300, 300, 400);
		assertNotNull(find("strirchocolatebatter3.png"));
		drag(300, 400, 200, 300);
		assertNotNull(find("strirchocolatebatter4.png"));
		// A drag far past the bowl ends with the spoon at (170, 420) and doesn't finish stirring.
		// The following drag ends at (170, 520) and shows next.
		drag(200, 300, 200, 2300);
		assertAt("spoon.png", 170, 420);
		assertNull(find("ui02_btn_next.png"));
		drag(200, 500, 200, 1500);
		assertAt("spoon.png", 170, 520);
		assertNotNull(find("ui02_btn_next.png"));
	}

	@Test
	public void aLinerFillsThePanAndASecondPickChangesIt() {
		makeCupcake(4);
		tap(75, 544);
		// A pick shows six liners, a second pick replaces all six, and next carries that choice
		// into the pan.
		assertEquals(6, count("cakeliner2.png"));
		tap(243, 544);
		assertEquals(0, count("cakeliner2.png"));
		assertEquals(6, count("cakeliner4.png"));
		next();
		assertEquals(6, count("linerinpan2.png"));
	}

	@Test
	public void batterDropsOnlyIntoEmptyLiners() {
		makeCupcake(5);
		drag(240, 510, 114, 154);
		assertEquals(1, count("inlinerchocolatebatter.png"));
		assertNull(((RectListLimitSprite) find("chocolatebatterinbowl5.png")).getMoveRect());
		// A second drop on a filled liner and a drop at (400, 700) add no batter, and the bowl
		// image returns to (90, 410).
		drag(240, 510, 114, 154);
		drag(240, 510, 400, 700);
		assertEquals(1, count("inlinerchocolatebatter.png"));
		assertAt("chocolatebatterinbowl5.png", 90, 410);
		for (int i = 1; i < 5; i++) {
			drag(240, 510, LINERS[i][0], LINERS[i][1]);
		}
		// Five filled liners are not enough; the sixth shows next.
		assertNull(find("ui02_btn_next.png"));
		drag(240, 510, LINERS[5][0], LINERS[5][1]);
		assertEquals(6, count("inlinerchocolatebatter.png"));
		assertNotNull(find("ui02_btn_next.png"));
	}

	@Test
	public void theSwitchBakesAndOpensTheDecoration() {
		makeCupcake(6);
		// A tap at (100, 300) doesn't turn on the switch. After the switch at (425, 295), timer3
		// shows at 1 second and the decoration opens by 2.2 seconds.
		tap(100, 300);
		assertNull(find("kx-on.png"));
		tap(425, 295);
		assertNotNull(find("kx-on.png"));
		waitFor(1);
		assertNotNull(find("timer3.png"));
		waitFor(1.2);
		assertTrue(layer() instanceof DecorationLayer);
		assertNotNull(find("taplinercakechocolatebatter.png"));
		assertNotNull(find("tapliner1.png"));
	}

	@Test
	public void backAsksBeforeGoingHome() {
		makeCupcake(2);
		back();
		// Back asks first: (310, 343) keeps the steps, (170, 343) goes home.
		tap(310, 343);
		assertTrue(layer() instanceof OperateLayer);
		back();
		tap(170, 343);
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void theSoundButtonFlipsTheSettingAndItsImage() {
		makeCupcake(1);
		// The sound button's origin is (10, 730), so (40, 760) lands on it.
		tap(40, 760);
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		assertNotNull(find("ui02_btn_soundoff.png"));
		tap(40, 760);
		assertTrue(AppSettings.getInstance().getSoundEnabled());
		assertNotNull(find("ui02_btn_sound.png"));
	}
}
