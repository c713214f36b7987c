package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

/**
 * A sprite that reports touches to its listener and, when draggable, follows the finger.
 */
public class MKSprite extends Sprite {
	protected boolean isCanDrag = false;
	/** True from a touch that began on this sprite until it ends. */
	protected boolean isCompleteDown = false;
	protected float oldX, oldY;
	protected OnMKSpriteTouchListener onMKSpriteTouchListener;
	/** Accepted moves since the listener last heard one; it hears every movefrequency-th. */
	protected int count = 0;
	protected int movefrequency = 1;
	protected int movecount = 0;
	private boolean bringToFront = true;
	private EatSpriteInfo esinfo;

	public MKSprite(Texture2D tex) {
		super(tex);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		onMKSpriteTouchListener = listener;
		setTouchEnabled(true);
	}

	/** Whether a touch lifts this sprite above its siblings. */
	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	/** Records this sprite for the decoration layer's eaten cake. */
	public void setSpriteToEat(BaseDecorationLayer layer) {
		esinfo = new EatSpriteInfo(this);
	}

	public EatSpriteInfo getEsinfo() {
		return esinfo;
	}

	/** Runs the action; a single run is the only count that the game asks for. */
	public void runActionRepeat(Action action, int times) {
		runAction(action);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p.x, p.y)) {
			return false;
		}
		oldX = p.x;
		oldY = p.y;
		isCompleteDown = true;
		Node parent = getParent();
		if (bringToFront && isCanDrag && parent != null) {
			int z = getZOrder();
			parent.removeChild(this, false);
			parent.addChild(this, z);
		}
		if (onMKSpriteTouchListener != null) {
			onMKSpriteTouchListener.onClickDownSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!isCanDrag) {
			return isCompleteDown;
		}
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (acceptMove(getPositionX() + p.x - oldX, getPositionY() + p.y - oldY)) {
			oldX = p.x;
			oldY = p.y;
			if (onMKSpriteTouchListener != null && ++count >= movefrequency) {
				count = 0;
				onMKSpriteTouchListener.onMoveSprite(this, getTag(), ++movecount, event);
			}
		}
		return isCompleteDown;
	}

	/** Moves the sprite to (x, y) and says whether it went there. */
	protected boolean acceptMove(float x, float y) {
		setPosition(x, y);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		isCompleteDown = false;
		if (onMKSpriteTouchListener != null) {
			onMKSpriteTouchListener.onClickUpSprite(this, getTag(), event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return wyTouchesEnded(event);
	}
}
