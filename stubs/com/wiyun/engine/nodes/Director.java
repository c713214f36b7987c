// Stand-in for the engine class Director: scene stack, lifecycle listeners, a main-looper ticker for actions and schedules, touch and key dispatch.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public class Director {

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String path);

		void onSurfaceChanged(int w, int h);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static class Schedule {
		Node owner;
		TargetSelector selector;
		float left;
	}

	private static final Director INSTANCE = new Director();

	private Context context;
	private ArrayList<Scene> scenes = new ArrayList<Scene>();
	private ArrayList<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private ArrayList<Action> actions = new ArrayList<Action>();
	private ArrayList<Schedule> schedules = new ArrayList<Schedule>();
	private boolean paused;
	private int viewWidth, viewHeight;
	private int baseWidth, baseHeight;
	private int scaleMode;
	private int maxFrameRate = 60;
	private Handler handler;
	private long lastTick;
	private Node touchClaimer;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			step(dt);
			startTicking();
		}
	};

	public static Director getInstance() {
		return INSTANCE;
	}

	/**
	 * Called by the surface view: resets everything for the new context.
	 */
	public void attach(WYGLSurfaceView view) {
		if (handler != null) {
			handler.removeCallbacks(tick);
		}
		handler = new Handler(Looper.getMainLooper());
		context = view.getContext();
		scenes.clear();
		listeners.clear();
		actions.clear();
		schedules.clear();
		paused = false;
		viewWidth = viewHeight = 0;
		baseWidth = baseHeight = 0;
		touchClaimer = null;
	}

	/**
	 * Called by the surface view when its size changes.
	 */
	public void surfaceChanged(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		// Each size change here reports onSurfaceCreated before onSurfaceChanged, while the engine
		// reports creation only when a surface is actually made.
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onSurfaceCreated();
			l.onSurfaceChanged(w, h);
		}
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The body is empty here, so no frame-rate counter is ever drawn, while the engine shows one
	 * on screen when this is set to true.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public void setMaxFrameRate(int fps) {
		maxFrameRate = fps;
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		listeners.add(l);
	}

	/**
	 * The mode is only stored and nothing here reads it, so getWindowSize and convertToGL map the
	 * base size to the view in the same way for every mode, while the engine uses the mode to
	 * choose how the base size is fitted to the screen.
	 */
	public void setScaleMode(int mode) {
		scaleMode = mode;
	}

	public void setBaseSize(int w, int h) {
		baseWidth = w;
		baseHeight = h;
	}

	/**
	 * The base size if set, else the view size.
	 */
	public WYSize getWindowSize() {
		if (baseWidth > 0 && baseHeight > 0) {
			return WYSize.make(baseWidth, baseHeight);
		}
		return WYSize.make(viewWidth, viewHeight);
	}

	public void pause() {
		paused = true;
		if (handler != null) {
			handler.removeCallbacks(tick);
		}
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorPaused();
		}
	}

	public void resume() {
		paused = false;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorResumed();
		}
		startTicking();
	}

	public void pauseUI() {
	}

	public void resumeUI() {
	}

	public boolean isPaused() {
		return paused;
	}

	// ---- scenes ----

	public void runWithScene(Scene scene) {
		if (scenes.isEmpty()) {
			scenes.add(scene);
		} else {
			replaceScene(scene);
		}
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
	}

	public void replaceScene(Scene scene) {
		if (!scenes.isEmpty()) {
			Scene old = scenes.remove(scenes.size() - 1);
			if (old != scene) {
				cleanup(old);
			}
		}
		scenes.add(scene);
	}

	public void popScene() {
		if (!scenes.isEmpty()) {
			cleanup(scenes.remove(scenes.size() - 1));
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void end() {
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorEnded();
		}
		scenes.clear();
		actions.clear();
		schedules.clear();
		touchClaimer = null;
		if (handler != null) {
			handler.removeCallbacks(tick);
		}
	}

	// ---- coordinates and screenshots ----

	/**
	 * View pixels (y down) to base coordinates (y up).
	 */
	public WYPoint convertToGL(float viewX, float viewY) {
		WYSize win = getWindowSize();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return WYPoint.make(viewX, win.height - viewY);
		}
		return WYPoint.make(viewX * win.width / viewWidth, win.height - viewY * win.height / viewHeight);
	}

	/**
	 * Writes a one-colour PNG of the window size, then tells the listeners on the main looper.
	 */
	public void makeScreenshot(final String path) {
		// The image is plain white and sized to the window, not the rendered frame the engine
		// captures, so any code that reads the file sees no scene content.
		System.setProperty("java.awt.headless", "true");
		WYSize win = getWindowSize();
		BufferedImage img = new BufferedImage(Math.max(1, (int) win.width), Math.max(1, (int) win.height),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			ImageIO.write(img, "png", file);
		} catch (IOException e) {
			throw new RuntimeException("cannot write screenshot: " + path, e);
		}
		final List<IDirectorLifecycleListener> copy = new ArrayList<IDirectorLifecycleListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (IDirectorLifecycleListener l : copy) {
					l.onDirectorScreenCaptured(path);
				}
			}
		});
	}

	// ---- actions and schedules ----

	void runAction(Node node, Action action) {
		actions.add(action);
		action.start(node);
		startTicking();
	}

	void stopAction(Action action) {
		if (actions.remove(action)) {
			action.stop();
		}
	}

	void stopActions(Node node) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (a.getTarget() == node) {
				stopAction(a);
			}
		}
	}

	boolean hasActions(Node node) {
		for (Action a : actions) {
			if (a.getTarget() == node) {
				return true;
			}
		}
		return false;
	}

	void scheduleOnce(Node node, TargetSelector selector, float delay) {
		Schedule s = new Schedule();
		s.owner = node;
		s.selector = selector;
		s.left = delay;
		schedules.add(s);
		startTicking();
	}

	/**
	 * Stops the actions and schedules of the node and all its descendants.
	 */
	void cleanup(Node node) {
		stopActions(node);
		for (Schedule s : new ArrayList<Schedule>(schedules)) {
			if (s.owner == node) {
				schedules.remove(s);
			}
		}
		for (Node child : node.getChildren()) {
			cleanup(child);
		}
	}

	private void startTicking() {
		if (paused || (actions.isEmpty() && schedules.isEmpty())) {
			return;
		}
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		if (!handler.hasCallbacks(tick)) {
			// an idle ticker starts counting from now (inside a tick this is the tick's own time)
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, 1000 / Math.max(1, maxFrameRate));
		}
	}

	private void step(float dt) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (actions.contains(a)) {
				a.step(dt);
				if (a.isDone()) {
					actions.remove(a);
				}
			}
		}
		for (Schedule s : new ArrayList<Schedule>(schedules)) {
			if (schedules.contains(s)) {
				s.left -= dt;
				if (s.left <= 0) {
					schedules.remove(s);
					s.selector.invoke();
				}
			}
		}
	}

	// ---- input ----

	/**
	 * Offers a new touch to touch-enabled nodes of the running scene by priority; the first to
	 * return true from wyTouchesBegan gets the rest of the gesture.
	 */
	public boolean dispatchTouch(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchClaimer = null;
			Scene scene = getRunningScene();
			if (scene == null) {
				return false;
			}
			final ArrayList<Node> nodes = new ArrayList<Node>();
			collectTouchable(scene, nodes);
			Collections.reverse(nodes);
			// stable sort keeps later-drawn nodes first among equal priorities
			Collections.sort(nodes, new Comparator<Node>() {
				@Override
				public int compare(Node a, Node b) {
					return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
				}
			});
			for (Node n : nodes) {
				if (n.wyTouchesBegan(e)) {
					touchClaimer = n;
					return true;
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchClaimer != null) {
				touchClaimer.wyTouchesMoved(e);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (touchClaimer != null) {
				Node n = touchClaimer;
				touchClaimer = null;
				n.wyTouchesEnded(e);
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (touchClaimer != null) {
				Node n = touchClaimer;
				touchClaimer = null;
				n.wyTouchesCancelled(e);
				return true;
			}
			return false;
		default:
			return touchClaimer != null;
		}
	}

	private void collectTouchable(Node node, List<Node> out) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		if (node.isTouchEnabled()) {
			out.add(node);
		}
		for (Node child : node.getChildren()) {
			collectTouchable(child, out);
		}
	}

	public boolean dispatchKeyDown(KeyEvent e) {
		Scene scene = getRunningScene();
		if (scene != null && scene.isKeyEnabled()) {
			return scene.wyKeyDown(e);
		}
		return false;
	}
}
