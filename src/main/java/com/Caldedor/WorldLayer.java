/*
 * Builds the world-select screen, where the player steps through eight levels with previous and
 * next buttons and starts the chosen one. The constructor stacks eight title labels and eight
 * preview images at fixed scaled positions. onForeward and onBackward move the index m_level
 * around a ring of eight, swap the visible label and cross-fade the preview images. They then
 * consult Global.levelActiveInfo to show either the active play button or a disabled one with a
 * message. Global.levelNumber is written only for levels marked active, and onPlay and onBack
 * replace the running scene.
 */
package com.Caldedor;

import org.cocos2d.actions.interval.FadeIn;
import org.cocos2d.actions.interval.FadeOut;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class WorldLayer extends Layer {
	// level name
	private Sprite metropolis_label;
	private Sprite metropolis_dusk_label;
	private Sprite mojave_label;
	private Sprite mojave_dusk_label;
	private Sprite crevasse_label;
	private Sprite crevasse_dusk_label;
	private Sprite factory_label;
	private Sprite factory_dusk_label;
	
	// world preview window
	private Sprite level_preview_1_window;
	private Sprite level_preview_2_window;
	private Sprite level_preview_3_window;
	private Sprite level_preview_4_window;
	private Sprite level_preview_5_window;
	private Sprite level_preview_6_window;
	private Sprite level_preview_7_window;
	private Sprite level_preview_8_window;
	
	// level active messege
	private Sprite messege;
	
	// play button
	private Sprite play_disable;
	/**
	 * Only this menu item starts a level; play_disable is a plain sprite at the same position, so
	 * the two are toggled together to show which state applies.
	 */
	private MenuItemImage play;
	
	// member fiels
	private int m_level;
	
	// const value
	private final float BACK_X = 27.0f * Global.scaled_width;
	private final float BACK_Y = 455.0f * Global.scaled_height;		
	private final float PREV_X = 67.0f * Global.scaled_width;
	private final float PREV_Y = 56.0f * Global.scaled_height;
	private final float NEXT_X = 253.0f * Global.scaled_width;
	private final float CITY_LABEL_Y = 418.0f * Global.scaled_height;
	private final float CITY_IMAGE_Y = 240.0f * Global.scaled_height;
	private final float PLAY_Y = 50.0f * Global.scaled_height;
	
	/**
	 * Creates every child in a fixed state that matches m_level 0: only the first label is visible
	 * and only the first preview is opaque. The navigation handlers rely on this starting state
	 * because each case hides only the neighbour it expects to be showing.
	 */
	public WorldLayer() {
		// Metropolis Label
		metropolis_label = Sprite.sprite("gfx/metropolis_label.png");
		// All labels share this centred spot, so only one may be visible at a time or they would
		// overlap; index 0 is metropolis through 3 factory, then 4 to 7 are the dusk versions in
		// the same order.
		metropolis_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		metropolis_label.setScaleX(Global.scaled_width);
		metropolis_label.setScaleY(Global.scaled_height);
		metropolis_label.setVisible(true);
		this.addChild(metropolis_label);
	
		// Metropolis Dusk Label
		metropolis_dusk_label = Sprite.sprite("gfx/metropolis_dusk_label.png");
		metropolis_dusk_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		metropolis_dusk_label.setScaleX(Global.scaled_width);
		metropolis_dusk_label.setScaleY(Global.scaled_height);
		metropolis_dusk_label.setVisible(false);
		this.addChild(metropolis_dusk_label);

		// Mojave Label
		mojave_label  = Sprite.sprite("gfx/mojave_label.png");
		mojave_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		mojave_label.setScaleX(Global.scaled_width);
		mojave_label.setScaleY(Global.scaled_height);
		mojave_label.setVisible(false);
		this.addChild(mojave_label);
	
		// Mojave Dusk Label
		mojave_dusk_label = Sprite.sprite("gfx/mojave_dusk_label.png");
		mojave_dusk_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		mojave_dusk_label.setScaleX(Global.scaled_width);
		mojave_dusk_label.setScaleY(Global.scaled_height);
		mojave_dusk_label.setVisible(false);
		this.addChild(mojave_dusk_label);
	
		// Crevasse label
		crevasse_label = Sprite.sprite("gfx/crevasse_label.png");
		crevasse_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		crevasse_label.setScaleX(Global.scaled_width);
		crevasse_label.setScaleY(Global.scaled_height);
		crevasse_label.setVisible(false);
		this.addChild(crevasse_label);
	
		// Crevasse Dusk label
		crevasse_dusk_label = Sprite.sprite("gfx/crevasse_dusk_label.png");
		crevasse_dusk_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		crevasse_dusk_label.setScaleX(Global.scaled_width);
		crevasse_dusk_label.setScaleY(Global.scaled_height);
		crevasse_dusk_label.setVisible(false);
		this.addChild(crevasse_dusk_label);

		// Factory label
		factory_label = Sprite.sprite("gfx/factory_label.png");
		factory_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		factory_label.setScaleX(Global.scaled_width);
		factory_label.setScaleY(Global.scaled_height);
		factory_label.setVisible(false);
		this.addChild(factory_label);
	
		// Factory dusk label
		factory_dusk_label = Sprite.sprite("gfx/factory_dusk_label.png");
		factory_dusk_label.setPosition(Global.camera_width/2.0f, CITY_LABEL_Y);
		factory_dusk_label.setScaleX(Global.scaled_width);
		factory_dusk_label.setScaleY(Global.scaled_height);
		factory_dusk_label.setVisible(false);
		this.addChild(factory_dusk_label);
	
		// preview windows for each cities
		// preview 1
		level_preview_1_window = Sprite.sprite("gfx/level_preview_1_window.png");
		// Previews follow the same order as the labels, but their names count from one, so preview
		// n belongs to m_level n - 1.
		level_preview_1_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_1_window.setScaleX(Global.scaled_width);
		level_preview_1_window.setScaleY(Global.scaled_height);
		level_preview_1_window.setVisible(true);
		this.addChild(level_preview_1_window);	
	
		// preview 2
		level_preview_2_window = Sprite.sprite("gfx/level_preview_2_window.png");
		level_preview_2_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_2_window.setScaleX(Global.scaled_width);
		level_preview_2_window.setScaleY(Global.scaled_height);
		level_preview_2_window.setVisible(true);
		// The other previews stay visible but start at opacity 0, because FadeIn and FadeOut work
		// on opacity; a sprite hidden with setVisible(false) would not appear when faded in.
		level_preview_2_window.setOpacity(0);
		this.addChild(level_preview_2_window);
		
		// preview 3
		level_preview_3_window = Sprite.sprite("gfx/level_preview_3_window.png");
		level_preview_3_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_3_window.setScaleX(Global.scaled_width);
		level_preview_3_window.setScaleY(Global.scaled_height);
		level_preview_3_window.setVisible(true);
		level_preview_3_window.setOpacity(0);
		this.addChild(level_preview_3_window);
	
		// preview 4
		level_preview_4_window = Sprite.sprite("gfx/level_preview_4_window.png");
		level_preview_4_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_4_window.setScaleX(Global.scaled_width);
		level_preview_4_window.setScaleY(Global.scaled_height);
		level_preview_4_window.setVisible(true);
		level_preview_4_window.setOpacity(0);
		this.addChild(level_preview_4_window);		
		
		// preview 5
		level_preview_5_window = Sprite.sprite("gfx/level_preview_5_window.png");
		level_preview_5_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_5_window.setScaleX(Global.scaled_width);
		level_preview_5_window.setScaleY(Global.scaled_height);
		level_preview_5_window.setVisible(true);
		level_preview_5_window.setOpacity(0);
		this.addChild(level_preview_5_window);		
		
		// preview 6
		level_preview_6_window = Sprite.sprite("gfx/level_preview_6_window.png");
		level_preview_6_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_6_window.setScaleX(Global.scaled_width);
		level_preview_6_window.setScaleY(Global.scaled_height);
		level_preview_6_window.setVisible(true);
		level_preview_6_window.setOpacity(0);
		this.addChild(level_preview_6_window);		
		
		// preview 7
		level_preview_7_window = Sprite.sprite("gfx/level_preview_7_window.png");
		level_preview_7_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_7_window.setScaleX(Global.scaled_width);
		level_preview_7_window.setScaleY(Global.scaled_height);
		level_preview_7_window.setVisible(true);
		level_preview_7_window.setOpacity(0);
		this.addChild(level_preview_7_window);		
		
		// preview 8
		level_preview_8_window = Sprite.sprite("gfx/level_preview_8_window.png");
		level_preview_8_window.setPosition(Global.camera_width/2.0f, CITY_IMAGE_Y);
		level_preview_8_window.setScaleX(Global.scaled_width);
		level_preview_8_window.setScaleY(Global.scaled_height);
		level_preview_8_window.setVisible(true);
		level_preview_8_window.setOpacity(0);
		this.addChild(level_preview_8_window);		
		
		// messege
		messege = Sprite.sprite("gfx/messege.png");
		// The message sits at the screen centre and is shown only while the selected level is not
		// active.
		messege.setPosition(Global.camera_width/2.0f, Global.camera_height/2.0f);
		messege.setScaleX(Global.scaled_width);
		messege.setScaleY(Global.scaled_height);
		messege.setVisible(false);
		this.addChild(messege);
		
		// play button disable
		play_disable = Sprite.sprite("gfx/play_disable.png");
		play_disable.setPosition(Global.camera_width/2.0f, PLAY_Y);
		play_disable.setScaleX(Global.scaled_width);
		play_disable.setScaleY(Global.scaled_height);
		play_disable.setVisible(false);
		this.addChild(play_disable);
		
		// play button
		play = MenuItemImage.item("gfx/play_active.png", "gfx/play_active.png", this, "onPlay");
		// These menu items name their target method as a string, so onPlay, onForeward, onBackward
		// and onBack must stay public and keep these exact names for the buttons to reach them.
		play.setPosition(Global.camera_width/2.0f, PLAY_Y);
		play.setScaleX(Global.scaled_width);
		play.setScaleY(Global.scaled_height);
		play.setVisible(true);
		
		// next button
		MenuItemImage foreward = MenuItemImage.item("gfx/back.png", "gfx/back.png", this, "onForeward");
		// Next and previous both reuse back.png; only the next button gets a rotation, and it sits
		// at NEXT_X on the same row as the previous button.
		foreward.setPosition(NEXT_X, PREV_Y);
		foreward.setScaleX(Global.scaled_width);
		foreward.setScaleY(Global.scaled_height);
		foreward.setVisible(true);
		foreward.setRotation(55.0f);
		
	
		// prev button
		MenuItemImage backward = MenuItemImage.item("gfx/back.png", "gfx/back.png", this, "onBackward");
		backward.setPosition(PREV_X, PREV_Y);
		backward.setScaleX(Global.scaled_width);
		backward.setScaleY(Global.scaled_height);
		backward.setVisible(true);		
	
		// back button
		MenuItemImage back = MenuItemImage.item("gfx/back_button.png", "gfx/back_button2P.png", this, "onBack");
		back.setPosition(BACK_X, BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
	
		// button menu
		Menu menu = Menu.menu(play, back, foreward, backward);
		// Setting the menu at the origin makes the item positions set above act as layer
		// coordinates instead of offsets from the menu's default position.
		menu.setPosition(0.0f, 0.0f);
		this.addChild(menu);
		
		// initialize member fiels
		m_level = 0;
		// The constructor does not consult Global.levelActiveInfo, so the active play button is
		// shown for level 0 whatever its flag says.
		Global.levelNumber = m_level;

	}
	
	public void onBack() {
		// The new MainMenu goes in at z-order -1, and the scene is passed through Global.newScene
		// with 0.5f before the director swaps it in.
		Scene scene = Scene.node();
		scene.addChild(new MainMenu(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
	}
	
	public void onForeward() { 	
		// Advances around the ring of eight, so 7 becomes (7 + 1) % 8 = 0.
		m_level = (m_level+1)%8;	
				
		// Each case hides the label of the previous index and fades its preview out while the new
		// one fades in over 0.5 seconds; for example, going from 3 to 4 hides factory_label, shows
		// metropolis_dusk_label and cross-fades preview 4 to preview 5.
		switch(m_level) {
		case 0:
			// Case 0 is reached here only by wrapping from 7, so it undoes the factory dusk label
			// and preview 8.
			factory_dusk_label.setVisible(false);
			metropolis_label.setVisible(true);

			level_preview_8_window.runAction(FadeOut.action(0.5f));
			level_preview_1_window.runAction(FadeIn.action(0.5f));
			break;
		case 1:
			metropolis_label.setVisible(false);
			mojave_label.setVisible(true);

			level_preview_1_window.runAction(FadeOut.action(0.5f));
			level_preview_2_window.runAction(FadeIn.action(0.5f));
			break;
		case 2:
			mojave_label.setVisible(false);
			crevasse_label.setVisible(true);

			level_preview_2_window.runAction(FadeOut.action(0.5f));
			level_preview_3_window.runAction(FadeIn.action(0.5f));
			break;
		case 3:
			crevasse_label.setVisible(false);
			factory_label.setVisible(true);

			level_preview_3_window.runAction(FadeOut.action(0.5f));
			level_preview_4_window.runAction(FadeIn.action(0.5f));
			break;
		case 4:
			factory_label.setVisible(false);
			metropolis_dusk_label.setVisible(true);

			level_preview_4_window.runAction(FadeOut.action(0.5f));
			level_preview_5_window.runAction(FadeIn.action(0.5f));
			break;
		case 5:
			metropolis_dusk_label.setVisible(false);
			mojave_dusk_label.setVisible(true);

			level_preview_5_window.runAction(FadeOut.action(0.5f));
			level_preview_6_window.runAction(FadeIn.action(0.5f));
			break;
		case 6:
			mojave_dusk_label.setVisible(false);
			crevasse_dusk_label.setVisible(true);

			level_preview_6_window.runAction(FadeOut.action(0.5f));
			level_preview_7_window.runAction(FadeIn.action(0.5f));
			break;
		case 7:
			crevasse_dusk_label.setVisible(false);
			factory_dusk_label.setVisible(true);

			level_preview_7_window.runAction(FadeOut.action(0.5f));
			level_preview_8_window.runAction(FadeIn.action(0.5f));
			break;				
		}

		// An active level shows the play button, hides the message and becomes Global.levelNumber.
		// An inactive one shows the disabled sprite and the message and leaves Global.levelNumber
		// at the last active level selected.
		if(Global.levelActiveInfo[m_level] == true) {
			play.setVisible(true);
			play_disable.setVisible(false);
			
			messege.setVisible(false);
			
			// Because of this branch, Global.levelNumber is only ever set here to an index whose
			// levelActiveInfo entry was true at that moment.
			Global.levelNumber = m_level;
		} else {
			play.setVisible(false);
			play_disable.setVisible(true);
			
			messege.setVisible(true);
		}		
	}
	
	public void onBackward() {
		// Steps back one index; the check below wraps -1 to 8 + (-1) = 7 so the index stays within
		// 0..7 for the switch and the levelActiveInfo lookup.
		m_level = m_level-1;
		if(m_level < 0)
			m_level = 8+m_level;				

		// Mirrors onForeward: each case assumes the index just above was showing, so it hides that
		// label and fades that preview out. Case 7 is reached by wrapping from 0 and undoes
		// metropolis_label and preview 1.
		switch(m_level) {
		case 0:
			mojave_label.setVisible(false);
			metropolis_label.setVisible(true);
			
			level_preview_2_window.runAction(FadeOut.action(0.5f));
			level_preview_1_window.runAction(FadeIn.action(0.5f));
			break;
		case 1:
			crevasse_label.setVisible(false);
			mojave_label.setVisible(true);
				
			level_preview_3_window.runAction(FadeOut.action(0.5f));
			level_preview_2_window.runAction(FadeIn.action(0.5f));
			break;
		case 2:
			factory_label.setVisible(false);
			crevasse_label.setVisible(true);
				
			level_preview_4_window.runAction(FadeOut.action(0.5f));
			level_preview_3_window.runAction(FadeIn.action(0.5f));
			break;
		case 3:
			metropolis_dusk_label.setVisible(false);
			factory_label.setVisible(true);
				
			level_preview_5_window.runAction(FadeOut.action(0.5f));
			level_preview_4_window.runAction(FadeIn.action(0.5f));
			break;
		case 4:
			mojave_dusk_label.setVisible(false);
			metropolis_dusk_label.setVisible(true);
			
			level_preview_6_window.runAction(FadeOut.action(0.5f));
			level_preview_5_window.runAction(FadeIn.action(0.5f));
			break;
		case 5:
			crevasse_dusk_label.setVisible(false);
			mojave_dusk_label.setVisible(true);
			
			level_preview_7_window.runAction(FadeOut.action(0.5f));
			level_preview_6_window.runAction(FadeIn.action(0.5f));
			break;
		case 6:
			factory_dusk_label.setVisible(false);
			crevasse_dusk_label.setVisible(true);
			
			level_preview_8_window.runAction(FadeOut.action(0.5f));
			level_preview_7_window.runAction(FadeIn.action(0.5f));
			break;
		case 7:
			metropolis_label.setVisible(false);
			factory_dusk_label.setVisible(true);
			
			level_preview_1_window.runAction(FadeOut.action(0.5f));
			level_preview_8_window.runAction(FadeIn.action(0.5f));
			break;						
		}

		// Same active check as in onForeward, so the two handlers must be changed together to keep
		// the play button, message and Global.levelNumber consistent.
		if(Global.levelActiveInfo[m_level] == true) {
			play.setVisible(true);
			play_disable.setVisible(false);
			
			messege.setVisible(false);
			
			Global.levelNumber = m_level;
		} else {
			play.setVisible(false);
			play_disable.setVisible(true);
			
			messege.setVisible(true);
		}						
	}
	
	public void onPlay() {
		// Pauses Global.menuLoop before leaving, then adds a new GamePlayLayer at z-order -1 and
		// switches scenes with the same Global.newScene call as onBack. No level is passed here;
		// the selection is held only in Global.levelNumber.
		Global.menuLoop.pause();
		Scene scene = Scene.node();
		scene.addChild(new GamePlayLayer(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));		
	}
}
