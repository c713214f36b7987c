package com.obsatec.android_cupcake_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.android_make_cupcakeparty.layer.HomeLayer;
import com.alsavio.android_make_cupcakeparty.layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseLayer;
import com.mygame.moregame.MoreGamesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopTest extends GameTest {
	private NetworkInfo network;

	private void setNetwork(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The first NetworkInfo is kept so that switching back on restores the same object; null
		// means no connection.
		if (network == null) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	@Test
	public void theShopListsThePackagesInOrderAndBuysOnlyWhenBillingSaysPaid() {
		start();
		tapImage("btn_shop.png");
		assertTrue(layer() instanceof ShopLayer);
		for (int i = 0; i < PACKAGES.length; i++) {
			String image = "ui04_ui04_" + new String[] { "unlockall", "candies", "frosting", "backgrounds",
					"topper" }[i] + ".png";
			// Packages are laid out left to right in PACKAGES order, 200 apart: unlockall at x 0,
			// candies at 200, and so on up to topper at 800.
			assertEquals(200 * i, find(image).getBoundingBoxRelativeToWorld().origin.x, 0.5);
		}
		// An unpaid purchase at (300, 600) leaves candy item 4 locked. Once candies is marked
		// paid, the same tap highlights the package and unlocks candy only, and topper stays
		// locked.
		tap(300, 600);
		assertNotNull(find("ui04_ui04_candies.png"));
		assertTrue(InAppBilling.isLocked("candy", 4));
		setPaid("candies");
		tap(300, 600);
		assertNotNull(find("ui04_ui04_candies_h.png"));
		assertFalse(InAppBilling.isLocked("candy", 4));
		assertTrue(InAppBilling.isLocked("topper", 4));
		back();
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void restoreNeedsANetworkAndRunsOncePerVisit() {
		start();
		tapImage("btn_shop.png");
		setPaid("topper");
		// Without a network, restore only shows the message and unlocks nothing; (240, 343) is
		// tapped before trying again.
		setNetwork(false);
		tapImage("ui02_btn_restore.png");
		assertNotNull(find("No network connection. Please try again later.\""));
		tap(240, 343);
		assertTrue(InAppBilling.isLocked("topper", 4));
		setNetwork(true);
		tapImage("ui02_btn_restore.png");
		assertFalse(InAppBilling.isLocked("topper", 4));
		// Frosting, marked paid after the first successful restore, stays locked when restore is
		// tapped again during the same visit.
		setPaid("frosting");
		tapImage("ui02_btn_restore.png");
		assertTrue(InAppBilling.isLocked("frosting", 4));
	}

	@Test
	public void homeRestoreChecksTheNetworkThenAsksTheActivity() {
		start();
		assertTrue(BaseActivity.isIabSetupFinished);
		assertFalse(BaseActivity.restoreFinish);
		setPaid("topper");
		setNetwork(false);
		((HomeLayer) layer()).onRestoreClicked();
		assertNotNull(find("No network connection. Please try again later.\""));
		assertTrue(InAppBilling.isLocked("topper", 4));
		setNetwork(true);
		((HomeLayer) layer()).onRestoreClicked();
		assertFalse(InAppBilling.isLocked("topper", 4));
	}

	@Test
	public void theBannerShowsOutsideHomeAndLiftsTheRegisteredNodes() {
		start();
		// The banner is the content view's second child, after the game surface.
		View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		tapImage("btn_start.png");
		assertEquals(View.VISIBLE, banner.getVisibility());
		tap(360, 250);
		// The next button's expected y adds BaseLayer.DP(50) to 61 - 30 while the banner shows.
		assertEquals(61 - 30 + BaseLayer.DP(50), find("ui02_btn_next.png").getBoundingBoxRelativeToWorld().origin.y, 0.01);
		back();
		tap(170, 343);
		assertEquals(View.GONE, banner.getVisibility());
		// Confirming home hides the banner, and a dialog is showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noAdsOnceAdsAreBought() {
		start();
		setPaid("unlockall");
		tapImage("btn_shop.png");
		// The tap at (100, 600) falls on unlockall, which is already paid, so afterwards no dialog
		// appears and the banner stays hidden.
		tap(100, 600);
		back();
		assertNull(ShadowDialog.getLatestDialog());
		tapImage("btn_start.png");
		assertEquals(View.GONE, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1)
				.getVisibility());
	}

	@Test
	public void moreGamesOpensItsActivityAndBackLeaves() {
		start();
		tapImage("btn_more.png");
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		back();
		// Back on the home layer finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
