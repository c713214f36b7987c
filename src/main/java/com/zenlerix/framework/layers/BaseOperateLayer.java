package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Runs the making steps one at a time. A step that is done hands over the next one; the next
 * button shows, and a click ends the current step and shows the pending one.
 */
public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath;
	protected String btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	/** Holds the sound-enabled setting: true shows the sound-on image. */
	protected boolean isSoundOn;
	private MKSprite musicSprite;
	private Texture2D soundOnTexture, soundOffTexture;
	private StepLayer currentStep;
	private StepLayer nextStep;

	public BaseOperateLayer() {
		initNecessaryInfo();
		MKSprite background = new MKSprite(Texture2D.make(bgPath));
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		addChild(background, -1);
		btn_next = Button.make(Sprite.make(Texture2D.make(btnPath)), null, null, null, this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 10);
	}

	/** Sets bgPath, btnPath, btnX and btnY. */
	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();

	/** The sound button, showing on or off by isSoundOn; a touch flips the sound setting. */
	public void initMusicButton(Texture2D soundOn, Texture2D soundOff) {
		soundOnTexture = soundOn;
		soundOffTexture = soundOff;
		musicSprite = new MKSprite(isSoundOn ? soundOn : soundOff);
		musicSprite.setAnchor(0, 1);
		musicSprite.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
			}

			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
				AppSettings.getInstance().toggleSound();
				((BaseActivity) context).judgeVolume();
				setVoice(AppSettings.getInstance().getSoundEnabled());
			}

			public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
			}
		});
		addChild(musicSprite, 10);
	}

	public MKSprite getMusicSprite() {
		return musicSprite;
	}

	@Override
	public void setVoice(boolean enabled) {
		isSoundOn = enabled;
		if (musicSprite != null) {
			musicSprite.setTexture(enabled ? soundOnTexture : soundOffTexture);
		}
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step);
	}

	/** Makes step the pending one, in place of any step pending before, and shows the next button. */
	void setNextStep(StepLayer step) {
		nextStep = step;
		btn_next.setVisible(true);
	}

	public void btnClick() {
		if (nextStep == null) {
			return;
		}
		btn_next.setVisible(false);
		currentStep.End();
		removeChild(currentStep, true);
		currentStep = nextStep;
		nextStep = null;
		addChild(currentStep);
	}

	/** The last step is done: the layer gives way to the decoration layer. */
	void toDecoration(BaseLayer decoration) {
		currentStep.End();
		completeAllStep();
		gameScene.addLayer(decoration, true);
		decoration.setGameScene(gameScene);
	}
}
