package com.Caldedor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts Drop as Android does, under Robolectric: the main looper's clock drives the stand-in
 * engine's frames, taps go to the game's view and tilt comes as accelerometer readings. The
 * host plays nothing, so each clip but the game's two loops is given a length of one second.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Reported length of every clip except the two loops, so a one-shot sound ends after one
	 * second of looper time.
	 */
	private static final int CLIP_MS = 1000;
	protected ActivityController<Drop> controller;
	protected Drop drop;
	/**
	 * Added to the sensor manager before the activity is built, so a layer that asks for the
	 * default accelerometer on entering finds this one.
	 */
	private Sensor accelerometer;

	@Before
	public void startDrop() {
		// Global is the game's own state and outlives an activity, as in one run of the app
		Global.music_mute = false;
		Global.sound_mute = false;
		// Locks levels 1 to 7 (the end index 8 is exclusive) and leaves level 0 as it is.
		Arrays.fill(Global.levelActiveInfo, 1, 8, false);
		// the game's two loops get a length that no test reaches: Robolectric's player posts each
		// new round of a looping clip twice, so the rounds would double without end
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
				source.equals(clip(R.raw.dayloop)) || source.equals(clip(R.raw.nightloop)) ? 3600000 : CLIP_MS, 0));
		// This must come before setup() below, because layers register their listener as they
		// enter the first scene.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Drop.class).setup();
		drop = controller.get();
	}

	/**
	 * The URI the game's player is given for a raw resource, so the provider above can match the
	 * loops by id.
	 */
	private static DataSource clip(int id) {
		return DataSource.toDataSource("android.resource://com.Caldedor/" + id);
	}

	/**
	 * Runs the frames that fall due in s seconds of looper time. Fractions of a millisecond are
	 * dropped, so 0.016 gives 16 ms.
	 */
	protected void seconds(double s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
	}

	/** Runs frames until the condition holds, failing after capSeconds of game time. */
	protected void until(String what, double capSeconds, BooleanSupplier condition) {
		// The condition is checked before each 16 ms step, so one that already holds runs no
		// frame. A cap of 2 allows about 125 steps.
		for(double t = 0; !condition.getAsBoolean(); t += 0.016) {
			assertTrue("waited " + capSeconds + " s for " + what, t < capSeconds);
			seconds(0.016);
		}
	}

	/** Goes to the main menu from the splash. */
	protected MainMenu mainMenu() {
		// Two seconds covers the forty splash frames and the change to the menu, as StartTest
		// checks.
		seconds(2);
		return (MainMenu) layer();
	}

	/** Taps Start on the main menu. */
	protected GamePlayLayer newGame() {
		mainMenu();
		// Start, in game coordinates.
		tap(77, 167);
		return (GamePlayLayer) layer();
	}

	/** Unlocks a level, as finishing the one before it does, and plays it from World. */
	protected void playFromWorld(int level) {
		// This is set before World opens, so the level shows as open and Play responds.
		Global.levelActiveInfo[level] = true;
		mainMenu();
		tap(77, 120);
		// World opens on level 0, and each tap on the right arrow moves one level on.
		for(int i = 0; i < level; i++)
			tap(253, 56);
		tap(160, 50);
	}

	protected Player player() {
		// The first Player among the current layer's direct children. This throws if none is
		// shown.
		return children(Player.class).get(0);
	}

	/** The life icons in the column at the left. */
	protected int lives() {
		int n = 0;
		for(Sprite sprite : children(Sprite.class))
			if(sprite.getClass() == Sprite.class && sprite.getPositionX() == 30 && shows(sprite, "gfx/parachute.png"))
				n++;
		return n;
	}

	/** The distance counter at the top. */
	protected int distance() {
		for(Label label : children(Label.class))
			if(label.getPositionY() == 450)
				return Integer.parseInt(label.getString());
		throw new AssertionError("no distance shown");
	}

	protected CocosNode layer() {
		// The running scene's first child is taken as the current layer.
		return Director.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Taps the game's view, then lets a scene transition end. */
	protected void tap(float x, float y) {
		press(x, y);
		// The 0.6 s lets a scene transition finish. Use press() where no frame may run after the
		// tap.
		seconds(0.6);
	}

	/** Taps the game's view at a point in game coordinates (y up, 320x480), with no frame after. */
	protected void press(float x, float y) {
		View view = drop.findViewById(android.R.id.content);
		// The game's view is the first child of the content view.
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Game y grows upward and view y grows downward. On a view 480 high, game y 440 becomes
		// view y 40.
		float viewY = view.getHeight() - y;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
	}

	/**
	 * The reading goes to every listener registered at that moment, so only layers that have
	 * entered receive it.
	 */
	protected void tilt(float x) {
		SensorManager sensors = (SensorManager) drop.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	@SuppressWarnings("unchecked")
	protected <T> List<T> children(Class<T> type) {
		// Only direct children of the current layer are searched, not nodes nested deeper.
		List<T> found = new ArrayList<T>();
		for(CocosNode node : layer().getChildren())
			if(type.isInstance(node))
				found.add((T) node);
		return found;
	}

	protected List<String> labels() {
		List<String> shown = new ArrayList<String>();
		for(Label label : children(Label.class))
			if(label.isVisible())
				shown.add(label.getString());
		return shown;
	}

	protected boolean shows(Sprite sprite, String image) {
		// This compares texture identity, so it holds only while addImage returns the texture
		// already loaded for that path.
		return sprite.isVisible() && sprite.getTexture() == TextureManager.sharedTextureManager().addImage(image);
	}

	protected boolean showsImage(String image) {
		for(Sprite sprite : children(Sprite.class))
			if(shows(sprite, image))
				return true;
		return false;
	}
}
