/*
 * Shows the about image pinned to the top of the screen, with a back button that returns to the
 * options screen.
 */
package com.Caldedor;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class CreditLayer extends Layer {
	
	private final float BACK_X = 27.0f * Global.scaled_width;
	private final float BACK_Y = 455.0f * Global.scaled_height;
	
	public CreditLayer() {
		
		Sprite credits = Sprite.sprite("gfx/about.png");
		credits.setScaleX(Global.scaled_width);
		credits.setScaleY(Global.scaled_height);
		// Subtracting half the scaled height puts the image's top edge at the screen top, since a
		// sprite is positioned by its centre.
		credits.setPosition(Global.camera_width/2, Global.camera_height -credits.getHeight()/2 * Global.scaled_height);
		addChild(credits);
		
		MenuItemImage back = MenuItemImage.item("gfx/back_button.png" , "gfx/back_button2P.png" , this , "onBack"); 
		back.setPosition(BACK_X,BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		
		Menu menu = Menu.menu(back);
		// With the menu at the origin, the button's position counts as a screen coordinate.
		menu.setPosition(0,0);
		addChild(menu);
	}
	
	public void onBack() {
		Scene scene = Scene.node();
		scene.addChild(new OptionLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
}
