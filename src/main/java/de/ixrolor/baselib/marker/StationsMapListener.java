/*
 * Feeds each map scroll's visible bounding box to the StationsOverlay while its worker thread
 * runs. Zoom events are ignored, and both handlers return false, leaving the event unconsumed.
 */
package de.ixrolor.baselib.marker;

class StationsMapListener implements org.osmdroid.events.MapListener {
	final StationsOverlay overlay;
	private final org.osmdroid.views.MapView mapView;

	StationsMapListener(StationsOverlay overlay, org.osmdroid.views.MapView mapView) {
		this.overlay = overlay;
		this.mapView = mapView;
	}

	@Override
	public boolean onZoom(org.osmdroid.events.ZoomEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(org.osmdroid.events.ScrollEvent event) {
		if (overlay.workerThread != null) {
			overlay.updateBoundingBox(mapView.getBoundingBox());
		}

		return false;
	}
}
