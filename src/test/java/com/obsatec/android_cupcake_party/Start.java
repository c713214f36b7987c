package com.obsatec.android_cupcake_party;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenu;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README): launches the game, then runs the commands of the file named by -Dcommands,
 * one a line (tap X Y, drag X1 Y1 X2 Y2, back, menu, wait SECONDS; base coordinates), printing
 * the screen after each. Not part of the test run.
 */
public class Start extends GameTest {
	@Test
	public void run() throws Exception {
		start();
		System.out.print("== start\n" + screen());
		String file = System.getProperty("commands", "");
		if (file.isEmpty()) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				back();
				break;
			case "menu":
				Menu menu = new RoboMenu(activity);
				activity.onCreateOptionsMenu(menu);
				activity.onPrepareOptionsMenu(menu);
				MenuItem item = menu.findItem(1);
				System.out.println("menu: " + item.getTitle());
				activity.onOptionsItemSelected(item);
				break;
			case "wait":
				waitFor(Double.parseDouble(w[1]));
				break;
			default:
				continue;
			}
			System.out.print("== " + line.trim() + (activity.isFinishing() ? " (the app has closed)" : "") + "\n"
					+ screen());
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("(started " + started + ")");
			}
			if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				System.out.println("(a full-screen ad showed; closed)");
				ShadowDialog.getLatestDialog().dismiss();
			}
		}
	}
}
