// Stand-in for the engine class Texture2D: holds the image size read from the file header, no pixels.
package com.wiyun.engine.opengl;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Texture2D extends BaseWYObject {
	private String path;
	private float width;
	private float height;

	private Texture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	/**
	 * Loads an asset; the same path gives the same texture until it is removed from TextureManager.
	 */
	public static Texture2D make(String assetPath) {
		TextureManager tm = TextureManager.getInstance();
		synchronized (tm) {
			Texture2D tex = tm.get(assetPath);
			if (tex == null) {
				InputStream in;
				try {
					in = Director.getInstance().getContext().getAssets().open(assetPath);
				} catch (IOException e) {
					throw new RuntimeException("missing asset: " + assetPath);
				}
				tex = read(assetPath, in);
				tm.put(assetPath, tex);
			}
			return tex;
		}
	}

	/**
	 * Loads an image file from disk; not cached.
	 */
	public static Texture2D makeFile(String filePath) {
		InputStream in;
		try {
			in = new FileInputStream(filePath);
		} catch (IOException e) {
			throw new RuntimeException("missing file: " + filePath);
		}
		return read(filePath, in);
	}

	private static Texture2D read(String path, InputStream in) {
		try {
			ImageIO.setUseCache(false);
			ImageInputStream iis = ImageIO.createImageInputStream(in);
			try {
				Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
				if (!readers.hasNext()) {
					throw new RuntimeException("not an image: " + path);
				}
				ImageReader reader = readers.next();
				try {
					reader.setInput(iis);
					return new Texture2D(path, reader.getWidth(0), reader.getHeight(0));
				} finally {
					reader.dispose();
				}
			} finally {
				iis.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("unreadable image: " + path, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public String getPath() {
		return path;
	}
}
