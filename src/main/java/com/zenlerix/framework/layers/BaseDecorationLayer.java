package com.zenlerix.framework.layers;

import android.graphics.Bitmap;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Decorating: a grid of the open category's items over the cake; a free or unlocked item goes on
 * the cake, a locked one leads to the shop. Next and reset buttons.
 */
public abstract class BaseDecorationLayer extends BaseLayer implements MKListView.OnViewItemClickListener {
	/** Holds the cake and what is eaten with it. */
	protected Sprite eatSpriteContainer;
	protected String nextPath, resetPath;
	protected float nextX, nextY, resetX, resetY;
	protected Button btnNext;
	protected Button btnReset;
	protected BaseLayer topLayer = new BaseLayer() {
	};
	protected MKGridView mGridView = new MKGridView();
	protected MKSimpleAdapter gvAdapter;
	protected ArrayList<Texture2D> currentTexs;
	protected int currentTypePosition;
	protected boolean isGridViewVisible;
	protected ArrayList<EatSpriteInfo> mEatSpriteInfos = new ArrayList<EatSpriteInfo>();

	public BaseDecorationLayer() {
		initNecessaryInfo();
		eatSpriteContainer.setPosition(BaseApplication.BASE_WIDTH / 2, BaseApplication.BASE_HEIGHT / 2);
		addChild(eatSpriteContainer, 10);
		btnNext = Button.make(Sprite.make(Texture2D.make(nextPath)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		addChild(btnNext, 20);
		btnReset = Button.make(Sprite.make(Texture2D.make(resetPath)), null, null, null, this, "btn_reset");
		btnReset.setPosition(resetX, resetY);
		addChild(btnReset, 20);
		mGridView.setVisible(false);
		topLayer.addChild(mGridView, 10);
		addChild(topLayer, 30);
	}

	/** Sets eatSpriteContainer and the buttons' paths and places. */
	public abstract void initNecessaryInfo();

	/** Shows or hides the grid with the category's items. */
	public void setShowGridView(int position, String categoryName, boolean show) {
		currentTypePosition = position;
		isGridViewVisible = show;
		if (show) {
			currentTexs = BaseApplication.type_icons.get(categoryName);
			gvAdapter.setData(currentTexs, InAppBilling.getCategory(categoryName));
			mGridView.setAdapter(gvAdapter);
		}
		mGridView.setVisible(show);
	}

	/** Closes the open category's grid and opens the one at position. */
	public void setGridGone(float delta, int position) {
		setShowGridView(currentTypePosition, mCategoriesNames[currentTypePosition], false);
		setShowGridView(position, mCategoriesNames[position], true);
	}

	public void saveEatSprite(EatSpriteInfo info) {
		mEatSpriteInfos.add(info);
	}

	@Override
	public void onItemClick(int position, Button v) {
		String category = mCategoriesNames[currentTypePosition];
		setShowGridView(currentTypePosition, category, false);
		if (InAppBilling.isLocked(category, position)) {
			gotoShop();
		} else {
			onGridViweItemClick(position, category);
		}
	}

	@Override
	public void onDialogYes(int kind) {
		if (kind == DIALOG_RESET) {
			reset();
		} else {
			super.onDialogYes(kind);
		}
	}

	public abstract void onGridViweItemClick(int position, String categoryName);

	public abstract void clickListView(int position);

	public abstract void next();

	public abstract void screenShotToNext(Bitmap bmp);

	public abstract void reset();

	public abstract void btn_reset();

	public abstract void gotoShop();
}
