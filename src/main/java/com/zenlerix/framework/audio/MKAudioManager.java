package com.zenlerix.framework.audio;

import java.util.ArrayList;

/**
 * Global volumes: every Music is scaled by the background volume, every Sound by the effect volume.
 */
public class MKAudioManager {
	private static float backgroundVolume = 1;
	private static float effectVolume = 1;
	static final ArrayList<Music> musics = new ArrayList<Music>();

	public static void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
		for (Music music : musics) {
			music.applyVolume();
		}
	}

	public static void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	public static float getBackgroundVolume() {
		return backgroundVolume;
	}

	public static float getEffectVolume() {
		return effectVolume;
	}
}
