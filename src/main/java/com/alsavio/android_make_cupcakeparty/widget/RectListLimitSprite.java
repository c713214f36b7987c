/*
 * A sprite the user drags with one finger while it shows the touch texture, limited by a list of
 * rectangles. Without bounce, each move is undone and the normal texture restored unless the new
 * position lies inside some rect. With bounce, moves are free, and on release the sprite returns
 * to the point stored by savePosition if no rect contains it. In that case the normal texture
 * comes back and the bounce listener is told. index records the rect last found to contain the
 * sprite, and getMoveRect returns that rect.
 */
package com.alsavio.android_make_cupcakeparty.widget;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.LinkedList;

public class RectListLimitSprite extends MKSprite {
	/**
	 * Return point for a bounce; it stays (0, 0) until savePosition is called.
	 */
	protected float originalX = 0f, originalY = 0f;
	private Texture2D tex, touchT;
	protected boolean isBounce = false;
	protected LinkedList<WYRect> rectList;
	/**
	 * Index of the rect last found to contain the sprite. It is -1 until one is found and after
	 * that rect is removed, and getMoveRect returns null then.
	 */
	private int index = -1;
	protected BounceSpriteListener mBounceSpriteListener = null;

	public RectListLimitSprite(Texture2D tex, Texture2D touchT,
			LinkedList<WYRect> limitRectList, boolean isBounce) {
		super(tex);
		this.tex = tex;
		this.touchT = touchT;
		this.setTouchEnabled(true);
		isCanDrag = true;
		rectList = limitRectList;
		this.isBounce = isBounce;

	}

	public LinkedList<WYRect> getRectList() {
		return this.rectList;
	}

	public void setRect(LinkedList<WYRect> rec) {
		rectList = rec;
	}

	public WYRect getMoveRect() {
		if (rectList != null && index >= 0)
			return rectList.get(index);
		else
			return null;

	}

	public void savePosition() {
		originalX = getPositionX();
		originalY = getPositionY();
	}

	/**
	 * Removes every rect equal to remove, not only the first. For [A, B, A] with index 2, removing
	 * A shifts index to 1 and then resets it to -1.
	 */
	public void removeRect(WYRect remove) {
		for (int i = 0; i < rectList.size(); i++) {
			if (rectList.get(i).isEqualTo(remove)) {
				rectList.remove(i);
				// The last found rect is gone, or has shifted down one slot.
				if (index == i)
					index = -1;
				else if (index > i)
					index--;
				// Steps back so the rect that slid into slot i is checked too.
				i--;
			}
		}

	}

	public void addRect(WYRect addR) {
		rectList.add(addR);
	}

	public void setNormalTexture(Texture2D tex) {
		// Keeping tex in step matters because reverts and bounces restore tex, not the sprite's
		// current texture.
		this.tex = tex;
		super.setTexture(tex);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// Multi-finger moves and disabled drags are ignored without moving the sprite.
		if (!isCanDrag || event.getPointerCount() != 1)
			return isCompleteDown;

		setTexture(touchT);
		WYPoint p = Director.getInstance().convertToGL(event.getX(0),
				event.getY(0));
		float oldpositionX = getPositionX();
		float oldpositionY = getPositionY();
		// Moves by the finger's offset since the stored touch point oldX/oldY.
		setPosition(getPositionX() + (p.x - this.oldX), getPositionY()
				+ (p.y - this.oldY));
		if (!isBounce) {
			// without bounce, the sprite may only move inside one of the rects
			if (rectList == null) {
				setTexture(tex);
				setPosition(oldpositionX, oldpositionY);
				return isCompleteDown;
			}
			int i;
			for (i = 0; i < rectList.size(); i++) {
				if (rectList.get(i)
						.containsPoint(getPositionX(), getPositionY())) {
					index = i;
					break;
				}
			}
			// The loop found no containing rect. Because oldX/oldY are not updated here, the next
			// move is measured from the last accepted touch point.
			if (i >= rectList.size()) {
				setTexture(tex);
				setPosition(oldpositionX, oldpositionY);
				return isCompleteDown;
			}

		}
		this.oldX = p.x;
		this.oldY = p.y;

		if (this.onMKSpriteTouchListener != null) {
			count++;
			// Notifies the listener on every movefrequency-th move; with movefrequency 3, moves 3,
			// 6 and 9 give movecount 1, 2 and 3.
			if (count >= movefrequency) {
				this.movecount++;
				this.onMKSpriteTouchListener.onMoveSprite(this, this.getTag(),
						movecount, event);
				count = 0;
			}
		}
		return isCompleteDown;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean isBack = false;
		if (isBounce) {
			float x, y;
			WYPoint p;
			// The anchor point in world coordinates is the point tested against the rects.
			p = convertToWorldSpace(getAnchorPointX(), getAnchorPointY());
			x = p.x;
			y = p.y;
			int i = 0;

			if (rectList == null) {
				setTexture(tex);
				setPosition(originalX, originalY);
				isBack = true;
			} else {
				for (i = 0; i < rectList.size(); i++) {
					if (rectList.get(i).containsPoint(x, y)) {
						index = i;
						break;
					}
				}
				if (i >= rectList.size()) {
					// dropped outside every rect: go back to the saved position
					isBack = true;
					setTexture(tex);
					setPosition(originalX, originalY);
				} else {
					// Dropped inside a rect: index is updated, default end handling runs, and the
					// bounce listener is not called.
					return super.wyTouchesEnded(event);
				}
			}
			if (isBack) {
				if (mBounceSpriteListener != null)
					mBounceSpriteListener.bounceBack(this, event);
			}
		} else {
			return super.wyTouchesEnded(event);
		}

		// Returns true when the sprite was sent back to its saved position.
		return isBack;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		boolean isBack = false;
		// Same test as a touch end, except the point checked is the sprite's own position rather
		// than its world-space anchor point.
		if (isBounce) {
			float x, y;
			x = getPositionX();
			y = getPositionY();
			int i = 0;

			if (rectList == null) {
				setTexture(tex);
				setPosition(originalX, originalY);
				isBack = true;
			} else {
				for (i = 0; i < rectList.size(); i++) {
					if (rectList.get(i).containsPoint(x, y)) {
						index = i;
						break;
					}
				}
				if (i >= rectList.size()) {
					isBack = true;
					setTexture(tex);
					setPosition(originalX, originalY);
				} else {
					return super.wyTouchesEnded(event);
				}
			}
			if (isBack) {
				if (mBounceSpriteListener != null)
					mBounceSpriteListener.bounceBack(this, event);
			}
		} else {
			return super.wyTouchesEnded(event);
		}

		return isBack;
	}

	public BounceSpriteListener getmBounceSpriteListener() {
		return mBounceSpriteListener;
	}

	public void setmBounceSpriteListener(
			BounceSpriteListener mBounceSpriteListener) {
		this.mBounceSpriteListener = mBounceSpriteListener;
	}

	/**
	 * Called after a bounce has already restored the saved position and the normal texture.
	 */
	public interface BounceSpriteListener {
		public void bounceBack(RectListLimitSprite bouncesprite,MotionEvent event);
	}

}
