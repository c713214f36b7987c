package com.zenlerix.framework.layers;

import android.content.Context;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved favourite pictures, oldest first, one texture each; the one at currentPicIndex can be
 * shared, saved to the album or deleted. texts holds the share subject and text, the delete
 * dialog's title and message, and the saved and failed messages.
 */
public abstract class BaseFavoriteLayer extends BaseLayer {
	protected String editPath;
	protected float[] editPoint;
	protected String[] texts;
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<String>();
	protected int currentPicIndex;

	public BaseFavoriteLayer() {
		loadFavorites();
	}

	public BaseFavoriteLayer(WYColor4B color) {
		super(color);
		loadFavorites();
	}

	private void loadFavorites() {
		initNecessaryInfo();
		String[] names = favoriteDir(context).list();
		Arrays.sort(names);
		for (String name : names) {
			String path = new File(favoriteDir(context), name).getPath();
			mFavoirteFileNames.add(path);
			texs.add(Texture2D.makeFile(path));
		}
	}

	/** Sets editPath, editPoint and texts. */
	public abstract void initNecessaryInfo();

	private static File favoriteDir(Context context) {
		File dir = new File(context.getFilesDir(), "favorites");
		dir.mkdirs();
		return dir;
	}

	/** A new file after every saved favourite: names are times in ms, of one length for years. */
	public static File newFavoriteFile(Context context) {
		long time = System.currentTimeMillis();
		while (new File(favoriteDir(context), time + ".png").exists()) {
			time++;
		}
		return new File(favoriteDir(context), time + ".png");
	}

	public void showDeleteDialog() {
		getDialog(texts[2], texts[3], DIALOG_DELETE).show(true);
	}

	@Override
	public void onDialogYes(int kind) {
		if (kind == DIALOG_DELETE) {
			deletePicture();
		} else {
			super.onDialogYes(kind);
		}
	}

	/** Deletes the picture that shows; true when its file is gone. */
	public boolean deletePicture() {
		if (!new File(mFavoirteFileNames.get(currentPicIndex)).delete()) {
			return false;
		}
		mFavoirteFileNames.remove(currentPicIndex);
		texs.remove(currentPicIndex);
		return true;
	}

	public void sharePicture() {
		Utils.sharePicture(context, mFavoirteFileNames.get(currentPicIndex), texts[0], texts[1]);
	}

	public void addToAlbum() {
		boolean saved = Utils.saveToAlbum(context, mFavoirteFileNames.get(currentPicIndex), texts[0]) != null;
		Dialog dialog = MKDialogFactory.getInstance().createDialog(null, saved ? texts[4] : texts[5]);
		dialog.addButton(btnOk, labelOk, null);
		dialog.show(true);
	}

	@Override
	public boolean onBack() {
		destory();
		BaseActivity.popScene();
		return true;
	}
}
