// Stand-in for cocos2d-android's CCColor3B.
package org.cocos2d.types;

public class CCColor3B {
	public int r, g, b;

	public CCColor3B(int red, int green, int blue) {
		r = red;
		g = green;
		b = blue;
	}
}
