/*
 * Tap handler for the start and end markers of a drawn route: a single tap shows the marker's
 * title as a long toast, and long presses are ignored.
 */
package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.views.overlay.OverlayItem;

class RouteMarkerListener implements org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener<OverlayItem>
{
    final FootPathActivity activity;

    RouteMarkerListener(FootPathActivity footpathactivity)
    {
        activity = footpathactivity;
    }

    @Override
    public boolean onItemLongPress(int index, OverlayItem item)
    {
        return false;
    }

    @Override
    public boolean onItemSingleTapUp(int index, OverlayItem item)
    {
        // Markers without a title are skipped, so no toast is created for them. Both handlers
        // return false, so the tap is never consumed.
        if (item.getTitle() != null)
        {
            Toast.makeText(activity.getApplicationContext(), item.getTitle(),
                    Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
