package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;

/**
 * One making step inside a BaseOperateLayer; it hears its sprites' touches.
 */
public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer mOperateParent) {
		this.mOperateParent = mOperateParent;
	}

	/** This step is done; next follows when the next button is clicked. */
	public void OperateEnd(StepLayer next) {
		mOperateParent.setNextStep(next);
	}

	/** This step was done again: next takes the place of the pending step. */
	public void replaceNextLayer(StepLayer next) {
		mOperateParent.setNextStep(next);
	}

	/** The last step is done: decoration comes next, at once. */
	public void OperateEndToDecoration(BaseLayer decoration) {
		mOperateParent.toDecoration(decoration);
	}

	/** The step leaves the screen: free what it holds. */
	public abstract void End();

	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
