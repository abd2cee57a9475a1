/*
 * Forwards taps on station markers to the owning StationsOverlay's StationsListener, casting each
 * item to PlaceMarker.
 */
package de.ixrolor.baselib.marker;

class StationItemListener implements org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener {
	final StationsOverlay overlay;

	StationItemListener(StationsOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public boolean onItemLongPress(int index, Object obj) {
		return onItemLongPress(index, (PlaceMarker) obj);
	}

	@Override
	public boolean onItemSingleTapUp(int index, Object obj) {
		return onItemSingleTapUp(index, (PlaceMarker) obj);
	}

	/**
	 * Long presses are never consumed.
	 */
	public boolean onItemLongPress(final int index, final PlaceMarker item) {
		return false;
	}

	/**
	 * Without a listener the tap is left unhandled by returning false; otherwise the listener's
	 * answer decides.
	 */
	public boolean onItemSingleTapUp(final int index, final PlaceMarker item) {
		return overlay.stationsListener != null ? overlay.stationsListener
				.onStationSelected(item.getPlace()) : false;
	}
}
