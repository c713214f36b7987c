/*
 * Wraps one MediaPlayer; play, pause and stop check isPlaying first, and the track stays listed in
 * MKAudioManager from creation until dispose, so global volume changes reach it.
 */
package com.zenlerix.framework.audio;

import android.media.MediaPlayer;

/**
 * A streamed track on its own MediaPlayer; stop rewinds it so that play starts again from the top.
 */
public class Music {
	private final MediaPlayer player;
	private boolean paused;
	private float volume = 1;

	Music(MediaPlayer player) {
		this.player = player;
		MKAudioManager.musics.add(this);
	}

	public void play() {
		if (!player.isPlaying()) {
			player.start();
		}
		paused = false;
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
		}
		paused = true;
	}

	public void stop() {
		if (player.isPlaying()) {
			player.pause();
		}
		// Rewinding even when already paused is what makes the next play start from the top.
		player.seekTo(0);
		paused = false;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public boolean isPause() {
		return paused;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		applyVolume();
	}

	void applyVolume() {
		// Example: track volume 0.5 with background volume 0.8 gives 0.4 on both channels.
		float v = volume * MKAudioManager.getBackgroundVolume();
		player.setVolume(v, v);
	}

	public void setLooping(boolean loop) {
		player.setLooping(loop);
	}

	public void dispose() {
		MKAudioManager.musics.remove(this);
		player.release();
	}
}
