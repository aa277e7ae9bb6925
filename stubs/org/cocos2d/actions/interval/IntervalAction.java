// Stand-in for cocos2d-android's IntervalAction: an action over a duration; update(t) gets the
// share of it that has passed, from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public abstract class IntervalAction extends Action {
	protected final float duration;
	private float elapsed;
	private boolean done;

	protected IntervalAction(float d) {
		duration = d;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
		done = false;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		done = elapsed >= duration;
	}

	public boolean isDone() {
		return done;
	}

	protected abstract void update(float t);
}
