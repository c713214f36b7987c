// Stand-in for the maker SDK's purchase and restore callback.
package com.common.android;

import java.util.List;

public interface OnPurchaseListener {
	void onPurchaseFinished(IapResult result, PurchaseBean purchase);

	void onRestoreFinished(IapResult result, List<PurchaseBean> purchases);
}
