// Thin stand-in for osmdroid's shrunk tile system (microsoft.mappoint.TileSystem).
package b.a;

import android.graphics.Point;

import microsoft.mappoint.TileSystem;

public final class a_2 {
	private a_2() {
	}

	/** LatLongToPixelXY */
	public static Point a(final double latitude, final double longitude, final int levelOfDetail,
			final Point reuse) {
		return TileSystem.LatLongToPixelXY(latitude, longitude, levelOfDetail, reuse);
	}

	/** MapSize */
	public static int b(final int levelOfDetail) {
		return TileSystem.MapSize(levelOfDetail);
	}
}
