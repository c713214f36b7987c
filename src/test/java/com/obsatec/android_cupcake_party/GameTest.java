package com.obsatec.android_cupcake_party;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.common.android.LaunchActivity;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as a player would and drives it through its surface view, in base coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final String[] PACKAGES = { "unlockall", "candies", "frosting", "backgrounds", "topper" };
	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	@Before
	public void resetStatics() {
		BaseActivity.scenes.clear();
		BaseActivity.currentScene = null;
		BaseActivity.bgMusic = null;
		BaseActivity.isIabSetupFinished = false;
		BaseApplication.BASE_WIDTH = 480;
		BaseApplication.BASE_HEIGHT = 800;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		for (String name : PACKAGES) {
			LaunchActivity.setPaid("com.obsatec.android_cupcake_party." + name, false);
		}
	}

	/** Launches the game and lets the home screen load. */
	protected void start() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		idle();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets one frame (20 ms) pass, as between two touches. */
	protected void frame() {
		waitFor(0.02);
	}

	protected void waitFor(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View surface() {
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		View v = surface();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * v.getWidth() / 480f,
				(800 - y) * v.getHeight() / 800f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Drags in ten moves, then lifts. */
	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	protected BaseLayer layer() {
		return BaseActivity.getCurrentScene().getCurrentLayer();
	}

	/** The visible nodes of the running scene, in draw order. */
	protected static List<Node> visibleNodes() {
		List<Node> out = new ArrayList<Node>();
		collect(Director.getInstance().getRunningScene(), out);
		return out;
	}

	private static void collect(Node node, List<Node> out) {
		if (node == null || !node.isVisible()) {
			return;
		}
		out.add(node);
		for (Node child : node.getChildren()) {
			collect(child, out);
		}
	}

	/** The image path or text of a node, or null. */
	protected static String nameOf(Node node) {
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null) {
			return ((Sprite) node).getTexture().getPath();
		}
		return node instanceof Label ? "\"" + ((Label) node).getText() + "\"" : null;
	}

	/** The visible node showing the image whose path ends with suffix, last drawn first. */
	protected static Node find(String suffix) {
		List<Node> nodes = visibleNodes();
		for (int i = nodes.size() - 1; i >= 0; i--) {
			String name = nameOf(nodes.get(i));
			if (name != null && name.endsWith(suffix)) {
				return nodes.get(i);
			}
		}
		return null;
	}

	/** Taps the centre of the visible image whose path ends with suffix. */
	protected void tapImage(String suffix) {
		WYRect r = find(suffix).getBoundingBoxRelativeToWorld();
		tap(r.origin.x + r.size.width / 2, r.origin.y + r.size.height / 2);
	}

	/** What the screen holds, one visible node with an image or text a line. */
	protected static String screen() {
		StringBuilder sb = new StringBuilder();
		for (Node node : visibleNodes()) {
			String name = nameOf(node);
			if (name != null) {
				WYRect r = node.getBoundingBoxRelativeToWorld();
				sb.append(String.format("%s at (%.0f,%.0f) size %.0fx%.0f%n", name, r.origin.x, r.origin.y,
						r.size.width, r.size.height));
			}
		}
		return sb.toString();
	}

	protected static void setPaid(String packageSuffix) {
		LaunchActivity.setPaid("com.obsatec.android_cupcake_party." + packageSuffix, true);
	}

	protected void next() {
		tapImage("ui02_btn_next.png");
	}

	/** Drags the spoon back and forth, ten moves a drag, starting where Step03 leaves it. */
	protected void stir(int drags) {
		drag(270, 326, 300, 400);
		for (int i = 1; i < drags; i++) {
			if (i % 2 == 1) {
				drag(300, 400, 200, 300);
			} else {
				drag(200, 300, 300, 400);
			}
		}
	}

	/** The six liners' centres in Step05. */
	protected static final float[][] LINERS = { { 114, 154 }, { 238, 154 }, { 362, 154 }, { 114, 254 },
			{ 238, 254 }, { 362, 254 } };

	/** Starts the game and makes a chocolate cupcake in cup 1, up to the given step (1 to 7 = decorating). */
	protected void makeCupcake(int upToStep) {
		start();
		tapImage("btn_start.png");
		if (upToStep > 1) {
			tap(360, 250);
			next();
		}
		if (upToStep > 2) {
			drag(70, 490, 240, 230);
			drag(200, 490, 240, 230);
			drag(315, 490, 240, 230);
			for (int i = 0; i < 3; i++) {
				drag(400, 470, 240, 230);
			}
			next();
		}
		if (upToStep > 3) {
			waitFor(1);
			stir(5);
			next();
		}
		if (upToStep > 4) {
			tap(75, 544);
			next();
		}
		if (upToStep > 5) {
			for (float[] liner : LINERS) {
				drag(240, 510, liner[0], liner[1]);
			}
			next();
		}
		if (upToStep > 6) {
			tap(425, 295);
			waitFor(2.5);
		}
	}
}
