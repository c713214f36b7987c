// Stand-in for the engine class PageControl: pages laid out in a row, swiped with a finger.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;

public class PageControl extends Node {

	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int page);

		void onPageClicked(int pageControlPointer, int page);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float position);
	}

	private ArrayList<Node> pages = new ArrayList<Node>();
	private float spacing;
	private int current;
	private IPageControlCallback callback;
	private float touchStartX;

	protected PageControl() {
		WYSize win = Director.getInstance().getWindowSize();
		setContentSize(win.width, win.height);
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout(0);
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout(0);
	}

	public void removePageAt(int index) {
		if (index < 0 || index >= pages.size()) {
			return;
		}
		removeChild(pages.remove(index), true);
		if (current >= pages.size() && current > 0) {
			setCurrent(pages.size() - 1);
		}
		layout(0);
	}

	/**
	 * Clamped to the pages present; no-op without pages. The layout changes at once.
	 */
	public void gotoPage(int index, float duration) {
		if (pages.isEmpty()) {
			return;
		}
		// The duration is never read here, so the pages jump at once, while the engine moves them
		// to their new places over that many seconds.
		setCurrent(Math.max(0, Math.min(pages.size() - 1, index)));
		layout(0);
	}

	public void setInitialPage(int index) {
		gotoPage(index, 0);
	}

	public int getCurrentPage() {
		return current;
	}

	public int getPageCount() {
		return pages.size();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	private void setCurrent(int index) {
		if (index != current) {
			current = index;
			if (callback != null) {
				callback.onPageChanged(getPointer(), index);
			}
		}
	}

	/**
	 * Page i centred at (w/2 + (i - current) * (its width + spacing) + offset, h/2).
	 */
	private void layout(float offset) {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			page.setPosition(getWidth() / 2 + (i - current) * (page.getWidth() + spacing) + offset, getHeight() / 2);
		}
	}

	private float touchX(MotionEvent e) {
		return Director.getInstance().convertToGL(e.getX(), e.getY()).x;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		if (hitTest(p.x, p.y)) {
			touchStartX = p.x;
			return true;
		}
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		layout(touchX(e) - touchStartX);
		if (callback != null) {
			for (Node page : new ArrayList<Node>(pages)) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(), page.getPositionX() - getWidth() / 2);
			}
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		float dx = touchX(e) - touchStartX;
		if (dx < -50) {
			gotoPage(current + 1, 0.2f);
		} else if (dx > 50) {
			gotoPage(current - 1, 0.2f);
		} else {
			layout(0);
			if (Math.abs(dx) < 10 && callback != null) {
				callback.onPageClicked(getPointer(), current);
			}
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		layout(0);
		return true;
	}
}
