/*
 * Plays a loaded effect once, at the given volume times the global effect volume on both channels,
 * with priority 1 at normal rate.
 */
package com.zenlerix.framework.audio;

import android.media.SoundPool;

/**
 * A short effect loaded into the shared SoundPool.
 */
public class Sound {
	private final SoundPool soundPool;
	private final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		float v = volume * MKAudioManager.getEffectVolume();
		soundPool.play(soundId, v, v, 1, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
