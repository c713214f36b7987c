package com.zenlerix.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared settings of the framework: the base design size, the sizes that BaseActivity works out
 * for this screen, the meta-data key names and the category icons loaded by the home layer.
 */
public class BaseApplication extends Application {
	public static final String BG = "audio/bg.mp3";
	public static final String MOPUB_PHONE_FULL_KEY = "MoPub_phone_fullscreen";
	public static final String MOPUB_TABLET_FULL_KEY = "MoPub_tablet_fullscreen";
	public static final String CORSS_PHONE_FULL_KEY = "Cross_phone_fullscreen";
	public static final String CROSS_TABLE_FULL_KEY = "Cross_tablet_fullscreen";
	public static String IMAGE_PATH = "images/";

	public static boolean IAP_TEST = false;
	public static boolean DEBUG_INFO = false;
	public static boolean useDefaultConfig = true;
	public static int VERSION;
	public static int PLATFORM;
	public static String appPackageName;

	public static float BASE_WIDTH = 480;
	public static float BASE_HEIGHT = 800;
	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;
	public static float BEST_SCALE = 1;
	public static int BEST_WIDTH;
	public static int BEST_HEIGHT;
	public static boolean isLandSpace;
	public static int THUMBNAIL_IMAGE_WIDTH = 120;
	public static int THUMBNAIL_IMAGE_HEIGHT = 200;

	/** Category name to its grid icons, filled by the home layer's icon tasks. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<String, ArrayList<Texture2D>>();
}
