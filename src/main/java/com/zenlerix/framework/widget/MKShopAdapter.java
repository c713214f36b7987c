/*
 * Makes each package button with a normal and a highlighted sprite; a bought package shows the
 * highlighted image even when not pressed. Taps call the list's onItemTapped with the position, so
 * setListView must run first, which MKListView.setAdapter does.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * One button per shop package: its image, or its highlighted image once the package is bought.
 */
public class MKShopAdapter implements MKListView.Adapter {
	private final String[] images;
	private final String[] highlightedImages;
	private MKListView listView;

	public MKShopAdapter(String[] images, String[] highlightedImages) {
		this.images = images;
		this.highlightedImages = highlightedImages;
	}

	@Override
	public void setListView(MKListView view) {
		listView = view;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Button getView(int position) {
		// Purchase state is read only when the button is built; notifyDataSetChanged rebuilds
		// every button so new purchases show.
		boolean bought = InAppBilling.getInstance().isPurchased(position);
		return Button.make(Sprite.make(Texture2D.make(bought ? highlightedImages[position] : images[position])),
				Sprite.make(Texture2D.make(highlightedImages[position])), null, null,
				new TargetSelector(listView, "onItemTapped(int)", new Object[] { position }));
	}

	public void notifyDataSetChanged() {
		listView.notifyDataSetChanged();
	}
}
