/*
 * A help screen with three pages laid side by side, one screen width apart, plus a back button to
 * the options screen. The pages slide left or right together under two arrow buttons. pageNumber
 * tracks the page showing, from 1 to 3, and each arrow is hidden at the end it cannot pass.
 */
package com.Caldedor;

import org.cocos2d.actions.interval.MoveBy;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class HelpLayer extends Layer {

	private final float BACK_X = 27.0f * Global.scaled_width;
	private final float BACK_Y = 455.0f * Global.scaled_height;
	private final float FOREWARD_X = 205.0f * Global.scaled_width;
	private final float FOREWARD_Y = 25.0f * Global.scaled_height;
	private final float BACKWARD_X = 114.0f * Global.scaled_width;
	
	private int pageNumber;
	
	private Sprite help1 = Sprite.sprite("gfx/help1.png");
	private Sprite help2;
	private Sprite help3;
	private MenuItemImage foreward;
	private MenuItemImage backward;
	
	public HelpLayer() {
		
		help1.setScaleX(Global.scaled_width);
		help1.setScaleY(Global.scaled_height);
		help1.setPosition(Global.camera_width/2,Global.camera_height/2);
		addChild(help1,0);
		
		help2 = Sprite.sprite("gfx/help2.png");
		help2.setScaleX(Global.scaled_width);
		help2.setScaleY(Global.scaled_height);
		// The centres sit at half, one and a half and two and a half screen widths, so pages 2 and
		// 3 start off screen to the right; on a 320-wide screen they are at 160, 480 and 800.
		help2.setPosition(Global.camera_width/2*3,Global.camera_height/2);
		addChild(help2,0);
		
		help3 = Sprite.sprite("gfx/help3.png");
		help3.setScaleX(Global.scaled_width);
		help3.setScaleY(Global.scaled_height);
		help3.setPosition(Global.camera_width/2*5,Global.camera_height/2);
		addChild(help3,0);
		
		MenuItemImage back = MenuItemImage.item("gfx/back_button.png" , "gfx/back_button2P.png" , this , "onBack"); 
		back.setPosition(BACK_X,BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		
		foreward = MenuItemImage.item("gfx/back.png" , "gfx/back.png" , this , "onForeward"); 
		foreward.setPosition(FOREWARD_X,FOREWARD_Y);
		// The forward arrow reuses the back arrow image, mirrored by the negative X scale.
		foreward.setScaleX(-Global.scaled_width);
		foreward.setScaleY(Global.scaled_height);
		
		backward = MenuItemImage.item("gfx/back.png" , "gfx/back.png" , this , "onBackward"); 
		backward.setPosition(BACKWARD_X,FOREWARD_Y);
		backward.setScaleX(Global.scaled_width);
		backward.setScaleY(Global.scaled_height);
		// Hidden on page 1, where there is nothing to go back to.
		backward.setVisible(false);
		
		Menu menu = Menu.menu(back,foreward,backward);
		menu.setPosition(0,0);
		addChild(menu,1);
		
		pageNumber = 1;
	}
	
	public void onBack() {
		Scene scene = Scene.node();
		scene.addChild(new OptionLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
	
	public void onForeward() {
		switch(pageNumber) {
		case 1:
			pageNumber++;
			backward.setVisible(true);
			break;
		case 2:
			pageNumber++;
			foreward.setVisible(false);
			break;
		}
		
		// All three pages move one screen width together over 0.5 s; MoveBy is relative, so they
		// stay aligned wherever they currently are.
		help1.runAction(MoveBy.action(0.5f, -Global.camera_width, 0.0f));
		help2.runAction(MoveBy.action(0.5f, -Global.camera_width, 0.0f));
		help3.runAction(MoveBy.action(0.5f, -Global.camera_width, 0.0f));
	}
	
	public void onBackward() {
		
		// Going back from page 2 hides the backward arrow, and going back from page 3 shows the
		// forward arrow again.
		switch(pageNumber) {
		case 2:
			pageNumber--;
			backward.setVisible(false);
			break;
		case 3:
			pageNumber--;
			foreward.setVisible(true);
			break;
		}
		
		help1.runAction(MoveBy.action(0.5f, Global.camera_width, 0.0f));
		help2.runAction(MoveBy.action(0.5f, Global.camera_width, 0.0f));
		help3.runAction(MoveBy.action(0.5f, Global.camera_width, 0.0f));
	}
}
