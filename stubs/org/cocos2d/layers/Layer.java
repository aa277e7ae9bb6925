// Stand-in for cocos2d-android's Layer: while in the running scene with isAccelerometerEnabled_
// set, it listens to the activity's accelerometer and hands each reading to
// ccAccelerometerChanged.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;

public class Layer extends CocosNode {
	protected boolean isAccelerometerEnabled_;

	private final SensorEventListener listener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}

	private SensorManager sensors() {
		return (SensorManager) Director.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if(isAccelerometerEnabled_) {
			SensorManager sensors = sensors();
			sensors.registerListener(listener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onExit() {
		if(isAccelerometerEnabled_)
			sensors().unregisterListener(listener);
		super.onExit();
	}
}
