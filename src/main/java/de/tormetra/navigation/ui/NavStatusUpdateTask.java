/*
 * Shows the attention indicator only for non-empty status text, then refreshes the transfer
 * overlay; text must not be null.
 */
package de.tormetra.navigation.ui;

class NavStatusUpdateTask implements Runnable {
    final NavMapView mapView;
    private final String text;

    NavStatusUpdateTask(NavMapView mapView, String text) {
        this.mapView = mapView;
        this.text = text;
    }

    @Override
    public void run() {
        mapView.setAttentionVisible(text.length() > 0);
        mapView.refreshTransferOverlay();
    }
}
