/*
 * Station marker overlay that turns a map tap into navigation to the departure results.
 */
package de.ixrolor.ui.departure;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener;

import de.ixrolor.baselib.marker.StationBubbleOverlay;

class StationOverlay extends StationBubbleOverlay {

    final StationSearchActivity screen;

    StationOverlay(StationSearchActivity screen, Context context, List items, OnItemGestureListener marker) {
        super(context, items, marker);
        this.screen = screen;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e, MapView mapView) {

        // --------------------1-klick-Abfahrtszeit-holen----------------//
        if (hitTest(e, mapView) && !screen.navigated && screen.selectedStartId != null) {
            Intent intent = new Intent(screen, screen.resolveActivity(DepartureResultActivity.class));
            intent.putExtra("STARTID", screen.selectedStartId);
            intent.putExtra("STARTNAME", screen.selectedStartName);
            intent.putExtra("STARTTYP", "ID");
            intent.putExtra("TRANSPORTTYPE", screen.transportType);
            intent.putExtra("MODE", screen.mode);
            intent.putExtra("DATEVALUE", screen.dateValue);
            intent.putExtra("TIME", screen.time);
            intent.putExtra("DATE", screen.date);

            screen.storeDepartureSelection(screen.selectedStartId,
                    screen.selectedStartName);

            screen.startActivity(intent);
            // Set after starting, so further taps open nothing until onPause resets it.
            screen.navigated = true;
        } else {
            screen.selectedStartId = null;
            screen.selectedStartName = null;
            clearSelection();
        }

        // The base handling runs after either branch, so a tap that selects a marker is passed on
        // as well.
        return super.onSingleTapUp(e, mapView);
    }
}
