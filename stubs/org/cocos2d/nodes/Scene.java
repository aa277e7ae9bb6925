// Stand-in for cocos2d-android's Scene: the root node that the Director runs.
package org.cocos2d.nodes;

public class Scene extends CocosNode {
	public static Scene node() {
		return new Scene();
	}
}
