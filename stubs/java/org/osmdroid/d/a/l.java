// Thin stand-in for osmdroid's shrunk OverlayItem (org.osmdroid.views.overlay.OverlayItem).
package org.osmdroid.d.a;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

public class l extends OverlayItem {
	/** mTitle */
	public final String z;
	/** mDescription */
	public final String A;
	/** mGeoPoint */
	public final GeoPoint B;

	public l(final String aTitle, final String aSnippet, final GeoPoint aGeoPoint) {
		super(aTitle, aSnippet, aGeoPoint);
		z = mTitle;
		A = mDescription;
		B = mGeoPoint;
	}

	/** setMarker */
	public void a(final Drawable marker) {
		setMarker(marker);
	}

	/** setMarkerHotspot */
	public void a(final OverlayItem.HotspotPlace place) {
		setMarkerHotspot(place);
	}

	/** getMarker */
	public Drawable b(final int stateBitset) {
		return getMarker(stateBitset);
	}

	/** getTitle */
	public String d() {
		return getTitle();
	}
}
