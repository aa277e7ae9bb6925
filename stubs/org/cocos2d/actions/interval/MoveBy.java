// Stand-in for cocos2d-android's MoveBy: moves its node by (dx, dy) over the duration, adding to
// any other move under way.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CocosNode;

public class MoveBy extends IntervalAction {
	private final float dx, dy;
	private float done;

	private MoveBy(float d, float x, float y) {
		super(d);
		dx = x;
		dy = y;
	}

	public static MoveBy action(float d, float x, float y) {
		return new MoveBy(d, x, y);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		done = 0;
	}

	protected void update(float t) {
		target.setPosition(target.getPositionX() + dx * (t - done), target.getPositionY() + dy * (t - done));
		done = t;
	}
}
