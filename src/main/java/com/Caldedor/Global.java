/*
 * Shares process-wide state through static fields. These hold the screen size and scale that Drop
 * sets at startup, and the type codes for body pieces, foods and player states. They also hold
 * level progress, the sound players and animations that Drop creates and releases, mute flags and
 * a total score. newScene wraps a scene in a fade transition for screen changes.
 */
package com.Caldedor;

import android.content.Context;
import android.media.MediaPlayer;

import java.lang.reflect.Constructor;

import org.cocos2d.actions.interval.Animate;
import org.cocos2d.nodes.Scene;
import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.TransitionScene;

public class Global {
	
	public static float camera_width;
	public static float camera_height;
	
	public static float scaled_width;
	public static float scaled_height;
	
	public static int levelNumber = 0;//different levels
	
	/**
	 * Codes 0 to 9 are the b pieces and 10 to 19 the h pieces; Body.body switches on them, so each
	 * must stay distinct.
	 */
	public static final int b_1 = 0; 
	public static final int b_2 = 1;
	public static final int b_3 = 2;
	public static final int b_4 = 3;
	public static final int b_5 = 4;
	public static final int b_6 = 5;
	public static final int b_7 = 6;
	public static final int b_8 = 7;
	public static final int b_9 = 8;
	public static final int b_10 = 9;
	public static final int h_1 = 10;
	public static final int h_2 = 11;
	public static final int h_3 = 12;
	public static final int h_4 = 13;
	public static final int h_5 = 14;
	public static final int h_6 = 15;
	public static final int h_7 = 16;
	public static final int h_8 = 17;
	public static final int h_9 = 18;
	public static final int h_10 = 19;
	
	public static final int food_disco = 0;
	public static final int food_jack = 1;
	public static final int food_parachute = 2;
	
	public static final int none = 0;
	public static final int disco = 1;
	public static final int jack = 2;
	public static final int parachute = 3;
	public static final int attach = 4;
	
	/**
	 * MainMenu.onStart resets this to 3 when a new game starts.
	 */
	public static int bloodCount = 3;
	
	public static Context context;
	
	/**
	 * These are null until Drop.loadSound creates them; Drop.onDestroy releases them and sets the
	 * two game loops back to null.
	 */
	public static MediaPlayer dayLoop = null;
	public static MediaPlayer nightLoop = null;
	public static MediaPlayer drop_dance = null;
	public static MediaPlayer jackhammer_sound = null;
	public static MediaPlayer drop_sound = null;
	public static MediaPlayer menuLoop = null;
	public static MediaPlayer food = null;
	public static MediaPlayer crash = null;
	
	/**
	 * One entry per level: level 0 is always open, and each entry becomes true when the level
	 * before it is completed.
	 */
	public static boolean[] levelActiveInfo = {true, false, false, false, false, false, false, false};
	
	public static Animate player_disco = null;
	public static Animate player_profela = null;
	public static Animate player_parachute = null;
	public static Animate player_attach = null;
	
	public static boolean music_mute = false;
	public static boolean sound_mute = false;
	
	public static int g_nTotalScore = 0;
	
	/**
	 * Looks up a public FadeTransition constructor taking a float and exactly the runtime class of
	 * s, since getConstructor does not match subclasses. Any failure is swallowed and null is
	 * returned. The duration is boxed into the argument array and unboxed by newInstance.
	 */
	static TransitionScene newScene(float d, Scene s) {
		TransitionScene scene=null;
		
		try {
			Class<?> c = FadeTransition.class;
			Class<?>[] partypes = new Class[2];
			partypes[0] = Float.TYPE;
			partypes[1] = s.getClass();
			Constructor<?> ctor = c.getConstructor(partypes);
			Object[] arglist = new Object[2];
			arglist[0] = d;
			arglist[1] = s;
			scene = (TransitionScene)ctor.newInstance(arglist);
		}
		catch(Exception e) {
			;
		}
		
		return scene;
	}
	

}
