/*
 * Lets the player pick one of six cupcake liners from a horizontally scrolling strip and shows the
 * choice filling a 3x2 baking pan. initSprite builds the title, the strip of six buttons and the
 * pan layer. Each button's TargetSelector calls onClick with its 1-based index, which records
 * cupType, draws or retextures six liner sprites in the pan and hands flavor and cupType to a new
 * Step05. Repeated picks reuse the same six sprites and swap in a new next step instead of ending
 * again.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKListView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Step04 extends StepLayer {
	private BaseLayer panLayer;
	private MKListView choseView;
	private int cupType;
	/**
	 * True until the first pick has created the six pan sprites; later picks only change their
	 * textures.
	 */
	private boolean isFirstChose = true;
	private Step05 nextStep;
	/**
	 * Six slots, one per pan position, matching the six passes of the fill loop in onClick.
	 */
	MKSprite[] spriteChose = new MKSprite[6];
	private String flavor;
	private Sound pickACake;

	public Step04(BaseOperateLayer mOperateParent, String flavor) {
		super(mOperateParent);
		this.flavor = flavor;
		initSprite();
		pickACake = mAudio.newSound(CupcakeApplication.Sounds.pickacake);

	}

	private void initSprite() {
		MKSprite title = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "text-pick_a_cup.png"))
				.autoRelease();
		title.setAnchorY(1.f);
		title.setPosition(240, 715);
		addChild(title);

		choseView = new MKListView();
		choseView.setContentSize(480, 122);
		choseView.setRelativeAnchorPoint(true);
		choseView.setAnchor(0.5f, 0.5f);
		choseView.setPosition(240, 550);
		choseView.setHorizontal(true);
		choseView.setVertical(false);
		addChild(choseView);
		// Buttons use the odd-numbered liner images 1, 3, ..., 11 for i = 1..6. At 168 px apart
		// they span x = 0..840, wider than the 480-px view, so the strip scrolls.
		for (int i = 1; i < 7; i++) {
			Button b = (Button) Button
					.make(
							Sprite
									.make(Texture2D
											.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
													+ "cakeliner"
													+ (i * 2 - 1) + ".png")),
							null,
							null,
							null,
							new TargetSelector(this, "onClick(int)",
									new Object[] { i }))
					.autoRelease();
			b.setAnchor(0, 0);
			b.setPosition((i - 1) * 168, 0);
			choseView.addScrollableChild(b);
		}
		panLayer = new BaseLayer() {
		};
		panLayer.setContentSize(479, 263);
		panLayer.setRelativeAnchorPoint(true);
		panLayer.setAnchorY(0.f);
		panLayer.setPosition(240, 170);
		addChild(panLayer);
		MKSprite pan = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "pan.png")).autoRelease();
		pan.setAnchor(0, 0);
		pan.setPosition(0, 0);
		panLayer.addChild(pan);
	}

	public void onClick(int index) {
		HomeActivity.playSound(pickACake, 1);
		cupType = index;
		// fill the 3x2 pan with the chosen liner
		int i = 1, j = 1;
		int count = 0;
		// i walks columns 1..3 and j walks rows 1..2. The loop ends once j reaches 3, after six
		// passes, so count stays inside spriteChose.
		while (j != 3) {
			if (isFirstChose) {
				spriteChose[count] = (MKSprite) new MKSprite(
						Texture2D.make(
								CupcakeApplication.IMAGE_INGREDIENTS_PATH + "cakeliner"
										+ (index * 2) + ".png"))
						.autoRelease();
				spriteChose[count].setAnchor(0, 0);
				// Columns land at x = 12, 155 and 298. Rows land at y = 21 (j=1: 0+18+5-2) and y =
				// 147 (j=2: 110+36+5-4), relative to the pan layer.
				spriteChose[count].setPosition(
						((i - 1) * 143) + (i * 12),
						110 * (j - 1) + (j * 18) + 5 - j * 2);

				panLayer.addChild(spriteChose[count]);
			} else {
				spriteChose[count].setTexture(Texture2D
						.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "cakeliner"
								+ (index * 2)
								+ ".png"));

			}
			i++;
			if (i > 3) {
				j++;
				i=1;
			}
			count++;
		}
		isFirstChose = false;
		// The first pick ends this step with a Step05. Later picks build a fresh Step05 for the
		// new cupType and put it in place with replaceNextLayer.
		if (nextStep == null) {
			nextStep = new Step05(mOperateParent,flavor,cupType);
			OperateEnd(nextStep);
		} else {
			nextStep = new Step05(mOperateParent,flavor,cupType);
			replaceNextLayer(nextStep);
		}
	}

	@Override
	public void End() {
		pickACake.dispose();

	}

}
