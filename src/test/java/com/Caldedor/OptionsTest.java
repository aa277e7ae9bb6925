/*
 * Checks the Options screen. Its music and sound toggles set Global's mute flags and the players'
 * volumes. It also leads to the About and Help screens, each left with the back button at the top
 * left.
 */
package com.Caldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.CocosNode;
import org.junit.Test;

public class OptionsTest extends GameTest {

	private OptionLayer options() {
		mainMenu();
		// Options is the right button of the main menu's lower row.
		tap(235, 120);
		return (OptionLayer) layer();
	}

	/** The music toggle, then the sound toggle. */
	private List<CocosNode> toggles() {
		// The first two items of the first menu are taken as the toggles, in that order.
		return children(Menu.class).get(0).getChildren().subList(0, 2);
	}

	private int shown(int toggle) {
		// Index 0 shows unmuted and 1 muted, as the check after returning confirms.
		return ((MenuItemToggle) toggles().get(toggle)).getSelectedIndex();
	}

	@Test
	public void togglesMuteAndUnmuteAndShowTheStateAgain() {
		options();
		assertEquals(0, shown(0));
		assertEquals(0, shown(1));
		tap(90, 130);
		assertTrue(Global.music_mute);
		// Muting music silences these game players too, not only the menu loop.
		assertEquals(0, shadowOf(Global.drop_dance).getLeftVolume(), 0);
		assertEquals(0, shadowOf(Global.jackhammer_sound).getRightVolume(), 0);
		assertFalse(Global.menuLoop.isPlaying());
		tap(90, 130);
		assertFalse(Global.music_mute);
		assertEquals(1, shadowOf(Global.drop_dance).getLeftVolume(), 0);
		assertEquals(1, shadowOf(Global.jackhammer_sound).getRightVolume(), 0);
		assertTrue(Global.menuLoop.isPlaying());
		// Music is muted again so that both toggles must show 1 after the return.
		tap(90, 130);
		tap(90, 68);
		assertTrue(Global.sound_mute);
		assertEquals(0, shadowOf(Global.drop_sound).getLeftVolume(), 0);
		tap(27, 455);
		assertTrue(layer() instanceof MainMenu);
		tap(235, 120);
		// A fresh visit must show the flags' state, not a default.
		assertEquals("music shown muted", 1, shown(0));
		assertEquals("sound shown muted", 1, shown(1));
		tap(90, 68);
		assertFalse(Global.sound_mute);
		assertEquals(1, shadowOf(Global.drop_sound).getLeftVolume(), 0);
	}

	@Test
	public void aboutShowsTheCreditsUntilBack() {
		options();
		tap(230, 130);
		assertTrue(layer() instanceof CreditLayer);
		assertTrue(showsImage("gfx/about.png"));
		tap(27, 455);
		assertTrue(layer() instanceof OptionLayer);
	}

	@Test
	public void helpPagesThroughThreePagesWithArrowsHiddenAtTheEnds() {
		options();
		tap(230, 68);
		// Page 1's x tells which page is in view, with pages 320 apart: 160, -160 and -480.
		CocosNode page1 = layer().getChildren().get(0);
		assertTrue(layer() instanceof HelpLayer);
		// Page 1 has no back arrow, so this tap leaves the pages where they are.
		tap(114, 25);
		assertEquals("no back arrow on page 1", 160, page1.getPositionX(), 0.5);
		tap(205, 25);
		assertEquals(-160, page1.getPositionX(), 0.5);
		tap(205, 25);
		assertEquals(-480, page1.getPositionX(), 0.5);
		tap(205, 25);
		assertEquals("no forward arrow on page 3", -480, page1.getPositionX(), 0.5);
		tap(114, 25);
		assertEquals(-160, page1.getPositionX(), 0.5);
		tap(27, 455);
		assertTrue(layer() instanceof OptionLayer);
	}
}
