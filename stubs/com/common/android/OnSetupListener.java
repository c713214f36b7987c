// Stand-in for the maker SDK's billing-setup callback.
package com.common.android;

public interface OnSetupListener {
	void onIabSetupFinished(IapResult result);
}
