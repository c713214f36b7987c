/*
 * Tests how HomeActivity behaves at launch under Robolectric. It covers what the home layer shows,
 * the sound toggle in the options menu and where that setting is stored, a stored sound-off
 * setting, pausing and resuming, and the base size after landscape launches. GameTest resets the
 * static scenes, music and base size before each test, so launches don't leak into one another.
 */
package com.obsatec.android_cupcake_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.MenuItem;

import com.alsavio.android_make_cupcakeparty.layer.HomeLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.MKAudioManager;
import com.zenlerix.framework.io.AppSettings;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends GameTest {

	@Test
	public void homeShowsItsButtonsOnceEveryCategoryHasItsIcons() {
		start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CupcakeApplication);
		assertTrue(layer() instanceof HomeLayer);
		// Each category named in the billing XML must have as many loaded icons as billing counts
		// for it.
		for (String name : InAppBilling.getCategoryNamesFromXML()) {
			assertEquals(InAppBilling.getCategory(name).getCount(), BaseApplication.type_icons.get(name).size());
		}
		for (String button : new String[] { "first_bg.jpg", "btn_start.png", "btn_favorites.png", "btn_more.png",
				"btn_shop.png" }) {
			// The button name is the failure message, so a failing run names the missing image.
			assertNotNull(button, find(button));
		}
		assertTrue(BaseActivity.bgMusic.isPlaying());
	}

	private MenuItem soundItem() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		// The menu is rebuilt on each call, so the title shows the current setting. It must hold
		// exactly one item, looked up by id 1.
		assertEquals(1, menu.size());
		return menu.findItem(1);
	}

	@Test
	public void theMenuItemTurnsSoundOffAndOn() {
		start();
		assertEquals("Sound Off", soundItem().getTitle());
		// Turning sound off writes both AppSettings and the soundEnabled key in
		// myCustomSharedPrefs and sets both volumes to 0; turning it on sets both back to 1.
		activity.onOptionsItemSelected(soundItem());
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		assertFalse(activity.getSharedPreferences("myCustomSharedPrefs", 0).getBoolean("soundEnabled", true));
		assertEquals(0, MKAudioManager.getBackgroundVolume(), 0);
		assertEquals(0, MKAudioManager.getEffectVolume(), 0);
		assertEquals("Sound On", soundItem().getTitle());
		activity.onOptionsItemSelected(soundItem());
		assertTrue(AppSettings.getInstance().getSoundEnabled());
		assertEquals(1, MKAudioManager.getBackgroundVolume(), 0);
		assertEquals(1, MKAudioManager.getEffectVolume(), 0);
	}

	@Test
	public void theMenuTellsTheLayer() {
		start();
		tapImage("btn_start.png");
		activity.onOptionsItemSelected(soundItem());
		// In the making steps the menu toggle also swaps the layer's sound button to its off
		// image.
		assertNotNull(find("ui02_btn_soundoff.png"));
	}

	@Test
	public void aStoredSoundOffSettingKeepsTheMusicSilent() {
		// commit writes synchronously before start, so the launch reads the off value.
		RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", 0).edit()
				.putBoolean("soundEnabled", false).commit();
		start();
		assertFalse(BaseActivity.bgMusic.isPlaying());
		assertEquals(0, MKAudioManager.getBackgroundVolume(), 0);
	}

	@Test
	public void pausingPausesTheEngineAndMusicAndResumingResumesThem() {
		start();
		// No dialog exists before the pause; after the resume one is showing.
		assertNull(ShadowDialog.getLatestDialog());
		controller.pause();
		assertTrue(Director.getInstance().isPaused());
		assertTrue(BaseActivity.bgMusic.isPause());
		assertFalse(BaseActivity.bgMusic.isPlaying());
		controller.resume();
		assertFalse(Director.getInstance().isPaused());
		assertTrue(BaseActivity.bgMusic.isPlaying());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aSecondLandscapeLaunchKeepsTheLandscapeBaseSize() {
		for (int i = 0; i < 2; i++) {
			ActivityController<HomeActivity> landscape = Robolectric.buildActivity(HomeActivity.class);
			// The orientation is requested before create. Both launches must leave the base size
			// at 800 by 480, not the 480 by 800 that resetStatics sets.
			landscape.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			landscape.create().destroy();
		}
		assertEquals(800, BaseApplication.BASE_WIDTH, 0);
		assertEquals(480, BaseApplication.BASE_HEIGHT, 0);
	}
}
