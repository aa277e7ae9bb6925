/*
 * The main menu screen: a background, a logo and four buttons. Each button replaces the current
 * scene with a new one holding the matching layer, faded in over half a second. Building the menu
 * also pauses the day and night game loops if they are playing.
 */
package com.Caldedor;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class MainMenu extends Layer {
	
	/**
	 * Positions from the 320 by 480 layout, scaled for each instance when the menu is built. The
	 * buttons form two columns at x 77 and 235 and two rows at y 167 and 120.
	 */
	private final float START_X = 77.0f * Global.scaled_width;
	private final float START_Y = 167.0f * Global.scaled_height;
	private final float WORLD_Y = 120.0f * Global.scaled_height;
	private final float SCORES_X = 235.0f * Global.scaled_width;
	private final float LOGOMM_X = 163.0f * Global.scaled_width;
	private final float LOGOMM_Y = 348.0f * Global.scaled_height;
	
	public MainMenu() {
		Sprite background = Sprite.sprite("gfx/BGMM.png");
		background.setPosition(Global.camera_width/2,Global.camera_height/2);
		background.setScaleX(Global.scaled_width);
		background.setScaleY(Global.scaled_height);
		addChild(background);
		
		MenuItemImage start = MenuItemImage.item("gfx/startMM.png" , "gfx/startMMP.png" , this , "onStart");
		MenuItemImage world = MenuItemImage.item("gfx/worldMM.png","gfx/worldMMP.png",this,"onWorld");
		MenuItemImage score = MenuItemImage.item("gfx/scoresMM.png","gfx/scoresMMP.png",this,"onScore");
		MenuItemImage options = MenuItemImage.item("gfx/optionsMM.png","gfx/optionsMMP.png",this,"onOptions");
		// No target or selector is given, so the logo sits in the menu as a plain image item.
		MenuItemImage logoMM = MenuItemImage.item("gfx/logoMM.png","gfx/logoMM.png");
		
		start.setPosition(START_X, START_Y);
		start.setScaleX(Global.scaled_width);
		start.setScaleY(Global.scaled_height);
		
		world.setPosition(START_X, WORLD_Y);
		world.setScaleX(Global.scaled_width);
		world.setScaleY(Global.scaled_height);
		
		score.setPosition(SCORES_X, START_Y);
		score.setScaleX(Global.scaled_width);
		score.setScaleY(Global.scaled_height);
		
		options.setPosition(SCORES_X, WORLD_Y);
		options.setScaleX(Global.scaled_width);
		options.setScaleY(Global.scaled_height);
		
		logoMM.setPosition(LOGOMM_X, LOGOMM_Y);
		logoMM.setScaleX(Global.scaled_width);
		logoMM.setScaleY(Global.scaled_height);
		
		Menu menu = Menu.menu(start,world,score,options,logoMM);
		// With the menu at the origin, the item positions above act as screen coordinates.
		menu.setPosition(0,0);
		addChild(menu,1);
		
		// Pausing the game loops here needs Drop.loadSound to have run first, or dayLoop and
		// nightLoop are null. After Drop.onDestroy releases the loops, this fails.
		if(Global.dayLoop.isPlaying()) {
			Global.dayLoop.pause();
		}
		if(Global.nightLoop.isPlaying()) {
			Global.nightLoop.pause();
		}
	}
	
	public void onStart() {
		// Resets the level to 0 and bloodCount to 3 before GamePlayLayer is built, so each start
		// begins a fresh run.
		Global.levelNumber = 0;
		Global.bloodCount = 3;
		Scene scene = Scene.node();
		scene.addChild(new GamePlayLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
	
	/**
	 * Each handler builds a fresh layer, so no screen state carries over between visits.
	 */
	public void onWorld() {
		Scene scene = Scene.node();
		scene.addChild(new WorldLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
	
	public void onOptions() {
		Scene scene = Scene.node();
		scene.addChild(new OptionLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
	
	public void onScore() {
		Scene scene = Scene.node();
		scene.addChild(new ScoreLayer() , -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
}
