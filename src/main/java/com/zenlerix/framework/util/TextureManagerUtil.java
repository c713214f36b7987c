package com.zenlerix.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.List;

/**
 * Makes textures and remembers them in a caller's list, so that a layer can drop them together.
 */
public class TextureManagerUtil {

	public Texture2D createTexture(String path, List<Texture2D> cache) {
		Texture2D texture = Texture2D.make(path);
		if (cache != null) {
			cache.add(texture);
		}
		return texture;
	}

	public void removeTexture(Texture2D texture, boolean removeFromCache) {
		TextureManager.getInstance().removeTexture(texture, removeFromCache);
	}

	public void recycle(List<Texture2D> cache, boolean removeFromCache) {
		for (Texture2D texture : cache) {
			removeTexture(texture, removeFromCache);
		}
		cache.clear();
	}
}
