// Stand-in for cocos2d-android's RotateBy: turns its node by an angle over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

public class RotateBy extends IntervalAction {
	private final float angle;
	private float done;

	private RotateBy(float d, float a) {
		super(d);
		angle = a;
	}

	public static RotateBy action(float d, float a) {
		return new RotateBy(d, a);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		done = 0;
	}

	protected void update(float t) {
		target.setRotation(target.getRotation() + angle * (t - done));
		done = t;
	}
}
