/*
 * A layer that shows a vertical list of image menu items, with an optional background sprite
 * centred at (240, 400), half of a 480×800 area. Call addItem once per image, then call create.
 * create builds the engine menu from the items added so far, spaces them vertically by space, and
 * hides the layer. show makes the layer visible. Tapping an item hides the layer again and passes
 * that item's index to the listener.
 */
package com.alsavio.android_make_cupcakeparty.widget;

import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Menu extends BaseLayer {
	/**
	 * Index the next added item will report. It starts at 0 and rises by one per addItem, so the
	 * third item added reports 2.
	 */
	private int itemID = 0;
	private OnMenuClickListener onMenuItemClickListener;
	private ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
	private float space = 50;

	public Menu(final Texture2D background) {

		if (background != null) {
			MKSprite bac = new MKSprite(background);
			bac.setPosition(480f / 2, 800f / 2);
			addChild(bac);
		}
	}

	public Menu(WYColor4B color, final Texture2D background) {

		super(color);
		if (background != null) {
			MKSprite bac = new MKSprite(background);
			bac.setPosition(480f / 2, 800f / 2);
			addChild(bac);
		}
	}

	public void addItem(String path) {
		MenuItem item;
		Sprite normalSprite;
		normalSprite = Sprite.make(Texture2D.make(path));
		// each item reports its own index to onMenuItemClick
		final TargetSelector onMenuItemClick = new TargetSelector(this,
				"onMenuItemClick(int)", new Object[] { itemID });
		item = MenuItemSprite.make(normalSprite, null, null, null,
				onMenuItemClick);
		// Incremented only after the selector has captured the current value, so the reported ids
		// follow the order of menuItemList.
		itemID++;
		menuItemList.add(item);
	}

	public void onMenuItemClick(int id) {
		// The layer is hidden before the listener runs, so a listener that calls show leaves the
		// menu visible.
		dismiss();
		if (this.onMenuItemClickListener != null)
			onMenuItemClickListener.onMenuClick(id);
	}

	public void setOnMenuItemClickListener(
			OnMenuClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void create() {
		// Copies the items present at this moment; items added after create never appear in the
		// engine menu.
		MenuItem[] items = new MenuItem[menuItemList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = menuItemList.get(i);
		}
		com.wiyun.engine.nodes.Menu menu = com.wiyun.engine.nodes.Menu
				.make(items);
		// space is read only here, so setVerticallySpace must be called before create to change
		// the layout.
		menu.alignItemsVertically(space);
		this.addChild(menu);
		this.setVisible(false);
	}

	public void setVerticallySpace(float space) {
		this.space = space;
	}

	public void show() {
		this.setVisible(true);
	}

	public void dismiss() {
		this.setVisible(false);
	}
}
