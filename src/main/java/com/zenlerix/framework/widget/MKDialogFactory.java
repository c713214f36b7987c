package com.zenlerix.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Builds the game's dialogs on the background and button images that the application sets.
 */
public class MKDialogFactory {
	private static MKDialogFactory instance;
	private String bgPath;
	private String btnPath;

	public static MKDialogFactory getInstance() {
		if (instance == null) {
			instance = new MKDialogFactory();
		}
		return instance;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public void setBtnPath(String btnPath) {
		this.btnPath = btnPath;
	}

	public String getBtnPath() {
		return btnPath;
	}

	/** A dialog showing the message under the title; a null title shows none. */
	public Dialog createDialog(String title, String message) {
		Dialog dialog = Dialog.make();
		dialog.setBackground(Sprite.make(Texture2D.make(bgPath)));
		if (title != null) {
			dialog.setTitle(Label.make(title, 32));
		}
		dialog.setContent(Label.make(message, 24));
		return dialog;
	}
}
