// Stand-in for cocos2d-android's Action: something done to a node over the frames.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CocosNode;

public abstract class Action {
	protected CocosNode target;

	public void start(CocosNode aTarget) {
		target = aTarget;
	}

	public void stop() {
	}

	public CocosNode getTarget() {
		return target;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
