/*
 * Shows the filled pan in an oven, starts a short bake when the player taps the oven switch, then
 * hands off to the decoration layer. initSprite stacks the oven, the cups, the batter top and the
 * switch sprite at the same bottom-anchored point, so draw order follows the addChild order. A
 * touch-down on the switch sprite inside switchRect disables it and calls bakeCake, which runs a
 * timer animation and a batter-top animation once each. When the batter-top animation stops, it
 * fixes the last frame, removes the lit-switch sprite and passes flavor and cupType to
 * DecorationLayer.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.alsavio.android_make_cupcakeparty.layer.DecorationLayer;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class Step06 extends StepLayer {
	private MKSprite spriteTop;
	private MKSprite spriteTimer;
	/**
	 * Tap target in GL coordinates, 50x50 from (400, 270). Touch points are converted before the
	 * test.
	 */
	private WYRect switchRect = WYRect.make(400, 270, 50, 50);
	private MKSprite spriteKx2;
	private MKSprite spriteKx_on;
	private Sound oven;
	private String flavor;
	private int cupType;

	public Step06(BaseOperateLayer mOperateParent, String flavor, int cupType) {
		super(mOperateParent);
		this.flavor = flavor;
		this.cupType = cupType;
		initAudio();
		initSprite();
	}

	private void initAudio() {
		this.oven = mAudio.newSound(CupcakeApplication.Sounds.oven);
	}

	private void disposeAudio() {
		this.oven.dispose();
	}
	private void initSprite() {
		MKSprite title = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "tap_the_switch.png"))
				.autoRelease();
		title.setAnchorY(1.f);
		title.setPosition(240, 715);
		addChild(title);

		spriteTimer = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "timer1.png")).autoRelease();
		spriteTimer.setAnchorY(1.f);
		spriteTimer.setPosition(240, 600);
		addChild(spriteTimer);

		MKSprite spriteKx1 = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "kx1.png")).autoRelease();
		spriteKx1.setAnchorY(0.f);
		spriteKx1.setPosition(240, 50);
		addChild(spriteKx1);

		MKSprite spriteInOven = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "cakeinoven"
						+ cupType + ".png")).autoRelease();
		spriteInOven.setAnchorY(0.f);
		spriteInOven.setPosition(240, 50);
		addChild(spriteInOven);
		spriteTop = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ flavor + "top1.png")).autoRelease();
		spriteTop.setAnchorY(0.f);
		spriteTop.setPosition(240, 50);
		addChild(spriteTop);

		spriteKx2 = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "kx2.png")).autoRelease();
		spriteKx2.setAnchorY(0.f);
		spriteKx2.setPosition(240, 50);
		spriteKx2.setTag(2);
		spriteKx2.setOnMKSpriteTouchListener(this);
		addChild(spriteKx2);

		// added while baking, removed by tag 7 when done
		spriteKx_on = new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "kx-on.png"));
		spriteKx_on.setAnchorY(0.f);
		spriteKx_on.setPosition(240, 50);
		spriteKx_on.setTag(7);
	}

	private void bakeCake() {
		Animation time = new Animation(0, 0);
		// Five timer frames at 0.4 s each make 2.0 s, the same length as the four 0.5 s frames of
		// the baking animation below.
		for (int i = 1; i <= 5; i++) {
			time.addFrame(0.4f, Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
					+ "timer" + i + ".png"));
		}
		time.setCallback(new Animation.IAnimationCallback() {

			@Override
			public void onAnimationEnded(int nOnLoop) {
			}

			@Override
			public void onAnimationFrameChanged(int nOnLoop, int nOnFrameIndex) {
				// Frame index 0 is the first frame, so the oven sound starts together with the
				// timer.
				if (nOnFrameIndex == 0)
					HomeActivity.playSound(oven,1);
			}
		});
		Animate timeMate = (Animate) Animate.make(time).autoRelease();
		Animation baking = new Animation(1, 0);
		for (int i = 1; i <= 4; i++) {
			baking.addFrame(0.5f, Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
					+ flavor + "top" + i + ".png"));
		}

		Animate bakingMate = (Animate) Animate.make(baking).autoRelease();
		bakingMate.setCallback(new Action.Callback() {

			@Override
			public void onStart(int actionPointer) {
				// Added last, the lit switch draws above spriteKx2 while baking.
				addChild(spriteKx_on);
			}

			@Override
			public void onStop(int actionPointer) {
				// Sets the final top texture explicitly so the sprite keeps the baked look after
				// the action stops. The lit switch is then removed by its tag 7 before leaving.
				spriteTop.setTexture(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH+flavor+"top4.png"));
				removeChild(7,true);
				OperateEndToDecoration(new DecorationLayer(flavor,cupType));
			}

			@Override
			public void onUpdate(int actionPointer, float t) {
			}
		});
		// Both actions start together and run one time. Only the baking action's stop triggers the
		// transition.
		spriteTimer.runActionRepeat(timeMate, 1);
		spriteTop.runActionRepeat(bakingMate, 1);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		// Director converts the screen point, whose y grows downward, into the GL coordinates that
		// switchRect uses.
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		if (tag == 2 && switchRect.containsPoint(point)) {
			// Disabling the switch keeps a second tap from starting another bake and transition.
			spriteKx2.setEnabled(false);
			bakeCake();
		}
	}

	@Override
	public void End() {
		disposeAudio();
		spriteKx_on.autoRelease();
		
	}

}
