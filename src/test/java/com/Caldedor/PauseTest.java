/*
 * Checks what stops and what goes on when play is paused in the game, when the activity is stopped
 * and restarted, and when it is destroyed. Pause is the button at (280, 440); in its menu, (220,
 * 45) resumes and (90, 45) goes to the main menu.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.junit.Test;

public class PauseTest extends GameTest {

	@Test
	public void pauseStopsPlayAndMusicUntilResumeAndMenuLeaves() {
		newGame();
		tap(280, 440);
		assertTrue(showsImage("gfx/pauseBG.png"));
		assertFalse(Global.dayLoop.isPlaying());
		int d = distance();
		seconds(1);
		assertEquals("play stopped", d, distance());
		tap(220, 45);
		assertFalse(showsImage("gfx/pauseBG.png"));
		assertTrue(Global.dayLoop.isPlaying());
		// Play goes on from the paused distance, so the 0.6 s that the resume tap waits adds under
		// 25.
		assertTrue("goes on from " + d, distance() > d && distance() < d + 25);
		tap(280, 440);
		tap(90, 45);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void leavingStopsTheNightLoopAndTheFramesUntilReturningToTheSameGame() {
		playFromWorld(4);
		CocosNode game = layer();
		MediaPlayer night = Global.nightLoop;
		assertTrue(night.isPlaying());
		// Android's pause and stop must silence the night loop and halt frames.
		controller.pause().stop();
		assertFalse(night.isPlaying());
		int d = distance();
		seconds(1);
		assertEquals("frames stopped", d, distance());
		controller.restart().resume();
		seconds(1);
		// After restart and resume, the same layer and the same player carry on, so nothing is
		// built anew.
		assertSame("the same game", game, layer());
		assertSame("the same player", night, Global.nightLoop);
		assertTrue("frames go on", distance() > d);
	}

	@Test
	public void destroyReleasesThePlayingLoopAndClearsActionsAndTextures() {
		Texture2D splash = TextureManager.sharedTextureManager().addImage("gfx/Default.png");
		newGame();
		// a level has rotating pickups but for about one time in a hundred
		for(int i = 0; children(Foods.class).isEmpty(); i++) {
			assertTrue(i < 20);
			tap(280, 440);
			tap(90, 45);
			tap(77, 167);
		}
		Foods food = children(Foods.class).get(0);
		// After destroy, the loop player is gone from Global. Actions no longer turn the pickup,
		// and asking for the splash image gives a new texture.
		controller.destroy();
		assertNull(Global.dayLoop);
		float turn = food.getRotation();
		seconds(0.5);
		assertEquals("actions cleared", turn, food.getRotation(), 0);
		assertNotSame("textures cleared", splash, TextureManager.sharedTextureManager().addImage("gfx/Default.png"));
	}
}
