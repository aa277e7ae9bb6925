// Stand-in for cocos2d-android's MenuItem: a node that calls its target's selector when tapped.
package org.cocos2d.menus;

import org.cocos2d.nodes.CocosNode;

public abstract class MenuItem extends CocosNode {
	private final Object target;
	private final String selector;

	protected MenuItem(Object aTarget, String aSelector) {
		target = aTarget;
		selector = aSelector;
	}

	public void activate() {
		if(target != null)
			perform(target, selector);
	}

	public abstract float getWidth();

	public abstract float getHeight();
}
