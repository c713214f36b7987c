/*
 * Keeps one lazily made shared instance with a single flag that starts false: pasue sets it,
 * resume clears it, and isPaused reports it.
 */
package com.zenlerix.framework.sprtite.extend;

/**
 * Tells animated sprites whether the game is paused.
 */
public class DynamicSpriteFactory {
	private static DynamicSpriteFactory instance;
	private boolean paused;

	public static DynamicSpriteFactory getInstance() {
		if (instance == null) {
			instance = new DynamicSpriteFactory();
		}
		return instance;
	}

	public void pasue() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}
}
