// Thin stand-in for osmdroid's shrunk MapTile (org.osmdroid.tileprovider.MapTile).
package org.osmdroid.c;

import org.osmdroid.tileprovider.MapTile;

public class e_2 extends MapTile {
	public e_2(final MapTile tile) {
		super(tile.getZoomLevel(), tile.getX(), tile.getY());
	}

	/** getZoomLevel */
	public int a() {
		return getZoomLevel();
	}

	/** getX */
	public int b() {
		return getX();
	}

	/** getY */
	public int c() {
		return getY();
	}
}
