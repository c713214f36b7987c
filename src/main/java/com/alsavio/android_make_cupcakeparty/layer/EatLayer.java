/*
 * Builds the final eating screen: a background, a plate and the finished cake from the passed
 * textures, the saved decoration sprites, a tap-to-eat caption, a sound toggle and a share button.
 * Each touch that begins on the layer plays the eating sound. The share button opens a lazily
 * built popup Menu whose three items lead to album saving, sharing and adding to favorites;
 * completeOperate then shows a result dialog and brings back the buttons that onMenuClick(int)
 * hid. The share button and the inherited preLayer node are registered with MoPubViewManager in
 * the constructor and removed again in onRemoved, so these two calls must stay paired.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseEatLayer;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.alsavio.android_make_cupcakeparty.widget.Menu;
import com.alsavio.android_make_cupcakeparty.widget.OnMenuClickListener;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

import zhizuo.zhibei.dangao.R;

public class EatLayer extends BaseEatLayer implements OnMenuClickListener {
	private Sound soundEat,soundBack;
	private Menu menu;
	private MKSprite musicButton;
	private boolean isSoundOn = false;
	private Button alertMenuButton;
	private ArrayList<EatSpriteInfo> decorationTexture;

	public EatLayer(Sprite eatsprite, Texture2D eatshape, ArrayList<EatSpriteInfo> decoration, Texture2D... texs) {
		super(eatsprite, eatshape);
		// The yes/no labels are created here so the result dialogs in completeOperate have them.
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes), 30f);
		labelCancel = Label.make(context
				.getString(R.string.alert_dialog_no), 30f);

		// Must be stored before initSprite, which reads decorationTexture to place the
		// decorations.
		decorationTexture = decoration;
		initSprite(texs);
		setTouchEnabled(true);
		if(menu != null)
			menu.dismiss();
		
		MoPubViewManager.getInstance().addNeedChangePositionSprite(alertMenuButton);
		// preLayer here is the inherited node field, not the preLayer() method below.
		MoPubViewManager.getInstance().addNeedChangePositionSprite(preLayer);
	}

	private void initSprite(Texture2D... texs) {
		soundEat = mAudio.newSound(CupcakeApplication.Sounds.eating);
		soundBack = mAudio.newSound(CupcakeApplication.Sounds.previous);
		// A null list simply means no decorations; each entry is drawn with its eat texture at its
		// saved x, y and z order inside eatSpriteLayer.
		if (decorationTexture != null) {
			for(int i=0;i< decorationTexture.size();i++){
				MKSprite deco = new MKSprite(decorationTexture.get(i).getTex_eat());
				deco.setPosition(decorationTexture.get(i).getX(), decorationTexture.get(i).getY());
				eatSpriteLayer.addChild(deco,decorationTexture.get(i).getzOrder());
			}
		}
		eatSpriteLayer.setTouchPriority(Integer.MAX_VALUE);
		
		// texs[0] is the background and texs[1] the cake, so at least two textures must be passed.
		// The z orders -2, -1 and 0 stack the background under the plate and the plate under the
		// cake.
		MKSprite bg = new MKSprite(texs[0]);
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		this.addChild(bg, -2);

		MKSprite eat = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "text-taptoeat.png")).autoRelease();
		eat.setPosition(240, 715);
		bottomLayer.addChild(eat);
		
		MKSprite plate = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH
				+ "plate.png")).autoRelease();
		plate.setPosition(240, 275);
		this.addChild(plate,-1);

		MKSprite cake = new MKSprite(texs[1]);
		cake.setPosition(240, 290);
		this.addChild(cake, 0);

		// The starting image matches the stored sound setting, which keeps the local flag equal to
		// AppSettings before any toggle.
		isSoundOn = AppSettings.getInstance().getSoundEnabled();
		if (isSoundOn) {
			musicButton = new MKSprite(Texture2D.make("images/ui/ui02_btn_sound.png"));
		} else {
			musicButton = new MKSprite(Texture2D.make("images/ui/ui02_btn_soundoff.png"));
		}
		
		musicButton.setTouchEnabled(true);
		musicButton.setPosition(50, 750);
		bottomLayer.addChild(musicButton);
		
		musicButton.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {}
			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
				// The local flag and AppSettings.toggleSound are flipped together, so the image
				// keeps following the stored setting.
				isSoundOn = !isSoundOn;
				if (isSoundOn) {
					musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_sound.png"));
				} else {
					musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_soundoff.png"));
				}
				AppSettings.getInstance().toggleSound();
			}
			public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {}
		});
		
		// The button finds its handler by the method name "onMenuClick", which means the
		// no-argument overload; renaming that method silently breaks the button.
		alertMenuButton = Button.make(
				Sprite.make(Texture2D
						.make("images/ui/ui02_btn_share.png")),
				null,
				Sprite.make(Texture2D
						.make("images/ui/ui02_btn_share_h.png")), null,
				this, "onMenuClick");
		alertMenuButton.setAnchor(0, 0);
		alertMenuButton.setPosition(400, 0);
		bottomLayer.addChild(alertMenuButton, 21);
	}

	/**
	 * The menu is built once and then only shown or dismissed. Its items are added in the order
	 * album, email, favorites, which gives the ids 0, 1 and 2 handled by onMenuClick(int). The
	 * close button is also bound by its method name, "close". While the menu is showing, the
	 * current scene layer is disabled.
	 */
	public void onMenuClick() {
		if (menu == null) {
			menu = new Menu(new WYColor4B(0, 0, 0, 150), Texture2D.make("images/ui/ui02_btn_myfavorframe.png"));
			menu.autoRelease();
			menu.addItem("images/ui/ui02_btn_album.png");
			menu.addItem("images/ui/ui02_btn_email.png");
			menu.addItem("images/ui/ui02_btn_myfar.png");
			menu.setVerticallySpace(20);
			menu.setOnMenuItemClickListener(this);
			menu.create();
			gameScene.addChild(menu, 40);

			Button close = Button.make(Sprite.make(Texture2D.make("images/ui/ui02_btn_close.png")), null,
					Sprite.make(Texture2D.make("images/ui/ui02_btn_close_h.png")), null, this, "close");
			close.setAnchor(1, 1);
			close.setPosition(400, 590);
			menu.addChild(close);
		}

		menu.show();
		gameScene.getCurrentLayer().setEnabled(false);
	}

	/**
	 * Undoes onMenuClick(): the scene layer is enabled again and both buttons are shown before the
	 * menu is dismissed.
	 */
	public void close() {
		gameScene.getCurrentLayer().setEnabled(true);
		musicButton.setVisible(true);
		alertMenuButton.setVisible(true);
		menu.dismiss();
	}
	
	public void preLayer(){
		// The back sound is played first, and then the base class handles going back.
		HomeActivity.playSound(soundBack, 1);
		super.preLayer();
	}

	@Override
	public void initNecessaryInfo() {
		// The three arrays are parallel by index. Only slots 0 (previous, at 10,0) and 4 (home, at
		// 408,708) carry a texture; the null slots get no image.
		btnsX = new float[] { 10, 0, 0, 0, 408 };
		btnsY = new float[] { 0, 0, 0, 0, 708 };
		texturePaths = new String[] { "images/ui/ui02_btn_pre.png", null, null, null, "images/ui/ui02_btn_home.png" };
	}

	@Override
	public void onShareClick() {
		// Reached from menu item 1, the email icon. It shares the picture with the localized
		// subject and body.
		sharePicture(context.getString(R.string.share_subject),context.getString(R.string.share_content));
	}

	@Override
	public void completeOperate(int flag, boolean isSuccess) {
		// The buttons hidden in onMenuClick(int) are shown again for every flag. Only ALBUM and
		// FAVORITE open a dialog; a failed favorite reuses the save_failed text.
		musicButton.setVisible(true);
		alertMenuButton.setVisible(true);
		switch (flag) {
		case ALBUM:
			// Declared in case ALBUM but visible in case FAVORITE, since a switch shares one
			// scope. Each case assigns it before use.
			Dialog confirmSave;
			if (isSuccess) {
				confirmSave = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_ok));
			} else {
				confirmSave = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_failed));
			}
			confirmSave.addButton(btnOk, labelOk, null);
			confirmSave.show(true);
			break;
		case FAVORITE:
			if (isSuccess) {
				confirmSave = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.add_favorite_ok));
			} else {
				confirmSave = MKDialogFactory.getInstance().createDialog(null,context.getString(R.string.save_failed));
			}
			confirmSave.addButton(btnOk, labelOk, null);
			confirmSave.show(true);
			break;
		}
	}

	@Override
	public void startNewOne() {
		// Going back from this screen always asks whether to restart, using the DIALOG_RESTART id.
		Dialog stop = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				DIALOG_RESTART);
		stop.show(true);
	}

	@Override
	public boolean onBack() {
		// Back closes an open menu first and only otherwise offers a restart; returning true marks
		// the key as handled in both cases.
		if(menu != null && menu.isVisible())
			close();
		else
			startNewOne();
		return true;
	}
	

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The eating sound plays when any touch begins on the layer, and returning true claims the
		// touch.
		HomeActivity.playSound(soundEat, 1f);
		return true;
	}
	
	public boolean wyTouchesEnded(MotionEvent event){return true;}
	public boolean wyTouchesCancelled(MotionEvent event){return true;}
	
	@Override
	public void onRemoved() {
		super.onRemoved();
		// Removes the two registrations made in the constructor.
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(alertMenuButton);
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(preLayer);
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	
	@Override
	public void onMenuClick(int id) {
		// The layer is enabled again and both buttons are hidden before the chosen operation runs,
		// and completeOperate shows them again. The ids follow the order in which the items were
		// added to the menu.
		gameScene.getCurrentLayer().setEnabled(true);
		musicButton.setVisible(false);
		alertMenuButton.setVisible(false);
		switch (id) {
		case 0:
			onAlbumClick();
			break;
		case 1:
			onShareClick();
			break;
		case 2:
			onFavoriteClick();
			break;
		}
	}
}
