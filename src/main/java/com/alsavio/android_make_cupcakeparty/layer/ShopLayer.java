/*
 * Builds the store screen on top of the shared shop layer: a background, a title, a
 * sideways-scrolling list of five packs and a restore-purchases button. The constructor registers
 * the layer as the billing query listener before building any UI. initNecessaryInfo fills the pack
 * descriptions and display names from string arrays, and a successful purchase refreshes the list
 * so its items redraw. Textures loaded through the texture helper are gathered in cacheList and
 * released when the layer is destroyed.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import com.common.android.PurchaseBean;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseShopLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.zenlerix.framework.widget.MKShopAdapter;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

import zhizuo.zhibei.dangao.R;

public class ShopLayer extends BaseShopLayer implements InAppBilling.IABQueryListener {

	/**
	 * Set on the first restore tap that finds a network; nothing here clears it, so one layer
	 * instance asks the billing service to restore at most once.
	 */
	private boolean isRestoreClicked;

	public ShopLayer() {

		// Registered before the UI is built so query results from the billing singleton reach this
		// layer's callbacks.
		InAppBilling.getInstance().setmQueryListener(this);

		MKSprite background = (MKSprite) new MKSprite(tmu.createTexture("images/ui/bg111.jpg", cacheList)).autoRelease();
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		addChild(background);

		MKSprite title = (MKSprite) new MKSprite(tmu.createTexture(
				"images/ui/ui04_ui04_text.png", cacheList)).autoRelease();
		title.setPosition(480 / 2, 862 - 132);
		addChild(title);

		shopList.setAnchorX(0);
		// The list's left edge sits at x 0 with y 600 (320 + 280), and it spans 480 by 442 (1442 -
		// 1000), scrolling sideways only.
		shopList.setPosition(0, 320 + 280);
		shopList.setSize(480, 1442 - 1000);
		shopList.setSpace(0);
		shopList.setHorizontal(true);
		shopList.setVertical(false);
		// Each pack takes its normal image from shopItemId and its highlighted image from the same
		// index in shopItemId_h, so both arrays must keep the same length and order.
		shopAdapter = new MKShopAdapter(shopItemId, shopItemId_h);
		shopList.setAdapter(shopAdapter);

		Button restore = Button.make(Sprite.make(Texture2D
				.make("images/ui/ui02_btn_restore.png")),
				null,
				null,
				Sprite.make(Texture2D
						.make("images/ui/ui02_btn_restore_h.png")), this,
						"doRestore");
		restore.setAnchor(1, 1);
		// Anchor (1, 1) pins the button's top-right corner, here at (470, 790).
		restore.setPosition(480 - 10, 862 - 72);
		restore.setTouchPriority(Integer.MAX_VALUE);
		addChild(restore);
	}

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	@Override
	public void initNecessaryInfo() {

		// Pack descriptions and the names shown for the packs are read from string-array resources
		// through the engine's Android context.
		packagePurchaseInfo = Director.getInstance().getContext().getResources().getStringArray(R.array.DescribeInfo);

		showPackageNames = Director.getInstance().getContext().getResources().getStringArray(R.array.showPacakgeNames);
	}

	@Override
	public void resume(boolean isActivityResume) {
		super.resume(isActivityResume);
		MoPubViewManager.getInstance().showAd();
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		super.onItemClick(position, convertView);
	}

	@Override
	protected void destory() {
		// Textures collected while building the screen are recycled before the base class tears
		// down the rest of the layer.
		mTextureManagerUtil.recycle(cacheList, false);
		super.destory();
	}

	@Override
	public void IAB_Succeeded() {
		// A finished purchase changes which packs are owned, so the adapter is told to redraw its
		// items.
		shopAdapter.notifyDataSetChanged();
	}

	@Override
	public void Query_Succeeded(List<PurchaseBean> listPurchase) {
	}

	@Override
	public void Query_Failed(int erroCode) {
	}

	/**
	 * Normal-state images for the five packs, in display order.
	 */
	private String[] shopItemId = {
			"images/ui/ui04_ui04_unlockall.png",
			"images/ui/ui04_ui04_candies.png",
			"images/ui/ui04_ui04_frosting.png",
			"images/ui/ui04_ui04_backgrounds.png",
			"images/ui/ui04_ui04_topper.png" };

	private String[] shopItemId_h = {
			"images/ui/ui04_ui04_unlockall_h.png",
			"images/ui/ui04_ui04_candies_h.png",
			"images/ui/ui04_ui04_frosting_h.png",
			"images/ui/ui04_ui04_backgrounds_h.png",
			"images/ui/ui04_ui04_topper_h.png" };

	/**
	 * Asks the billing service to restore earlier purchases when a network is available. Without a
	 * network it shows a one-button dialog with the network-closed message instead.
	 */
	public void doRestore() {
		if (Utils.checkNetwork(context)) {
			if (!isRestoreClicked) {
				isRestoreClicked = true;
				InAppBilling.getInstance().restore(
						BaseApplication.DEBUG_INFO);
			}
		} else {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.str_networkclose));
			d.addButton(btnOk, labelOk, null);
			d.show(true);
		}
	}
}
