/*
 * Runs the batter step: the player drags flour, sugar, milk and three eggs into a bowl in a fixed
 * order. Only the flour starts enabled. Each handled drop moves that sprite into mixLayer, swaps
 * its picture for an in-bowl version and enables the next ingredient, and the milk unlocks all
 * three eggs at once. Every drop raises addCount, and the sixth ends the step with a Step03 that
 * carries the chosen flavor forward. Sounds are made in the constructor and disposed in End.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

public class Step02 extends StepLayer {

	private MKSprite title;

	private MKSprite bowl;

	private MKRectLimitSprite spriteFlour;

	private MKRectLimitSprite spriteSugar;

	private MKRectLimitSprite spriteMilk;

	private MKSprite spriteFlavor;

	
	/**
	 * Three eggs tagged 3, 4 and 5, so the tag minus 3 indexes this array.
	 */
	private MKRectLimitSprite[] spriteEgg = new MKRectLimitSprite[3];

	private Sound addEgg;

	private Sound addSugar;

	private Sound addMilk;

	private Sound addFlour;

	/**
	 * Counts ingredients dropped into the bowl; six of them (flour, sugar, milk and three eggs)
	 * finish the step.
	 */
	private int addCount = 0;

	/**
	 * Groups everything already in the bowl; its children are placed in its own 394 by 364 space
	 * rather than in screen coordinates.
	 */
	private BaseLayer mixLayer = new BaseLayer() {
	};

	private String flavor;

	public Step02(BaseOperateLayer mOperateParent, String flavor) {
		super(mOperateParent);
		this.flavor = flavor;
		initSound();
		initSprite();
	}

	private void initSound() {

		addEgg = mAudio.newSound(CupcakeApplication.Sounds.egg);
		addSugar = mAudio.newSound(CupcakeApplication.Sounds.sugar);
		addMilk = mAudio.newSound(CupcakeApplication.Sounds.milk);
		addFlour = mAudio.newSound(CupcakeApplication.Sounds.flour);
	}

	private void disposeSound() {
		addEgg.dispose();
		addSugar.dispose();
		addMilk.dispose();
		addFlour.dispose();
	}

	private void initSprite() {

		title = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "text_drag_the_batter.png")).autoRelease();

		title.setAnchorY(1);
		title.setPosition(480 / 2, 862 - 112);
		addChild(title);

		bowl = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "bowl.png")).autoRelease();
		bowl.setAnchorY(0);
		bowl.setPosition(480 / 2, 862 - 782);
		addChild(bowl);

		mixLayer.setContentSize(394, 364);
		mixLayer.setRelativeAnchorPoint(true);
		mixLayer.setAnchor(0.5f, 0.5f);
		// With a centred anchor, the middle of the layer lands at (240, 262).
		mixLayer.setPosition(480 / 2, 862 - 600);
		addChild(mixLayer);

		spriteFlavor = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ flavor + ".png")).autoRelease();
		// (197, 190) is near the middle of mixLayer, since 197 is half of its 394 width.
		spriteFlavor.setPosition(197, 190);
		mixLayer.addChild(spriteFlavor);

		spriteFlour = new MKRectLimitSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "flourbag.png"), bowl.getBoundingBoxRelativeToWorld(), true);
		// Tags 0 to 5 are what onClickUpSprite switches on to tell the ingredients apart.
		spriteFlour.setTag(0);
		spriteFlour.setAnchor(0f, 0f);
		spriteFlour.setPosition(20, 862 - 432);
		// savePosition is called after setPosition, so the stored spot is the starting place (20,
		// 430).
		spriteFlour.savePosition();

		spriteFlour.setOnMKSpriteTouchListener(this);
		addChild(spriteFlour);

		spriteSugar = new MKRectLimitSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "sugar.png"), this
						.bowl.getBoundingBoxRelativeToWorld(), true);
		spriteSugar.setTag(1);
		spriteSugar.setAnchor(0f, 0f);
		spriteSugar.setPosition(150, 862 - 432);
		spriteSugar.savePosition();
		spriteSugar.setOnMKSpriteTouchListener(this);
		// Sugar, milk and the eggs start disabled, and each is unlocked by the drop before it.
		spriteSugar.setEnabled(false);
		addChild(spriteSugar);

		spriteMilk = new MKRectLimitSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
						+ "milk.png"),  bowl.getBoundingBoxRelativeToWorld(), true);
		spriteMilk.setTag(2);
		spriteMilk.setAnchor(0f, 0f);
		spriteMilk.setPosition(270, 862 - 432);
		spriteMilk.savePosition();
		spriteMilk.setOnMKSpriteTouchListener(this);
		spriteMilk.setEnabled(false);
		addChild(spriteMilk);

		for (int i = 0; i < 3; ++i) {
			spriteEgg[i] = new MKRectLimitSprite(
					Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
							+ "egg" + (i + 1) + ".png"),  bowl.getBoundingBoxRelativeToWorld(),
					true);
			spriteEgg[i].setTag(i + 3);
			spriteEgg[i].setAnchor(0f, 0f);
			// All three eggs start stacked on the same spot and are told apart only by their tags.
			spriteEgg[i].setPosition(370, 862 - 432);
			spriteEgg[i].savePosition();
			spriteEgg[i].setOnMKSpriteTouchListener(this);
			spriteEgg[i].setEnabled(false);
			addChild(spriteEgg[i]);
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {

		// Each case re-parents its sprite from this layer into mixLayer, so any position set
		// afterwards is in mixLayer coordinates.
		switch (tag) {
		case 0:

			HomeActivity.playSound(addFlour, 1.0f);
			removeChild(spriteFlour, false);
			mixLayer.addChild(spriteFlour);
			// The old texture is dropped through the texture helper before the in-bowl picture is
			// loaded in its place.
			mTextureManagerUtil.removeTexture(spriteFlour.getTexture(), true);
			
			spriteFlour
					.setTexture(Texture2D
							.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
									+ "flourinbowl.png"));

			spriteFlour.setEnabled(false);
			spriteSugar.setEnabled(true);
			spriteFlour.setAnchor(0.5f, 0.5f);
			// The y here is 182 (862 - 680) inside mixLayer, not on the screen.
			spriteFlour.setPosition(197, 862 - 680);

			break;
		case 1:
			
			HomeActivity.playSound(addSugar, 1.0f);
			removeChild(spriteSugar, false);
			mixLayer.addChild(spriteSugar);
			mTextureManagerUtil.removeTexture(spriteSugar.getTexture(), true);

			spriteSugar
					.setTexture(Texture2D
							.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
									+ "sugarinbowl.png"));

			spriteSugar.setEnabled(false);
			spriteMilk.setEnabled(true);
			spriteSugar.setAnchor(0.5f, 0.5f);
			spriteSugar.setPosition(197, 862 - 680);

			break;
		case 2:
			
			HomeActivity.playSound(addMilk, 1.0f);
			removeChild(spriteMilk, false);
			mixLayer.addChild(spriteMilk);
			mTextureManagerUtil.removeTexture(spriteMilk.getTexture(), true);
			
			spriteMilk
					.setTexture(Texture2D
							.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
									+ "milkinbowl.png"));

			spriteMilk.setEnabled(false);
			// The milk unlocks all three eggs together, so they can be dropped in any order.
			spriteEgg[0].setEnabled(true);
			spriteEgg[1].setEnabled(true);
			spriteEgg[2].setEnabled(true);

			spriteMilk.setAnchor(0.5f, 0.5f);
			spriteMilk.setPosition(197, 862 - 680);
			break;
		case 3:
		case 4:
		case 5:
			
			HomeActivity.playSound(addEgg, 1f);
			removeChild(spriteEgg[tag - 3], false);
			mixLayer.addChild(spriteEgg[tag - 3]);
			mTextureManagerUtil.removeTexture(spriteEgg[tag - 3].getTexture(), true);
			// For tag 4 the index is 1, and the new picture is "egginbowl2.png", matching the
			// "egg2.png" it replaces.
			spriteEgg[tag - 3]
					.setTexture(Texture2D
							.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
									+ "egginbowl" + (tag - 3 + 1) + ".png"));

			spriteEgg[tag - 3].setEnabled(false);
			spriteEgg[tag - 3].setAnchor(0.5f, 0.5f);
			spriteEgg[tag - 3].setPosition(192, 862 - 680);
			break;
		}
		// The count rises once per handled callback; when it reaches 6 the step hands over to
		// Step03.
		++addCount;
		
		if (addCount == 6) {
			OperateEnd(new Step03(mOperateParent, flavor));
		}
	}

	@Override
	public void End() {
		disposeSound();
	}
}
