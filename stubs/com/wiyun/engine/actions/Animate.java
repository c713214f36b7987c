// Stand-in for the engine class Animate: shows an Animation's frames on the target Sprite.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {
	private Animation animation;
	private int frame;
	private boolean ended;

	protected Animate(Animation animation) {
		super(animation.getDuration());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void onStarted() {
		frame = -1;
		ended = false;
		showFrame(0);
	}

	@Override
	protected void update(float t) {
		showFrame(animation.getFrameIndexAt(t * getDuration()));
		if (t >= 1 && !ended) {
			ended = true;
			if (animation.getCallback() != null) {
				// This stub passes 0 as the animation id, not a handle of this animation.
				animation.getCallback().onAnimationEnded(0);
			}
		}
	}

	private void showFrame(int index) {
		if (index < 0 || index >= animation.getFrameCount() || index == frame) {
			return;
		}
		frame = index;
		if (getTarget() instanceof Sprite) {
			((Sprite) getTarget()).setTexture(animation.getFrameTexture(index));
		}
		if (animation.getCallback() != null) {
			animation.getCallback().onAnimationFrameChanged(0, index);
		}
	}
}
