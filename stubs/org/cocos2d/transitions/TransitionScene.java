// Stand-in for cocos2d-android's TransitionScene: runs for its duration, then hands the screen to
// its inner scene.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;

public class TransitionScene extends Scene {
	private final Scene inScene;

	protected TransitionScene(float duration, Scene scene) {
		inScene = scene;
		schedule("finish", duration);
	}

	public void finish(float dt) {
		unschedule("finish");
		Director.sharedDirector().replaceScene(inScene);
	}
}
