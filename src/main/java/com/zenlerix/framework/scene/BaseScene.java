package com.zenlerix.framework.scene;

import android.view.KeyEvent;

import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

/**
 * A scene that shows the top of a stack of layers and hands it the back key.
 */
public class BaseScene extends Scene {
	private final java.util.ArrayList<BaseLayer> layers = new java.util.ArrayList<BaseLayer>();

	public BaseScene(BaseLayer layer) {
		setKeyEnabled(true);
		addLayer(layer, false);
	}

	public BaseLayer getCurrentLayer() {
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}

	/**
	 * Puts the layer on top. The previous top leaves the screen; with removePrevious it is also
	 * dropped and destroyed, else it waits beneath for backLayer.
	 */
	public void addLayer(BaseLayer layer, boolean removePrevious) {
		BaseLayer previous = getCurrentLayer();
		if (previous != null) {
			removeChild(previous, removePrevious);
			previous.leaveScene(removePrevious);
			if (removePrevious) {
				layers.remove(previous);
			}
		}
		layers.add(layer);
		addChild(layer);
	}

	/** Drops the top layer and shows the one beneath it again. */
	public void backLayer() {
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.leaveScene(true);
		BaseLayer previous = getCurrentLayer();
		addChild(previous);
		previous.onReAdd();
	}

	public void onPause() {
		getCurrentLayer().pause();
	}

	public void onResume(boolean isActivityResume) {
		getCurrentLayer().resume(isActivityResume);
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK && getCurrentLayer().onBack();
	}
}
