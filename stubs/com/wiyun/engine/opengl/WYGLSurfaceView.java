// Stand-in for the engine class WYGLSurfaceView: a plain View that forwards size, touch and keys to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {

	/**
	 * Attaching resets the Director (scenes, listeners, actions, sizes) for this context.
	 */
	public WYGLSurfaceView(Context ctx, boolean transparent) {
		super(ctx);
		setFocusable(true);
		setFocusableInTouchMode(true);
		Director.getInstance().attach(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Director.getInstance().surfaceChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().dispatchTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Director.getInstance().dispatchKeyDown(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
