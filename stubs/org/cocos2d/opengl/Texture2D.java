// Stand-in for cocos2d-android's Texture2D: only the image's size, since nothing is rendered.
package org.cocos2d.opengl;

public class Texture2D {
	private final float width, height;

	public Texture2D(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
