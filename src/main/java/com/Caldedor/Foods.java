/*
 * A sprite for food items, built from an image path through the shared texture cache, with a type
 * that the caller sets.
 */
package com.Caldedor;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class Foods extends Sprite {
	
	public int type;

	protected Foods(Texture2D tex) {
		super(tex);
	}

	public static Foods food(String string) {
		return new Foods(TextureManager.sharedTextureManager().addImage(string));
	}

}
