package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * A draggable sprite tied to one rect. Without bounce its position never leaves the rect. With
 * bounce it moves freely; dropped with its centre inside the rect it tells the listener, dropped
 * outside it goes back to the saved position and the listener hears nothing.
 */
public class MKRectLimitSprite extends MKSprite {
	private final WYRect limitRect;
	private final boolean isBounce;
	private float originalX, originalY;

	public MKRectLimitSprite(Texture2D tex, WYRect limitRect, boolean isBounce) {
		super(tex);
		this.limitRect = limitRect;
		this.isBounce = isBounce;
		isCanDrag = true;
		setTouchEnabled(true);
	}

	public void savePosition() {
		originalX = getPositionX();
		originalY = getPositionY();
	}

	@Override
	protected boolean acceptMove(float x, float y) {
		if (!isBounce && !limitRect.containsPoint(x, y)) {
			return false;
		}
		return super.acceptMove(x, y);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (isBounce) {
			WYPoint centre = convertToWorldSpace(getWidth() / 2, getHeight() / 2);
			if (!limitRect.containsPoint(centre.x, centre.y)) {
				isCompleteDown = false;
				setPosition(originalX, originalY);
				return true;
			}
		}
		return super.wyTouchesEnded(event);
	}
}
