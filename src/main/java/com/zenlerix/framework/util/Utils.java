/*
 * Static Android helpers. One asks the connectivity service whether an active network is
 * connected. The others copy a picture file into the media store and share that copy through the
 * send chooser, which still opens without an attachment when the copy fails.
 */
package com.zenlerix.framework.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class Utils {

	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** Puts the picture in the device's picture store; returns its uri, or null when that fails. */
	public static Uri saveToAlbum(Context context, String path, String title) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// The display name is the title, then the current milliseconds, then .png, so saving the
		// same title again gives a new name.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, title + System.currentTimeMillis() + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		try {
			OutputStream out = resolver.openOutputStream(uri);
			Files.copy(new File(path).toPath(), out);
			out.close();
			return uri;
		} catch (IOException e) {
			// On an IOException the entry just inserted is deleted, so no empty picture stays in
			// the store.
			resolver.delete(uri, null, null);
			return null;
		}
	}

	/** Opens the send chooser with the picture at path attached. */
	public static void sharePicture(Context context, String path, String subject, String text) {
		// The subject doubles as the saved title and as the chooser's heading.
		Uri uri = saveToAlbum(context, path, subject);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (uri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
