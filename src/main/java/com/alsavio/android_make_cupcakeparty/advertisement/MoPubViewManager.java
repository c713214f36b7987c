// Stand-in for the banner ad service: a plain view saying "AD" at the bottom, no network.
package com.alsavio.android_make_cupcakeparty.advertisement;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

/**
 * The banner at the bottom of the screen. While it shows, the registered nodes sit its height
 * higher, so that it covers none of them; it shows only while ads are on.
 */
public class MoPubViewManager {
	private static final int BANNER_DP = 50;
	private static MoPubViewManager instance;
	private final ArrayList<Node> needChangePosition = new ArrayList<Node>();
	private View banner;
	private boolean showing;

	public static MoPubViewManager getInstance() {
		if (instance == null) {
			instance = new MoPubViewManager();
		}
		return instance;
	}

	public void createad(Activity activity, String phoneKey, String tabletKey) {
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.LTGRAY);
		view.setTextColor(Color.BLACK);
		view.setVisibility(View.GONE);
		int height = (int) (BANNER_DP * activity.getResources().getDisplayMetrics().density);
		activity.addContentView(view,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		banner = view;
		showing = false;
		needChangePosition.clear();
	}

	public void showAd() {
		if (showing || !InAppBilling.isShowADs()) {
			return;
		}
		showing = true;
		banner.setVisibility(View.VISIBLE);
		for (Node node : needChangePosition) {
			move(node, 1);
		}
	}

	public void hideAd() {
		if (!showing) {
			return;
		}
		showing = false;
		banner.setVisibility(View.GONE);
		for (Node node : needChangePosition) {
			move(node, -1);
		}
	}

	private void move(Node node, int direction) {
		node.setPosition(node.getPositionX(), node.getPositionY() + direction * BaseLayer.DP(BANNER_DP));
	}

	public void addNeedChangePositionSprite(Node node) {
		if (!needChangePosition.contains(node)) {
			needChangePosition.add(node);
			if (showing) {
				move(node, 1);
			}
		}
	}

	public void removeNeedChangePositionSprite(Node node) {
		if (needChangePosition.remove(node) && showing) {
			move(node, -1);
		}
	}
}
