// Stand-in for the engine class WYRect.
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(float x, float y, float w, float h) {
		WYRect r = new WYRect();
		r.origin = WYPoint.make(x, y);
		r.size = WYSize.make(w, h);
		return r;
	}

	/**
	 * Edges are inclusive.
	 */
	public boolean containsPoint(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}

	public boolean containsPoint(WYPoint p) {
		return containsPoint(p.x, p.y);
	}

	public boolean isEqualTo(WYRect r) {
		return r != null && origin.x == r.origin.x && origin.y == r.origin.y && size.width == r.size.width
				&& size.height == r.size.height;
	}

	@Override
	public String toString() {
		return "WYRect(" + origin.x + ", " + origin.y + ", " + size.width + ", " + size.height + ")";
	}
}
