package de.tormetra.navigation;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS functionality check util.
 */
public class GpsChecker {
	/**
	 *
	 * @param context the android context
	 * @return 0 if everything is fine or a "SIMGPS" simulator provider exists<br>
	 *         1 if a gps provider is available but not enabled in the settings<br>
	 *         2 if no gps provider is available at all
	 */
	public static int checkGpsStatus(Context context) {
		// A "SIMGPS" provider reports 0 even when the real GPS provider is missing or disabled.
		LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// found SIMGPS provider
		if (lManager.getProvider("SIMGPS") != null) {
			return 0;
		}

		// A missing provider yields 2 before the enabled state is looked at. Of the remaining
		// cases, enabled gives 0 and disabled gives 1.
		if (lManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
			return 2;
		} else if (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return 0;
		} else {
			return 1;
		}
	}


}
