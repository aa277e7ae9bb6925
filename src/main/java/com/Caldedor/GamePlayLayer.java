/*
 * Runs one level of a falling game on a cocos2d layer. The constructor loads saved scores, builds
 * the hidden overlays and the button menu, then calls startNewGame. startNewGame lays out a
 * scrolling background, randomly placed obstacles (Body) and pickups (Foods), and the player, then
 * schedules doStep to run every frame. doStep scrolls the scene upward, counts the fall distance,
 * raises the speed, and tests collisions. A level ends when the background runs out, or when the
 * lives reach zero, which leads to showGameOver. The gameEnabled and bGameSuccess flags decide
 * which button handlers act, and tilting the device shifts the world sideways.
 */
package com.Caldedor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.instant.CallFunc;
import org.cocos2d.actions.interval.MoveBy;
import org.cocos2d.actions.interval.RotateBy;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;

public class GamePlayLayer extends Layer {
	private	Player player;
	/**
	 * Fall distance, which is also the score. It starts at 50, doStep adds to it, currentScore
	 * shows it, and saveScoreInfo stores it.
	 */
	private	int fallCount;
	/**
	 * bGameSuccess is true from a level clear until onContinue. gameEnabled is true while a level
	 * is running and not paused, and the tilt handler and onPause act only while it is set.
	 */
	private	boolean bGameSuccess, gameEnabled;
	/**
	 * Sizes of bodys and foods, taken once when they are loaded. The per-frame loops iterate up to
	 * these counts, not the live list sizes.
	 */
	private int bodyCount, foodCount;
	private	Sprite building1, building2;
	private	Sprite backTop, backBottom, askSprite;
	private	Sprite pauseBG;
	private Sprite gameOver, congrate, congrate_message0;
	private MenuItemImage back, stop, goMenu, resume, goContinue, again;
	/**
	 * Scroll speed in scaled units; doStep moves sprites by multiples of speed * dt. fallRest
	 * holds the fraction of a score point not yet added to fallCount.
	 */
	private float speed, fallRest;
	/**
	 * bloodCount is the remaining lives, drawn as parachute icons. maxCount is the best score.
	 * levelNumber selects assets and density, and initBack handles the cases 0 to 7.
	 */
	private	int bloodCount, maxCount, levelNumber;
	private Label currentScore, yourScore, maxScore;
	/**
	 * playerDelay makes delayCheck start the game-over drop only once per game.
	 */
	private	boolean music_mute, playerDelay;
	/**
	 * Layout constants are design-space coordinates multiplied by the Global scale factors.
	 */
	private final float PAUSE_X = 280 * Global.scaled_width;   
    private final float PAUSE_Y = 440 * Global.scaled_height;
    
	private final float MENU_X = 90 * Global.scaled_width;   
    private final float MENU_Y = 45 * Global.scaled_height;
    
    private final float RESUME_X = 220 * Global.scaled_width;   
    private final float AGAIN_Y = 80 * Global.scaled_height;
    private final float CONGRATE_Y = 365 * Global.scaled_height;
    private final float YOUR_SCORE_Y = 173 * Global.scaled_height;
    private final float MAX_SCORE_Y = 143 * Global.scaled_height;
    private final float CURRENT_SCORE_Y = 450 * Global.scaled_height;
    private final float CONTINUE_Y = 120 * Global.scaled_height;
    private final float PLAYER_START_Y = 350 * Global.scaled_height;
    /**
     * Vertical spacing of the rows in loadBodys (before the per-level shrink) and of the pickup
     * slots in loadFoods.
     */
    private final float DEFAULT_LENGTH_BODY_GEN = 300 * Global.scaled_height;
    
    private final float BACK_X = 27 * Global.scaled_width;
    private final float BACK_Y = 455 * Global.scaled_height;
	/**
	 * One icon per remaining life; bloodUpdate rebuilds this list whenever bloodCount changes.
	 */
	private ArrayList<Sprite> bloods = new ArrayList<Sprite>();
	private ArrayList<Body> bodys = new ArrayList<Body>();
	private ArrayList<Foods> foods = new ArrayList<Foods>();
	//Start High Score Operation
	private ArrayList<GameInfo> infoArray = new ArrayList<GameInfo>();
	/**
	 * Number of scores read from or written to SharedPreferences. m_nScore keeps them in the order
	 * they were saved and is capped at 10 by saveScoreInfo.
	 */
	private int m_nPlayerCount;
	private int m_nScore[] = new int[10];
	//Stop up to here
	public GamePlayLayer()
	{
		// the level chosen in World, or 0 from Start
		levelNumber = Global.levelNumber;
		speed = 20 * Global.scaled_height;
		fallCount = 50;
		// Start to check Score
		loadScoreInfo();
		// loadScoreInfo places the highest saved score at index 0, so this reads the record, or 0
		// when nothing is saved.
		if(infoArray.size() != 0) {
			GameInfo gInfo = infoArray.get(0);
			maxCount = gInfo.highScore;
		} else {
			maxCount = 0;
		}
		// End to check score
		bloodCount = 3;
		// initButtons and staticBack add the persistent overlays once. startNewGame adds only the
		// per-level sprites, which removeDynamicBacks can later remove.
		initButtons();
		staticBack();
		startNewGame();
		// Lets cocos2d deliver tilt readings to ccAccelerometerChanged.
		isAccelerometerEnabled_= true;
	} // constructor
	
	/**
	 * Called from the constructor, onAgain and onContinue. On a restart, removeDynamicBacks must
	 * run first or the old sprites stay on the layer.
	 */
	private	void startNewGame()
	{
		initBack();
		loadBodys();
		loadFoods();
		initPlayer();
		
		// Resets the speed because doStep raises it as fallCount grows.
		speed = 20 * Global.scaled_height;
		gameEnabled = true;
		// An interval of 0 runs the callback every frame. onPlaySound unschedules itself, so the
		// music starts once.
		schedule("onPlaySound", 0.0f);
		schedule("doStep", 0.0f);
	} // startNewGame
	
	public void onPlaySound(float dt)
	{
		// Removing the schedule first makes this a one-shot call. onResume reschedules it to
		// restart the loop after a pause.
		unschedule("onPlaySound");
		if(Global.music_mute) {
			Global.dayLoop.pause();
			Global.nightLoop.pause();
		} else {
			// the first four levels are daytime, the rest night
			if(levelNumber < 4) {
				Global.dayLoop.start();
				Global.dayLoop.setLooping(true);
			}
			else {
				Global.nightLoop.start();
				Global.nightLoop.setLooping(true);
			}
		} 
	} // onPlaySound
	
	private	void initBack() {
		switch (levelNumber) {
		case 0:
			backTop = Sprite.sprite("gfx/daylightBG_2000_top.jpg");
			backBottom = Sprite.sprite("gfx/daylightBG_2000_bot.jpg");
			building1 = Sprite.sprite("gfx/building.png");
			building2 = Sprite.sprite("gfx/building.png");
			break;
		case 1:
			backTop = Sprite.sprite("gfx/desertBG_blueyellow_top.jpg");
			backBottom = Sprite.sprite("gfx/desertBG_blueyellow_bot.jpg");
			building1 = Sprite.sprite("gfx/mojave.png");
			building2 = Sprite.sprite("gfx/mojave.png");
			break;
		case 2:
			backTop = Sprite.sprite("gfx/crevasseBG_Green_top.jpg");
			backBottom = Sprite.sprite("gfx/crevasseBG_Green_bot.jpg");
			building1 = Sprite.sprite("gfx/crevasse.png");
			building2 = Sprite.sprite("gfx/crevasse.png");
			break;
		case 3:
			backTop = Sprite.sprite("gfx/factory_sky_light_top.jpg");
			backBottom = Sprite.sprite("gfx/factory_sky_light_bot.jpg");
			building1 = Sprite.sprite("gfx/factory.png");
			building2 = Sprite.sprite("gfx/factory.png");
			break;
		case 4:
			backTop = Sprite.sprite("gfx/sunsetBG_2000_top.jpg");
			backBottom = Sprite.sprite("gfx/sunsetBG_2000_bot.jpg");
			building1 = Sprite.sprite("gfx/building.png");
			building2 = Sprite.sprite("gfx/building.png");
			break;
		case 5:
			backTop = Sprite.sprite("gfx/desertBG_purple_top.jpg");
			backBottom = Sprite.sprite("gfx/desertBG_purple_bot.jpg");
			building1 = Sprite.sprite("gfx/mojave.png");
			building2 = Sprite.sprite("gfx/mojave.png");
			break;
		case 6:
			backTop = Sprite.sprite("gfx/crevasseBG_Night_top.jpg");
			backBottom = Sprite.sprite("gfx/crevasseBG_Night_bot.jpg");
			building1 = Sprite.sprite("gfx/crevasse.png");
			building2 = Sprite.sprite("gfx/crevasse.png");
			break;
		case 7:
			backTop = Sprite.sprite("gfx/factory_sky_dark_top.jpg");
			backBottom = Sprite.sprite("gfx/factory_sky_dark_bot.jpg");
			building1 = Sprite.sprite("gfx/factory.png");
			building2 = Sprite.sprite("gfx/factory.png");
			break;
		}
		backTop.setScaleX(Global.scaled_width);
		backTop.setScaleY(Global.scaled_height);
		// Centers the top background half its scaled height below the screen top, so its upper
		// edge is flush with the top.
		backTop.setPosition(Global.camera_width / 2, Global.camera_height - backTop.getHeight() / 2 * Global.scaled_height);
		addChild(backTop, 0);
		
		backBottom.setScaleX(Global.scaled_width);
		backBottom.setScaleY(Global.scaled_height);
		// Centers the bottom background 1.5 of its scaled heights below the screen top, plus one
		// scaled unit. It sits directly under backTop when both share a height.
		backBottom.setPosition(Global.camera_width / 2, Global.camera_height - backBottom.getHeight() / 2 * 3 * Global.scaled_height + Global.scaled_height);
		addChild(backBottom, 0);
		
		building1.setScaleX(Global.scaled_width);
		building1.setScaleY(Global.scaled_height);
		building1.setPosition(Global.camera_width / 2, Global.camera_height - building1.getHeight() / 2 * Global.scaled_height);
		addChild(building1, 1);
		
		building2.setScaleX(Global.scaled_width);
		building2.setScaleY(Global.scaled_height);
		// building2 starts one building-height below building1. doStep wraps each one down by two
		// screen heights, so the pair keeps cycling.
		building2.setPosition(Global.camera_width / 2, Global.camera_height - building2.getHeight() / 2 * 3 * Global.scaled_height);
		addChild(building2, 1);
	} // initBack
	
	private	void loadBodys() {
		// Rows are generated from the top of the screen down to y = -25000, one per real_length
		// step.
		float lengthCount = Global.camera_height;
		// obstacles get denser with each level
		float real_length = DEFAULT_LENGTH_BODY_GEN * (16 - levelNumber) / 16;
		while(lengthCount > -25000) {
			float flag = (float) Math.random();
			// Jitters each row somewhere between its own line and the next row's line.
			float positionY = lengthCount - real_length * flag;
			int bodyType = generateBody();
			int pos_right;
			flag = (float) Math.random();
			// About 40% of rows take side 1 and 50% take side -1. The remaining 10% place one body
			// on side 1 here and a second body, with a freshly drawn type, on side -1 below.
			if(flag < 0.4) // left side for first
				pos_right = 1;
			else if(flag >= 0.4 && flag < 0.9) // right side for first
				pos_right = -1;
			else {
				// Type 100 from generateBody means the slot stays empty.
				if(bodyType != 100) {
					Body tempbody = Body.body(bodyType, positionY, 1);
					bodys.add(tempbody);
					addChild(tempbody, 1);
				}
				
				pos_right = -1;
				bodyType = generateBody();
			}
			
			if(bodyType != 100) {
				Body tempbody = Body.body(bodyType, positionY, pos_right);
				bodys.add(tempbody);
				addChild(tempbody, 1);
			}
			lengthCount -= real_length;
		}
		bodyCount = bodys.size();
	} // loadBodys
	
	private	void loadFoods() {
		float lengthCount = Global.camera_height;
		Foods tempfood = null;
		// Pickup slots are spaced DEFAULT_LENGTH_BODY_GEN apart down to y = -15000, shorter than
		// the obstacle run.
		while(lengthCount > -15000) {
			float flag = (float) Math.random();
			float positionY = lengthCount - DEFAULT_LENGTH_BODY_GEN * flag;
			// Yields 0, 1 or 2. The digit 0 to 9 is reduced mod 3, so 0 comes from four of the ten
			// digits and 1 and 2 from three each.
			int foodType = ((int)(Math.random() * 10)) % 3;
			
			flag = (float) Math.random();
			// Only about 9% of slots (flag from 0.9 up to 0.99) receive a pickup.
			if(flag >= 0.9 && flag < 0.99) {
				switch (foodType) {
				case Global.food_disco:
					tempfood = Foods.food("gfx/disco.png");
					tempfood.type = Global.food_disco;
					break;
				case Global.food_jack:
					tempfood = Foods.food("gfx/jack.png");
					tempfood.type = Global.food_jack;
					break;
				case Global.food_parachute:
					tempfood = Foods.food("gfx/parachute.png");
					tempfood.type = Global.food_parachute;
					break;
				} // end of switch
				tempfood.setScaleX(Global.scaled_width);
				// Both axes use scaled_width so the pickup keeps its aspect ratio.
				tempfood.setScaleY(Global.scaled_width);
				tempfood.setPosition(Global.camera_width / 2, positionY);
				// Spins the pickup one full turn per second for as long as it exists.
				RepeatForever action = RepeatForever.action( RotateBy.action(1, 360) );
				tempfood.runAction(action);
				foods.add(tempfood);
				addChild(tempfood, 1);
			}
			lengthCount -= DEFAULT_LENGTH_BODY_GEN;
		} // end of while
		foodCount = foods.size();
	} // loadFoods
	
	private	void initPlayer() {
		player = Player.player();
		player.setPosition(Global.camera_width / 2, PLAYER_START_Y);
		addChild(player, 1);
		playerDelay = false;
		// Draws the life icons for the current bloodCount.
		bloodUpdate();
	} // initPlayer
	
	private	void bloodUpdate() {
		// Removes every old icon from the layer and then empties the list, so repeated calls never
		// stack icons.
		int Count = bloods.size();
		for(int i = 0; i < Count; ++ i) {
			Sprite bloodIcon = bloods.get(i);
			removeChild(bloodIcon, true);
		} // for blood icon delete
		bloods.removeAll(bloods); // bloods icon delete
		for(int i = 0; i < bloodCount; ++ i) {
			Sprite tempIcon = Sprite.sprite("gfx/parachute.png");
			tempIcon.setScaleX(Global.scaled_width * 0.7f);
			tempIcon.setScaleY(Global.scaled_width * 0.7f);
			// Icons stack downward from the top-left, 40 design units apart. With 3 lives they sit
			// at y = 440, 400 and 360.
			tempIcon.setPosition(30 * Global.scaled_width, (480 - (i + 1) * 40) * Global.scaled_height);
			addChild(tempIcon, 2);
			bloods.add(tempIcon);
		} // for blood icon add
	} // bloodUpdate
	
	private	int generateBody() {
		// flagType is 0 to 9. A 9 gives type 100, an empty slot, so about 10% of draws. Levels 0,
		// 3, 4 and 7 map 0 to 8 onto types 9 to 17, and the other levels use 0 to 8 directly.
		// Example: flagType 4 on level 3 gives type 13.
		int flagType = ((int)(Math.random() * 10));
		int bodyType;
		if(levelNumber == 0 || levelNumber == 3 || levelNumber == 4 || levelNumber == 7) {
			if(flagType == 9) bodyType = 100;
			else bodyType = 9 + flagType;
		}
		else if(flagType == 9) bodyType = 100;
		else bodyType = flagType;
		return bodyType;
	} // generateBody
	
	private	void staticBack() {
		askSprite = Sprite.sprite("gfx/retry.jpg");
		askSprite.setScaleX(Global.scaled_width);
		askSprite.setScaleY(Global.scaled_height);
		askSprite.setPosition(Global.camera_width / 2, Global.camera_height / 2);
		askSprite.setVisible(false);
		addChild(askSprite, 3); 
		
		congrate = Sprite.sprite("gfx/congrats.png");
		congrate.setScaleX(Global.scaled_width);
		congrate.setScaleY(Global.scaled_height);
		congrate.setPosition(Global.camera_width / 2, CONGRATE_Y);
		congrate.setVisible(false);
		congrate.setRotation(-10);
		addChild(congrate, 3);
		
		gameOver = Sprite.sprite("gfx/game_over.png");
		gameOver.setScaleX(Global.scaled_width);
		gameOver.setScaleY(Global.scaled_height);
		gameOver.setPosition(Global.camera_width / 2, CONGRATE_Y);
		gameOver.setVisible(false);
		gameOver.setRotation(-10);
		addChild(gameOver, 3);
		
		// The label text is built from the current values here, and showGameOver and doStep
		// overwrite it before it is shown.
		yourScore = Label.label(String.format("You have dropped %d'", fallCount), "Arial", 20);
		yourScore.setColor(new CCColor3B(255, 255, 0));
		// Start for high score
		maxScore = Label.label(String.format("The longest fall was %d'", maxCount), "Arial", 20);
		maxScore.setColor(new CCColor3B(255, 255, 0));
		// End for high score
		yourScore.setPosition(Global.camera_width / 2, YOUR_SCORE_Y);
		yourScore.setScaleX(Global.scaled_width);
		yourScore.setScaleY(Global.scaled_height);
		yourScore.setVisible(false);
		addChild(yourScore, 3); // shown after the last level or on game over
		
		maxScore.setPosition(Global.camera_width / 2, MAX_SCORE_Y);
		maxScore.setScaleX(Global.scaled_width);
		maxScore.setScaleY(Global.scaled_height);
		maxScore.setVisible(false);
		addChild(maxScore, 3);
		
		// The live score at the top of the screen is the only label here that is visible during
		// play.
		currentScore = Label.label(String.format("%d", fallCount), "Arial", 25);
		currentScore.setColor(new CCColor3B(125, 125, 125));
		currentScore.setPosition(Global.camera_width / 2, CURRENT_SCORE_Y);
		currentScore.setScaleX(Global.scaled_width);
		currentScore.setScaleY(Global.scaled_height);
		addChild(currentScore, 1);
	} // staticBack
	
	private	void	 initButtons() {
		// The handler is named as a string that cocos2d invokes on a tap, so each such method must
		// stay public with a matching name.
		back	=  MenuItemImage.item("gfx/back_button.png", "gfx/back_button2P.png", this, "onBack");
		back.setPosition(BACK_X, BACK_Y);
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		// Only the pause button starts visible. The other items appear with the pause, game-over
		// or level-clear screens, and their handlers check flags or visibility before acting.
		back.setVisible(false);
		
		stop	=  MenuItemImage.item( "gfx/pause_button_small.png", "gfx/pause_button_small.png" , this, "onPause" );
        stop.setPosition(PAUSE_X, PAUSE_Y);
        stop.setScaleX(Global.scaled_width);
        stop.setScaleY(Global.scaled_height);
        
        pauseBG = Sprite.sprite("gfx/pauseBG.png");
        pauseBG.setPosition(Global.camera_width / 2, Global.camera_height / 2);
        pauseBG.setScaleX(Global.scaled_width);
        pauseBG.setScaleY(Global.scaled_height);
        pauseBG.setVisible(false);
        addChild(pauseBG, 4);
        
        goMenu	=  MenuItemImage.item( "gfx/btn_menu_nml.png", "gfx/btn_menu_nml.png" , this, "onMenu" );
        goMenu.setPosition(MENU_X, MENU_Y);
        goMenu.setScaleX(Global.scaled_width);
        goMenu.setScaleY(Global.scaled_height);
        goMenu.setVisible(false);
        
        resume	=  MenuItemImage.item( "gfx/btn_resume_nml.png", "gfx/btn_resume_nml.png" , this, "onResume" );
        resume.setPosition(RESUME_X, MENU_Y);
        resume.setScaleX(Global.scaled_width);
        resume.setScaleY(Global.scaled_height);
        resume.setVisible(false);
        
        goContinue	=  MenuItemImage.item( "gfx/continue.png", "gfx/continue.png" , this, "onContinue" );
        goContinue.setPosition(Global.camera_width / 2, CONTINUE_Y);
        goContinue.setScaleX(Global.scaled_width);
        goContinue.setScaleY(Global.scaled_height);
        goContinue.setVisible(false);
        
        again	=  MenuItemImage.item( "gfx/btn_again.png", "gfx/btn_again_p.png" , this, "onAgain" );
        again.setPosition(Global.camera_width / 2, AGAIN_Y);
        again.setScaleX(Global.scaled_width);
        again.setScaleY(Global.scaled_height);
        again.setVisible(false);
        
		// Every button lives in one menu at z order 4, above all the sprites.
		Menu menu = Menu.menu(back, stop, goMenu, resume, goContinue, again);
        menu.setPosition(0, 0);
        addChild(menu, 4);
	} // initButtons
	
	// Start High Score Operation
	private	void loadScoreInfo() {
		// "ScoreInfo" stores only the count. Each score sits in its own preferences file SCORE<i>
		// under the key "SOCRE", which saveScoreInfo must write with the same spelling.
		SharedPreferences p = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", Context.MODE_PRIVATE);
		m_nPlayerCount = 0;
		m_nPlayerCount = p.getInt("PlayCount", 0);
		String fileName;
		
		for(int i = 0; i < m_nPlayerCount; i ++) {
			fileName = String.format("SCORE%d", i);
			p = Director.sharedDirector().getActivity().getSharedPreferences(fileName, Context.MODE_PRIVATE);
			m_nScore[i] = p.getInt("SOCRE", 0); 
			// The longest fall goes first, so infoArray.get(0) holds the record.
			GameInfo gInfo = new GameInfo();
			gInfo.highScore = m_nScore[i];
			// A score goes to the front only when the list is empty or it beats the current first
			// entry; otherwise it is appended. So only index 0 is guaranteed to be the maximum.
			// Example: 5, 9, 7 becomes [5], then [9, 5], then [9, 5, 7].
			if(infoArray.size() != 0 && gInfo.highScore <= infoArray.get(0).highScore)
				infoArray.add(gInfo);
			else
				infoArray.add(0, gInfo);
		}
	}
	
	private	void saveScoreInfo() {
			
			// Once 10 scores are stored, new scores are no longer recorded, though the existing
			// ones are rewritten.
			if(m_nPlayerCount < 10) {
				m_nScore[m_nPlayerCount++] = fallCount;
			}
			
			//Save Sharedpreferences
			
			SharedPreferences p = Director.sharedDirector().getActivity().getSharedPreferences("ScoreInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor et = p.edit();
			// Writes the count first, then every slot, because loadScoreInfo reads the slots by
			// that count.
			et.putInt("PlayCount", m_nPlayerCount);
			et.commit();
			
			SharedPreferences p1;
			String	fileName;
			for(int i = 0; i < m_nPlayerCount; i ++) {
			
				fileName = String.format("SCORE%d", i);
				p1 = Director.sharedDirector().getActivity().getSharedPreferences(fileName, Context.MODE_PRIVATE);
				SharedPreferences.Editor et1 = p1.edit();
				et1.putInt("SOCRE", m_nScore[i]);
				et1.commit();
			}
	}	
	//Stop up to here
	public	void	doStep(float dt)
	{
		// Foreground sprites rise at seven times speed and the backgrounds at 0.7 times. The
		// player stays fixed while the scene moves, so the player appears to fall past it.
		building1.setPosition( building1.getPositionX(), building1.getPositionY() + speed * 7 * dt);
		building2.setPosition( building2.getPositionX(), building2.getPositionY() + speed * 7 * dt);
		// A building that rises past 1.5 screen heights jumps down two screen heights to reuse the
		// sprite.
		if (building1.getPositionY() > Global.camera_height / 2 * 3) building1.setPosition( building1.getPositionX(), building1.getPositionY() - Global.camera_height * 2);
		if (building2.getPositionY() > Global.camera_height / 2 * 3) building2.setPosition( building2.getPositionX(), building2.getPositionY() - Global.camera_height * 2);
		
		// While a pickup or crash animation runs, collisions are skipped, so the player cannot be
		// hit again. Each animation ends when its matching sound stops playing.
		if(player.currentAction != null) {
			// stop the animation once its sound has finished
			switch (player.state) {
			case Global.disco:
				if(!Global.drop_dance.isPlaying()) {
					player.stopAnimate();
				}
				break;
			case Global.jack:
				if(!Global.jackhammer_sound.isPlaying()) {
					player.stopAnimate();
				}
				break;
			case Global.parachute:
				if(!Global.food.isPlaying()) {
					player.stopAnimate();
				}
				break;
			case Global.attach:
				if(!Global.crash.isPlaying()) {
					player.stopAnimate();
				}
				break;
			}
		} else collidePlayerWithBody();
		
		// Pickups that were collected are only removed from the layer, not from foods, so they are
		// still moved here.
		for(int i = 0; i < bodyCount; ++ i) {
			Body body = bodys.get(i);
			body.setPosition( body.getPositionX(), body.getPositionY() + speed * 7 * dt);
		} // for body
		
		for(int i = 0; i < foodCount; ++ i) {
			Foods food = foods.get(i);
			food.setPosition( food.getPositionX(), food.getPositionY() + speed * 7 * dt);
		} // for food
		
		// Runs before the scoring below, so the frame in which the lives reach zero still
		// finishes.
		delayCheck();
		
		backTop.setPosition( backTop.getPositionX(), backTop.getPositionY() + speed * dt * 0.7f);
		backBottom.setPosition( backBottom.getPositionX(), backBottom.getPositionY() + speed * dt * 0.7f);
		// The fractional part of each frame's distance is carried over to the next frame.
		fallRest += speed * dt * 1.5f;
		fallCount += (int) fallRest;
		fallRest -= (int) fallRest;
		// Only one branch can fire per frame. Starting at speed 20, the first test fails because
		// 20 is not below 15. Past 1000 the speed becomes 30, then 50 past 1500 and 70 past 2000.
		// The (int) casts truncate the thresholds.
		if(fallCount > 500 && speed < 15 * Global.scaled_height)
			speed = 15 * Global.scaled_height;
		else if(fallCount > 1000 && speed < (int)(30* Global.scaled_height))
			speed = 30* Global.scaled_height;
		else if(fallCount > 1500 && speed < (int)(50* Global.scaled_height))
			speed = 50* Global.scaled_height;
		else if(fallCount > 2000 && speed < (int)(70* Global.scaled_height))
			speed = 70* Global.scaled_height;
		currentScore.setString(String.format("%d", fallCount));
		// The level ends once backBottom has risen to within 30 units of half its unscaled height,
		// that is, when the background has nearly scrolled through.
		if (backBottom.getPositionY() > backBottom.getHeight() / 2 - 30)
		{
			unschedule("doStep");
			if(Global.dayLoop.isPlaying())
				Global.dayLoop.pause();
			if(Global.nightLoop.isPlaying())
				Global.nightLoop.pause();
			
			back.setVisible(true);
			stop.setVisible(false);
			askSprite.setVisible(true);
			congrate.setVisible(true);
			goContinue.setVisible(true);			
			bGameSuccess = true;
			gameEnabled = false;
			
			// Levels 0 to 6 load a message sprite for the next level. Level 7 has none and shows
			// the score label instead.
			switch (levelNumber) {
			case 0:
				congrate_message0 = Sprite.sprite("gfx/congrats_metro.png");
				break;
			case 1:
				congrate_message0 = Sprite.sprite("gfx/congrats_mojave.png");
				break;
			case 2:
				congrate_message0 = Sprite.sprite("gfx/congrats_crevasse.png");
				break;
			case 3:
				congrate_message0 = Sprite.sprite("gfx/congrats_factory.png");
				break;
			case 4:
				congrate_message0 = Sprite.sprite("gfx/congrats-metro_dusk.png");
				break;
			case 5:
				congrate_message0 = Sprite.sprite("gfx/congrats_mojave_dusk.png");
				break;
			case 6:
				congrate_message0 = Sprite.sprite("gfx/congrats_crevasse_dusk.png");
				break;
			case 7:
				yourScore.setVisible(true);
				break;
			} // end of switch
			yourScore.setString(String.format("You have dropped %d'", fallCount));
			// Adds the message and unlocks the next level in Global.levelActiveInfo; levelNumber +
			// 1 is at most 7 here.
			if(levelNumber < 7) {
					congrate_message0.setScaleX(Global.scaled_width);
					congrate_message0.setScaleY(Global.scaled_height);
					congrate_message0.setPosition(Global.camera_width / 2, Global.camera_height / 2);
					addChild(congrate_message0, 2);
					
					Global.levelActiveInfo[levelNumber + 1] = true;
			} // end of if
			else { // level ends
				showRegisterAlert();
			} // end of else
		} // end of if
	}  //doStep
	
	private	void collidePlayerWithBody() {
		for(int i = 0; i < bodyCount; ++ i) {
			Body body = bodys.get(i);
			// The hit box comes from the body's center and scaled size. The player counts as
			// hitting only if its center point lies inside it.
			CCRect bodyRect = CCRect.make(
				body.getPositionX() - body.getWidth() * Global.scaled_width / 2.0f, 
				body.getPositionY() - body.getHeight() * Global.scaled_height / 2.0f, 
				body.getWidth() * Global.scaled_width, body.getHeight() * Global.scaled_height);

			if( CCRect.containsPoint(bodyRect, CCPoint.ccp(player.getPositionX(), player.getPositionY())) ) {
				// A new hit counts only when the player is in the plain state, so a body cannot
				// cost a second life during another animation.
				if(player.state == Global.none) {
					// body type h_5 has a gap the player can fall through
					if (body.selfType == Global.h_5 && player.getPositionX() > (body.getPositionX() 
																		- body.getWidth() * Global.scaled_width / 2.0f
																		+ body.getWidth() * Global.scaled_width * 9.0f / 28.0f
																		) 
						&& player.getPositionX() < (body.getPositionX() 
																		- body.getWidth() * Global.scaled_width / 2.0f
																		+ body.getWidth() * Global.scaled_width * 16.0f / 28.0f
																		) )	 continue;
					// attach is the crash animation. Setting it stops body checks until the crash
					// sound ends, so one hit costs only one life.
					player.state = Global.attach;
					Global.crash.start();
					player.startAnimate();
					-- bloodCount;
					bloodUpdate();
				}
			} // end of if collide body with player
		} // end of for loop
		// Pickups are tested even right after a crash in the same frame, and a pickup's state
		// replaces attach.
		for(int i = 0; i < foodCount; ++ i) {
			Foods food = foods.get(i);
			CCRect foodRect = CCRect.make(
					food.getPositionX() - food.getWidth() * Global.scaled_width / 2.0f, 
					food.getPositionY() - food.getHeight() * Global.scaled_height / 2.0f, 
					food.getWidth() * Global.scaled_width, food.getHeight() * Global.scaled_height);
			if( CCRect.containsPoint(foodRect, CCPoint.ccp(player.getPositionX(), player.getPositionY())) ) {
				// Removes the sprite from the layer but leaves it in foods and in foodCount.
				removeChild(food, true);
				switch(food.type) {
				case Global.food_disco:
					Global.drop_dance.start();
					player.state = Global.disco;
					break;
				case Global.food_jack:
					Global.jackhammer_sound.start();
					player.state = Global.jack;
					break;
				case Global.food_parachute:
					Global.food.start();
					player.state = Global.parachute;
					// A parachute restores a life, and bloodUpdate redraws the icons.
					++ bloodCount;
					bloodUpdate();
					break;
				}
				player.startAnimate();
			} // end of if collide food with player
		} // end of for loop
		
	}
	
	private	void delayCheck() {
		// Triggers once when the lives run out. The player drops 200 scaled units over half a
		// second, and CallFunc then invokes showGameOver by name, so that method must stay public.
		if(bloodCount < 1 && !playerDelay) { 
			playerDelay = true;
			player.runAction( 	 Sequence.actions( 
												MoveBy.action(0.5f, 0.0f, -200 * Global.scaled_height), 
												CallFunc.action(this, "showGameOver")
						) 
			);
			if(Global.dayLoop.isPlaying())
				Global.dayLoop.pause();
			if(Global.nightLoop.isPlaying())
				Global.nightLoop.pause();
			// Stops further frames. Because of playerDelay, this block runs once per game.
			unschedule("doStep");
		}
	} // delayCheck
	
	private	void showRegisterAlert() {
		saveScoreInfo();
	}
	/**
	 * Shows the game-over overlay with the Again and Back buttons. The best score shown includes
	 * this run even if saveScoreInfo cannot store it.
	 */
	public	void showGameOver() {
		unschedule("doStep");
		removeChild(player, true);
		
		back.setVisible(true);
		yourScore.setVisible(true);
		maxScore.setVisible(true);
		askSprite.setVisible(true);
		gameOver.setVisible(true);	
		again.setVisible(true);
		stop.setVisible(false);
		
		gameEnabled = false;
		yourScore.setString(String.format("You have dropped %d'", fallCount));
		if(fallCount > maxCount) {
			maxCount = fallCount;
		}
		
		maxScore.setString(String.format("The longest fall was %d'", maxCount));
				
		showRegisterAlert();
	} // showGameOver
	
	private	void	removeDynamicBacks() {
		// Background sprites are removed without cleanup, while obstacles, pickups and the player
		// are removed with it. initBack creates new background sprites anyway.
		removeChild(backTop, false);
		removeChild(backBottom, false);
		removeChild(building1, false);
		removeChild(building2, false);
		// Relies on bodyCount still matching the list, which holds because the list changes only
		// in loadBodys and here.
		for(int i = 0; i < bodyCount; ++ i) {
			Body body = bodys.get(i);
			removeChild(body, true);
		} // for body
		// Empties the lists so the next loadBodys and loadFoods start fresh and set new counts.
		bodys.removeAll(bodys);
		removeChild(player, true);
		
		for(int i = 0; i < foodCount; ++ i) {
			Foods food = foods.get(i);
			removeChild(food, true);
		} // for food
		foods.removeAll(foods);
	} // removeDynamicBacks
	
	public	void	onAgain() {
		// Allowed only while play is stopped and no level was just completed, as after a game
		// over. A completed level goes through onContinue.
		if(!gameEnabled && !bGameSuccess) {
			// Clears the old level before startNewGame adds a new one at the same levelNumber.
			removeDynamicBacks();
			back.setVisible(false);
			stop.setVisible(true);
			askSprite.setVisible(false);
			yourScore.setVisible(false);
			maxScore.setVisible(false);
			gameOver.setVisible(false);
			again.setVisible(false);
			stop.setVisible(true);
			bGameSuccess = false;
			gameEnabled = true;
			bloodCount = 3;
			fallCount = 50;
			startNewGame();
		}
	} // onAgain
	
	public	void	onContinue(){
		if(!gameEnabled && bGameSuccess) {
			// Incremented before startNewGame, because initBack, loadBodys and generateBody read
			// levelNumber.
			levelNumber ++;
			removeChild(congrate_message0, true);
			
			removeDynamicBacks();
			back.setVisible(false);
			stop.setVisible(true);
			askSprite.setVisible(false);
			congrate.setVisible(false);	
			goContinue.setVisible(false);
			bGameSuccess = false;
			// Past level 7 there is no more content, so the game returns to the menu. Play stays
			// stopped until startNewGame, as onBack acts only while it is.
			if(levelNumber < 8) {
				startNewGame();
			} // if
			else
				onBack();
		} // if
	} // onContinue
	
	public	void onPause() {
		// Pausing stops the music and doStep and clears gameEnabled, which freezes tilt input
		// until onResume.
		if(gameEnabled) { // playing now
			if(Global.dayLoop.isPlaying())
				Global.dayLoop.pause();
			if(Global.nightLoop.isPlaying())
				Global.nightLoop.pause();
			pauseBG.setVisible(true);
			goMenu.setVisible(true);
			resume.setVisible(true);
			gameEnabled = false;
			unschedule("doStep");
		} // if playing now
	} // onPause
	
	public void onMenu() {
		// The Menu and Resume handlers act only while their own buttons are visible, which is the
		// case only on the pause screen.
		if(goMenu.isVisible()) {
			Scene scene = Scene.node();
			scene.addChild(new MainMenu(), -1);
			Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene) );
		}
	}
	
	public	void	onResume() {
		if(resume.isVisible()) {
			// onPlaySound starts the day or night loop again for the current level, or keeps it
			// paused when muted.
			schedule("onPlaySound", 0.0f);
			gameEnabled = true;
			schedule("doStep", 0.0f);
			pauseBG.setVisible(false);
			goMenu.setVisible(false);
			resume.setVisible(false);
		} // if
	} // onResume
	
	public	void	onBack() {
		// Leaves only when play is stopped, whether by game over, a level clear or pause. A tap
		// during live play does nothing.
		if(!gameEnabled) {
			Scene scene = Scene.node();
			scene.addChild(new MainMenu(), -1);
			Director.sharedDirector().replaceScene( Global.newScene(0.5f, scene) );
		}
	} // onBack
	@Override
	public void ccAccelerometerChanged (float accelX, float accelY, float accelZ) {
		if(gameEnabled) {
			// Tilting left (accelX < 0) shifts the world left, but only while building1 stays more
			// than 30 scaled units from the center on the left. Example: accelX = -2 at scale 1
			// moves the world 8 units left and the player 16 units right.
			if( accelX < 0 && building1.getPositionX() > Global.camera_width / 2 - 30 * Global.scaled_width) {
				float temPos = building1.getPositionX() + 4 * Global.scaled_width * accelX;
				if(temPos > Global.camera_width / 2 - 30 * Global.scaled_width) {
					building1.setPosition(temPos, building1.getPositionY());
					building2.setPosition( building2.getPositionX() + 4 * Global.scaled_width * accelX, building2.getPositionY());
					// Swaps the player's image to match the tilt direction, but only when no
					// animation owns the texture.
					if(player.currentAction == null) 
						player.setTexture(TextureManager.sharedTextureManager().addImage("gfx/plainman_08.png"));
					player.setPosition(player.getPositionX() - 8* Global.scaled_width * accelX, player.getPositionY());
					for(int i = 0; i < bodys.size(); ++i) {
						Body body = bodys.get(i);
						body.setPosition(body.getPositionX() + 4 * Global.scaled_width * accelX, body.getPositionY());
					}
					for(int i = 0; i < foods.size(); ++i) {
						Foods food = foods.get(i);
						food.setPosition(food.getPositionX() + 4 * Global.scaled_width * accelX, food.getPositionY());
					}
				}
				
			}
			// Tilting right mirrors the left case. Entry is checked against building2, but the
			// limit uses building1's new position.
			if(accelX > 0 && building2.getPositionX() < Global.camera_width / 2 + 30 * Global.scaled_width) {
				float temPos = building1.getPositionX() + 4* Global.scaled_width * accelX;
				if(temPos < Global.camera_width / 2 + 30 * Global.scaled_width) {
					building1.setPosition( building1.getPositionX() + 4* Global.scaled_width * accelX, building1.getPositionY());
					building2.setPosition( building2.getPositionX() + 4* Global.scaled_width * accelX, building2.getPositionY());
					if(player.currentAction == null)
						player.setTexture(TextureManager.sharedTextureManager().addImage("gfx/plainman.png"));
					// The player moves twice as far as the world and in the opposite direction.
					player.setPosition(player.getPositionX() - 8* Global.scaled_width * accelX, player.getPositionY());

					for(int i = 0; i < bodys.size(); ++i) {
						Body body = bodys.get(i);
						body.setPosition(body.getPositionX() + 4 * Global.scaled_width * accelX, body.getPositionY());
					}
					for(int i = 0; i < foods.size(); ++i) {
						Foods food = foods.get(i);
						food.setPosition(food.getPositionX() + 4 * Global.scaled_width * accelX, food.getPositionY());
					}					
				}
			}
		}		
		return;
	}
}
