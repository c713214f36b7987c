// Stand-in for the maker SDK's push (GCM) registration: no network, a log line each.
package com.common.android.gcm;

import android.content.Context;
import android.util.Log;

public class GCMInstance {
	private static final String TAG = "GCMInstance";
	private final String senderId;

	public GCMInstance(Context context, String senderId, Class<?> target) {
		this.senderId = senderId;
	}

	public void registerGCM() {
		Log.d(TAG, "registerGCM " + senderId + " (stand-in, nothing sent)");
	}

	public void onDestory() {
		Log.d(TAG, "onDestory");
	}
}
