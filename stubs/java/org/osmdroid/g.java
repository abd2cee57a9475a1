// Thin stand-in for osmdroid's shrunk SensorEventListenerProxy (org.osmdroid.SensorEventListenerProxy).
package org.osmdroid;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class g extends SensorEventListenerProxy {
	public g(final SensorManager pSensorManager) {
		super(pSensorManager);
	}

	/** startListening */
	public boolean a(final SensorEventListener pListener, final int pSensorType, final int pRate) {
		return startListening(pListener, pSensorType, pRate);
	}

	/** stopListening */
	public void a() {
		stopListening();
	}
}
