/*
 * Base game activity around the engine Director. onCreate builds a GL surface, fits the base
 * design size into the screen, asks the subclass for keys and resources, loads settings, starts
 * billing and fullscreen ads, and can play background music. A static scene list mirrors the
 * Director's stack: its last element is currentScene, which gets onPause and onResume calls. The
 * home scene starts in onSurfaceChanged once the surface matches the requested orientation. If the
 * lock receiver is registered, resuming waits while the keyguard is up, until USER_PRESENT calls
 * onResume again.
 */
package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.common.android.IapResult;
import com.common.android.LaunchActivity;
import com.common.android.OnSetupListener;
import com.common.android.gcm.GCMInstance;
import com.common.android.newsblast.NewsBlast;
import com.common.android.newsblast.NewsBlastListener;
import com.common.android.utils.Utils;
import com.zenlerix.framework.Ad.MoPubViewFull;
import com.zenlerix.framework.R;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.MKAudioManager;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LaunchActivity implements Director.IDirectorLifecycleListener {
	
	/**
	 * Calls the activity's onResume from the broadcast, and only when this app's task is on top,
	 * so unlocking while another app is in front does not resume the game.
	 */
	class LockScreenReceiver extends BroadcastReceiver {
	    public void onReceive(final Context context, final Intent intent) {
	        if (isMyApp() && intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
	            // 开屏，开始游戏
	        	isLock = false;
	        	onResume();
	        } 
	    }
	}
	
	static {
		// Native engine libraries are loaded once at class initialization, before onCreate makes
		// any Director call.
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("wisound");
	}
	
	protected WYGLSurfaceView mSurfaceview;
	public static final int PLATFORM_GOOGLE_PLAY = 32;//GOOGLE PLAY
	public static final int PLATFORM_AMAZON= 33;
	public static final int PLATFORM_SAMSUNG= 34;
	
	protected boolean isFirstInstall = false;//首安装
	public static boolean isIabSetupFinished = false;
	public static boolean restoreFinish = false;

	/**
	 * True until the first resume that passes the lock check: that resume starts the session, and
	 * each later one shows the fullscreen ad.
	 */
	private boolean isFirst = true;
	
	//---------------------------- newsblast ----------------------
	public static NewsBlast mNewsBlast;
	//---------------------------- newsblast ----------------------
	
	//---------------------------- gcm ----------------------------
	protected GCMInstance mGCM;
	//---------------------------- gcm ----------------------------
	
	//---------------------------- IAB ----------------------------
	
	protected InAppBilling mInAppBilling;
	//---------------------------- IAB ----------------------------
	
	//---------------------------- ISettings ----------------------
	protected SharedPreferences mSharedPreferences;
	protected AppSettings mAppSettings;
	//---------------------------- ISettings ----------------------
	
	//---------------------------- scenes ----------------------------
	public static ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();
	protected HomeScene homeScene;
	//---------------------------- scenes ----------------------------
	
	//---------------------------- information -----------------------
	protected String[] mCategoriesNames;
	//---------------------------- information -----------------------

	//---------------------------- is lock ------------------------------
	protected boolean isLock = false;
	/**
	 * Set only by initLockScreenReceiver; while false, onResume never waits for an unlock.
	 */
	protected boolean isInitLock = false;
	private LockScreenReceiver receiver;
	//---------------------------- is lock ------------------------------
	
	private void playBgMusic(){
		// Volumes come from the "voice" preferences and default to 1.0; playMusic still plays
		// nothing while sound is disabled.
		SharedPreferences share = getSharedPreferences("voice", MODE_PRIVATE);
		musicVoice = share.getFloat("musicVoice", 1.0f);
		soundVoice = share.getFloat("soundVoice", 1.0f);
		bgMusic = AndroidAudio.getInstance(this).newMusic(BaseApplication.BG);
		playMusic(bgMusic, true, musicVoice);
	}
	
	public abstract void initNecessaryInfo();
	
	public abstract void createHomeScene();
	
	/**
	 * doRestore in this methond
	 */
	public abstract void doRestore();
	
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	
	/**
	 * 		Music
	 */
	public static float musicVoice = 1.0f;
	public static float soundVoice = 1.0f;
	public static Music bgMusic = null;
	
	public static BaseScene currentScene = null;
	
	public void IabSetupFinished() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceview = new WYGLSurfaceView(this, true);
		// The surface must be the content view before programBaseSizeInit, which sets its layout
		// params and asks its parent to lay out again.
		setContentView(mSurfaceview);
		setDebugMode(BaseApplication.IAP_TEST);
		Director.getInstance().setDisplayFPS(BaseApplication.DEBUG_INFO);
		Director.getInstance().setMaxFrameRate(50);
		Director.getInstance().addLifecycleListener(this);
		//----------------- Current Sreen Size -----------------------
		programBaseSizeInit();
		// Read after the base size is set, so SCREEN_WIDTH and SCREEN_HEIGHT match the scaled
		// design space.
		WYSize windowSize = Director.getInstance().getWindowSize();
		BaseApplication.SCREEN_WIDTH = windowSize.width;
		BaseApplication.SCREEN_HEIGHT = windowSize.height;
		//------------------------------------------------------------
		
		initNecessaryInfo();
		
		//----------------- AppSetting -------------------------------
		mAppSettings = AppSettings.getInstance();
		// Settings are loaded before judgeVolume so engine volumes match the stored sound setting.
		mSharedPreferences = getSharedPreferences("myCustomSharedPrefs",MODE_PRIVATE);
		AppSettings.getInstance().load(mSharedPreferences);
		judgeVolume();
		//------------------------------------------------------------
		
		mInAppBilling = InAppBilling.getInstance(this, stringArrayClass, showPackageNames);
		// Runs after initNecessaryInfo, whose stringArrayClass and showPackageNames are passed to
		// billing here.
		mCategoriesNames = InAppBilling.getCategoryNamesFromXML();
		setSetupBillingListener(new OnSetupListener() {
			@Override
			public void onIabSetupFinished(IapResult result) {
				// A failed setup outside debug marks restore as finished; a null result leaves
				// restoreFinish as it is, and isIabSetupFinished is set in every case.
				if(result != null && !BaseApplication.DEBUG_INFO && !result.isSuccess()){
					restoreFinish = true;
				}
				isIabSetupFinished = true;
				
				IabSetupFinished();
			}
		});
		onStartSetupBilling();
		
		MoPubViewFull.getInstance().createMopubFull(
				this,
			Utils.getMetaData(this, BaseApplication.MOPUB_PHONE_FULL_KEY), 
			Utils.getMetaData(this, BaseApplication.MOPUB_TABLET_FULL_KEY),
			Utils.getMetaData(this, BaseApplication.CORSS_PHONE_FULL_KEY),
			Utils.getMetaData(this, BaseApplication.CROSS_TABLE_FULL_KEY));
		
		if(BaseApplication.useDefaultConfig){
			playBgMusic();
		}
	}
	
	
	
	public void programBaseSizeInit(){
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// Orientation is read from the Director's context, and the result decides whether the base
		// size is swapped.
		BaseApplication.isLandSpace = ((Activity)Director.getInstance().getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// Landscape swaps the static BASE_WIDTH and BASE_HEIGHT in place, once: a later call finds
		// them swapped already.
		if(BaseApplication.isLandSpace && BaseApplication.BASE_WIDTH < BaseApplication.BASE_HEIGHT){
			swap();
		}
		// BASE_WIDTH and BASE_HEIGHT are floats, so these are float divisions. Example: a 1280x800
		// screen with base 960x640 gives scales 1.333 and 1.25; the smaller, 1.25, yields a
		// 1200x800 surface centered with 40px bars left and right.
		final float widthScale = dm.widthPixels / BaseApplication.BASE_WIDTH;
		final float heightScale = dm.heightPixels / BaseApplication.BASE_HEIGHT;
		BaseApplication.BEST_SCALE = Math.min(widthScale, heightScale);
		BaseApplication.BEST_WIDTH = (int) (BaseApplication.BEST_SCALE * BaseApplication.BASE_WIDTH);
		BaseApplication.BEST_HEIGHT = (int) (BaseApplication.BEST_SCALE * BaseApplication.BASE_HEIGHT);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BaseApplication.BEST_WIDTH, BaseApplication.BEST_HEIGHT);  
		lp.gravity = Gravity.CENTER;  
		mSurfaceview.setLayoutParams(lp);
		mSurfaceview.getParent().requestLayout();
		// scale mode 1: keep the whole base size visible
		Director.getInstance().setScaleMode(1);
		// Base size is given as ints, so any fraction in the float fields is dropped.
		Director.getInstance().setBaseSize((int)BaseApplication.BASE_WIDTH, (int)BaseApplication.BASE_HEIGHT);
		if(BaseApplication.isLandSpace){
			// Default thumbnail sizes match the orientation; a base side of 640 switches them to
			// the larger 240x160 set, or 160x240 in portrait.
			BaseApplication.THUMBNAIL_IMAGE_WIDTH = 200;
			BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 120;
		}else{
			BaseApplication.THUMBNAIL_IMAGE_WIDTH = 120;
			BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 200;
		}
		if(BaseApplication.BASE_HEIGHT == 640 || BaseApplication.BASE_WIDTH == 640){
			if(BaseApplication.isLandSpace){
				BaseApplication.THUMBNAIL_IMAGE_WIDTH = 240;
				BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 160;
			}else{
				BaseApplication.THUMBNAIL_IMAGE_WIDTH = 160;
				BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 240;
			}
		}
	}
	
	private float tempWidth = 0;
	/**
	 * tempWidth is an instance field used only as swap space; the swapped values are static.
	 */
	public void swap(){
		tempWidth = BaseApplication.BASE_WIDTH;
		BaseApplication.BASE_WIDTH = BaseApplication.BASE_HEIGHT;
		BaseApplication.BASE_HEIGHT = tempWidth;
	}
	
	/**
	 * 	初始化NewsBlast，在需要时调用就可以了
	 */
	protected void initNewsBlast(NewsBlastListener listener) {
			// Builds a fresh mNewsBlast and so replaces any earlier instance before the listener
			// is added.
			initNewsBlast();
			mNewsBlast.registerListener(listener);
	}
	
	protected void initNewsBlast(){
		mNewsBlast = new NewsBlast(this, BaseApplication.PLATFORM);
	}
	
	protected void initGCM(Context context, String _sendId, Class<?> _targetClass) {
		mGCM = new GCMInstance(context, _sendId, _targetClass);
		mGCM.registerGCM();
	}

	
	
	@Override
	protected void init_RateUs() {}
	@Override
	public void showRateUsDialog() {}

	@Override
	protected void onStartSession() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sprites, the Director and the current scene are paused here, and onResume resumes them
		// again.
		DynamicSpriteFactory.getInstance().pasue();
		
		Director.getInstance().pauseUI();
		Director.getInstance().pause();
		
		if(currentScene != null){
			currentScene.onPause();
		}
		
		// mNewsBlast may be null if the subclass never set it up.
		if(mNewsBlast != null){
			mNewsBlast.breakOff();
		}
		
		if(BaseApplication.useDefaultConfig){
			if(bgMusic != null && bgMusic.isPlaying()){
				bgMusic.pause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    // Refreshed on each resume; together with isInitLock it decides whether resuming is put
	    // off.
	    isLock = km.inKeyguardRestrictedInputMode();
	    
	    // Holds back only when the receiver is registered and the keyguard is up; otherwise
	    // resumes at once.
	    if(!isInitLock || !isLock){
	    	if (mSurfaceview != null)  {
		        mSurfaceview.requestFocus();    
			}
			Director.getInstance().resumeUI();
			Director.getInstance().resume();
			if(currentScene != null){
				// The top layer learns the lock state before the scene resumes.
				currentScene.getCurrentLayer().onLock(isLock);
				currentScene.onResume(true);
			}
			if(BaseApplication.useDefaultConfig){
				// A paused track resumes where it stopped; otherwise playMusic starts it, and does
				// nothing while sound is off.
				if(bgMusic != null && bgMusic.isPause()){
					bgMusic.play();
				}else{
					playMusic(bgMusic, true, musicVoice);
				}
			}
			if(!isFirst){
				MoPubViewFull.getInstance().showad(0);
			}
			
			if(isFirst){
				isFirst = false;
				// super here is LaunchActivity's onStartSession, not the empty override in this
				// class.
				super.onStartSession();
			}
	    }
	}
	
	
	public static void firstNewBlast(){
		if(mNewsBlast != null){
			mNewsBlast.continueNews();
			mNewsBlast.doNewsBlast_always();
		}
	}
	
	public static void doNewsBalst(){}
	
	public static void againDoNewBalst(){}
	
	/**
	 * A scene already in the list is not added a second time.
	 */
	public static void registerScene(BaseScene scene){
		if(!scenes.contains(scene)){
			scenes.add(scene);
		}
	}
	
	public static void unRegisterTopScene(){
		// Does nothing on an empty list.
		if(scenes.size() > 0) scenes.remove(scenes.size() - 1);
	}
	
	public static BaseScene getCurrentScene(){
		return scenes.size() > 0 ? scenes.get(scenes.size() - 1) : null;
	}
	
	/**
	 * currentScene must be set before this call; it is set once onSurfaceChanged has started the
	 * home scene.
	 */
	public static void changeScene(BaseScene scene){
		currentScene.onPause();
		Director.getInstance().pushScene(scene);
		registerScene(scene);
		currentScene = getCurrentScene();
		if(currentScene != null){
			currentScene.onResume(false);
		}
	}
	
	public static void replaceScene(BaseScene scene){
		// The list entry is dropped before the Director swaps its top, so list and stack keep the
		// same depth.
		unRegisterTopScene();
		Director.getInstance().replaceScene(scene);
		registerScene(scene);
		currentScene = getCurrentScene();
		if(currentScene != null){
			currentScene.onResume(false);
		}
	}
	
	public static void popScene(){
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = getCurrentScene();
		if(currentScene != null){
			currentScene.onResume(false);
		}
	}

	@Override
	public void onDestroy() {
		Director.getInstance().end();
		// Cleared so a new surface can start the home scene again through onSurfaceChanged.
		mStarted = false;
		if(mGCM != null){
			mGCM.onDestory();
		}
		// receiver is non-null only when initLockScreenReceiver ran, so unregistering is skipped
		// otherwise.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		// onCreate makes both again.
		if(bgMusic != null){
			bgMusic.dispose();
			bgMusic = null;
		}
		mNewsBlast = null;
		super.onDestroy();
	}
	
	public void initSecurity(String publicKey,String flurryKey){
		setPublicKey(publicKey);
	}
	
	public void registerPublicKey(String publicKey){
		setPublicKey(publicKey);
	}
	

	@Override
	public void onDirectorEnded() {
		Log.d("onDirectorEnded", "removeAllTextures");
		// Both the icon cache and all engine textures are cleared when the Director ends.
		BaseApplication.type_icons.clear();
		TextureManager.getInstance().removeAllTextures();
	}

	@Override
	public void onDirectorPaused() {}

	@Override
	public void onDirectorResumed() {}

	@Override
	public void onDirectorScreenCaptured(String path) {
		// The capture's texture is dropped from the cache, and its path is handed to the top
		// scene's layer.
		TextureManager.getInstance().removeTexture(path);
		getCurrentScene().getCurrentLayer().completeScreenShot(path);
	}

	private boolean mStarted;

	@Override
	public void onSurfaceChanged(int w, int h) {
		boolean land = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// Starts only when the surface shape fits the requested orientation. Example: in portrait
		// a 1280x720 surface is skipped and a later 720x1280 one starts the scene; mStarted keeps
		// this to once until onDestroy.
		if (!mStarted && (land && w >= h || !land && h >= w)) {
			mStarted = true;
			createHomeScene();
			Director.getInstance().runWithScene(homeScene);
			registerScene(homeScene);
			currentScene = getCurrentScene();
			currentScene.onResume(true);
			
		}
	}

	@Override
	public void onSurfaceCreated() {}

	@Override
	public void onSurfaceDestroyed() {
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on each showing, so item 1 always offers the opposite of the current sound
		// state.
		menu.clear();

		if (AppSettings.getInstance().getSoundEnabled()) {
			menu.add(0, 1, 1, R.string.str_soundOff).setIcon(android.R.drawable.ic_lock_silent_mode);
		} else {
			menu.add(0, 1, 1, R.string.str_soundOn).setIcon(android.R.drawable.ic_lock_silent_mode_off);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 1:
			// After the toggle, engine volumes and the top layer are updated to the new setting.
			mAppSettings.toggleSound();
			judgeVolume();
			getCurrentScene().getCurrentLayer().setVoice(AppSettings.getInstance().getSoundEnabled());
			
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void judgeVolume(){
		if(AppSettings.getInstance().getSoundEnabled()){
			// Sound on sets both channels to full volume, and sound off sets both to zero.
			MKAudioManager.setBackgroundVolume(1);
			MKAudioManager.setEffectVolume(1);
		}else{
			MKAudioManager.setBackgroundVolume(0);
			MKAudioManager.setEffectVolume(0);
		}
	}
	
	
	//----------------------- playMusic / playEffects -----------------------//
	public static void playSound(Sound sound, float volume) {
		// Calls made while sound is disabled are dropped, not queued.
		if (AppSettings.getInstance().getSoundEnabled()) {
			sound.play(volume);
		}
	}
	
	public static void playMusic(Music music, boolean loop, float volume){
		if(AppSettings.getInstance().getSoundEnabled()){
			music.setVolume(volume);
			music.setLooping(loop);
			music.play();
		}
	}
	//----------------------- playMusic / playEffects -----------------------//
	
	
	
	protected void initLockScreenReceiver(){
		isInitLock = true;
		//注册广播  
		receiver = new LockScreenReceiver();
		IntentFilter intent = new IntentFilter();  
		intent.addAction(Intent.ACTION_USER_PRESENT);  
		registerReceiver(receiver, intent);
	}
	
	public boolean isMyApp(){
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		 // 返回值为List<RunningTaskInfo>数组，里面的元素按照任务启动的先后顺序排列，
		 // 第一个任务是当前正在运行的activity，第二个任务是它前面的一个activity，以此类推
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		ComponentName cmpNameTemp = null;
		if (runningTaskInfos != null) {
			cmpNameTemp = runningTaskInfos.get(0).topActivity;
		}
		//判断程序是否在栈顶  
	    return cmpNameTemp==null?false:cmpNameTemp.getPackageName().equals(getPackageName());
	}
}
