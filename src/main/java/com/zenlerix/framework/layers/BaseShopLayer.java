package com.zenlerix.framework.layers;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Button;

/**
 * The shop: a list of the packages; a click buys the package at that place.
 */
public abstract class BaseShopLayer extends BaseLayer implements MKListView.OnViewItemClickListener {
	protected MKListView shopList = new MKListView();
	protected MKShopAdapter shopAdapter;
	/** What each package gives, in the order of showPackageNames. */
	protected String[] packagePurchaseInfo;
	protected String[] showPackageNames;

	public BaseShopLayer() {
		initNecessaryInfo();
		shopList.setOnVewItemClick(this);
		addChild(shopList, 1);
	}

	/** Sets packagePurchaseInfo and showPackageNames. */
	public abstract void initNecessaryInfo();

	@Override
	public void onItemClick(int position, Button convertView) {
		InAppBilling.getInstance().purchase(position);
	}

	@Override
	public boolean onBack() {
		destory();
		BaseActivity.popScene();
		return true;
	}
}
