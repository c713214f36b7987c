/*
 * Creates Sound effects on one shared SoundPool of up to eight streams, and Music tracks each on
 * its own prepared MediaPlayer, both read from asset files. A failed open or load becomes a
 * RuntimeException naming the path.
 */
package com.zenlerix.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes sounds and music from files under assets/.
 */
public class AndroidAudio {
	private static AndroidAudio instance;
	private final Context context;
	private final SoundPool soundPool;

	private AndroidAudio(Context context) {
		this.context = context;
		soundPool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
	}

	public static AndroidAudio getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Keyed to the application context: a different one builds a new instance, and with it a
		// new SoundPool.
		if (instance == null || instance.context != app) {
			instance = new AndroidAudio(app);
		}
		return instance;
	}

	public Sound newSound(String path) {
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(path);
			// SoundPool.load returns at once and loads in the background, so a play right after it
			// may be silent.
			Sound sound = new Sound(soundPool, soundPool.load(fd, 1));
			fd.close();
			return sound;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound " + path, e);
		}
	}

	public Music newMusic(String path) {
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(path);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.prepare();
			return new Music(player);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music " + path, e);
		}
	}
}
