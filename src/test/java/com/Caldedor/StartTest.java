/*
 * Checks the app's start: the splash and its timing, and that resources keep the ids of R.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void splashShowsForFortyFramesThenTheMainMenu() {
		assertTrue(layer() instanceof Drop.LogoLayer);
		assertTrue(showsImage("gfx/Default.png"));
		seconds(0.6);
		// After 0.6 s the splash is still up; after 2 s in all, the main menu shows.
		assertTrue("splash still up before frame 40", layer() instanceof Drop.LogoLayer);
		seconds(1.4);
		assertTrue(layer() instanceof MainMenu);
		assertTrue(showsImage("gfx/BGMM.png"));
	}

	@Test
	public void resourcesKeepTheIdsOfR() {
		// Each id in R must lead back to its own entry name.
		assertEquals("dayloop", drop.getResources().getResourceEntryName(R.raw.dayloop));
		assertEquals("app_name", drop.getResources().getResourceEntryName(R.string.app_name));
	}
}
