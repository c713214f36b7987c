// Stand-in for the engine class Layer: a node sized to the window when created.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {

	public Layer() {
		WYSize win = Director.getInstance().getWindowSize();
		setContentSize(win.width, win.height);
		setRelativeAnchorPoint(false);
	}
}
