// Stand-in for the engine class MenuItemSprite: a MenuItem showing one of its state nodes.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends MenuItem {

	protected MenuItemSprite(Node normal, Node selected, Node disabled, TargetSelector downSelector,
			TargetSelector upSelector) {
		super(normal, selected, disabled, downSelector, upSelector);
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, TargetSelector downSelector,
			TargetSelector upSelector) {
		return new MenuItemSprite(normal, selected, disabled, downSelector, upSelector);
	}
}
