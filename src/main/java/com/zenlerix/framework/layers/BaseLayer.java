package com.zenlerix.framework.layers;

import android.content.Context;

import com.zenlerix.framework.R;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A full-screen layer of the game with what every screen uses: the context, audio, textures, the
 * category names and the yes/no dialog.
 */
public class BaseLayer extends ColorLayer {
	/** getDialog's kinds: what a yes answer does. */
	public static final int DIALOG_RESTART = 1;
	public static final int DIALOG_RESET = 2;
	public static final int DIALOG_DELETE = 3;

	protected Context context = Director.getInstance().getContext();
	protected AndroidAudio mAudio = AndroidAudio.getInstance(context);
	protected TextureManagerUtil mTextureManagerUtil = new TextureManagerUtil();
	protected TextureManagerUtil tmu = mTextureManagerUtil;
	protected String[] mCategoriesNames = InAppBilling.getCategoryNamesFromXML();
	protected Label labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 30);
	protected Label labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 30);
	protected Texture2D btnOk = Texture2D.make(MKDialogFactory.getInstance().getBtnPath());
	protected GameScene gameScene;

	public BaseLayer() {
	}

	public BaseLayer(WYColor4B color) {
		super(color);
	}

	/** Base-size units for a length in dp. */
	public static float DP(float dp) {
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density
				/ BaseApplication.BEST_SCALE;
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** A dialog with yes and no; yes calls onDialogYes with the kind. */
	public Dialog getDialog(String title, String message, int kind) {
		Dialog dialog = MKDialogFactory.getInstance().createDialog(title, message);
		dialog.addButton(btnOk, labelOk, new TargetSelector(this, "onDialogYes(int)", new Object[] { kind }));
		dialog.addButton(btnOk, labelCancel, null);
		return dialog;
	}

	public void onDialogYes(int kind) {
		if (kind == DIALOG_RESTART) {
			goHome();
		}
	}

	/** Closes every scene above the home scene. */
	protected void goHome() {
		while (BaseActivity.scenes.size() > 1) {
			BaseActivity.popScene();
		}
	}

	/** Back key; true when the layer used it. */
	public boolean onBack() {
		return false;
	}

	public void resume(boolean isActivityResume) {
	}

	public void pause() {
	}

	public void onLock(boolean isLock) {
	}

	/** The sound setting has changed to enabled. */
	public void setVoice(boolean enabled) {
	}

	/** Called back with the file of a screenshot that this layer asked for. */
	public void completeScreenShot(String path) {
	}

	/** The layer is back on top of its scene. */
	public void onReAdd() {
	}

	/** The layer has left its scene. */
	public void onRemoved() {
	}

	/** Tells the layer that it has left its scene, for good when destroy is true. */
	public void leaveScene(boolean destroy) {
		onRemoved();
		if (destroy) {
			destory();
		}
	}

	protected void destory() {
	}
}
