// Stand-in for the engine class MenuItemSprite: a MenuItem showing one of its state nodes.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends MenuItem {
	private Node normal, selected, disabled;

	protected MenuItemSprite(Node normal, Node selected, Node disabled, TargetSelector downSelector,
			TargetSelector upSelector) {
		super(downSelector, upSelector);
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		for (Node n : new Node[] { normal, selected, disabled }) {
			if (n != null) {
				n.setAnchor(0, 0);
				n.setPosition(0, 0);
				addChild(n);
			}
		}
		if (normal != null) {
			setContentSize(normal.getWidth(), normal.getHeight());
		}
		updateState();
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, TargetSelector downSelector,
			TargetSelector upSelector) {
		return new MenuItemSprite(normal, selected, disabled, downSelector, upSelector);
	}

	@Override
	protected void updateState() {
		Node current = normal;
		if (!isEnabled() && disabled != null) {
			current = disabled;
		} else if (isPressed() && selected != null) {
			current = selected;
		}
		for (Node n : new Node[] { normal, selected, disabled }) {
			if (n != null) {
				n.setVisible(n == current);
			}
		}
	}
}
