package com.Caldedor;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

/**
 * Sprite with a small state machine over the player states in Global: none is idle, then disco,
 * jack, parachute and attach.
 */
public class Player extends Sprite {
	
	//State Machine
	public int state;
	public Action currentAction;
	
	protected Player(Texture2D tex) {
		super(tex);
	}
	
	static public Player player() {
		Player player = new Player(TextureManager.sharedTextureManager().addImage("gfx/plainman.png"));
		player.state = Global.none;
		player.currentAction = null;
		player.setScaleX(Global.scaled_width);
		player.setScaleY(Global.scaled_height);
		return player;
	}
	
	/**
	 * Does nothing when no action is running, so it is safe to call twice. Otherwise it restores
	 * the idle texture and resets state to Global.none.
	 */
	public void stopAnimate() {
		if(currentAction != null) {
			stopAction(currentAction);
			currentAction = null;
			setTexture(TextureManager.sharedTextureManager().addImage("gfx/plainman.png"));
			state = Global.none;
		}
	}
	
	/**
	 * Set state before calling this. Unknown states, including Global.none, leave currentAction
	 * untouched.
	 */
	public void startAnimate() {
		switch(state) {
		case Global.disco:
			 // Shared animations are copied so that each run gets its own action instance. disco
			 // and jack loop forever, while parachute and attach play once.
			 currentAction = runAction(RepeatForever.action(Global.player_disco.copy()));
			break;
		case Global.jack:
			 currentAction = runAction(RepeatForever.action(Global.player_profela.copy()));
			 break;
		case Global.parachute:
			 currentAction = runAction(Sequence.actions(Global.player_parachute.copy()));
			 break;
		case Global.attach:
			 currentAction = runAction(Sequence.actions(Global.player_attach.copy()));
			 break;
		default: 
			break;
		}
		
	}

}
