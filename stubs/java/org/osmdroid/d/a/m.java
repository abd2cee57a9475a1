// Thin stand-in for osmdroid's shrunk OverlayItem.HotspotPlace: the real places the code names.
package org.osmdroid.d.a;

import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;

public final class m {
	public static final HotspotPlace CENTER = HotspotPlace.CENTER;
	public static final HotspotPlace BOTTOM_CENTER = HotspotPlace.BOTTOM_CENTER;

	private m() {
	}
}
