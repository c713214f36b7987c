// Stand-in for the maker SDK's launch activity: settings holders, no-op session/rate-us hooks and an offline billing fake.
package com.common.android;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LaunchActivity extends Activity {
	private static final String TAG = "LaunchActivity";

	/** Skus that count as bought. Empty by default: only a test's own setPaid call adds one. */
	private static final Set<String> PAID = Collections.synchronizedSet(new LinkedHashSet<String>());

	private boolean debugMode;
	private String publicKey;
	private int platformCode;
	private OnSetupListener setupListener;

	/**
	 * The test's switch for the billing stand-in: marks a sku as bought (true) or not (false).
	 * Nothing is bought unless this is called.
	 */
	public static void setPaid(String sku, boolean paid) {
		if (paid) {
			PAID.add(sku);
		} else {
			PAID.remove(sku);
		}
	}

	protected void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public boolean getDebugMode() {
		return debugMode;
	}

	protected void setPublicKey(String key) {
		publicKey = key;
	}

	protected void setPlatformCode(int code) {
		platformCode = code;
	}

	public int getPlatformCode() {
		return platformCode;
	}

	public boolean enableEvent() {
		return false;
	}

	protected void setSetupBillingListener(OnSetupListener listener) {
		setupListener = listener;
	}

	/** Setup always succeeds, synchronously. */
	protected void onStartSetupBilling() {
		if (setupListener != null) {
			setupListener.onIabSetupFinished(new IapResult(IapResult.OK, "setup ok"));
		}
	}

	/** Succeeds only for a sku marked paid through setPaid; otherwise reports a cancel. */
	public void purchase(String sku, OnPurchaseListener l) {
		if (PAID.contains(sku)) {
			l.onPurchaseFinished(new IapResult(IapResult.OK, "purchased " + sku), new PurchaseBean(sku));
		} else {
			l.onPurchaseFinished(new IapResult(IapResult.USER_CANCELED, "unpaid"), null);
		}
	}

	/** Reports every sku marked paid through setPaid; empty by default. */
	public void restore(OnPurchaseListener l) {
		List<PurchaseBean> list = new ArrayList<PurchaseBean>();
		synchronized (PAID) {
			for (String sku : PAID) {
				list.add(new PurchaseBean(sku));
			}
		}
		l.onRestoreFinished(new IapResult(IapResult.OK, "restore ok"), list);
	}

	protected void init_RateUs() {
		Log.d(TAG, "init_RateUs");
	}

	public void showRateUsDialog() {
		Log.d(TAG, "showRateUsDialog");
	}

	protected void onStartSession() {
		Log.d(TAG, "onStartSession");
	}
}
