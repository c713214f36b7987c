// Stand-in for the engine class MenuItem: press on touch down, fires the up selector on touch up inside.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public abstract class MenuItem extends Node {
	private TargetSelector downSelector, upSelector;
	private boolean pressed;

	protected MenuItem(TargetSelector downSelector, TargetSelector upSelector) {
		this.downSelector = downSelector;
		this.upSelector = upSelector;
		setTouchEnabled(true);
	}

	public boolean isPressed() {
		return pressed;
	}

	/**
	 * Called when the pressed or enabled state changes.
	 */
	protected void updateState() {
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateState();
	}

	private boolean hit(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		return hitTest(p.x, p.y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (isEnabled() && hit(e)) {
			pressed = true;
			updateState();
			if (downSelector != null) {
				downSelector.invoke();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (hit(e) && upSelector != null) {
			upSelector.invoke();
		}
		pressed = false;
		updateState();
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		pressed = false;
		updateState();
		return true;
	}
}
