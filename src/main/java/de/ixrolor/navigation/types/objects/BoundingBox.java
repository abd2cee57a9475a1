package de.ixrolor.navigation.types.objects;

import org.osmdroid.util.BoundingBoxE6;

public class BoundingBox extends BoundingBoxE6 {
	/**
	 * Takes degrees; the int overload takes microdegrees.
	 */
	public BoundingBox(double north, double east, double south, double west) {
		super(north, east, south, west);
	}

	/**
	 * Values already in microdegrees, e.g. 52.5 degrees is 52500000.
	 */
	public BoundingBox(int north, int east, int south, int west) {
		super(north, east, south, west);
	}

	public BoundingBox union(BoundingBox other) {
		int xMin = Math.min(this.a, other.a);
		int yMin = Math.min(this.c, other.c);
		int xMax = Math.max(this.b, other.b);
		int yMax = Math.max(this.d, other.d);
		return new BoundingBox(xMin,yMin,xMax,yMax);
	}
}
