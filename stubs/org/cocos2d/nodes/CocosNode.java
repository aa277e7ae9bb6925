// Stand-in for cocos2d-android's CocosNode, written from the game's calls: position, scale,
// rotation, visibility, opacity, children with z and tag, actions and scheduled selectors. It
// renders nothing; the Director drives it frame by frame.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.base.Action;

public class CocosNode {
	private CocosNode parent;
	private final ArrayList<CocosNode> children = new ArrayList<CocosNode>();
	private int zOrder;
	private int tag;
	private float x, y, rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private boolean running;
	private int opacity = 255;
	// selector name -> {interval, seconds since the last call}
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void addChild(CocosNode child) {
		addChild(child, 0, -1);
	}

	public void addChild(CocosNode child, int z) {
		addChild(child, z, -1);
	}

	public void addChild(CocosNode child, int z, int aTag) {
		int i = 0;
		while(i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		child.parent = this;
		child.zOrder = z;
		child.tag = aTag;
		if(running)
			child.onEnter();
	}

	/** Does nothing for a node that is not a child; cleanup stops its actions and schedules. */
	public void removeChild(CocosNode child, boolean cleanup) {
		if(!children.remove(child))
			return;
		if(running)
			child.onExit();
		if(cleanup)
			child.cleanup();
		child.parent = null;
	}

	public List<CocosNode> getChildren() {
		return new ArrayList<CocosNode>(children);
	}

	public void onEnter() {
		running = true;
		for(CocosNode child : getChildren())
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for(CocosNode child : getChildren())
			child.onExit();
	}

	public void cleanup() {
		ActionManager.sharedManager().removeAllActions(this);
		timers.clear();
		for(CocosNode child : getChildren())
			child.cleanup();
	}

	public boolean isRunning() {
		return running;
	}

	public Action runAction(Action action) {
		ActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void stopAction(Action action) {
		ActionManager.sharedManager().removeAction(action);
	}

	/** Calls the public method {@code selector(float dt)} every interval seconds while running. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	void tick(float dt) {
		for(String selector : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(selector);
			if(timer == null)
				continue;
			timer[1] += dt;
			if(timer[1] >= timer[0]) {
				float elapsed = timer[1];
				timer[1] = 0;
				perform(this, selector, elapsed);
			}
		}
	}

	/** Calls target's public method by name: with no argument, or with one float. */
	public static void perform(Object target, String selector, Object... args) {
		Class<?>[] types = args.length == 0 ? new Class<?>[0] : new Class<?>[] { Float.TYPE };
		try {
			target.getClass().getMethod(selector, types).invoke(target, args);
		} catch(InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch(ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void draw(GL10 gl) {
	}

	public void setPosition(float aX, float aY) {
		x = aX;
		y = aY;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}
}
