// Stand-in for the engine class MenuItem: press on touch down, fires the up selector on touch up inside.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public abstract class MenuItem extends Pressable {
	private final TargetSelector downSelector;

	protected MenuItem(Node normal, Node selected, Node disabled, TargetSelector downSelector,
			TargetSelector upSelector) {
		super(normal, selected, disabled, null, upSelector);
		this.downSelector = downSelector;
	}

	@Override
	void onPressed() {
		if (downSelector != null) {
			downSelector.invoke();
		}
	}
}
