/*
 * Hosts the step-by-step cupcake making screen. The constructor sets the dialog labels, the next
 * sound and the sound toggle, starts the sequence with Step01, and registers the next button with
 * MoPubViewManager; onRemoved removes it again. Each press of the next button runs the base
 * advance and then plays the next sound, back always offers a restart, and resume shows the banner
 * ad.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.alsavio.android_make_cupcakeparty.step_layer.Step01;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import zhizuo.zhibei.dangao.R;

public class OperateLayer extends BaseOperateLayer {
	private Sound next;

	public OperateLayer() {
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes), 30f);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no), 30f);
		next = mAudio.newSound(CupcakeApplication.Sounds.next);
		
		// Set before initMusicButton, which picks the button image by it.
		isSoundOn = AppSettings.getInstance().getSoundEnabled();
		initMusicButton(Texture2D.make("images/ui/ui02_btn_sound.png"),
				Texture2D.make("images/ui/ui02_btn_soundoff.png"));
		
		// The toggle is placed after initMusicButton has created it.
		getMusicSprite().setPosition(10,790);

		// Step01 receives this layer. The next button's touch priority is set after the first step
		// starts.
		doFirstStep(new Step01(this));
		btn_next.setTouchPriority(Integer.MAX_VALUE);
		
		MoPubViewManager.getInstance().addNeedChangePositionSprite(btn_next);
	}

	@Override
	public void initNecessaryInfo() {
		// The base class reads the background, next button image and button position from these
		// fields.
		bgPath = "images/ui/bg111.jpg";
		btnPath = "images/ui/ui02_btn_next.png";
		btnX = 430.5f;
		btnY = 61f;
	}

	@Override
	public void completeAllStep() {
		// do something here after completed all steps
	}
	
	@Override
	public void btnClick() {
		// The base class advances first, and the sound plays afterwards.
		super.btnClick();
		HomeActivity.playSound(next,1f);
	}

	@Override
	public boolean onBack() {
		// Back never goes straight to the previous screen; it always shows the restart dialog and
		// reports the key as handled.
		Dialog back = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), DIALOG_RESTART);
		back.show(true);
		return true;
	}
	
	@Override
	public void onRemoved() {
		super.onRemoved();
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(btn_next);
	}
	
	@Override
	public void resume(boolean isActivityResume) {
		super.resume(isActivityResume);
		// Unlike the home screen, which hides the banner, this screen shows it after the base
		// resume.
		MoPubViewManager.getInstance().showAd();
	}
	
}
