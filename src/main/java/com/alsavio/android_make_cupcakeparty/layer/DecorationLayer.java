/*
 * A cupcake decoration screen. The constructor loads the tab textures first, then builds the
 * background, plate, liner, cake, a sound toggle, a strip of four category tab buttons and an item
 * grid opened on the first category, and finally loads sounds. Tapping a tab opens, switches or
 * closes the grid. Picking a grid item adds a sprite held inside rect, or swaps the background.
 * next hands eatSpriteContainer and the saved sprite infos to an EatLayer. onRemoved and onReAdd
 * pair up to release and restore the sounds and btnNext's registration with MoPubViewManager.
 */
package com.alsavio.android_make_cupcakeparty.layer;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.obsatec.android_cupcake_party.CupcakeApplication;
import com.obsatec.android_cupcake_party.HomeActivity;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

import zhizuo.zhibei.dangao.R;

public class DecorationLayer extends BaseDecorationLayer{
    private Sound next;
    private Sound reset;
    private Sound decoration;

    /**
     * Only the tab button textures are created with this list; every other createTexture call here
     * passes null.
     */
    public ArrayList<Texture2D> texCachelist = new ArrayList<Texture2D>();

    /**
     * Holds toppers and is added at z 15; it is disabled whenever the grid is left visible, so
     * items under the grid are not dragged.
     */
    protected  BaseLayer decoContainer = new BaseLayer() {};

    /**
     * Bounds given to every MKRectLimitSprite that the grid adds; it is set once in initDecoration
     * to (50, 150, 380, 500).
     */
    WYRect rect;

    private MKSprite background;
    private Texture2D textureCup;
    private Texture2D textureBackground;

    /**
     * Mirrors the saved sound setting: it is read at build and in onReAdd, and flipped on each tap
     * of musicButton.
     */
    private boolean isSoundOn = false;
    private MKSprite musicButton;

    private MKSprite spriteCake;
    private MKSprite spriteGridViewBG;


    private MKListView listView; 

    /**
     * Index 0 to 3 is frosting, candy, topper and background. This array holds the highlighted
     * textures and viewCache the normal ones.
     */
    private Texture2D[] touchViewCache;//cache
    private Texture2D[] viewCache;//cache
    /**
     * One button per tab, with the same indices as viewCache and touchViewCache.
     */
    private Button[] buttonView = new Button[4];//cache

    public   DecorationLayer(String flavor, int position) {
        labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 30);
        labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 30);

        // initTexture must run before initDecoration, because the tab buttons are built from
        // viewCache.
        initTexture();
        initDecoration(flavor, position);
        initAudio();
    }

    private void initAudio(){
        next = mAudio.newSound(CupcakeApplication.Sounds.next);
        reset = mAudio.newSound(CupcakeApplication.Sounds.reset);
        decoration = mAudio.newSound(CupcakeApplication.Sounds.decoration);
    }

    private void disposeAudio() {
        next.dispose();
        reset.dispose();
        decoration.dispose();
    }

    private void initTexture(){
        touchViewCache = new Texture2D[4];
        viewCache = new Texture2D[4];

        viewCache[0] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_frosting.png", texCachelist);
        viewCache[1] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_candy.png", texCachelist);
        viewCache[2] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_topper.png", texCachelist);
        viewCache[3] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_background.png", texCachelist);

        touchViewCache[0] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_frosting_h.png", texCachelist);
        touchViewCache[1] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_candy_h.png", texCachelist);
        touchViewCache[2] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_topper_h.png", texCachelist);
        touchViewCache[3] = mTextureManagerUtil.createTexture("images/ui/ui02_btn_decbg_h.png", texCachelist);
    }

    private void initDecoration(String flavor, int position) {

       rect = WYRect.make(50, 150, 380, 500);
        addChild(decoContainer, 15);
        // Paired with removeNeedChangePositionSprite in onRemoved.
        MoPubViewManager.getInstance().addNeedChangePositionSprite(btnNext);

        // Created without the cache list because reset and a background pick remove it from
        // TextureManager and replace it.
        textureBackground = mTextureManagerUtil.createTexture("images/ui/bg111.jpg", null);
        background = new MKSprite(textureBackground);
        background.setAnchor(0, 0);
        background.setPosition(0, 0);
        background.setBringToFront(false);
        addChild(background,0);

        MKSprite plate = (MKSprite) new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "plate.png")).autoRelease();
        plate.setPosition(240, 275);
        addChild(plate);

        // position picks the liner file, so position 3 gives IMAGE_INGREDIENTS_PATH +
        // "tapliner3.png". The texture is kept for EatLayer.
        textureCup = mTextureManagerUtil.createTexture(CupcakeApplication.IMAGE_INGREDIENTS_PATH+"tapliner"+position+".png", null);
        MKSprite cup = new MKSprite(textureCup);
        cup.setPosition(240, 290);
        addChild(cup);

        // The cake goes into eatSpriteContainer rather than the layer, so it travels to EatLayer
        // with the decorations. With flavor f the file is "taplinercake" + f + ".png".
        spriteCake = new MKSprite(Texture2D.make(CupcakeApplication.IMAGE_INGREDIENTS_PATH + "taplinercake"+flavor+".png"));
        spriteCake.setPosition(240, 290);
        eatSpriteContainer.addChild(spriteCake);

        isSoundOn = AppSettings.getInstance().getSoundEnabled();
        if(isSoundOn){
            musicButton = new MKSprite(Texture2D.make("images/ui/ui02_btn_sound.png"));
        }
        else{
            musicButton = new MKSprite(Texture2D.make("images/ui/ui02_btn_soundoff.png"));
        }
        musicButton.setTouchEnabled(true);
        musicButton.setAnchor(0,1);
        musicButton.setPosition(10, 790);
        addChild(musicButton, 1);
        musicButton.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
            @Override
            public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
            }
            @Override
            public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
                // The local flag, the icon and the saved setting are flipped together. They stay
                // in step only because isSoundOn was read from AppSettings.
                isSoundOn = !isSoundOn;

                if(isSoundOn){
                    musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_sound.png"));

                }
                else{
                    musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_soundoff.png"));
                }
                AppSettings.getInstance().toggleSound();
            }

            @Override
            public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

            }
        });

        listView = new MKListView();

        // A 480 by 92 strip at y 600 that holds the four tab buttons.
        listView.setContentSize(480, 92);
        listView.setRelativeAnchorPoint(true);

        listView.setAnchor(0,0);
        listView.setPosition(0,600);
        addChild(listView);

        {
            for (int i = 0; i < 4; i++) {
                // Each button calls onClick(int) with its own index i.
                buttonView[i] = (Button)Button.make(Sprite.make(viewCache[i]), null, null, null, new TargetSelector(this, "onClick(int)", new Object[]{i})).autoRelease();
                buttonView[i].setAnchor(0, 0);
                // Buttons are 92 wide with 20 gaps, so x is 20, 132, 244 and 356 for i from 0 to
                // 3.
                buttonView[i].setPosition((i+1)*20+i*92 , 0);

                buttonView[i].setTouchPriority(7);
                listView.addChild(buttonView[i]);
            }

            // The grid opens on the first category's icons. The adapter also gets a lock icon, a
            // frame and that category's purchase info from InAppBilling.
            currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);
            gvAdapter = new MKSimpleAdapter(currentTexs,
                    Texture2D.make("images/ui/ui02_btn_lock.png"),
                    mTextureManagerUtil.createTexture("images/ui/ui02_btn_cataframe.png", null),
                    InAppBilling.getCategory(mCategoriesNames[0]));

            // A 4 by 4 grid, 415 by 410, with 5 spacing both ways, centred over spriteGridViewBG
            // at about the same point.
            mGridView.setSize(415, 410);
            mGridView.setSpace(5);
            mGridView.setH_space(5);
            mGridView.setColumn(4);
            mGridView.setRow(4);

            mGridView.setPosition(245, 365);
            mGridView.setAdapter(gvAdapter);
            mGridView.setOnVewItemClick(this);

            spriteGridViewBG = new MKSprite(Texture2D.make("images/ui/ui02_btn_decframe.png"));
            spriteGridViewBG.setPosition(240, 366);
            topLayer.addChild(spriteGridViewBG, 9);

            // The frame stays hidden until onClick opens the grid.
            spriteGridViewBG.setVisible(false);
        }
    }

    /**
     * With use true, all four buttons are reset to normal before one is highlighted, so at most
     * one tab is lit. With use false, only that button is reset.
     */
    private void setButtonTex(int position, boolean use) {
        if (use) {
            for (int i = 0; i < 4; i++) {
                buttonView[i].setTexture(viewCache[i], null, null, null);
            }
            buttonView[position].setTexture(touchViewCache[position], null, null, null);
        }else{
            buttonView[position].setTexture(viewCache[position], null, null, null);
        }
    }

    /**
     * Tapping the open tab again closes the grid. Tapping another tab while the grid is open
     * schedules setGridGone with the new position. Tapping while it is closed opens it. Scrolling
     * then goes back to the top, and the frame and decoContainer follow the grid's visibility at
     * that moment.
     */
    public void onClick(int position) {
        HomeActivity.playSound(decoration, 1);
        if(currentTypePosition == position && isGridViewVisible) {
            setShowGridView(position, mCategoriesNames[position], false);
            setButtonTex(position, false);
        } else {
            if (isGridViewVisible) {
                scheduleOnce(new TargetSelector(this, "setGridGone(float,int)", new Object[]{0f, position}));
            } else {
                setShowGridView(position, mCategoriesNames[position], true);
            }
            setButtonTex(position, true);
        }
        mGridView.setOffsetY(0);

        spriteGridViewBG.setVisible(mGridView.isVisible());
        decoContainer.setEnabled(!mGridView.isVisible());
    }

    @Override
    public void initNecessaryInfo() {
        // A transparent sprite that parents the cake and the candy and frosting decorations, which
        // next hands to EatLayer.
        eatSpriteContainer = Sprite.make(Texture2D.make("images/ui/transparent.png"));

        nextPath = "images/ui/ui02_btn_next.png";
        resetPath = "images/ui/ui02_btn_reset.png";
        // Next and reset both sit at x 440, at y 20 and y 750.
        nextX = 440;
        nextY = 20;
        resetX = 440;
        resetY = 750;
    }

    @Override
    public void onItemClick(int position, Button v) {
        // The current tab button goes back to its normal texture before the superclass handles the
        // item.
        buttonView[currentTypePosition].setTexture(viewCache[currentTypePosition], null, null, null);
        super.onItemClick(position, v);
    }

    @Override
    public void clickListView(int position) {

    }

    @Override
    public void next() {

        Texture2D sprBody =Texture2D.make("images/ui/eat.png");

        // EatLayer gets the decorated container, the eat texture, the saved sprite infos and the
        // current background and cup textures.
        EatLayer mEatLayer = new EatLayer(eatSpriteContainer, sprBody, mEatSpriteInfos, textureBackground,textureCup);

        gameScene.addLayer(mEatLayer, false);
        mEatLayer.setGameScene(gameScene);

        HomeActivity.playSound(next, 1);
    }

    @Override
    public void screenShotToNext(Bitmap bmp) {

    }

    @Override
    public void reset() {

        // Clears the saved infos so that toppers removed below are no longer tracked.
        mEatSpriteInfos.clear();

        // Detaching the cake without cleanup first means removeAllChildren(true) cleans up only
        // the decorations, and the cake is added back afterwards.
        eatSpriteContainer.removeChild(spriteCake, false);
        eatSpriteContainer.removeAllChildren(true);

        decoContainer.removeAllChildren(true);

        eatSpriteContainer.addChild(spriteCake);
        // The old background is removed from TextureManager before the default image is reloaded,
        // the same way a background pick replaces it.
        TextureManager.getInstance().removeTexture(textureBackground, true);
        textureBackground = Texture2D.make("images/ui/bg111.jpg");

        background.setTexture(textureBackground);

        HomeActivity.playSound(reset, 1);
    }

    @Override
    public void btn_reset() {
        // Only asks for confirmation with DIALOG_RESET; the clearing itself is in reset.
        Dialog dialog = getDialog(context.getString(R.string.reset_title), context.getString(R.string.reset_message),DIALOG_RESET);
        dialog.show(true);
    }

    @Override
    public void gotoShop() {
        // The grid frame is hidden before the scene changes to the shop.
        spriteGridViewBG.setVisible(false);
        ShopLayer shopLayer = new ShopLayer();
        ShopScene shopScene = new ShopScene(shopLayer);
        BaseActivity.changeScene(shopScene);

    }

    @Override
    public void onGridViweItemClick(int position, String categoryName) {
        spriteGridViewBG.setVisible(false);
        decoContainer.setEnabled(true);

        HomeActivity.playSound(decoration, 1);
        // The path comes from the category and index, so "candy" with position 3 gives IMAGE_PATH
        // + "candy/candy3.png".
        String path = CupcakeApplication.IMAGE_PATH+categoryName+"/"+categoryName+position+".png";
        Log.i("Decoration", "onGridViweItemClick  path == " + path);

        // Candy (y 450) and frosting (y 400) go into eatSpriteContainer at z 10. Toppers go into
        // decoContainer and have their info saved. A background pick swaps the texture. Any other
        // category name adds nothing.
        if ("candy".equals(categoryName)) {
             MKRectLimitSprite candy = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null), rect, false);
            candy.setPosition(240, 450);

            eatSpriteContainer.addChild(candy, 10);

        } else if ("frosting".equals(categoryName)) {
             MKRectLimitSprite frosting = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null), rect, false);
            frosting.setPosition(240, 400);

            eatSpriteContainer.addChild(frosting, 10);

        } else if ("topper".equals(categoryName)) {
             MKRectLimitSprite topper = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null), rect, false);

            topper.setPosition(240, 360);
            decoContainer.addChild(topper);
            // The topper is linked to this layer and its info stored through saveEatSprite, so it
            // is counted in mEatSpriteInfos.
            topper.setSpriteToEat(this);
            saveEatSprite(topper.getEsinfo());
        } else if ("background".equals(categoryName)) {
            // The old background texture is dropped before a new one is made.
            TextureManager.getInstance().removeTexture(textureBackground, true);
            textureBackground = mTextureManagerUtil.createTexture(path, null);
            background.setTexture(textureBackground);

        }
    }

    @Override
    public boolean onBack() {
        // Returns true after showing the restart dialog, so the back press counts as handled here.
        Dialog dialog = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message),DIALOG_RESTART);
        dialog.show(true);

        return true;
    }

    @Override
    public void onReAdd() {
        super.onReAdd();

        // Read again because the saved setting may have changed while the layer was away.
        isSoundOn = AppSettings.getInstance().getSoundEnabled();
        if(isSoundOn){
            musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_sound.png"));
        }
        else{
            musicButton.setTexture(Texture2D.make("images/ui/ui02_btn_soundoff.png"));
        }
        // btnNext and the sounds come back after returning, because onRemoved lets them go.
        MoPubViewManager.getInstance().addNeedChangePositionSprite(btnNext);
        initAudio();

    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        MoPubViewManager.getInstance().removeNeedChangePositionSprite(btnNext);
        // onReAdd loads the sounds again.
        disposeAudio();
    }

    @Override
    public void resume(boolean atFront) {
        // btnNext is registered and the ad is shown before the superclass resumes.
        MoPubViewManager.getInstance().addNeedChangePositionSprite(btnNext);
        MoPubViewManager.getInstance().showAd();
        super.resume(atFront);
    }

}
