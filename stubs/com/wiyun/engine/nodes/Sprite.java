// Stand-in for the engine class Sprite: a node whose content size follows its texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;

	public Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	/**
	 * Null gives a 0x0 sprite.
	 */
	public void setTexture(Texture2D tex) {
		texture = tex;
		if (tex == null) {
			setContentSize(0, 0);
		} else {
			setContentSize(tex.getWidth(), tex.getHeight());
		}
	}

	public Texture2D getTexture() {
		return texture;
	}
}
