// Stand-in for the engine class Button: state nodes as children, clicks on touch up inside.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node normal, selected, disabled, focused;
	private TargetSelector onClick;
	private boolean pressed;

	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector onClick) {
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

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector onClick) {
		return new Button(normal, selected, disabled, focused, onClick);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target,
			String methodName) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, methodName, null));
	}

	/**
	 * Replaces the texture of the normal state node, and of the others where non-null.
	 */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		setNodeTexture(normal, normalTex);
		if (selectedTex != null) {
			setNodeTexture(selected, selectedTex);
		}
		if (disabledTex != null) {
			setNodeTexture(disabled, disabledTex);
		}
		if (focusedTex != null) {
			setNodeTexture(focused, focusedTex);
		}
		updateSize();
	}

	private static void setNodeTexture(Node n, Texture2D tex) {
		if (n instanceof Sprite) {
			((Sprite) n).setTexture(tex);
		}
	}

	private void updateSize() {
		if (normal != null) {
			setContentSize(normal.getWidth(), normal.getHeight());
		}
	}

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

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (normal != null) {
			updateState();
		}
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
