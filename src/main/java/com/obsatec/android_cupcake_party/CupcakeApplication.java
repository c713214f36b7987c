/*
 * Sets app-wide values at startup: the version number before the base application's own onCreate
 * runs, then the platform code, the package name and the dialog background and button images. It
 * also offers a static tablet check from the screen-layout size class, and a nested set of sound
 * asset paths built from sound_path. The four string constants are manifest meta-data names;
 * HomeActivity passes the two banner names to Utils.getMetaData.
 */
package com.obsatec.android_cupcake_party;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;

public class CupcakeApplication extends BaseApplication{
	
/**
 * Manifest meta-data names, not ad unit ids themselves; the ids are read at runtime with
 * Utils.getMetaData.
 */
public final static String MOPUB_PHONE_FULLSCREEN= "MoPub_phone_fullscreen";
	
	public final static String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen";
	
	public final static String MOPUB_PHONE_BANNER = "MoPub_phone_banner";
	
	public final static String MOPUB_TABLET_BANNER = "MoPub_tablet_banner";
	
	/**
	 * Not final, so the Sounds paths are not compile-time constants: they are joined when Sounds
	 * is first used, and a later change here does not reach them.
	 */
	public static String sound_path = "audio/";
	
	public static String IMAGE_INGREDIENTS_PATH = "images/ingredients/";
	
	
	@Override
	public void onCreate() {
		// Assigned before super.onCreate so the value is already set when BaseApplication.onCreate
		// runs.
		VERSION = 4;
		super.onCreate();
		
		PLATFORM = BaseActivity.PLATFORM_GOOGLE_PLAY;
		appPackageName = getPackageName();
		
		MKDialogFactory.getInstance().setBgPath("images/ui/milkshake_popup.png");
		MKDialogFactory.getInstance().setBtnPath("images/ui/milkshake_dialog_btn.png");
	}

	
	/**
	 * Masks screenLayout down to its size class; since Android's size classes ascend, LARGE (3)
	 * and XLARGE (4) count as tablets, while NORMAL (2), SMALL (1) and UNDEFINED (0) do not.
	 */
	public static boolean isTablet(Activity act){
        return (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
	
	
	/**
	 * Asset-relative sound paths, e.g. next resolves to "audio/next.mp3".
	 */
	public interface Sounds {
		
		public static final  String next = sound_path+"next.mp3";
		public static final  String play = sound_path+"play.mp3";
		public static final  String reset = sound_path+"reset.mp3";
		public static final  String pickacake = sound_path+"pickacake.mp3";
		public static final  String dragthebatter = sound_path+"dragthebatter.mp3";
		public static final  String eating = sound_path+"eating.mp3";
		public static final  String chooseFlavor = sound_path+"chooseFlavor.mp3";
		public static final  String stirring = sound_path+"stirring.mp3";
		public static final  String flour = sound_path+"flour.mp3";
		public static final  String previous = sound_path+"previous.mp3";
		public static final  String milk = sound_path+"milk.mp3";
		public static final  String decoration = sound_path+"decoration.mp3";
		public static final  String egg = sound_path+"egg.mp3";
		public static final  String sugar = sound_path+"sugar.mp3";
		public static final  String oven = sound_path+"oven.mp3";
		public static final  String oven_baking = sound_path+"oven_baking.mp3";
		public static final  String oven_ding = sound_path+"oven_ding.mp3";
		public static final  String delete = sound_path+"delete.mp3";
		
	}
	
}
