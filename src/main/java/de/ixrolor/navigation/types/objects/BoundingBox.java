/*
 * Extends the osmdroid E6 bounding box with constructors that take corners in north, east, south,
 * west order, as degrees or as integer microdegrees, plus a union method that builds a new box
 * from two.
 */
package de.ixrolor.navigation.types.objects;

import org.osmdroid.util.BoundingBoxE6;

public class BoundingBox extends BoundingBoxE6 {
	public BoundingBox(double north, double east, double south, double west) {
		super(north, east, south, west);
	}

	public BoundingBox(int north, int east, int south, int west) {
		super(north, east, south, west);
	}

	public BoundingBox union(BoundingBox other) {
		int xMin = Math.min(this.mLatNorthE6, other.mLatNorthE6);
		int yMin = Math.min(this.mLonEastE6, other.mLonEastE6);
		int xMax = Math.max(this.mLatSouthE6, other.mLatSouthE6);
		int yMax = Math.max(this.mLonWestE6, other.mLonWestE6);
		return new BoundingBox(xMin,yMin,xMax,yMax);
	}
}
