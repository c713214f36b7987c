// Stand-in for the maker SDK's news-blast popups: no network, shows nothing.
package com.common.android.newsblast;

import android.content.Context;
import android.util.Log;

public class NewsBlast {
	private static final String TAG = "NewsBlast";
	private NewsBlastListener listener;

	public NewsBlast(Context context, int platform) {
	}

	/**
	 * The listener is only kept; this stub never calls it.
	 */
	public void registerListener(NewsBlastListener listener) {
		this.listener = listener;
	}

	public void breakOff() {
		Log.d(TAG, "breakOff");
	}

	public void continueNews() {
		Log.d(TAG, "continueNews");
	}

	public void doNewsBlast_always() {
		Log.d(TAG, "doNewsBlast_always (stand-in, shows nothing)");
	}
}
