/*
 * Has the player drag batter from a bowl into six pan liners, one scoop at a time, then moves on
 * to Step06. initSprite lays out the pan layer and records each liner's world bounding box in
 * limit. It also loads six bowl textures and creates a draggable RectListLimitSprite bound to
 * those rects, plus a static second bowl sprite. Each release of the batter (tag 5) arrives in
 * onClickUpSprite, which fills the target liner, drops its rect and steps count down to change the
 * bowl textures. After the sixth drop the step ends, passing flavor and cupType on.
 */
package com.alsavio.android_make_cupcakeparty.step_layer;

import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.alsavio.android_make_cupcakeparty.widget.RectListLimitSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.LinkedList;

public class Step05 extends StepLayer {
	private BaseLayer cupLayer;
	private RectListLimitSprite batter;
	private MKSprite batter2;
	/**
	 * Index of the bowl texture on the draggable batter. It starts at the last of six textures and
	 * reaches -1 after six drops.
	 */
	private int count = 5;
	private LinkedList<WYRect> limit = new LinkedList<WYRect>();
	private Texture2D[] textureBatter = new Texture2D[6];
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
	private Sound dragBatter;
	private String flavor;
	private int cupType;

	public Step05(BaseOperateLayer mOperateParent, String flavor, int cupType) {
		super(mOperateParent);
		this.flavor = flavor;
		this.cupType = cupType;
		initSprite();
		initAudio();
	}

	private void initSprite() {
		MKSprite title = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "dragthebatter.png"))
				.autoRelease();
		title.setAnchorY(1.f);
		title.setPosition(240, 715);
		addChild(title);

		MKSprite bowl = (MKSprite) new MKSprite(
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
								+ "bowl4-2.png")).autoRelease();
		bowl.setPosition(240, 510);
		addChild(bowl);

		cupLayer = new BaseLayer() {
		};
		cupLayer.setContentSize(384, 212);
		cupLayer.setRelativeAnchorPoint(true);
		cupLayer.setAnchor(0.5f, 0.5f);
		cupLayer.setPosition(240, 200);
		addChild(cupLayer);
		MKSprite cup = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "pan_in_page_drag_butter.png")).autoRelease();
		cup.setAnchor(0, 0);
		cup.setPosition(0, 0);
		cupLayer.addChild(cup);

		// 3x2 liners; their world bounds are the drop targets for the batter
		int i = 1, j = 1;

		// Liners sit at x = 9, 133 and 257 and at y = 20 and 120 inside cupLayer. cupLayer is
		// already added and positioned, so each world bounding box reflects its final placement.
		while (j != 3) {

			MKSprite pan = (MKSprite) new MKSprite(Texture2D
					.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "linerinpan"
							+ cupType + ".png")).autoRelease();
			pan.setAnchor(0, 0);
			pan.setPosition(((i - 1) * 115) + (i * 9), 89 * (j - 1) + (j * 20)
					- (j - 1) * 9);
			cupLayer.addChild(pan);
			limit.add(pan.getBoundingBoxRelativeToWorld());
			i++;
			if (i > 3) {
				j++;
				i=1;
			}
		}

		// Loads flavor + "inbowl1..6" through the texture manager, collecting them in cache. Index
		// 5 is shown first.
		for (i = 0; i < 6; i++) {
			textureBatter[i] = mTextureManagerUtil.createTexture(
					CupcakeApplication.IMAGE_INGREDIENTS_PATH + flavor + "inbowl" + (i + 1)
							+ ".png", cache);
		}

		// batter2 stays one texture index below the draggable batter and sits at the same point,
		// so it shows beneath it.
		batter2 = new MKSprite(textureBatter[4]);
		batter2.setPosition(240, 510);
		addChild(batter2);

		batter = new RectListLimitSprite(textureBatter[5],
				Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "inliner" + flavor
						+ ".png"), limit, true);
		batter.setTag(5);
		batter.setPosition(240, 510);
		// Records the starting bowl position after it has been set.
		batter.savePosition();
		batter.setOnMKSpriteTouchListener(this);
		addChild(batter);
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (tag == 5) {
			count--;
			HomeActivity.playSound(dragBatter, 1);
			// The rect reported for the finished drag is removed from the list, so the same liner
			// cannot be targeted again. Its origin places a filled-liner sprite directly in this
			// layer.
			WYRect r = batter.getMoveRect();
			batter.removeRect(r);
			MKSprite s = (MKSprite) new MKSprite(Texture2D
					.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "inliner" + flavor + ".png"))
					.autoRelease();
			s.setAnchor(0, 0);
			s.setPosition(r.origin.x, r.origin.y);
			addChild(s);
			// Trace: the first drop moves count from 5 to 4, giving batter texture 4 and batter2
			// texture 3. The fifth drop makes it 0 and removes batter2. The sixth makes it -1 and
			// moves on.
			if (count == -1) {
				batter.autoRelease();
				batter2.autoRelease();
				removeChild(batter, true);
				OperateEnd(new Step06(mOperateParent, flavor, cupType));
			} else {
				batter.setNormalTexture(textureBatter[count]);
				batter.setPosition(240, 510);
				if(count==0)
					removeChild(batter2, true);
				if (count != 0) {
					batter2.setTexture(textureBatter[count - 1]);
				}
			}
		}
	}

	private void initAudio() {
		dragBatter = mAudio.newSound(CupcakeApplication.Sounds.dragthebatter);
	}

	private void disposeAudio() {
		dragBatter.dispose();
	}

	@Override
	public void End() {
		disposeAudio();

	}
}
