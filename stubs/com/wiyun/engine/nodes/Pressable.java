// Stand-in for the engine's state nodes and press-and-click touch handling, shared by Button and MenuItem.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

abstract class Pressable extends Node {
	/** The state nodes, children at (0, 0); only the current one shows. */
	final Node normal, selected, disabled, focused;
	private final TargetSelector onClick;
	private boolean pressed;

	Pressable(Node normal, Node selected, Node disabled, Node focused, TargetSelector onClick) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.onClick = onClick;
		for (Node n : new Node[] { normal, selected, disabled, focused }) {
			if (n != null) {
				n.setAnchor(0, 0);
				n.setPosition(0, 0);
				addChild(n);
			}
		}
		updateSize();
		setTouchEnabled(true);
		updateState();
	}

	void updateSize() {
		if (normal != null) {
			setContentSize(normal.getWidth(), normal.getHeight());
		}
	}

	/** Shows the disabled node when disabled, the selected one while pressed, else the normal one. */
	private void updateState() {
		Node current = normal;
		if (!isEnabled() && disabled != null) {
			current = disabled;
		} else if (pressed && selected != null) {
			current = selected;
		}
		for (Node n : new Node[] { normal, selected, disabled, focused }) {
			if (n != null) {
				n.setVisible(n == current);
			}
		}
	}

	/** A touch has pressed this node. */
	void onPressed() {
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
			onPressed();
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
		if (hit(e) && onClick != null) {
			onClick.invoke();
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
