/*
 * Holds a player's name paired with that player's high score.
 */
package com.Caldedor;

public class GameInfo {
	
	public String playerName;
	public int highScore;
	
	
}
