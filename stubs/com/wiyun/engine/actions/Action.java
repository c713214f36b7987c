// Stand-in for the engine class Action: a timed change of a node, stepped by the Director's ticker.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {

	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	private static int nextPointer = 1;

	private final int pointer;
	protected float duration;
	private float elapsed;
	private boolean done;
	private Node target;
	private Callback callback;

	protected Action(float duration) {
		synchronized (Action.class) {
			pointer = nextPointer++;
		}
		this.duration = duration;
	}

	public int getPointer() {
		return pointer;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public float getDuration() {
		return duration;
	}

	public boolean isDone() {
		return done;
	}

	public Node getTarget() {
		return target;
	}

	/**
	 * Called by Node.runAction.
	 */
	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		done = false;
		onStarted();
		if (callback != null) {
			callback.onStart(pointer);
		}
	}

	/**
	 * Called by the Director on each tick with the seconds since the previous one.
	 */
	public void step(float dt) {
		if (done) {
			return;
		}
		elapsed += dt;
		if (elapsed >= duration) {
			update(1);
			if (callback != null) {
				callback.onUpdate(pointer, 1);
			}
			done = true;
			if (callback != null) {
				callback.onStop(pointer);
			}
		} else {
			float t = elapsed / duration;
			update(t);
			if (callback != null) {
				callback.onUpdate(pointer, t);
			}
		}
	}

	/**
	 * Stops without finishing; no callback.
	 */
	public void stop() {
		done = true;
	}

	/**
	 * Captures the target's start state.
	 */
	protected void onStarted() {
	}

	/**
	 * Applies progress t in [0, 1] to the target.
	 */
	protected abstract void update(float t);
}
