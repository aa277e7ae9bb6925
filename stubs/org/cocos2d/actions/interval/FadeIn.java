// Stand-in for cocos2d-android's FadeIn: raises its node's opacity to 255 over the duration.
package org.cocos2d.actions.interval;

public class FadeIn extends IntervalAction {
	private FadeIn(float d) {
		super(d);
	}

	public static FadeIn action(float d) {
		return new FadeIn(d);
	}

	protected void update(float t) {
		target.setOpacity((int) (255 * t));
	}
}
