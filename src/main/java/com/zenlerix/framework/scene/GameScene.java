package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

/** The making, decorating and eating screens, one layer over another. */
public class GameScene extends BaseScene {
	public GameScene(BaseLayer layer) {
		super(layer);
	}
}
