// Thin stand-in for osmdroid's shrunk LocationListenerProxy (org.osmdroid.LocationListenerProxy).
package org.osmdroid;

import android.location.LocationListener;
import android.location.LocationManager;

public class c_2 extends LocationListenerProxy {
	public c_2(final LocationManager pLocationManager) {
		super(pLocationManager);
	}

	/** startListening */
	public boolean a(final LocationListener pListener, final long pUpdateTime, final float pUpdateDistance) {
		return startListening(pListener, pUpdateTime, pUpdateDistance);
	}

	/** stopListening */
	public void a() {
		stopListening();
	}
}
