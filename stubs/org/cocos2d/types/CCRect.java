// Stand-in for cocos2d-android's CCRect: an origin at the lower left and a size.
package org.cocos2d.types;

public class CCRect {
	public float x, y, width, height;

	public static CCRect make(float x, float y, float w, float h) {
		CCRect r = new CCRect();
		r.x = x;
		r.y = y;
		r.width = w;
		r.height = h;
		return r;
	}

	public static boolean containsPoint(CCRect r, CCPoint p) {
		return p.x >= r.x && p.x <= r.x + r.width && p.y >= r.y && p.y <= r.y + r.height;
	}
}
