/*
 * A GeoPoint subclass whose protected constructor sets both coordinates to zero, so only
 * subclasses or this package can create one.
 */
package de.tormetra.navigation.track;

import org.osmdroid.util.GeoPoint;

public class TrackPoint extends GeoPoint {
	protected TrackPoint() {
		super(0, 0);
	}
}
