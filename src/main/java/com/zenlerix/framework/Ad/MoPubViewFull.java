// Stand-in for the full-screen ad service: a plain full-screen view saying "AD", no network.
package com.zenlerix.framework.Ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The full-screen ad; a tap closes it. The unit keys are kept for a real ad service.
 */
public class MoPubViewFull {
	private static MoPubViewFull instance;
	private Activity activity;

	public static MoPubViewFull getInstance() {
		if (instance == null) {
			instance = new MoPubViewFull();
		}
		return instance;
	}

	public void createMopubFull(Activity activity, String phoneKey, String tabletKey, String crossPhoneKey,
			String crossTabletKey) {
		this.activity = activity;
	}

	public void showad() {
		showad(0);
	}

	public void showad(int type) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
