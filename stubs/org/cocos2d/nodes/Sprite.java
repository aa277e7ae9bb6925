// Stand-in for cocos2d-android's Sprite: a node that shows a texture; its size is the texture's.
package org.cocos2d.nodes;

import org.cocos2d.opengl.Texture2D;

public class Sprite extends CocosNode {
	private Texture2D texture;

	public Sprite(Texture2D tex) {
		texture = tex;
	}

	public static Sprite sprite(String path) {
		return new Sprite(TextureManager.sharedTextureManager().addImage(path));
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public float getWidth() {
		return texture.getWidth();
	}

	public float getHeight() {
		return texture.getHeight();
	}
}
