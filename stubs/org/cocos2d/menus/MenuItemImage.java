// Stand-in for cocos2d-android's MenuItemImage: a button with a normal and a pressed image.
package org.cocos2d.menus;

import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class MenuItemImage extends MenuItem {
	private final Texture2D normal;

	private MenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
		super(target, selector);
		normal = TextureManager.sharedTextureManager().addImage(normalImage);
		// the pressed image is loaded as the engine does, though nothing is drawn
		TextureManager.sharedTextureManager().addImage(selectedImage);
	}

	public static MenuItemImage item(String normalImage, String selectedImage) {
		return new MenuItemImage(normalImage, selectedImage, null, null);
	}

	public static MenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
		return new MenuItemImage(normalImage, selectedImage, target, selector);
	}

	public float getWidth() {
		return normal.getWidth();
	}

	public float getHeight() {
		return normal.getHeight();
	}
}
