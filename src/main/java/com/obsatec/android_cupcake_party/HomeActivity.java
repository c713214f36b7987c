/*
 * Launcher activity that fills in BaseActivity's hooks for this game. initNecessaryInfo, which
 * BaseActivity.onCreate calls before creating billing, supplies the billing key, the news blast,
 * the platform code and the string-array resources that billing reads. createHomeScene builds the
 * home layer when the surface first matches the requested orientation. onCreate adds push setup, a
 * lock-screen receiver on older Android, the banner ad and a fixed thumbnail size.
 */
package com.obsatec.android_cupcake_party;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import com.common.android.utils.Utils;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.alsavio.android_make_cupcakeparty.advertisement.MoPubViewManager;
import com.alsavio.android_make_cupcakeparty.layer.HomeLayer;

import net.analytics.pushes.UMPushMain;

public class HomeActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMPushMain.init(this);
		// Below API 17 the USER_PRESENT receiver is registered, which sets isInitLock and makes
		// onResume hold back while the keyguard is up.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
			initLockScreenReceiver();
		}
		
		MoPubViewManager.getInstance().createad(this, Utils.getMetaData(this, CupcakeApplication.MOPUB_PHONE_BANNER), Utils.getMetaData(this, CupcakeApplication.MOPUB_TABLET_BANNER));
		// Overwrites the orientation-based thumbnail size set by programBaseSizeInit during
		// super.onCreate, so 280x440 holds in both orientations.
		BaseApplication.THUMBNAIL_IMAGE_WIDTH = 280;
		BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 440;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		setPublicKey(getString(R.string.security_pub_key));
		initNewsBlast();
		setPlatformCode(BaseApplication.PLATFORM);
		// stringArrayClass and showPackageNames are read by InAppBilling.getInstance right after
		// this method returns, so both must be set here.
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames);
	}

	@Override
	public void createHomeScene() {
		// Called once from BaseActivity.onSurfaceChanged, which passes homeScene to the Director
		// straight away, so homeScene must be assigned here.
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new HomeScene(mHomeLayer);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// isLock was just refreshed by BaseActivity.onResume; sprites stay paused only while the
		// receiver is registered and the keyguard is up, and the receiver's later onResume call
		// resumes them.
		if(!isInitLock || !isLock){
			DynamicSpriteFactory.getInstance().resume();
		}
	}

	/**
	 * Empty, yet the first resume still starts the session, because BaseActivity.onResume calls
	 * super.onStartSession, the LaunchActivity version.
	 */
	@Override
	protected void onStartSession() {
	}
	
	@Override
	public int getPlatformCode() {
		return BaseApplication.PLATFORM;
	}
	
	@Override
	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}
	
	@Override
	public boolean enableEvent() {
		return true;
	}
	
}
