// Stand-in for the engine class Button: state nodes as children, clicks on touch up inside.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Pressable {
	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector onClick) {
		super(normal, selected, disabled, focused, onClick);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector onClick) {
		return new Button(normal, selected, disabled, focused, onClick);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target,
			String methodName) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, methodName, null));
	}

	/**
	 * Replaces the texture of the normal state node, and of the others where non-null.
	 */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		setNodeTexture(normal, normalTex);
		if (selectedTex != null) {
			setNodeTexture(selected, selectedTex);
		}
		if (disabledTex != null) {
			setNodeTexture(disabled, disabledTex);
		}
		if (focusedTex != null) {
			setNodeTexture(focused, focusedTex);
		}
		updateSize();
	}

	private static void setNodeTexture(Node n, Texture2D tex) {
		if (n instanceof Sprite) {
			((Sprite) n).setTexture(tex);
		}
	}
}
