// Stand-in for cocos2d-android's Director. It renders nothing: a frame loop on the main looper,
// about 60 frames a second, advances the running scene's scheduled selectors and actions by the
// seconds since the last frame, then calls draw(null) on each visible node. Taps on the view go to
// the running scene's menus.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.menus.Menu;

public class Director {
	private static final Director shared = new Director();
	private static final long FRAME_MS = 1000 / 60;

	private Activity activity;
	private Handler handler;
	private Scene runningScene, nextScene;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		public void run() {
			drawFrame();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static Director sharedDirector() {
		return shared;
	}

	/** Remembers the view's activity and starts a fresh frame loop, ending any earlier one. */
	public void attachInView(View view) {
		pause();
		activity = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
		resume();
	}

	public Activity getActivity() {
		return activity;
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(Scene scene) {
		nextScene = null;
		setScene(scene);
	}

	/** The scene takes over at the start of the next frame. */
	public void replaceScene(Scene scene) {
		nextScene = scene;
	}

	public void pause() {
		if(handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	private void setScene(Scene scene) {
		if(runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene;
		scene.onEnter();
	}

	private void drawFrame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000.0f;
		lastFrame = now;
		if(nextScene != null) {
			setScene(nextScene);
			nextScene = null;
		}
		if(runningScene == null)
			return;
		ArrayList<CocosNode> nodes = new ArrayList<CocosNode>();
		collect(runningScene, nodes, false);
		for(CocosNode node : nodes)
			if(node.isRunning())
				node.tick(dt);
		ActionManager.sharedManager().update(dt);
		nodes.clear();
		collect(runningScene, nodes, true);
		for(CocosNode node : nodes)
			node.draw(null);
	}

	private static void collect(CocosNode node, ArrayList<CocosNode> nodes, boolean visibleOnly) {
		if(visibleOnly && !node.isVisible())
			return;
		nodes.add(node);
		for(CocosNode child : node.getChildren())
			collect(child, nodes, visibleOnly);
	}

	/** Activates the first visible menu item of the running scene under the point (game coordinates). */
	public void tap(float x, float y) {
		if(runningScene == null)
			return;
		ArrayList<CocosNode> nodes = new ArrayList<CocosNode>();
		collect(runningScene, nodes, true);
		for(CocosNode node : nodes)
			if(node instanceof Menu && ((Menu) node).activateAt(x, y))
				return;
	}
}
