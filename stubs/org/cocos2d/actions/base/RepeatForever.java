// Stand-in for cocos2d-android's RepeatForever: restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.nodes.CocosNode;

public class RepeatForever extends Action {
	private final IntervalAction other;

	private RepeatForever(IntervalAction action) {
		other = action;
	}

	public static RepeatForever action(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void stop() {
		other.stop();
	}

	public void step(float dt) {
		other.step(dt);
		if(other.isDone())
			other.start(target);
	}

	public boolean isDone() {
		return false;
	}
}
