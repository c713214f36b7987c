/*
 * Callback that receives the index of the tapped menu item.
 */
package com.alsavio.android_make_cupcakeparty.widget;

public interface OnMenuClickListener {
	public void onMenuClick(int clickItemNo);
}
