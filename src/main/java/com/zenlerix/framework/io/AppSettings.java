package com.zenlerix.framework.io;

import android.content.SharedPreferences;

/**
 * The player's settings, kept in the SharedPreferences handed to load.
 */
public class AppSettings {
	private static final String KEY_SOUND = "soundEnabled";
	private static AppSettings instance;
	private SharedPreferences preferences;
	private boolean soundEnabled = true;

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public void load(SharedPreferences preferences) {
		this.preferences = preferences;
		soundEnabled = preferences.getBoolean(KEY_SOUND, true);
	}

	public boolean getSoundEnabled() {
		return soundEnabled;
	}

	/** Flips the sound setting and stores it. */
	public void toggleSound() {
		soundEnabled = !soundEnabled;
		if (preferences != null) {
			preferences.edit().putBoolean(KEY_SOUND, soundEnabled).apply();
		}
	}
}
