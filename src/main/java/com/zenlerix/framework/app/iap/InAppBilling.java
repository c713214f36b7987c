/*
 * Keeps the shop's purchase state and answers lock and ad questions from it. getInstance with the
 * activity, array class and package names must run first: it builds the unlock lists and clears
 * the cached categories, which are then read from assets on first use. Purchase and restore
 * callbacks store product ids in SharedPreferences, and isPurchased reads them back by package
 * name.
 */
package com.zenlerix.framework.app.iap;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import com.common.android.IapResult;
import com.common.android.LaunchActivity;
import com.common.android.OnPurchaseListener;
import com.common.android.PurchaseBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The shop's packages and what they unlock. The categories, with their item and free counts, come
 * from assets/categories.xml; each package unlocks the names in the string array called by the
 * last part of the package name (with "ads" for no more ads). Bought packages are remembered.
 */
public class InAppBilling implements OnPurchaseListener {
	/**
	 * Gets the outcome of a purchase or restore; with no listener set, results are only stored.
	 */
	public interface IABQueryListener {
		void IAB_Succeeded();

		void Query_Succeeded(List<PurchaseBean> listPurchase);

		void Query_Failed(int erroCode);
	}

	public static class Category {
		private final String name;
		private final int count;
		private final int free;

		Category(String name, int count, int free) {
			this.name = name;
			this.count = count;
			this.free = free;
		}

		public String getName() {
			return name;
		}

		public int getCount() {
			return count;
		}
	}

	private static final String ADS = "ads";
	private static InAppBilling instance;
	/**
	 * Static cache in the order of categories.xml; null until first asked for and reset by each
	 * new instance.
	 */
	private static LinkedHashMap<String, Category> categories;
	private final LaunchActivity activity;
	private final String[] packageNames;
	private final List<List<String>> unlocks = new ArrayList<List<String>>();
	private final SharedPreferences purchases;
	private IABQueryListener mQueryListener;

	private InAppBilling(LaunchActivity activity, Class<?> stringArrayClass, String[] packageNames) {
		this.activity = activity;
		this.packageNames = packageNames;
		purchases = activity.getSharedPreferences("purchases", LaunchActivity.MODE_PRIVATE);
		for (String name : packageNames) {
			try {
				// The field is the text after the last dot, so a package "com.app.unlock_all"
				// reads the int field unlock_all. A missing field throws IllegalArgumentException,
				// so every package needs its array.
				int id = stringArrayClass.getField(name.substring(name.lastIndexOf('.') + 1)).getInt(null);
				unlocks.add(Arrays.asList(activity.getResources().getStringArray(id)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No array says what " + name + " unlocks", e);
			}
		}
		categories = null;
	}

	/**
	 * Replaces the singleton on every call, so the no-argument getInstance returns the latest one.
	 */
	public static InAppBilling getInstance(LaunchActivity activity, Class<?> stringArrayClass, String[] packageNames) {
		instance = new InAppBilling(activity, stringArrayClass, packageNames);
		return instance;
	}

	public static InAppBilling getInstance() {
		return instance;
	}

	/**
	 * Needs instance set, as it opens the asset through its activity. A repeated name overwrites
	 * the earlier entry but keeps its first place; a missing or non-numeric count or free fails as
	 * IllegalStateException.
	 */
	private static LinkedHashMap<String, Category> categories() {
		if (categories == null) {
			categories = new LinkedHashMap<String, Category>();
			try {
				InputStream in = instance.activity.getAssets().open("categories.xml");
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "utf-8");
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
					if (e == XmlPullParser.START_TAG && "category".equals(parser.getName())) {
						String name = parser.getAttributeValue(null, "name");
						categories.put(name, new Category(name,
								Integer.parseInt(parser.getAttributeValue(null, "count")),
								Integer.parseInt(parser.getAttributeValue(null, "free"))));
					}
				}
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("Can't read categories.xml", e);
			}
		}
		return categories;
	}

	public static String[] getCategoryNamesFromXML() {
		return categories().keySet().toArray(new String[0]);
	}

	public static Category getCategory(String name) {
		return categories().get(name);
	}

	/** True for an item past its category's free count while no bought package unlocks it. */
	public static boolean isLocked(String category, int position) {
		// Example: with free 3, positions 0 to 2 are open and 3 onward stay locked until a bought
		// package lists the category. The name must be one from categories.xml.
		return position >= getCategory(category).free && !instance.isUnlocked(category);
	}

	/** True until a package that removes ads is bought. */
	public static boolean isShowADs() {
		return !instance.isUnlocked(ADS);
	}

	private boolean isUnlocked(String what) {
		for (int i = 0; i < packageNames.length; i++) {
			if (isPurchased(i) && unlocks.get(i).contains(what)) {
				return true;
			}
		}
		return false;
	}

	public boolean isPurchased(int position) {
		// Keyed by package name, while the purchase callbacks store under the product id, so the
		// two must match for a purchase to count.
		return purchases.getBoolean(packageNames[position], false);
	}

	public void setmQueryListener(IABQueryListener listener) {
		mQueryListener = listener;
	}

	public void purchase(int position) {
		activity.purchase(packageNames[position], this);
	}

	public void restore(boolean debug) {
		if (debug) {
			Log.d("InAppBilling", "restore");
		}
		activity.restore(this);
	}

	@Override
	public void onPurchaseFinished(IapResult result, PurchaseBean purchase) {
		if (result.isSuccess() && purchase != null) {
			// A failed result or null purchase stores nothing and calls no listener.
			purchases.edit().putBoolean(purchase.getProductId(), true).apply();
			if (mQueryListener != null) {
				mQueryListener.IAB_Succeeded();
			}
		}
	}

	@Override
	public void onRestoreFinished(IapResult result, List<PurchaseBean> list) {
		if (!result.isSuccess()) {
			if (mQueryListener != null) {
				mQueryListener.Query_Failed(result.getResponse());
			}
			return;
		}
		// Only sets flags; packages stored earlier stay bought even if the restored list leaves
		// them out.
		for (PurchaseBean bean : list) {
			purchases.edit().putBoolean(bean.getProductId(), true).apply();
		}
		if (mQueryListener != null) {
			mQueryListener.Query_Succeeded(list);
		}
	}
}
