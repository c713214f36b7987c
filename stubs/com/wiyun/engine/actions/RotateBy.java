// Stand-in for the engine class RotateBy: turns the target by a fixed angle over a duration.
package com.wiyun.engine.actions;

public class RotateBy extends Action {
	private float delta;
	private float startAngle;

	protected RotateBy(float duration, float delta) {
		super(duration);
		this.delta = delta;
	}

	public static RotateBy make(float duration, float deltaAngle) {
		return new RotateBy(duration, deltaAngle);
	}

	@Override
	protected void onStarted() {
		startAngle = getTarget().getRotation();
	}

	@Override
	protected void update(float t) {
		getTarget().setRotation(startAngle + delta * t);
	}
}
