package de.ixrolor.baselib.marker;

class StationItemListener implements org.osmdroid.d.a.e_2 {
	final StationsOverlay overlay;

	StationItemListener(StationsOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public boolean a(int index, Object obj) {
		return a(index, (PlaceMarker) obj);
	}

	@Override
	public boolean b(int index, Object obj) {
		return b(index, (PlaceMarker) obj);
	}

	/**
	 * Never consumes this event.
	 */
	public boolean a(final int index, final PlaceMarker item) {
		return false;
	}

	/**
	 * Forwards the item's Place. With no listener set, the tap is not consumed.
	 */
	public boolean b(final int index, final PlaceMarker item) {
		return overlay.stationsListener != null ? overlay.stationsListener
				.onStationSelected(item.getPlace()) : false;
	}
}
