// Stand-in for the push-analytics registration: a no-op with a log line.
package net.analytics.pushes;

import android.content.Context;
import android.util.Log;

public class UMPushMain {
	public static void init(Context ctx) {
		Log.d("UMPushMain", "init (stand-in, nothing registered)");
	}
}
