/*
 * A BaseScene whose layer stack starts with the given layer.
 */
package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

public class FavoriteScene extends BaseScene {
	public FavoriteScene(BaseLayer layer) {
		super(layer);
	}
}
