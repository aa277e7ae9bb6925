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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts Drop as Android does, under Robolectric: the main looper's clock drives the stand-in
 * engine's frames, taps go to the game's view and tilt comes as accelerometer readings. Every
 * clip is given a length of one second, since the host plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final long CLIP_MS = 1000;
	protected ActivityController<Drop> controller;
	protected Drop drop;
	private Sensor accelerometer;

	@Before
	public void startDrop() {
		// Global is the game's own state and outlives an activity, as in one run of the app
		Global.music_mute = false;
		Global.sound_mute = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) CLIP_MS, 0));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Drop.class).setup();
		drop = controller.get();
	}

	protected void seconds(double s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
	}

	/** Runs frames until the condition holds, failing after capSeconds of game time. */
	protected void until(String what, double capSeconds, BooleanSupplier condition) {
		for(double t = 0; !condition.getAsBoolean(); t += 0.016) {
			assertTrue("waited " + capSeconds + " s for " + what, t < capSeconds);
			seconds(0.016);
		}
	}

	/** Goes to the main menu from the splash. */
	protected MainMenu mainMenu() {
		seconds(2);
		return (MainMenu) layer();
	}

	protected CocosNode layer() {
		return Director.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Taps the game's view at a point in game coordinates (y up, 320x480). */
	protected void tap(float x, float y) {
		View view = drop.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		float viewY = view.getHeight() - y;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
		seconds(0.8);
	}

	protected void tilt(float x) {
		SensorManager sensors = (SensorManager) drop.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	@SuppressWarnings("unchecked")
	protected <T> List<T> children(Class<T> type) {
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
		return sprite.isVisible() && sprite.getTexture() == TextureManager.sharedTextureManager().addImage(image);
	}

	protected boolean showsImage(String image) {
		for(Sprite sprite : children(Sprite.class))
			if(shows(sprite, image))
				return true;
		return false;
	}
}
