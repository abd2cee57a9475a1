/*
 * User-location overlay for the station map. It lets the base overlay handle each touch first,
 * then shows the go-to-my-position button whenever following is off. In setupMap,
 * screen.locationOverlay is this same instance.
 */
package de.ixrolor.ui.departure;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.osmdroid.views.MapView;

import de.ixrolor.R;
import de.ixrolor.baselib.marker.UserLocationOverlay;

class ScreenLocationOverlay extends UserLocationOverlay {


    final StationSearchActivity screen;

    ScreenLocationOverlay(StationSearchActivity screen, Context context, MapView mapView) {
        super(context, mapView);
        this.screen = screen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e, org.osmdroid.views.MapView mapView) {
        // The base result is returned unchanged, so this override only adds the button's
        // visibility change.
        boolean result = super.onTouchEvent(e, mapView);

        // Only show the button if the location is not followed.
        if (!screen.locationOverlay.isFollowLocation()) {
            screen.findViewById(R.id.btn_go_to_my_pos)
                    .setVisibility(View.VISIBLE);
        }

        return result;
    }
}
