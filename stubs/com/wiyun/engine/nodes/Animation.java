// Stand-in for the engine class Animation: a list of timed texture frames.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Animation {

	public interface IAnimationCallback {
		void onAnimationFrameChanged(int nOnLoop, int nOnFrameIndex);

		void onAnimationEnded(int nOnLoop);
	}

	private ArrayList<Float> durations = new ArrayList<Float>();
	private ArrayList<Texture2D> textures = new ArrayList<Texture2D>();
	private IAnimationCallback callback;

	public Animation(int id, float unused) {
	}

	public void addFrame(float duration, Texture2D tex) {
		durations.add(duration);
		textures.add(tex);
	}

	public void setCallback(IAnimationCallback callback) {
		this.callback = callback;
	}

	public IAnimationCallback getCallback() {
		return callback;
	}

	public int getFrameCount() {
		return textures.size();
	}

	public Texture2D getFrameTexture(int index) {
		return textures.get(index);
	}

	/**
	 * Sum of the frame durations.
	 */
	public float getDuration() {
		float sum = 0;
		for (float d : durations) {
			sum += d;
		}
		return sum;
	}

	/**
	 * Index of the frame showing at the given time; the last frame from the end on. -1 if empty.
	 */
	public int getFrameIndexAt(float time) {
		float acc = 0;
		for (int i = 0; i < durations.size(); i++) {
			acc += durations.get(i);
			if (time < acc) {
				return i;
			}
		}
		return durations.size() - 1;
	}
}
