/*
 * Receives the three axis values of each accelerometer reading.
 */
package de.tormetra.navigation.location;

public interface AccelerometerListener {
	
	public void onAcceleration(float x, float y, float z);
	
}
