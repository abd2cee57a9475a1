/*
 * Forwards readings from the device's default accelerometer to one AccelerometerListener. start
 * registers this object with the SensorManager and stores the listener. stop clears the listener
 * and unregisters, and isRunning reports which of the two states holds. Events reach the listener
 * through onSensorChanged only while a listener is set.
 */
package de.tormetra.navigation.location;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.tormetra.navigation.NavigationMarker;

public class AccelerometerSource extends NavigationMarker implements SensorEventListener {

	private final SensorManager sensorManager;
	private AccelerometerListener listener = null;
	private Sensor sensor = null;

	public AccelerometerSource(SensorManager sensorManager) {
		this.sensorManager = sensorManager;
	}

	public void start(AccelerometerListener listener, int samplingPeriodUs) {
		// A second start while running is ignored, so the first listener and sampling period stay
		// in effect.
		if(this.listener == null) {
			// save the listener only if it is not already set

			this.listener = listener;
			
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			
			sensorManager.registerListener(this, sensor, samplingPeriodUs);
		}
	}

	public void stop() {
		if(listener != null) {
			listener = null;
			
			sensorManager.unregisterListener(this, sensor);
		}
	}
	
	public boolean isRunning() {
		return listener != null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(listener != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			listener.onAcceleration(event.values[0], event.values[1], event.values[2]);
		}
	}

}
