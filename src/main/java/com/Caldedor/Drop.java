/*
 * An Android activity that sets up the whole game. It measures the screen into the scale factors
 * every layer reads, and creates the shared sound players and player animations in Global. It then
 * starts the director on a splash layer that moves on to the main menu. The lifecycle callbacks
 * pause and resume the looping music and the director, and onDestroy releases the players and
 * clears the engine's actions and textures.
 */
package com.Caldedor;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.interval.Animate;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class Drop extends Activity {

	private CCGLSurfaceView mGLSurfaceView;
	private static float camera_width;
    private static float camera_height;
    private static float scaled_width;
	private static float scaled_height;
	// the loops that onPause paused, started again by onResume
	private ArrayList<MediaPlayer> m_pausedLoops = new ArrayList<MediaPlayer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mGLSurfaceView = new CCGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    	
    	// The order below matters: the layers and Body read Global's scale and camera values, and
    	// MainMenu queries the loop players, so both must be set before any layer is built.
    	Global.context = getApplicationContext();
    	
    	getScaledCoordinate();
    	loadSound();
        animateInit();
        
        Director.sharedDirector().attachInView(mGLSurfaceView);  
        
        Scene scene = Scene.node();
        scene.addChild(new LogoLayer(),-1);
        Director.sharedDirector().runWithScene(scene);
    }

	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Every player is released; the two game loops are stopped first if playing, and cleared.
		if(Global.dayLoop.isPlaying()) {
			Global.dayLoop.stop();
		}
		Global.dayLoop.release();
		Global.dayLoop = null;
		if(Global.nightLoop.isPlaying()) {
			Global.nightLoop.stop();
		}
		Global.nightLoop.release();
		Global.nightLoop = null;
		Global.drop_dance.release();
		Global.jackhammer_sound.release();
		Global.drop_sound.release();
		Global.menuLoop.release();
		Global.food.release();
		Global.crash.release();
		
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	// Only the loops that onPause found playing are restarted, so a loop that was already
    	// stopped stays stopped. The list is then cleared, so a later resume restarts nothing a
    	// second time.
    	for(MediaPlayer loop : m_pausedLoops) {
    		loop.start();
    	}
    	m_pausedLoops.clear();
    	Director.sharedDirector().resume();
    }
    
	@Override
    public void onPause() {
    	super.onPause();
    	// Checking isPlaying first keeps a loop the game had already silenced out of the list.
    	if(Global.dayLoop.isPlaying()) {
			Global.dayLoop.pause();
			m_pausedLoops.add(Global.dayLoop);
		}
    	if(Global.nightLoop.isPlaying()) {
			Global.nightLoop.pause();
			m_pausedLoops.add(Global.nightLoop);
		}
    	if(Global.menuLoop.isPlaying()) {
			Global.menuLoop.pause();
			m_pausedLoops.add(Global.menuLoop);
		}
    	Director.sharedDirector().pause();
    }
	
	private void loadSound() {
		Global.dayLoop = MediaPlayer.create(this, R.raw.dayloop);
		Global.nightLoop = MediaPlayer.create(this, R.raw.nightloop);
		Global.drop_dance = MediaPlayer.create(this, R.raw.dropdance);
		Global.jackhammer_sound = MediaPlayer.create(this, R.raw.jackhammersound);
		Global.drop_sound = MediaPlayer.create(this, R.raw.dropdance);
		Global.menuLoop = MediaPlayer.create(this, R.raw.menuloop);
		Global.food = MediaPlayer.create(this, R.raw.food);
		Global.crash = MediaPlayer.create(this, R.raw.crash);
	}

	/**
	 * Builds four frame animations at 0.1 s per frame and stores them in Global; the disco one
	 * plays three frames and then their flipped versions.
	 */
	private void animateInit() {
		Animation animation1 = new Animation("Animation1",0.1f,"gfx/plainman_07.png",
						"gfx/plainman_06.png","gfx/plainman_05.png",
						"gfx/plainman_07_flip.png", "gfx/plainman_06_flip.png",
						"gfx/plainman_05_flip.png");
		Global.player_disco = Animate.action(animation1,true);

		Animation animation2 = new Animation("Animation2",0.1f,"gfx/plainman_03.png",
						"gfx/plainman_04.png");
		Global.player_profela = Animate.action(animation2,true);

		Animation animation3 = new Animation("Animation3",0.1f,"gfx/plainman_09.png");
		Global.player_parachute = Animate.action(animation3,true);
		
		Animation animation4 = new Animation("Animation4",0.1f,"gfx/plainman_01.png",
						"gfx/plainman_02.png");
		Global.player_attach = Animate.action(animation4,true);
	}
	
	private void getScaledCoordinate() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		camera_width = displayMetrics.widthPixels;
		camera_height = displayMetrics.heightPixels;
		
		Global.camera_width = camera_width;
		Global.camera_height = camera_height;
		
		// Divides by a 320 by 480 reference layout, so coordinates written for that size scale to
		// the device; a 480 by 800 screen gives 1.5 and about 1.667.
		scaled_width = camera_width/320.0f;
		scaled_height = camera_height/480.0f;
		
		Global.scaled_width = scaled_width;
		Global.scaled_height = scaled_height;
	}

	// splash screen shown for 40 frames before the main menu
	static class LogoLayer extends Layer {
		/**
		 * Counts draw calls; draw runs once per rendered frame.
		 */
		private int m_nTick = 0;
		public LogoLayer() {
			Sprite background = Sprite.sprite("gfx/Default.png");
			// Uses Drop's private static copies of the scale, which getScaledCoordinate sets in
			// onCreate before this layer is built.
			background.setScaleX(scaled_width);
			background.setScaleY(scaled_height);
			background.setPosition(camera_width/2,camera_height/2);
			addChild(background, 0);
		}
		
		@Override
		public void draw(GL10 gl) {
			m_nTick++;
			
			// The test uses equality rather than >=, so the scene change fires on frame 40 only,
			// even though draw keeps running during the fade.
			if(m_nTick == 40) {
				goToMainMenu();
			}
		}
		
		private void goToMainMenu() {
			Scene scene = Scene.node();
			scene.addChild(new MainMenu(),-1);
			Director.sharedDirector().replaceScene(Global.newScene(0.5f, scene));
		}
	}
}
