// Stand-in for the maker SDK's record of one owned product.
package com.common.android;

public class PurchaseBean {
	private final String productId;

	public PurchaseBean(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
