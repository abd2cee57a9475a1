// Thin stand-in for osmdroid's shrunk XYTileSource (org.osmdroid.tileprovider.tilesource.XYTileSource).
package org.osmdroid.c.c;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

public class h extends XYTileSource implements e_2 {
	/** mImageFilenameEnding */
	protected final String b;

	public h(final String aName, final org.osmdroid.f aResourceId, final int aZoomMinLevel,
			final int aZoomMaxLevel, final int aTileSizePixels, final String aImageFilenameEnding,
			final String... aBaseUrl) {
		super(aName, aResourceId == null ? null : ResourceProxy.string.valueOf(aResourceId.name()),
				aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
		b = aImageFilenameEnding;
	}

	/** getTileURLString */
	public String a(final org.osmdroid.c.e_2 aTile) {
		return super.getTileURLString(aTile);
	}

	/** The tile downloader asks by the real name. */
	@Override
	public String getTileURLString(final MapTile aTile) {
		return a(new org.osmdroid.c.e_2(aTile));
	}

	/** getBaseUrl */
	protected String g() {
		return getBaseUrl();
	}
}
