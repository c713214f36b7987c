/*
 * Shows the flavor choice screen: a title and three cake buttons, each wired through a
 * TargetSelector to onClick with its own index. A tap plays the selection sound, turns the index
 * into a batter name and hands it to a new Step02, which uses that name to pick its images. The
 * sound is created in the constructor and released in End.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Step01 extends StepLayer {
	private Sound soundSelect;
	private String flavor;
	/**
	 * Stays null until the first tap; whether it is set decides how the next step is shown.
	 */
	private StepLayer nextStep;

	public Step01(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		soundSelect= mAudio.newSound(CupcakeApplication.Sounds.chooseFlavor);
		initSprite();
	}

	private void initSprite() {

		MKSprite titleSprite = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "pickaflavor.png")).autoRelease();
		titleSprite.setAnchorY(1);
		titleSprite.setPosition(480 / 2, 862 - 147);
		addChild(titleSprite);

		// The string "onClick(int)" names the method to call and the Object array supplies its
		// argument, so b1 reports 0, b2 reports 1 and b3 reports 2.
		Button b1 = (Button) Button.make(
				Sprite.make(Texture2D
						.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "flavor-cake1.png")),
				null,
				null,
				null,
				new TargetSelector(this, "onClick(int)",
						new Object[] { 0 })
				).autoRelease(true);

		b1.setAnchorY(0);
		// b1 and b2 sit at x 360 and 120, a quarter of the 480 width in from each side, with their
		// bottoms at y 170; b3 hangs from y 660 in the middle.
		b1.setPosition(480 - 480 / 4, 508 - 338);
		addChild(b1);

		Button b2 = (Button) Button
				.make(Sprite.make(Texture2D
						.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "flavor-cake2.png")),
						null,
						null,
						null,
						new TargetSelector(this, "onClick(int)",
								new Object[] { 1 })
				).autoRelease(true);

		b2.setAnchorY(0);
		b2.setPosition(480 / 4, 508 - 338);
		addChild(b2);

		Button b3 = (Button) Button.make(
				Sprite.make(Texture2D
						.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "flavor-cake3.png")),
				null,
				null,
				null,
				new TargetSelector(this, "onClick(int)",
						new Object[] { 2 })
				).autoRelease(true);

		b3.setAnchorY(1);
		b3.setPosition(480 / 2, 862 - 202);
		addChild(b3);
	}

	public void onClick(int i) {
		HomeActivity.playSound(soundSelect, 1.0f);
		// The batter name becomes part of later file names: index 1 gives "strawberrybatter", and
		// Step02 then loads "strawberrybatter.png".
		switch (i) {
		case 0:
			flavor = "chocolatebatter";
			break;

		case 1:
			flavor = "strawberrybatter";
			break;

		case 2:
			flavor = "vanillabatter";
			break;

		}

		// The first tap passes the new step to OperateEnd. Any later tap builds a fresh Step02
		// with the new flavor and swaps it in with replaceNextLayer.
		if (nextStep != null) {
			nextStep = new Step02(mOperateParent, flavor);
			replaceNextLayer(nextStep);
		}else {
			
			nextStep = new Step02(mOperateParent, flavor);
			OperateEnd(nextStep);
		}

	}

	@Override
	public void End() {
		soundSelect.dispose();
	}

}
