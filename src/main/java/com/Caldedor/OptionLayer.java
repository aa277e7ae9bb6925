/*
 * Builds the options screen: a background, a logo, on/off toggles for music and sound, and buttons
 * that open the about, help and main-menu screens. Each position is a base-layout coordinate
 * multiplied by Global.scaled_width or Global.scaled_height, and every node gets the same scale,
 * so the layout stretches to the screen. The two toggles take their starting state from
 * Global.music_mute and Global.sound_mute. Their handlers flip those shared flags and change
 * volumes on the shared Global sound objects.
 */
package com.Caldedor;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class OptionLayer extends Layer {
	
	// Item positions.
	
	private final float MUSIC_X = 90.0f * Global.scaled_width;
	/**
	 * These instance fields are read from Global's scale factors when each layer is built. For
	 * example, MUSIC_Y of 130 with scaled_height 1.5 becomes 195.
	 */
	private final float MUSIC_Y = 130.0f * Global.scaled_height;
	private final float SOUND_Y  = 68.0f * Global.scaled_height;
	private final float ABOUT_X  = 230.0f * Global.scaled_width;
	private final float BACK_X  = 27.0f * Global.scaled_width;
	private final float BACK_Y  = 455.0f * Global.scaled_height;
	private final float LOGOMM_X  = 163.0f * Global.scaled_width;
	private final float LOGOMM_Y  = 348.0f * Global.scaled_height;
	
	public OptionLayer() {
		
		// Set background
		Sprite backSprite = Sprite.sprite("gfx/retry.jpg");
		// Centred on the camera and stretched by the same factors as the items.
		backSprite.setPosition(Global.camera_width / 2, Global.camera_height / 2);
		backSprite.setScaleX(Global.scaled_width);
		backSprite.setScaleY(Global.scaled_height);
		addChild(backSprite);
		
		// set LOGO
		Sprite logoMM = Sprite.sprite("gfx/logoMM.png");
		logoMM.setPosition(LOGOMM_X, LOGOMM_Y);
		logoMM.setScaleX(Global.scaled_width);
		logoMM.setScaleY(Global.scaled_height);
		addChild(logoMM);
		
		// MenuItem
		
		MenuItemImage about = MenuItemImage.item("gfx/btn_about_nml.png", "gfx/btn_about_nml.png", this, "onAbout");
		MenuItemImage help = MenuItemImage.item("gfx/btn_help_nml.png", "gfx/btn_help_nml.png", this, "onHelp");
		// Back has a separate pressed image, while about and help use the same image for both
		// states.
		MenuItemImage back = MenuItemImage.item("gfx/back_button.png", "gfx/back_button2P.png", this, "onBack");
		
		
		MenuItemImage normal, selected;
		
		// Each toggle holds two image items built without a target, so only the toggle's onMusic
		// or onSound callback runs on tap. Index 0 shows the normal image and index 1 shows the
		// disabled one.
		normal = MenuItemImage.item("gfx/btn_music_nml.png", "gfx/btn_music_disable.png");
		selected = MenuItemImage.item("gfx/btn_music_disable.png", "gfx/btn_music_nml.png");
		MenuItemToggle music = MenuItemToggle.item(this, "onMusic", normal, selected);
		
		// Index 0 means unmuted and index 1 means muted, so a newly built screen matches the
		// current global flag.
		if(!Global.music_mute)
			music.setSelectedIndex(0);
		else 
			music.setSelectedIndex(1);
		
		
		normal = MenuItemImage.item("gfx/btn_sound_nml.png", "gfx/btn_sound_disable.png");
		selected = MenuItemImage.item("gfx/btn_sound_disable.png", "gfx/btn_sound_nml.png");
		MenuItemToggle sound = MenuItemToggle.item(this, "onSound", normal, selected);
		
		if(!Global.sound_mute)
			sound.setSelectedIndex(0);
		else 
			sound.setSelectedIndex(1);
		
		// Music and sound share column MUSIC_X, and about and help share column ABOUT_X. Rows
		// MUSIC_Y and SOUND_Y pair them up.
		music.setPosition(MUSIC_X, MUSIC_Y);
		music.setScaleX(Global.scaled_width);
		music.setScaleY(Global.scaled_height);
		sound.setPosition(MUSIC_X, SOUND_Y);
		sound.setScaleX(Global.scaled_width);
		sound.setScaleY(Global.scaled_height);
		about.setPosition(ABOUT_X, MUSIC_Y);
		about.setScaleX(Global.scaled_width);
		about.setScaleY(Global.scaled_height);
		help.setPosition(ABOUT_X, SOUND_Y);
		help.setScaleX(Global.scaled_width);
		help.setScaleY(Global.scaled_height);
		back.setPosition(BACK_X, BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		
		Menu menu = Menu.menu(music, sound, about, help, back);
		// At the origin, the item positions set above act directly as layer coordinates.
		menu.setPosition(0,0);
		addChild(menu);
	}
	
	public void onMusic() {
		// The flag is flipped first, so the branch applies the new state. Muting sets both
		// background sounds to volume 0 and pauses menuLoop, and unmuting restores volume 1 and
		// starts it again.
		Global.music_mute = !Global.music_mute;
		if(Global.music_mute == true) {
			Global.drop_dance.setVolume(0, 0);
			Global.jackhammer_sound.setVolume(0, 0);
			Global.menuLoop.pause();
		} else {
			Global.drop_dance.setVolume(1, 1);
			Global.jackhammer_sound.setVolume(1, 1);
			Global.menuLoop.start();
		}
	}
	
	public void onSound() {
		// Only drop_sound is affected by this toggle.
		Global.sound_mute = !Global.sound_mute;
		if(Global.sound_mute == true) {
			Global.drop_sound.setVolume(0, 0);
		} else {
			Global.drop_sound.setVolume(1, 1);
		}
	}
	
	public void onAbout() {
		// Each navigation handler builds a fresh scene with the new layer at z -1, wraps it with
		// Global.newScene using 0.5f, and replaces the running scene.
		Scene sc = Scene.node();
		sc.addChild(new CreditLayer(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, sc));
	}
	
	public void onHelp() {
		Scene sc = Scene.node();
		sc.addChild(new HelpLayer(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, sc));
	}
	public void onBack() {
		Scene sc = Scene.node();
		sc.addChild(new MainMenu(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, sc));
	}

}
