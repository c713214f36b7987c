// Stand-in for the engine class MoveByPath: moves the target linearly through a list of timed points.
package com.wiyun.engine.actions;

import java.util.ArrayList;

public class MoveByPath extends Action {
	private ArrayList<float[]> points = new ArrayList<float[]>();
	private float startX, startY;

	protected MoveByPath() {
		super(0);
	}

	public static MoveByPath make() {
		return new MoveByPath();
	}

	/**
	 * Adds a segment from the previous point (the node's start position for the first) to (x, y).
	 */
	public void addPoint(float x, float y, float duration) {
		points.add(new float[] { x, y, duration });
		this.duration += duration;
	}

	@Override
	protected void onStarted() {
		startX = getTarget().getPositionX();
		startY = getTarget().getPositionY();
	}

	@Override
	protected void update(float t) {
		float time = t * getDuration();
		float fromX = startX, fromY = startY;
		for (int i = 0; i < points.size(); i++) {
			float[] p = points.get(i);
			boolean last = i == points.size() - 1;
			if (time < p[2] || last) {
				float f = p[2] <= 0 ? 1 : Math.min(1, time / p[2]);
				if (t >= 1) {
					f = 1;
				}
				getTarget().setPosition(fromX + (p[0] - fromX) * f, fromY + (p[1] - fromY) * f);
				return;
			}
			time -= p[2];
			fromX = p[0];
			fromY = p[1];
		}
	}
}
