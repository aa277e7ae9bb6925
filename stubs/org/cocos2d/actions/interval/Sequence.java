// Stand-in for cocos2d-android's Sequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

public class Sequence extends IntervalAction {
	private final IntervalAction[] actions;
	private int current;

	private Sequence(IntervalAction[] someActions) {
		// A duration of 0 here, unlike cocos2d's Sequence, whose duration is the sum of its
		// actions'.
		super(0);
		actions = someActions;
	}

	public static Sequence actions(IntervalAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		current = 0;
		actions[0].start(aTarget);
	}

	@Override
	public void stop() {
		if(current < actions.length)
			actions[current].stop();
	}

	@Override
	public void step(float dt) {
		actions[current].step(dt);
		while(actions[current].isDone()) {
			actions[current].stop();
			if(++current == actions.length)
				return;
			actions[current].start(target);
			actions[current].step(0);
		}
	}

	@Override
	public boolean isDone() {
		return current == actions.length;
	}

	protected void update(float t) {
	}
}
