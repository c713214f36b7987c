/*
 * MKSprite calls these on touch down, on accepted drag moves, and on touch end or cancel.
 */
package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);

	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);
}
