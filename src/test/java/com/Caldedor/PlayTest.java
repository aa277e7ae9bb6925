/*
 * Plays level 0 from a new game to check speed, music, steering, hits and pickups. Tests keep the
 * game going with playOn and run frames of 0.016 s. Between frames they read the shown distance,
 * the life icons and the player's state.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.Sprite;
import org.junit.Test;

public class PlayTest extends GameTest {

	/** Plays on from game over with Again, and from a finished level with Continue. */
	private void playOn() {
		if(showsImage("gfx/game_over.png"))
			tap(160, 80);
		else if(showsImage("gfx/congrats.png"))
			tap(160, 120);
	}

	private boolean holdsPlayer(Sprite thing) {
		Player p = player();
		// The player's centre must lie inside the thing's box, edges included.
		return Math.abs(thing.getPositionX() - p.getPositionX()) <= thing.getWidth() / 2
				&& Math.abs(thing.getPositionY() - p.getPositionY()) <= thing.getHeight() / 2;
	}

	private int rate() {
		// Distance gained over 2 s of game time; 60 means about 30 a second.
		int before = distance();
		seconds(2);
		return distance() - before;
	}

	@Test
	public void newGameRunsLevelZeroFasterAndFaster() {
		newGame();
		// A new game starts at 50, and a few frames have run by the time it is read.
		assertTrue("starts from 50", distance() >= 50 && distance() < 56);
		assertTrue(showsImage("gfx/daylightBG_2000_top.jpg"));
		assertTrue(Global.dayLoop.isPlaying());
		assertFalse(Global.nightLoop.isPlaying());
		for(Body body : children(Body.class))
			assertTrue("level 0 uses types 9 to 17", body.selfType >= 9 && body.selfType <= 17);
		Body body = children(Body.class).get(0);
		float y = body.getPositionY();
		int slow = rate();
		assertTrue("distance rises by about 30 a second: " + slow, slow >= 55 && slow <= 65);
		assertTrue("the world scrolls up", body.getPositionY() > y);
		int fast;
		// Plays on through game overs and finished levels; rate is measured only once the distance
		// reaches 1100, since the && stops before it otherwise.
		for(int i = 0; ; i++) {
			assertTrue(i < 100000);
			playOn();
			seconds(0.016);
			// measured while lives are left, so that play ran throughout
			if(distance() >= 1100 && (fast = rate()) > 0 && lives() > 0)
				break;
		}
		assertTrue("faster past 1000: " + fast, fast > 80);
	}

	@Test
	public void mutedMusicStaysOffInTheGame() {
		Global.music_mute = true;
		newGame();
		seconds(1);
		assertFalse(Global.dayLoop.isPlaying());
	}

	@Test
	public void tiltMovesThePlayerWithinTheShaftWhilePlaying() {
		newGame();
		// Steering is checked from an idle player.
		until("player idle", 10, () -> player().currentAction == null);
		tilt(-1);
		assertEquals(168, player().getPositionX(), 0.01);
		assertTrue(shows(player(), "gfx/plainman_08.png"));
		for(int i = 0; i < 20; i++)
			tilt(-1);
		// Twenty more tilts would go far past the wall: 216 - 168 = 48, so the player is capped
		// after six steps of 8.
		assertEquals("stops at the shaft's wall", 216, player().getPositionX(), 0.01);
		// Tilt 1 moves the player 8 back to the left and shows the plain frame again.
		tilt(1);
		assertEquals(208, player().getPositionX(), 0.01);
		assertTrue(shows(player(), "gfx/plainman.png"));
		tap(280, 440);
		// While paused, tilts leave the player where it is.
		tilt(1);
		assertEquals("no steering while paused", 208, player().getPositionX(), 0.01);
	}

	@Test
	public void hittingAnObstacleCostsOneLife() {
		newGame();
		// Ten tilts of -1 take the player to the right wall, at 216.
		for(int i = 0; i < 10; i++)
			tilt(-1);
		until("a hit", 120, () -> lives() < 3);
		assertEquals(2, lives());
		assertEquals(4, player().state);
		assertTrue(Global.crash.isPlaying());
		seconds(0.5);
		// Half a second on, the count is still one lower, so overlapping an obstacle for several
		// frames costs one life only.
		assertEquals("one life a hit", 2, lives());
	}

	/** Watches each frame that will check a lone collision of an idle player at the centre. */
	@Test
	public void pickupsAndTheGapOfTypeFourteen() {
		newGame();
		Set<Integer> seen = new HashSet<Integer>();
		// Runs until four outcomes are seen: the gap, recorded as -1, and pickup types 0, 1 and 2,
		// which index the sound array.
		for(int i = 0; seen.size() < 4; i++) {
			assertTrue(i < 200000);
			playOn();
			Sprite touched = null;
			int touching = 0;
			for(Sprite thing : children(Sprite.class))
				if((thing instanceof Body || thing instanceof Foods) && holdsPlayer(thing)) {
					touched = thing;
					touching++;
				}
			int lives = lives();
			boolean idle = player().currentAction == null;
			seconds(0.016);
			// Only frames are checked where the player touched exactly one thing, was idle before
			// the frame and still has lives after it. The outcome is then that thing's alone.
			if(touching != 1 || !idle || lives() == 0)
				continue;
			if(touched instanceof Body && ((Body) touched).selfType == Global.h_5) {
				assertEquals("through the gap", lives, lives());
				assertEquals(0, player().state);
				seen.add(-1);
			} else if(touched instanceof Foods) {
				int type = ((Foods) touched).type;
				assertFalse(layer().getChildren().contains(touched));
				assertEquals(type + 1, player().state);
				assertTrue(new MediaPlayer[] { Global.drop_dance, Global.jackhammer_sound, Global.food }[type].isPlaying());
				assertEquals(type == Global.food_parachute ? lives + 1 : lives, lives());
				seen.add(type);
			}
		}
	}
}
