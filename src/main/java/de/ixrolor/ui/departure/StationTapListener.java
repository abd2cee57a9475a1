package de.ixrolor.ui.departure;

import org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener;
import org.osmdroid.views.overlay.OverlayItem;


/**
 * The marker listener's onItemLongPress() ignores the event. Its onItemSingleTapUp() stores the
 * station at the marker's index as the current selection.
 */
class StationTapListener implements OnItemGestureListener {
    final StationSearchActivity screen;

    StationTapListener(StationSearchActivity screen) {
        this.screen = screen;
    }

    @Override
    public boolean onItemLongPress(int index, Object overlay) {
        return ignoreTap(index, (OverlayItem) overlay);
    }

    @Override
    public boolean onItemSingleTapUp(int index, Object overlay) {
        return selectStation(index, (OverlayItem) overlay);
    }

    // remember the tapped station
    public boolean selectStation(int index, OverlayItem overlay) {
        // The marker index equals the index in getLines, because addStationOverlay builds the
        // markers in that order.
        screen.selectedStartId = screen.stations.getLines().get(index).getHafasId();
        screen.selectedStartName = screen.stations.getLines().get(index).getLongName();

        return true;
    }

    public boolean ignoreTap(int index, OverlayItem overlay) {
        return false;
    }

}
