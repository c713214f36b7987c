// Stand-in for the engine class Dialog: a modal half-transparent layer with background, title, content and a row of buttons.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends ColorLayer {
	private static final float GAP = 20;

	private Node background;
	private Label title;
	private Label content;
	private ArrayList<Button> buttons = new ArrayList<Button>();

	protected Dialog() {
		super(new WYColor4B(0, 0, 0, 128));
		setTouchEnabled(true);
		setTouchPriority(Integer.MAX_VALUE);
	}

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node bg) {
		background = replace(background, bg);
		layout();
	}

	public void setTitle(Label label) {
		title = (Label) replace(title, label);
		layout();
	}

	public void setContent(Label label) {
		content = (Label) replace(content, label);
		layout();
	}

	private Node replace(Node old, Node n) {
		if (old != null) {
			removeChild(old, true);
		}
		if (n != null) {
			if (n.getParent() != null) {
				n.getParent().removeChild(n, false);
			}
			addChild(n);
		}
		return n;
	}

	/**
	 * A button with the label centred on it; a click dismisses the dialog, then runs onClick.
	 */
	public void addButton(Texture2D bg, Label label, final TargetSelector onClick) {
		TargetSelector click = new TargetSelector(this, "dismiss", null) {
			@Override
			public void invoke() {
				dismiss();
				if (onClick != null) {
					onClick.invoke();
				}
			}
		};
		Button button = Button.make(Sprite.make(bg), null, null, null, click);
		button.setTouchPriority(Integer.MAX_VALUE);
		if (label != null) {
			if (label.getParent() != null) {
				label.getParent().removeChild(label, false);
			}
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label);
		}
		buttons.add(button);
		addChild(button);
		layout();
	}

	/**
	 * Content centred on the window, title above it, buttons in a row below it.
	 */
	private void layout() {
		float cx = getWidth() / 2, cy = getHeight() / 2;
		if (background != null) {
			background.setPosition(cx, cy);
		}
		float ch = content == null ? 0 : content.getHeight();
		if (content != null) {
			content.setPosition(cx, cy);
		}
		if (title != null) {
			title.setPosition(cx, cy + ch / 2 + GAP + title.getHeight() / 2);
		}
		float rowWidth = 0, rowHeight = 0;
		for (Button b : buttons) {
			rowWidth += b.getWidth();
			rowHeight = Math.max(rowHeight, b.getHeight());
		}
		rowWidth += GAP * Math.max(0, buttons.size() - 1);
		float left = cx - rowWidth / 2;
		float y = cy - ch / 2 - GAP - rowHeight / 2;
		for (Button b : buttons) {
			b.setPosition(left + b.getWidth() / 2, y);
			left += b.getWidth() + GAP;
		}
	}

	/**
	 * This stub ignores animate and adds the dialog to the running scene at once, with no show
	 * animation, whereas the engine's dialog can animate its appearance when asked.
	 */
	public void show(boolean animate) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene != null && getParent() == null) {
			scene.addChild(this, Integer.MAX_VALUE);
		}
	}

	public void dismiss() {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	/**
	 * Modal: takes every touch its buttons did not.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
