/*
 * Shows the saved favorite cupcakes as framed pages in a swipeable PageControl, with delete, share
 * and save buttons that act on the page currently shown. Page change callbacks keep
 * currentPicIndex and picIndex equal to the visible page, and position callbacks enlarge the page
 * nearest the center. The layer accepts touches only when the base class reports saved favorite
 * file names. The three buttons are registered with MoPubViewManager on each resume and removed in
 * destory, which also disposes the delete sound.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import android.util.Log;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import zhizuo.zhibei.dangao.R;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback {
	private Button mBtnDelete;
	private Button mBtnShare;
	private Button mBtnSave;
	private PageControl pageControl;
	private int picIndex = -1;
	private Sound delete;

	public FavoriteLayer() {
		// The labels and the delete sound are set before initFavoriteLayer builds the buttons that
		// use them.
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes), 30f);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no), 30f);
		
		delete = mAudio.newSound(CupcakeApplication.Sounds.delete);

		initFavoriteLayer();
	}
	
	public FavoriteLayer(WYColor4B color) {
		super(color);
	}

	@Override
	public void initNecessaryInfo() {
		editPath = null;
		editPoint = new float[] {0, 0};
		texts = new String[]{context.getString(R.string.share_subject),
				context.getString(R.string.share_content),
				context.getString(com.zenlerix.framework.R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed)};
	}

	private void initFavoriteLayer() {
		MKSprite background = new MKSprite(Texture2D.make("images/ui/bg111.jpg"));
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		this.addChild(background);
		
		MKSprite logo = new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "text-myfavor@2x.png"));
		logo.setPosition(240, 730);
		addChild(logo);

		// One page per texture in texs: each thumbnail sits at (160,236) inside its own frame
		// sprite, so an empty list gives a control with no pages.
		Sprite items[] = new Sprite[texs.size()];
		pageControl = PageControl.make();
		pageControl.setPageSpacing(DP(80));
		for (int i = 0; i < items.length; ++i) {
			items[i] = (Sprite) Sprite.make(
					Texture2D.make("images/ui/ui02_cupcakeboder.png"))
					.autoRelease();
			Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
			sp.setPosition(160, 236);
			items[i].addChild(sp);
			pageControl.addPage(items[i]);
		}
		
		pageControl.setCallback(this);
		// The control starts on page 0, and both index fields are reset to match it.
		pageControl.setInitialPage(0);
		currentPicIndex = 0;
		picIndex = 0; 
		this.addChild(pageControl);

		mBtnDelete = (Button) (Button.make(
				Sprite.make(Texture2D.make("images/ui/ui02_btn_delete.png")),
				null, null, null, this, "onDeleteClick")
				.autoRelease());
		mBtnDelete.setPosition(80, 50);
		this.addChild(mBtnDelete);

		mBtnShare = (Button) (Button.make(
				Sprite.make(Texture2D.make("images/ui/ui02_btn_e.png")), null,
				null, null, this, "onShareClick").autoRelease());
		mBtnShare.setPosition(240, 50);
		this.addChild(mBtnShare);

		mBtnSave = (Button) (Button.make(
				Sprite.make(Texture2D.make("images/ui/ui02_btn_cam.png")), null,
				null, null, this, "onSaveClick").autoRelease());
		mBtnSave.setPosition(420, 50);
		this.addChild(mBtnSave);

		// 如果没有picture,不能触摸
		this.setEnabled(false);
		// Touch is enabled only when the base class holds at least one favorite file name.
		if (super.mFavoirteFileNames != null
				&& super.mFavoirteFileNames.size() > 0) {
			this.setEnabled(true);
		} 
	}
	
	@Override
	public void onPageChanged(int pageControlPointer, int page) {
		// Both fields follow the visible page, because delete and the base share and save actions
		// use them.
		currentPicIndex = page;
		picIndex = page;
	}

	@Override
	public void onPageClicked(int pageControlPointer, int page) {
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int page, float position) {
		// The scale grows as a page nears the center: position 0 gives 1.2, position 50 gives 1.1,
		// and a position of 100 or more gives 1.0.
		float scale = Math.abs(position) / 100.0f;
		Log.i("onPagePositionChanged", "offset == " + position + "  rate == " + scale);
		// The page value from the callback is turned back into a Node with Node.from.
		Node n = Node.from(page);
		n.setScale(1.0f + 0.2f * (1 - Math.min(1.0f, scale)));
	}

	public void onDeleteClick() {
		// With no pictures left the layer disables itself instead of opening the delete dialog.
		if(texs.size() > 0){
			showDeleteDialog();
		} else {
			this.setEnabled(false);
		}
	}

	public void onShareClick() {
		if(texs.size() > 0){
			sharePicture();
		}
	}

	public void onSaveClick() {
		if(texs.size() > 0){
			addToAlbum();
		}
	}

	public boolean deletePicture() {
		// Only after the base deletion succeeds are the sound played, the page at picIndex removed
		// and the control moved to that same index over 0.2 seconds, so the next picture slides
		// into place. The method returns true in both cases.
		if(super.deletePicture()){
			if(delete != null)
				HomeActivity.playSound(delete, 1);
			pageControl.removePageAt(picIndex);
			pageControl.gotoPage(picIndex, 0.2f);
		}
		return true;
	}
	
	@Override
	protected void destory() {
		// Removes the three registrations that resume adds, then disposes the sound and clears it
		// before the base cleanup.
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(mBtnDelete);
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(mBtnShare);
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(mBtnSave);
		delete.dispose();
		delete = null;
		super.destory();
	}

	@Override
	public void resume(boolean isActivityResume) {
		// The buttons are registered and the banner ad is shown before the base resume runs.
		MoPubViewManager.getInstance().addNeedChangePositionSprite(mBtnDelete);
		MoPubViewManager.getInstance().addNeedChangePositionSprite(mBtnShare);
		MoPubViewManager.getInstance().addNeedChangePositionSprite(mBtnSave);
		MoPubViewManager.getInstance().showAd();
		super.resume(isActivityResume);
	}
}
