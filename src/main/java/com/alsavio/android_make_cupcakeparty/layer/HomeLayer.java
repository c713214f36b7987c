/*
 * Home menu screen. The constructor creates the type_icons map and queues one icon-loading task
 * per category name on the UI thread, with endCount set to the number of categories. makeHomeLayer
 * fills the parallel sprite arrays for the background and buttons, and the click handlers open the
 * making, favorites, shop or more-games screens. On resume the banner ad is hidden, and a
 * full-screen ad may be shown.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import android.app.Activity;
import android.content.Intent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseHomeLayer;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.mygame.moregame.MoreGamesActivity;
import com.zenlerix.framework.Ad.MoPubViewFull;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;

import java.util.HashMap;

import zhizuo.zhibei.dangao.R;

public class HomeLayer extends BaseHomeLayer {
	private Sound startMusic;

	public HomeLayer() {
		// The map is sized to the category count, and endCount is set to the same number as the
		// number of tasks queued below.
		CupcakeApplication.type_icons = new HashMap<>(mCategoriesNames.length);
		
		endCount = mCategoriesNames.length;
		Activity activity = (Activity) Director.getInstance().getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mCategoriesNames.length; ++i) {
					final String name = mCategoriesNames[i];
					// The same task object is passed as both arguments to addSyncTask, and each
					// one gets its category index and name.
					GetIconTexThread task = new GetIconTexThread(i,name);
					AsyncTaskFactory.getNewInstance().addSyncTask(task, task);
				}
			}
		});
	}

	
	@Override
	public void makeHomeLayer() {
		startMusic = mAudio.newSound(CupcakeApplication.Sounds.play);

		// The three arrays are parallel by index. Slot 1 has no path, and the four buttons are
		// centered at x = 240 at heights 55, 215, 135 and 305.
		this.spritePath = new String[] { "images/ui/first_bg.jpg", null, "images/ui/btn_shop.png",
				"images/ui/btn_favorites.png", "images/ui/btn_more.png", "images/ui/btn_start.png" };
		this.spriteX = new int[] { 0, 0, 240, 240, 240, 240 };
		this.spriteY = new int[] { 0, 0, 55, 215, 135, 305 };
	}

	@Override
	public void onRestoreClicked() {
		// Without a network connection only a notice dialog is shown, and the base restore is not
		// called.
		if (!Utils.checkNetwork(context)) {
			Dialog dialog = MKDialogFactory.getInstance()
					.createDialog(null,context.getString(R.string.str_networkclose));
			dialog.addButton(btnOk, labelOk, null);
			dialog.show(true);
		}
		else
			super.onRestoreClicked();
	}

	
	public void onStartClicked() {
		HomeActivity.playSound(startMusic,1f);
		// The operate layer needs its scene set before the scene is switched in.
		OperateLayer operateLayer = new OperateLayer();
		GameScene gameScene = new GameScene(operateLayer);
		operateLayer.setGameScene(gameScene);
		BaseActivity.changeScene(gameScene);
	}
	
	public void onFavoriteClicked() {
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		HomeActivity.changeScene(favoriteScene);
	}
	
	public void onMoreGameClicked() {
		Intent intent = new Intent(context, MoreGamesActivity.class);
		context.startActivity(intent);
	}
	
	public void onShopClicked() {
		ShopScene shop = new ShopScene(new ShopLayer());
		HomeActivity.changeScene(shop);
	}
	
	public void completeLoad() {
		// Makes the UI layer visible once loading is complete.
		uiLayer.setVisible(true);
		HomeActivity.againDoNewBalst();
	}
	
	public void onReAdd() {
		super.onReAdd();
		MoPubViewManager.getInstance().hideAd();
	}
	
	@Override
	public void resume(boolean isActivityResume) {
		// The banner is always hidden here. The full-screen ad is shown only when the resume does
		// not come from the activity and InAppBilling allows ads.
		MoPubViewManager.getInstance().hideAd();
		if(!isActivityResume) {
			if(InAppBilling.isShowADs()) {
				MoPubViewFull.getInstance().showad();
			}
		}
		super.resume(isActivityResume);
	}
	
	@Override
	protected void destory() {
		super.destory();
	}
	/**
	 * Overrides the base pause with an empty body, so the base pause is not run.
	 */
	@Override
	public void pause() {
	}

	
}
