// Stand-in for cocos2d-android's FadeTransition: a TransitionScene; nothing is drawn.
package org.cocos2d.transitions;

import org.cocos2d.nodes.Scene;

public class FadeTransition extends TransitionScene {
	public FadeTransition(float duration, Scene scene) {
		super(duration, scene);
	}
}
