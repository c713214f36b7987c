/*
 * Tests the eat step that follows decorating, the share menu shown on it, and the favourites
 * gallery opened from home. It drives the game through GameTest's touch helpers and checks visible
 * nodes, started intents and the files in the app's favorites folder. eat() gives each eat test a
 * fresh EatLayer, while the gallery tests first seed that folder with addFavorite and then open
 * the gallery. bites counts bite marks by image path, and favorites lists the saved pictures.
 */
package com.obsatec.android_cupcake_party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.alsavio.android_make_cupcakeparty.layer.DecorationLayer;
import com.alsavio.android_make_cupcakeparty.layer.EatLayer;
import com.alsavio.android_make_cupcakeparty.layer.FavoriteLayer;
import com.alsavio.android_make_cupcakeparty.layer.HomeLayer;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class EatTest extends GameTest {

	/** Makes a cupcake with a topper and opens the eat layer. */
	private void eat() {
		// Step 7 ends after baking, on the decoration layer; the two taps that follow place the
		// topper that previousReturnsToTheDecorationAsItWas later finds.
		makeCupcake(7);
		tap(290, 646);
		tap(88, 521);
		next();
	}

	private int bites() {
		int n = 0;
		for (Node node : visibleNodes()) {
			// The path must match exactly, not just by suffix. Labels never match because nameOf
			// wraps their text in quotes.
			n += "images/ui/eat.png".equals(nameOf(node)) ? 1 : 0;
		}
		return n;
	}

	private void openMenu() {
		tapImage("ui02_btn_share.png");
	}

	private File[] favorites() {
		File[] files = new File(activity.getFilesDir(), "favorites").listFiles();
		// listFiles gives null while the folder doesn't exist yet, for example before the first
		// favourite is saved, so that case reads as zero files.
		return files == null ? new File[0] : files;
	}

	@Test
	public void eachTouchOnTheCakeTakesABite() {
		eat();
		tap(240, 290);
		assertEquals(1, bites());
		// The first bite mark's world x must be 210, within half a unit, after a tap at x 240.
		assertEquals(210, find("images/ui/eat.png").getBoundingBoxRelativeToWorld().origin.x, 0.5);
		tap(240, 370);
		assertEquals(2, bites());
		// (30, 600) lies off the cake, so the count stays at 2.
		tap(30, 600);
		assertEquals(2, bites());
	}

	@Test
	public void previousReturnsToTheDecorationAsItWas() {
		eat();
		tap(240, 290);
		tapImage("ui02_btn_pre.png");
		assertTrue(layer() instanceof DecorationLayer);
		assertNotNull(find("topper/topper0.png"));
		assertNotNull(find("taplinercakechocolatebatter.png"));
		// The bite marks are gone on the decoration, but the topper and cake remain, and next
		// leads back to an EatLayer.
		assertEquals(0, bites());
		next();
		assertTrue(layer() instanceof EatLayer);
	}

	@Test
	public void homeAndBackAskToRestart() {
		eat();
		back();
		// After back, the tap at (310, 343) keeps the EatLayer; the home button gives the same
		// prompt, where (170, 343) leads home.
		tap(310, 343);
		assertTrue(layer() instanceof EatLayer);
		tapImage("ui02_btn_home.png");
		tap(170, 343);
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void theShareMenuOpensClosesAndDisablesTheLayer() {
		eat();
		openMenu();
		assertNotNull(find("ui02_btn_album.png"));
		// While the menu is open the layer is disabled. Closing it, or pressing back, removes the
		// menu and leaves the EatLayer in place.
		assertFalse(layer().isEnabled());
		tapImage("ui02_btn_close.png");
		assertNull(find("ui02_btn_album.png"));
		assertTrue(layer().isEnabled());
		openMenu();
		back();
		assertNull(find("ui02_btn_album.png"));
		assertTrue(layer() instanceof EatLayer);
	}

	@Test
	public void albumSavesThePicture() {
		eat();
		openMenu();
		tapImage("ui02_btn_album.png");
		// The opening quote in the suffix can only match the end of a label's quoted text, never
		// an image path.
		assertNotNull(find("\"Saved to your album.\""));
		assertNotNull(find("ui02_btn_share.png"));
	}

	@Test
	public void emailSendsThePictureWithSubjectAndText() {
		eat();
		openMenu();
		tapImage("ui02_btn_email.png");
		// The send intent sits in the started intent's EXTRA_INTENT, as in a chooser, so it is
		// unwrapped before its extras are checked.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("My cupcake", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Look at the cupcake I made!", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void favouriteKeepsAThumbnail() {
		eat();
		openMenu();
		tapImage("ui02_btn_myfar.png");
		assertNotNull(find("\"Added to favourites.\""));
		// (240, 343) is tapped on the notice before the menu is opened again.
		tap(240, 343);
		openMenu();
		tapImage("ui02_btn_myfar.png");
		// Two saves leave two files, so a second save doesn't overwrite the first.
		assertEquals(2, favorites().length);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Only the bounds are decoded, which is enough to check the 280 by 440 thumbnail size.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(favorites()[0].getPath(), size);
		assertEquals(280, size.outWidth);
		assertEquals(440, size.outHeight);
	}

	private void addFavorite(String name) throws Exception {
		File dir = new File(activity.getFilesDir(), "favorites");
		dir.mkdirs();
		// Any PNG asset works as a gallery entry; the file name is what the delete check later
		// reads.
		InputStream in = activity.getAssets().open("images/ui/eat.png");
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(in.readAllBytes());
		out.close();
		in.close();
	}

	@Test
	public void theGalleryShowsPagesDeletesSharesAndSaves() throws Exception {
		start();
		addFavorite("1000.png");
		addFavorite("2000.png");
		tapImage("btn_favorites.png");
		assertTrue(layer() instanceof FavoriteLayer);
		assertTrue(layer().isEnabled());
		// The drag to the left moves to the second page. Cancelling with (310, 343) keeps both
		// files, confirming with (170, 343) deletes one, and 1000.png remaining shows that
		// 2000.png was the page shown.
		drag(400, 400, 100, 400);
		tapImage("ui02_btn_delete.png");
		tap(310, 343);
		assertEquals(2, favorites().length);
		tapImage("ui02_btn_delete.png");
		tap(170, 343);
		assertEquals(1, favorites().length);
		assertEquals("1000.png", favorites()[0].getName());
		// Saving shows the album notice; after (240, 343) is tapped, the e button starts a
		// chooser.
		tapImage("ui02_btn_cam.png");
		assertNotNull(find("\"Saved to your album.\""));
		tap(240, 343);
		tapImage("ui02_btn_e.png");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		back();
		assertTrue(layer() instanceof HomeLayer);
	}

	@Test
	public void anEmptyGalleryTakesNoTouches() {
		start();
		tapImage("btn_favorites.png");
		// With no favourites the layer stays disabled, so a tap at (80, 50) opens no delete
		// prompt.
		assertFalse(layer().isEnabled());
		tap(80, 50);
		assertNull(find("\"Delete this picture?\""));
	}
}
