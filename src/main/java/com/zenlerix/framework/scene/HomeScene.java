/*
 * A BaseScene that opens with the given layer on its stack.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

public class HomeScene extends BaseScene {
	public HomeScene(BaseLayer layer) {
		super(layer);
	}
}
