// osmdroid's MapView (org.osmdroid.views.MapView) with osmdroid's default tiles, for the screens that use them;
// the setting navigation.tiles.default can point those tiles at another server.
package org.osmdroid.d;

import android.content.Context;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.views.MapView;

public class b_2 extends MapView {
	/**
	 * The map with osmdroid's default tiles; where the setting navigation.tiles.default (a system
	 * property) names a tile server, the tiles come from there instead.
	 */
	public b_2(final Context context, final int tileSizePixels) {
		super(context, tileSizePixels, new org.osmdroid.DefaultResourceProxyImpl(context), defaultTiles(context));
	}

	private static MapTileProviderBasic defaultTiles(final Context context) {
		final String server = System.getProperty("navigation.tiles.default");
		return server == null ? new MapTileProviderBasic(context) : new MapTileProviderBasic(context,
				new XYTileSource("Mapnik", ResourceProxy.string.mapnik, 0, 18, 256, ".png", server));
	}
}
