package com.Caldedor;

import org.cocos2d.actions.base.Action;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

/**
 * Sprite with a small state machine: 0 is idle, 1 disco, 2 profela, 3 parachute, 4 attack.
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
		player.state = 0;
		player.currentAction = null;
		player.setScaleX(Global.scaled_width);
		player.setScaleY(Global.scaled_height);
		return player;
	}
	
	/**
	 * Does nothing when no action is running, so it is safe to call twice. Otherwise it restores
	 * the idle texture and resets state to 0.
	 */
	public void stopAnimate() {
		if(currentAction != null) {
			stopAction(currentAction);
			currentAction = null;
			setTexture(TextureManager.sharedTextureManager().addImage("gfx/plainman.png"));
			state = 0;
		}
	}
	
	/**
	 * Set state before calling this. Unknown states, including 0, leave currentAction untouched.
	 */
	public void startAnimate() {
		switch(state) {
		case 1: // disco
			 // Shared animations are copied so that each run gets its own action instance. States
			 // 1 and 2 loop forever, while 3 and 4 play once.
			 currentAction = runAction(RepeatForever.action(Global.player_disco.copy()));
			break;
		case 2: // profela
			 currentAction = runAction(RepeatForever.action(Global.player_profela.copy()));
			 break;
		case 3: // parachute
			 currentAction = runAction(Sequence.actions(Global.player_parachute.copy()));
			 break;
		case 4: // attack
			 currentAction = runAction(Sequence.actions(Global.player_attach.copy()));
			 break;
		default: 
			break;
		}
		
	}

}
