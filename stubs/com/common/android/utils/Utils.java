// Stand-in for the maker SDK's utilities: reads the application's manifest meta-data.
package com.common.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {
	/** The value of the application's meta-data entry key as a String, or null when absent. */
	@SuppressWarnings("deprecation")
	public static String getMetaData(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data == null) {
				return null;
			}
			Object value = data.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
