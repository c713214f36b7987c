package com.zenlerix.framework.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.Utils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Eating: each touch on the cake takes a bite of the eat shape out of it. The picture of the
 * screen can go to the album, a mail or the favourites. Slot i of texturePaths, btnsX and btnsY is
 * the button that calls BUTTON_METHODS[i]; a slot without a path shows nothing.
 */
public abstract class BaseEatLayer extends BaseLayer {
	private static final String[] BUTTON_METHODS = { "preLayer", "onShareClick", "onAlbumClick", "onFavoriteClick",
			"startNewOne" };
	/** completeOperate's flags: what the screenshot was for. */
	public static final int SHARE = 1, ALBUM = 2, FAVORITE = 3;

	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	protected Button preLayer;
	protected BaseLayer bottomLayer = new BaseLayer() {
	};
	/** Holds the eaten cake and the bites; it takes the touches that bite. */
	protected BaseLayer eatSpriteLayer;
	private final Sprite eatSprite;
	private final Node eatSpriteParent;
	private final int eatSpriteZ;
	private final Texture2D eatShape;
	private int screenShotFlag;
	private String shareSubject, shareText;

	public BaseEatLayer(Sprite eatsprite, Texture2D eatshape) {
		initNecessaryInfo();
		eatSprite = eatsprite;
		eatShape = eatshape;
		eatSpriteParent = eatsprite.getParent();
		eatSpriteZ = eatsprite.getZOrder();
		if (eatSpriteParent != null) {
			eatSpriteParent.removeChild(eatsprite, false);
		}
		eatSpriteLayer = new BaseLayer() {
			@Override
			public boolean wyTouchesBegan(MotionEvent event) {
				WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
				if (touchesCake(this, p)) {
					Sprite bite = Sprite.make(eatShape);
					bite.setPosition(p.x, p.y);
					addChild(bite, Integer.MAX_VALUE);
				}
				return false;
			}
		};
		eatSpriteLayer.setTouchEnabled(true);
		eatSpriteLayer.addChild(eatsprite);
		addChild(eatSpriteLayer, 1);
		for (int i = 0; i < texturePaths.length; i++) {
			if (texturePaths[i] != null) {
				Button button = Button.make(Sprite.make(Texture2D.make(texturePaths[i])), null, null, null, this,
						BUTTON_METHODS[i]);
				button.setAnchor(0, 0);
				button.setPosition(btnsX[i], btnsY[i]);
				bottomLayer.addChild(button);
				if (i == 0) {
					preLayer = button;
				}
			}
		}
		addChild(bottomLayer, 20);
	}

	/** True when p is on a sprite under node that is not a bite; a holder counts by its children. */
	private boolean touchesCake(Node node, WYPoint p) {
		for (Node child : node.getChildren()) {
			if (child.getZOrder() != Integer.MAX_VALUE
					&& (child.getChildren().isEmpty() ? child.hitTest(p.x, p.y) : touchesCake(child, p))) {
				return true;
			}
		}
		return false;
	}

	/** Sets texturePaths, btnsX and btnsY. */
	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	public abstract void startNewOne();

	/** What became of the picture: flag SHARE, ALBUM or FAVORITE. */
	public abstract void completeOperate(int flag, boolean isSuccess);

	/** Back to the decoration layer, with the cake as it was there. */
	public void preLayer() {
		eatSpriteLayer.removeChild(eatSprite, false);
		if (eatSpriteParent != null) {
			eatSpriteParent.addChild(eatSprite, eatSpriteZ);
		}
		gameScene.backLayer();
	}

	public void sharePicture(String subject, String text) {
		shareSubject = subject;
		shareText = text;
		takeScreenShot(SHARE);
	}

	public void onAlbumClick() {
		takeScreenShot(ALBUM);
	}

	public void onFavoriteClick() {
		takeScreenShot(FAVORITE);
	}

	private void takeScreenShot(int flag) {
		screenShotFlag = flag;
		Director.getInstance().makeScreenshot(new File(context.getCacheDir(), "screenshot.png").getPath());
	}

	@Override
	public void completeScreenShot(String path) {
		switch (screenShotFlag) {
		case SHARE:
			Utils.sharePicture(context, path, shareSubject, shareText);
			completeOperate(SHARE, true);
			break;
		case ALBUM:
			completeOperate(ALBUM, Utils.saveToAlbum(context, path, "cupcake") != null);
			break;
		case FAVORITE:
			completeOperate(FAVORITE, saveFavorite(path));
			break;
		}
	}


	/** Keeps a thumbnail of the picture among the favourites. */
	private boolean saveFavorite(String path) {
		Bitmap shot = BitmapFactory.decodeFile(path);
		if (shot == null) {
			return false;
		}
		Bitmap thumbnail = Bitmap.createScaledBitmap(shot, BaseApplication.THUMBNAIL_IMAGE_WIDTH,
				BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true);
		try {
			FileOutputStream out = new FileOutputStream(BaseFavoriteLayer.newFavoriteFile(context));
			boolean saved = thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return saved;
		} catch (IOException e) {
			return false;
		}
	}
}
