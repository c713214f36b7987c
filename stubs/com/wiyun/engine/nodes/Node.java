// Stand-in for the engine class Node: a scene-graph node with real tree, transform and state, drawn by nothing.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Node extends BaseWYObject {
	private static int nextPointer = 1;
	private static final HashMap<Integer, WeakReference<Node>> REGISTRY = new HashMap<Integer, WeakReference<Node>>();

	private final int pointer;
	private Node parent;
	private ArrayList<Node> children = new ArrayList<Node>();
	private int zOrder;
	private int tag = -1;
	private float x, y;
	private float anchorX = 0.5f, anchorY = 0.5f;
	private float width, height;
	private boolean relativeAnchorPoint = true;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean touchEnabled;
	private int touchPriority;
	private boolean keyEnabled;

	public Node() {
		synchronized (REGISTRY) {
			// Here the pointer is a counter starting at 1, kept in a weak registry so that from()
			// can find the node while it is alive, while in the engine a pointer stands for the
			// native object behind the node.
			pointer = nextPointer++;
			if (pointer % 1000 == 0) {
				Iterator<WeakReference<Node>> it = REGISTRY.values().iterator();
				while (it.hasNext()) {
					if (it.next().get() == null) {
						it.remove();
					}
				}
			}
			REGISTRY.put(pointer, new WeakReference<Node>(this));
		}
	}

	public static Node from(int pointer) {
		synchronized (REGISTRY) {
			WeakReference<Node> ref = REGISTRY.get(pointer);
			return ref == null ? null : ref.get();
		}
	}

	public int getPointer() {
		return pointer;
	}

	// ---- tree ----

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null) {
			// A node has one parent: adding it to a second one is the caller's fault.
			throw new IllegalStateException("child already has a parent");
		}
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		children.add(i, child);
		child.zOrder = z;
		child.parent = this;
	}

	public void addChild(Node child, int z, int tag) {
		addChild(child, z);
		child.tag = tag;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child != null && children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				Director.getInstance().cleanup(child);
			}
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : getChildren()) {
			removeChild(child, cleanup);
		}
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/**
	 * A copy, in draw order: by z, then insertion.
	 */
	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	// ---- geometry ----

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setAnchorX(float ax) {
		anchorX = ax;
	}

	public void setAnchorY(float ay) {
		anchorY = ay;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public float getAnchorPointX() {
		return anchorX * width;
	}

	public float getAnchorPointY() {
		return anchorY * height;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float deg) {
		rotation = deg;
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * Local to parent: position + Rot(-deg)*Scale*(p - anchorPts) + (relativeAnchorPoint ? 0 : anchorPts).
	 */
	private WYPoint toParent(float px, float py) {
		float ax = getAnchorPointX(), ay = getAnchorPointY();
		double r = Math.toRadians(-rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		float dx = (px - ax) * scaleX, dy = (py - ay) * scaleY;
		float ox = relativeAnchorPoint ? 0 : ax, oy = relativeAnchorPoint ? 0 : ay;
		return WYPoint.make(x + c * dx - s * dy + ox, y + s * dx + c * dy + oy);
	}

	private WYPoint fromParent(float px, float py) {
		float ax = getAnchorPointX(), ay = getAnchorPointY();
		float qx = px - x - (relativeAnchorPoint ? 0 : ax), qy = py - y - (relativeAnchorPoint ? 0 : ay);
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return WYPoint.make((c * qx - s * qy) / scaleX + ax, (s * qx + c * qy) / scaleY + ay);
	}

	public WYPoint convertToWorldSpace(float px, float py) {
		WYPoint p = WYPoint.make(px, py);
		for (Node n = this; n != null; n = n.parent) {
			p = n.toParent(p.x, p.y);
		}
		return p;
	}

	public WYPoint convertToNodeSpace(float wx, float wy) {
		ArrayList<Node> chain = new ArrayList<Node>();
		for (Node n = this; n != null; n = n.parent) {
			chain.add(0, n);
		}
		WYPoint p = WYPoint.make(wx, wy);
		for (Node n : chain) {
			p = n.fromParent(p.x, p.y);
		}
		return p;
	}

	public WYRect getBoundingBox() {
		return box(toParent(0, 0), toParent(width, 0), toParent(0, height), toParent(width, height));
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		return box(convertToWorldSpace(0, 0), convertToWorldSpace(width, 0), convertToWorldSpace(0, height),
				convertToWorldSpace(width, height));
	}

	private static WYRect box(WYPoint... pts) {
		float minX = pts[0].x, maxX = pts[0].x, minY = pts[0].y, maxY = pts[0].y;
		for (WYPoint p : pts) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		return WYRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public boolean hitTest(float worldX, float worldY) {
		WYPoint p = convertToNodeSpace(worldX, worldY);
		return p.x >= 0 && p.x <= width && p.y >= 0 && p.y <= height;
	}

	// ---- state ----

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	public void setKeyEnabled(boolean keyEnabled) {
		this.keyEnabled = keyEnabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	// ---- input hooks ----

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	// ---- actions and schedules (ticked by the Director) ----

	public Action runAction(Action action) {
		Director.getInstance().runAction(this, action);
		return action;
	}

	public void stopAction(Action action) {
		Director.getInstance().stopAction(action);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this);
	}

	public boolean hasRunningActions() {
		return Director.getInstance().hasActions(this);
	}

	/**
	 * Fires once at the next tick.
	 */
	public void scheduleOnce(TargetSelector sel) {
		Director.getInstance().scheduleOnce(this, sel, 0);
	}

	public void scheduleOnce(TargetSelector sel, float delaySeconds) {
		Director.getInstance().scheduleOnce(this, sel, delaySeconds);
	}
}
