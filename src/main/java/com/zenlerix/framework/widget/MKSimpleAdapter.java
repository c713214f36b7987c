/*
 * Each button is a frame sprite with its icon centred on it, plus a lock sprite in the
 * bottom-right corner when InAppBilling reports that item of the category locked. Taps reach the
 * list's onItemTapped with the position.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * One framed button per icon of a category; items that the category keeps locked carry the lock.
 */
public class MKSimpleAdapter implements MKListView.Adapter {
	private ArrayList<Texture2D> icons;
	private final Texture2D lock;
	private final Texture2D frame;
	private InAppBilling.Category category;
	private MKListView listView;

	public MKSimpleAdapter(ArrayList<Texture2D> icons, Texture2D lock, Texture2D frame, InAppBilling.Category category) {
		this.icons = icons;
		this.lock = lock;
		this.frame = frame;
		this.category = category;
	}

	/**
	 * Swaps icons and category without rebuilding; the list's notifyDataSetChanged must follow for
	 * the buttons to change.
	 */
	public void setData(ArrayList<Texture2D> icons, InAppBilling.Category category) {
		this.icons = icons;
		this.category = category;
	}

	@Override
	public void setListView(MKListView view) {
		listView = view;
	}

	@Override
	public int getCount() {
		// A null icon list counts as empty, so the list builds no buttons.
		return icons == null ? 0 : icons.size();
	}

	@Override
	public Button getView(int position) {
		Sprite cell = Sprite.make(frame);
		Sprite icon = Sprite.make(icons.get(position));
		icon.setPosition(cell.getWidth() / 2, cell.getHeight() / 2);
		cell.addChild(icon);
		if (InAppBilling.isLocked(category.getName(), position)) {
			Sprite locked = Sprite.make(lock);
			// The lock's centre sits half its size in from the frame's right and bottom edges: a
			// frame 100 wide with a lock 20 square gives (90, 10).
			locked.setPosition(cell.getWidth() - lock.getWidth() / 2, lock.getHeight() / 2);
			cell.addChild(locked);
		}
		return Button.make(cell, null, null, null,
				new TargetSelector(listView, "onItemTapped(int)", new Object[] { position }));
	}
}
