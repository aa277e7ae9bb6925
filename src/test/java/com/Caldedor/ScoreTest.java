/*
 * Checks saved falls: the game over screen, the ten scores kept, Again during and after play, and
 * the Scores screen. Falls are kept in shared preferences: PlayCount in ScoreInfo, and one value
 * under SOCRE in each of SCORE0 to SCORE9. store writes them the same way before the game reads
 * them.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ScoreTest extends GameTest {

	/** Stores falls as the game saves them. */
	private void store(int... scores) {
		// commit writes at once, so the game reads the stored falls straight after.
		drop.getSharedPreferences("ScoreInfo", 0).edit().putInt("PlayCount", scores.length).commit();
		for(int i = 0; i < scores.length; i++)
			drop.getSharedPreferences("SCORE" + i, 0).edit().putInt("SOCRE", scores[i]).commit();
	}

	private int stored(int i) {
		return drop.getSharedPreferences("SCORE" + i, 0).getInt("SOCRE", -1);
	}

	/** Steers into the obstacles on the right until no life is left. */
	private int fallToGameOver() {
		// A tilt of -7 steers to the right wall in one reading.
		tilt(-7);
		until("no lives", 120, () -> lives() == 0);
		float y = player().getPositionY();
		seconds(0.25);
		// After the last life is lost, the player sinks before game over shows.
		assertTrue("sinks", player().getPositionY() < y);
		until("game over", 2, () -> showsImage("gfx/game_over.png"));
		return distance();
	}

	@Test
	public void gameOverShowsTheFallAndTheRecordAndKeepsTenScores() {
		// Nine stored falls, so this game's fall is the tenth and goes to index 9.
		store(700, 400, 900, 100, 100, 100, 100, 100, 100);
		newGame();
		int fall = fallToGameOver();
		assertTrue(labels().contains("You have dropped " + fall + "'"));
		// The record is the larger of this fall and the best stored one, 900.
		assertTrue(labels().contains("The longest fall was " + Math.max(fall, 900) + "'"));
		assertEquals(10, drop.getSharedPreferences("ScoreInfo", 0).getInt("PlayCount", 0));
		assertEquals(fall, stored(9));
		// press, not tap, so lives are read before any frame: Again gives three at once.
		press(160, 80);
		assertEquals(3, lives());
		seconds(0.05);
		assertFalse(showsImage("gfx/game_over.png"));
		assertTrue("the same level", showsImage("gfx/daylightBG_2000_top.jpg"));
		assertTrue("from 50", distance() < 53);
		fallToGameOver();
		assertEquals("at most 10 kept", 10, drop.getSharedPreferences("ScoreInfo", 0).getInt("PlayCount", 0));
		// With ten already kept, a further game over adds none and leaves the tenth fall as it
		// was.
		assertEquals(fall, stored(9));
		tap(27, 455);
		assertTrue(layer() instanceof MainMenu);
	}

	@Test
	public void againDoesNothingDuringPlay() {
		GamePlayLayer game = newGame();
		seconds(2);
		int d = distance();
		// onAgain during play must not send the distance back to 50.
		game.onAgain();
		seconds(0.05);
		assertTrue("goes on from " + d, distance() >= d);
	}

	@Test
	public void scoresListEachSavedFall() {
		mainMenu();
		tap(235, 167);
		assertTrue("nothing saved", labels().isEmpty());
		tap(27, 455);
		store(700, 400);
		tap(235, 167);
		// Each saved fall is listed with the label Trainee beside its distance.
		assertEquals(2, Collections.frequency(labels(), "Trainee"));
		assertTrue(labels().contains("700") && labels().contains("400"));
		tap(27, 455);
		assertTrue(layer() instanceof MainMenu);
	}
}
