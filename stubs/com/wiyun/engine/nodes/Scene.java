// Stand-in for the engine class Scene: a window-sized root node.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {

	public Scene() {
		WYSize win = Director.getInstance().getWindowSize();
		setContentSize(win.width, win.height);
		setRelativeAnchorPoint(false);
	}

	public static Scene make() {
		return new Scene();
	}
}
