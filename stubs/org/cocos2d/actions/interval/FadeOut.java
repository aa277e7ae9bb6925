// Stand-in for cocos2d-android's FadeOut: lowers its node's opacity to 0 over the duration.
package org.cocos2d.actions.interval;

public class FadeOut extends IntervalAction {
	private FadeOut(float d) {
		super(d);
	}

	public static FadeOut action(float d) {
		return new FadeOut(d);
	}

	protected void update(float t) {
		target.setOpacity((int) (255 * (1 - t)));
	}
}
