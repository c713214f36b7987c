package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

/**
 * What the eat layer needs to redraw a placed decoration: its texture, position and z order, read
 * from the sprite as it stands now.
 */
public class EatSpriteInfo {
	private final MKSprite sprite;

	public EatSpriteInfo(MKSprite sprite) {
		this.sprite = sprite;
	}

	public Texture2D getTex_eat() {
		return sprite.getTexture();
	}

	public float getX() {
		return sprite.getPositionX();
	}

	public float getY() {
		return sprite.getPositionY();
	}

	public int getzOrder() {
		return sprite.getZOrder();
	}
}
