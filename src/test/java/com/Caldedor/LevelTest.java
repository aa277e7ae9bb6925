/*
 * Checks the World screen and levels as a player drives them: paging the eight levels with arrows
 * that wrap around, the lock on levels not yet reached, starting a level from World, and finishing
 * levels. The helpers build on GameTest. They tap World's arrows, pick out the preview at full
 * opacity, spot a lock by its two images, and steer round obstacles so that a level can be played
 * to its end. Each test starts from the splash, with levels 1 to 7 locked by GameTest.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.junit.Test;

public class LevelTest extends GameTest {

	/**
	 * The right arrow of World; the 0.6 s that tap waits lets the page change end.
	 */
	private void next() {
		tap(253, 56);
	}

	private void previous() {
		tap(67, 56);
	}

	/** The preview at full opacity: the levels' previews fade in and out as World pages. */
	private boolean previews(int level) {
		// A preview still fading has an opacity under 255 and is skipped. The first sprite 240
		// high at full opacity decides the result. For example, previews(7) looks for
		// gfx/level_preview_8_window.png.
		for(Sprite sprite : children(Sprite.class))
			if(sprite.getOpacity() == 255 && sprite.getHeight() == 240)
				return shows(sprite, "gfx/level_preview_" + (level + 1) + "_window.png");
		return false;
	}

	private boolean locked() {
		// A lock needs both images, the message and the disabled Play button, since an open level
		// shows neither.
		return showsImage("gfx/messege.png") && showsImage("gfx/play_disable.png");
	}

	/**
	 * Every obstacle holds one of three lanes: left of the centre, the centre, or right of it. One
	 * tilt moves the player into a lane that no obstacle holds before the next frame checks.
	 */
	private void dodge() {
		Player p = player();
		// Take a step of 8 to the right per unit of negative tilt, as PlayTest measures for tilts
		// of -1 and 1. Then the tilt (lane - shift) / 4 moves the player by 2 * (shift - lane), to
		// x = 160 - 2 * lane. Lanes 26, 0 and -26 are x = 108, 160 and 212, and the lane shift is
		// where the player already is.
		float shift = (160 - p.getPositionX()) / 2;
		for(float lane : new float[] { shift, 26, 0, -26 }) {
			// The current lane is tried first, then left, centre and right; if none is free, no
			// tilt is sent this frame.
			boolean free = true;
			for(Body body : children(Body.class))
				free &= Math.abs(body.getPositionX() + lane - shift - (160 - 2 * lane)) > body.getWidth() / 2 + 2
						|| Math.abs(body.getPositionY() - p.getPositionY()) > body.getHeight() / 2 + 2;
			if(free) {
				if(lane != shift)
					tilt((lane - shift) / 4);
				return;
			}
		}
	}

	@Test
	public void worldPagesThroughEightLevelsBeforeAnyGame() {
		mainMenu();
		// World opens on level 0, whose label is Metropolis.
		tap(77, 120);
		assertTrue(showsImage("gfx/metropolis_label.png"));
		next();
		assertTrue(showsImage("gfx/mojave_label.png") && previews(1));
		assertTrue(locked());
		// Play on a locked level does nothing, so World stays up.
		tap(160, 50);
		assertTrue("Play is off", layer() instanceof WorldLayer);
		previous();
		assertTrue(showsImage("gfx/metropolis_label.png"));
		assertFalse(locked());
		// Back from level 0 wraps round to the last level, 7.
		previous();
		assertTrue("wraps back", showsImage("gfx/factory_dusk_label.png") && previews(7));
		assertTrue(locked());
		next();
		assertTrue("wraps forward", showsImage("gfx/metropolis_label.png") && previews(0));
		assertFalse(showsImage("gfx/factory_dusk_label.png"));
		// The back button at the top left returns to the main menu.
		tap(27, 455);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void playStartsTheLevelShownInWorld() {
		playFromWorld(5);
		assertTrue(showsImage("gfx/desertBG_purple_top.jpg"));
		assertTrue(Global.nightLoop.isPlaying());
		assertFalse(Global.dayLoop.isPlaying());
		for(Body body : children(Body.class)) {
			assertTrue("level 5 uses types 0 to 8", body.selfType <= Global.b_9);
			assertNotEquals("at a side", 160, body.getPositionX(), 1);
			if(body.selfType == Global.b_9)
				assertTrue(body.getTexture() == TextureManager.sharedTextureManager().addImage("gfx/b-1.png"));
		}
		// Pause, then Menu, World and Play: World opens on level 0 again, whatever level was
		// played last.
		tap(280, 440);
		tap(90, 45);
		tap(77, 120);
		tap(160, 50);
		assertTrue("a new visit plays level 0", showsImage("gfx/daylightBG_2000_top.jpg"));
	}

	@Test
	public void finishingLevelsUnlocksTheNextAndTheLastEndsTheGame() {
		playFromWorld(6);
		assertTrue(showsImage("gfx/crevasseBG_Night_top.jpg"));
		// Level 6 plays out with no steering; 200 s of game time caps the wait.
		until("level 6 finished", 200, () -> showsImage("gfx/congrats.png"));
		assertTrue(showsImage("gfx/congrats_crevasse_dusk.png"));
		int d = distance();
		seconds(1);
		assertEquals("play stopped", d, distance());
		((GamePlayLayer) layer()).onAgain();
		seconds(0.05);
		assertEquals("no new try after a win", d, distance());
		// Continue goes on to level 7.
		tap(160, 120);
		assertTrue(showsImage("gfx/factory_sky_dark_top.jpg"));
		for(int i = 0; !showsImage("gfx/congrats.png"); i++) {
			// Steering through the last level, 20000 frames of 0.016 s cap it at 320 s of game
			// time.
			assertTrue("level 7 finished", i < 20000);
			dodge();
			seconds(0.016);
		}
		String total = String.format("You have dropped %d'", distance());
		assertTrue(labels().contains(total));
		// Finishing the last level saves one fall under the same keys that ScoreTest's store
		// writes.
		SharedPreferences scores = drop.getSharedPreferences("ScoreInfo", 0);
		assertEquals(1, scores.getInt("PlayCount", 0));
		assertEquals(distance(), drop.getSharedPreferences("SCORE0", 0).getInt("SOCRE", 0));
		tap(160, 120);
		assertTrue(layer() instanceof MainMenu);
		tap(77, 120);
		// From World's level 0, back goes to 7 and then 6, and two steps forward wrap round to 0.
		previous();
		assertFalse("7 unlocked by finishing 6", locked());
		previous();
		assertFalse("6 stays unlocked", locked());
		next();
		next();
		assertFalse("0 is always open", locked());
	}
}
