/*
 * A BaseScene whose stack begins with the layer it is given.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

public class ShopScene extends BaseScene {
	public ShopScene(BaseLayer layer) {
		super(layer);
	}
}
