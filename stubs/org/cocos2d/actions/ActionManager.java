// Stand-in for cocos2d-android's ActionManager: keeps the running actions and steps those whose
// target is in the running scene.
package org.cocos2d.actions;

import java.util.ArrayList;

import org.cocos2d.actions.base.Action;
import org.cocos2d.nodes.CocosNode;

public class ActionManager {
	private static final ActionManager shared = new ActionManager();
	private final ArrayList<Action> actions = new ArrayList<Action>();

	public static ActionManager sharedManager() {
		return shared;
	}

	public void addAction(Action action, CocosNode target) {
		action.start(target);
		actions.add(action);
	}

	public void removeAction(Action action) {
		if(actions.remove(action))
			action.stop();
	}

	public void removeAllActions(CocosNode target) {
		for(Action action : new ArrayList<Action>(actions))
			if(action.getTarget() == target)
				removeAction(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void update(float dt) {
		for(Action action : new ArrayList<Action>(actions)) {
			if(!actions.contains(action) || !action.getTarget().isRunning())
				continue;
			action.step(dt);
			if(action.isDone())
				removeAction(action);
		}
	}
}
