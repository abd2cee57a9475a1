/*
 * Geo point that can be tied to one route step, with accessors in degrees and a distance helper
 * that takes raw coordinates.
 */
package de.ixrolor.navigation.types.route;

import org.osmdroid.util.GeoPoint;

public class RouteStepPoint extends GeoPoint {
	public RouteStepPoint(double latitude, double longitude) {
		super(latitude, longitude);
	}

	private RouteStep step = null;

	public RouteStepPoint(GeoPoint source, RouteStep step) {
		super(source);
		this.step = step;
	}

	public double getLatitudeDegrees() {
		// E6 values are microdegrees, so 52500000 becomes 52.5.
		return getLatitudeE6() / 1E06;
	}

	public double getLongitudeDegrees() {
		return getLongitudeE6() / 1E06;
	}

	public double distanceToCoordinates(double latitude, double longitude) {
		return distanceTo(new RouteStepPoint(latitude, longitude));
	}

	public void setStep(RouteStep step) {
		// A step can be set only once; setting the same step again is allowed, and any other step
		// throws.
		if (this.step == null || this.step == step) {
			this.step = step;
		} else {
			throw new IllegalArgumentException("Can't change the step of a " +
							"" +
					"RouteStepPoint");
		}
	}
}
