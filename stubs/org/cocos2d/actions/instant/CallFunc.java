// Stand-in for cocos2d-android's CallFunc: calls its target's public method by name, at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.interval.IntervalAction;
import org.cocos2d.nodes.CocosNode;

public class CallFunc extends IntervalAction {
	private final Object callee;
	private final String selector;

	private CallFunc(Object aCallee, String aSelector) {
		super(0);
		callee = aCallee;
		selector = aSelector;
	}

	public static CallFunc action(Object callee, String selector) {
		return new CallFunc(callee, selector);
	}

	protected void update(float t) {
		CocosNode.perform(callee, selector);
	}
}
