/*
 * Runs the stirring step: the bowl shows the chosen batter, and a spoon slides in before touch is
 * switched on. Each move of the spoon rotates mixLayer a quarter turn, starts the stirring music
 * if it is silent and raises mixCount. mixCount swaps the bowl picture at 10, 20, 30 and 40 moves
 * and ends the step with a Step04 once it passes 40. Releasing the spoon stops both the rotation
 * and the music. The music and the sprites are released in End.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveByPath;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.opengl.Texture2D;

public class Step03 extends StepLayer {

	private Music mix;

	private MKRectLimitSprite spriteSpoon;

	/**
	 * Holds the batter pictures; rotating this layer turns them all around its centre, which gives
	 * the stirring effect.
	 */
	private BaseLayer mixLayer = new BaseLayer() {
	};

	public Step03(BaseOperateLayer mOperateParent, String flavor) {
		super(mOperateParent);
		this.flavor = flavor;
		initSprite();
		initAudio();
	}

	private int mixCount = 0;
	/**
	 * Guards the hand-over so only one Step04 is created, even though move events keep arriving
	 * afterwards.
	 */
	private boolean isDone = false;
	String flavor;

	public void initSprite() {
		// Touch stays off until the spoon's entry animation stops.
		setEnabled(false);
		MKSprite title = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "mix_the_flour.png")).autoRelease();
		title.setAnchorY(1);
		title.setPosition(480 / 2, 862 - 147);
		addChild(title);

		MKSprite bowl = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "bowl2.png")).autoRelease();
		bowl.setAnchorY(0);
		bowl.setPosition(480 / 2, 862 - 712);
		addChild(bowl);

		mixLayer.setContentSize(447, 412);
		mixLayer.setRelativeAnchorPoint(true);
		mixLayer.setAnchor(0.5f, 0.5f);
		mixLayer.setPosition(480 / 2, 862 - 506);
		addChild(mixLayer);

		MKSprite mixType = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "mix" + flavor
						+ ".png")).autoRelease();

		// x 223.5 is half of mixLayer's 447 width, so the batter is centred horizontally.
		mixType.setPosition(447 * 0.5f, 206f);
		mixLayer.addChild(mixType);

		spriteSpoon = new MKRectLimitSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "spoon.png"),
				 bowl.getBoundingBoxRelativeToWorld(), false);

		spriteSpoon.setTag(6);
		spriteSpoon.setAnchor(0f, 0f);
		spriteSpoon.setPosition(480, 400);
		spriteSpoon.savePosition();
		spriteSpoon.setOnMKSpriteTouchListener(this);
		// Z order 10 keeps the spoon drawn above the bowl and the batter.
		addChild(spriteSpoon, 10);

		MoveByPath move = (MoveByPath) MoveByPath.make().autoRelease();
		move.addPoint(480, 400, 0.1f);
		move.addPoint(240, 246, 0.8f);
		spriteSpoon.runAction(move);

		// touch stays disabled until the spoon has slid into the bowl
		move.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionPointer, float t) {

			}

			@Override
			public void onStop(int actionPointer) {
				setEnabled(true);
				// Once the move stops, the spoon is pinned to the path's last point, (240, 246).
				spriteSpoon.setPosition(240, 246);
			}

			@Override
			public void onStart(int actionPointer) {

			}
		});

	}

	private void initAudio() {
		mix = mAudio.newMusic(CupcakeApplication.Sounds.stirring);
	}

	private void disposeAudio() {
		mix.dispose();
		spriteSpoon.autoRelease();
		stirSprite.autoRelease();
	}

	MKSprite stirSprite;

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		case 6:
			// Letting go of the spoon halts any running quarter turns and the music until the next
			// move starts them again.
			mixLayer.stopAllActions();
			mix.stop();
			break;
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int param,
			MotionEvent event) {
		switch (tag) {
		case 6:
			// The check runs before the increment, so with mixCount starting at 0, the 42nd move
			// is the one that sees 41 and hands over.
			if (mixCount > 40 && !isDone) {
				isDone = true;
				OperateEnd(new Step04(mOperateParent, flavor));
			}
			
			if (!mix.isPlaying()) {
				mix.setVolume(1f);
				mix.play();
			}
			
			++mixCount;
			// Each move adds a 90 degree turn lasting 0.3 seconds.
			RotateBy rotate = (RotateBy) RotateBy.make(0.3f, 90f).autoRelease();
			mixLayer.setAnchor(0.5f, 0.5f);
			
			mixLayer.runAction(rotate);

			switch (mixCount) {
			case 10:
				// At 10 moves the batter picture is replaced by the first stir frame, "strir" +
				// flavor + "1.png".
				mixLayer.removeAllChildren(true);
				stirSprite = new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "strir" + flavor + 1
						+ ".png"));
				stirSprite.setPosition(447 * 0.5f, 206f);
				mixLayer.addChild(stirSprite);
				break;

			case 20:
			case 30:
			case 40:
				mTextureManagerUtil.removeTexture(stirSprite.getTexture(), true);
				// mixCount / 10 is evaluated before the strings are joined, so 20, 30 and 40 load
				// frames 2, 3 and 4.
				stirSprite
						.setTexture(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "strir"
								+ flavor
								+ mixCount
								/ 10
								+ ".png"));
				break;
			}

			break;
		}

	}

	@Override
	public void End() {
		disposeAudio();
	}

}
