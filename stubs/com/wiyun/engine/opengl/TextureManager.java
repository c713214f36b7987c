// Stand-in for the engine class TextureManager: a cache of textures by asset path.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();
	private HashMap<String, Texture2D> cache = new HashMap<String, Texture2D>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	synchronized Texture2D get(String path) {
		return cache.get(path);
	}

	synchronized void put(String path, Texture2D tex) {
		cache.put(path, tex);
	}

	public synchronized void removeAllTextures() {
		cache.clear();
	}

	public synchronized void removeTexture(String path) {
		cache.remove(path);
	}

	/**
	 * Drops the texture's cache entry, if that entry is this texture. Null-safe.
	 */
	public synchronized void removeTexture(Texture2D tex, boolean removeFromCache) {
		if (tex != null && tex.getPath() != null && cache.get(tex.getPath()) == tex) {
			cache.remove(tex.getPath());
		}
	}
}
