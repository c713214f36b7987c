/*
 * Scrolls by moving an inner content node, not the list itself: adapter buttons and added
 * scrollable children live in content, while direct children stay fixed. A touch is claimed only
 * when it lands inside the list's own hit area. Movement past TAP_SLOP on either axis marks the
 * touch as a drag for the rest of its life, and each later move shifts content along the enabled
 * axes. On release without a drag, the first visible, enabled button under the finger, fixed
 * children before content, gets a began and ended pair so it fires as a tap.
 */
package com.zenlerix.framework.widget;

import android.view.MotionEvent;

import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip that scrolls its children with the finger. It takes every touch that starts inside it:
 * a drag scrolls the scrollable children, a tap goes on to the button under the finger.
 */
public class MKListView extends BaseLayer {
	public interface OnViewItemClickListener {
		void onItemClick(int position, Button v);
	}

	/** Builds the buttons of an adapter-backed list. */
	public interface Adapter {
		int getCount();

		Button getView(int position);

		void setListView(MKListView view);
	}

	/**
	 * Points the finger may stray on either axis from where it went down before the touch counts
	 * as a drag.
	 */
	private static final float TAP_SLOP = 10;
	protected final Node content = new BaseLayer() {
	};
	protected Adapter adapter;
	protected OnViewItemClickListener itemClickListener;
	protected float space;
	private boolean horizontal;
	private boolean vertical = true;
	private float downX, downY, lastX, lastY;
	private boolean dragging;
	private float offset;

	public MKListView() {
		setRelativeAnchorPoint(true);
		setAnchor(0.5f, 0.5f);
		setContentSize(0, 0);
		content.setContentSize(0, 0);
		addChild(content);
		setTouchEnabled(true);
		setTouchPriority(100);
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setOnVewItemClick(OnViewItemClickListener listener) {
		itemClickListener = listener;
	}

	public void addScrollableChild(Node child) {
		content.addChild(child);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.setListView(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the buttons from the adapter. */
	public void notifyDataSetChanged() {
		content.removeAllChildren(true);
		// Resets the running layout offset so place lays items out from the first slot again.
		offset = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i);
			b.setTag(i);
			b.setAnchor(0, 0);
			place(b, i);
			content.addChild(b);
		}
	}

	/** Puts item buttons in one row or column, space apart. */
	protected void place(Button b, int position) {
		// Horizontal lists run left to right from x 0, each item centred vertically.
		if (horizontal) {
			b.setPosition(offset, (getHeight() - b.getHeight()) / 2);
			offset += b.getWidth() + space;
		} else {
			// Vertical lists stack down from the top: for a height of 400, items 100 tall and
			// space 10, the first lands at y 300 and the second at 190.
			offset += b.getHeight();
			b.setPosition((getWidth() - b.getWidth()) / 2, getHeight() - offset);
			offset += space;
		}
	}

	/** Called by a tapped item button. */
	public void onItemTapped(int position) {
		if (itemClickListener != null) {
			// getChild(position) is the tapped button only while content holds just the adapter's
			// buttons in order, as notifyDataSetChanged leaves it.
			itemClickListener.onItemClick(position, (Button) content.getChild(position));
		}
	}

	public void setOffsetY(float y) {
		content.setPosition(content.getPositionX(), y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p.x, p.y)) {
			return false;
		}
		downX = lastX = p.x;
		downY = lastY = p.y;
		dragging = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// The or-assign keeps a drag a drag even if the finger comes back inside the slop; only
		// wyTouchesBegan clears it.
		dragging |= Math.abs(p.x - downX) > TAP_SLOP || Math.abs(p.y - downY) > TAP_SLOP;
		if (dragging) {
			content.setPosition(content.getPositionX() + (horizontal ? p.x - lastX : 0),
					content.getPositionY() + (vertical ? p.y - lastY : 0));
		}
		// The last point advances on every move, also inside the slop, so the first drag step
		// shifts content by one step's delta and not the whole distance moved so far.
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!dragging) {
			WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
			// Fixed children are checked before content children, and the first hit wins.
			List<Node> nodes = new ArrayList<Node>(getChildren());
			nodes.addAll(content.getChildren());
			for (Node node : nodes) {
				if (node instanceof Button && node.isVisible() && node.isEnabled() && node.hitTest(p.x, p.y)) {
					// Replaying began then ended makes the button fire as though it had been
					// tapped directly.
					node.wyTouchesBegan(event);
					node.wyTouchesEnded(event);
					break;
				}
			}
		}
		return true;
	}
}
