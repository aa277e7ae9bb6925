/*
 * Shows saved high scores over a background, with a title and a back button. The constructor
 * allocates the score array and then calls loadScoreInfo before drawHighScore, so the count and
 * scores are ready before any label is built. Scores come from Android SharedPreferences: a count
 * file plus one file per entry.
 */
package com.Caldedor;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCColor3B;

public class ScoreLayer extends Layer {
	
	// SCORE INFO
	private int[] m_nScore;
	/**
	 * Number of rows read from "PlayCount". m_nScore has ten slots, so this count must not exceed
	 * 10.
	 */
	private int m_nPlayerCount;
	
	// Back button position.
	private final float BACK_X  = 27.0f * Global.scaled_width;
	private final float BACK_Y  = 455.0f * Global.scaled_height;

	public ScoreLayer() {
         
		// Set background
		Sprite backSprite = Sprite.sprite("gfx/blueBG.jpg");
		backSprite.setPosition(Global.camera_width / 2, Global.camera_height / 2);
		backSprite.setScaleX(Global.scaled_width);
		backSprite.setScaleY(Global.scaled_height);
		addChild(backSprite);
	
		// Title Sprite
		Sprite titleSprite = Sprite.sprite("gfx/high_scores.png");
		titleSprite.setPosition(160.0f * Global.scaled_width, 400.0f * Global.scaled_height);
		titleSprite.setScaleX(Global.scaled_width);
		titleSprite.setScaleY(Global.scaled_height);
		addChild(titleSprite);
		
		// MenuItem
		MenuItemImage back = MenuItemImage.item("gfx/back_button.png", "gfx/back_button2P.png", this, "onBack");
		back.setPosition(BACK_X, BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		Menu menu = Menu.menu(back);
		menu.setPosition(0,0);
		addChild(menu);
		
		// Must be allocated before loadScoreInfo writes into it.
		m_nScore = new int[10];
		
		loadScoreInfo();
		drawHighScore();
		
	}
	
	private void drawHighScore() {        

	       // Yellow, shared by every label.
	       CCColor3B label_color = new CCColor3B(255, 255, 0);
	        
	       for(int n = 0; n < m_nPlayerCount; n++) {
	    	   // Every row carries the same fixed name label.
	    	   Label playLabel = Label.label("Trainee", "Arial", 25);
	    	   playLabel.setColor(label_color);
	    	   
	           Label scoreLabel = Label.label(String.format("%d", m_nScore[n]), "Arial", 25);
	           scoreLabel.setColor(label_color);
	           
	           playLabel.setScaleX(Global.scaled_width);
	           playLabel.setScaleY(Global.scaled_height);
	           scoreLabel.setScaleX(Global.scaled_width);
	           scoreLabel.setScaleY(Global.scaled_height);
	           
	           // Rows step down 25 scaled units from two-thirds of the camera height. With
	           // camera_height 480 and scale 1, row 0 sits at 320 - 25 = 295 and row 1 at 270.
	           playLabel.setPosition(Global.camera_width  / 2 - 80.0f * Global.scaled_width, Global.camera_height * 4 / 6 - (n + 1) * 25 * Global.scaled_height);
	           scoreLabel.setPosition(Global.camera_width * 8 / 10, Global.camera_height * 4 / 6 - (n + 1) * 25 * Global.scaled_height);
	           // Z-order 1 places the labels above the background. Tags are n*3+10 and n*3+12, so
	           // row 0 uses 10 and 12 and row 1 uses 13 and 15.
	           addChild(playLabel, 1, n * 3 + 10);
	           addChild(scoreLabel, 1, n * 3 + 10 + 2);
	       }
	}
	
	private void loadScoreInfo() {
        SharedPreferences pref = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", Context.MODE_PRIVATE);
        m_nPlayerCount = 0;
        
        // A missing key yields 0, so no rows are drawn.
        m_nPlayerCount = pref.getInt("PlayCount", 0);

        for(int n = 0; n < m_nPlayerCount; n++) {
            
			// Each score lives in its own preferences file, "SCORE0", "SCORE1" and so on. It is
			// read under the key as spelled in the code, and a missing value gives 0.
			String sValue = String.format("SCORE%d", n);
			
            SharedPreferences pref1 = Director.sharedDirector().getActivity().getSharedPreferences(sValue, Context.MODE_PRIVATE); 
            
            m_nScore[n] = pref1.getInt("SOCRE", 0);
        }
	}
	
	public void onBack() {
		// Returns to a newly built MainMenu with the same 0.5f scene wrapping.
		Scene sc = Scene.node();
		sc.addChild(new MainMenu(), -1);
		Director.sharedDirector().replaceScene(Global.newScene(0.5f, sc));
	}

}
