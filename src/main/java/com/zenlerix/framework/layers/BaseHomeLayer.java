package com.zenlerix.framework.layers;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * The home screen: a background, then, once every category's icons are loaded, the buttons. Slot
 * i of spritePath, spriteX and spriteY is the background (0) or the button that calls
 * BUTTON_METHODS[i]; a slot without a path shows nothing.
 */
public abstract class BaseHomeLayer extends BaseLayer {
	private static final String[] BUTTON_METHODS = { null, "onRestoreClicked", "onShopClicked",
			"onFavoriteClicked", "onMoreGameClicked", "onStartClicked" };

	protected String[] spritePath;
	protected int[] spriteX;
	protected int[] spriteY;
	/** How many icon tasks must finish before completeLoad. */
	protected int endCount;
	private int finishedCount;
	protected BaseLayer uiLayer = new BaseLayer() {
	};

	/** Loads one category's grid icons and counts towards completeLoad. */
	public class GetIconTexThread implements AsyncTaskFactory.SyncTask, AsyncTaskFactory.SyncCallback {
		private final int index;
		private final String name;

		public GetIconTexThread(int index, String name) {
			this.index = index;
			this.name = name;
		}

		@Override
		public Object doTask() {
			ArrayList<Texture2D> icons = new ArrayList<Texture2D>();
			for (int i = 0; i < InAppBilling.getCategory(name).getCount(); i++) {
				icons.add(Texture2D.make(BaseApplication.IMAGE_PATH + name + "/" + name + i + "_icon.png"));
			}
			return icons;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onTaskFinished(Object result) {
			BaseApplication.type_icons.put(name, (ArrayList<Texture2D>) result);
			if (++finishedCount == endCount) {
				completeLoad();
			}
		}
	}

	public BaseHomeLayer() {
		makeHomeLayer();
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i] == null) {
				continue;
			}
			if (i == 0) {
				MKSprite background = new MKSprite(Texture2D.make(spritePath[0]));
				background.setAnchor(0, 0);
				background.setPosition(spriteX[0], spriteY[0]);
				addChild(background);
			} else {
				Button button = Button.make(Sprite.make(Texture2D.make(spritePath[i])), null, null, null, this,
						BUTTON_METHODS[i]);
				button.setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(button);
			}
		}
		uiLayer.setVisible(false);
		addChild(uiLayer, 1);
	}

	/** Sets spritePath, spriteX and spriteY. */
	public abstract void makeHomeLayer();

	/** Every category's icons are loaded. */
	public abstract void completeLoad();

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}
}
