/*
 * Tap handler for the per-step info markers: a single tap shows the marker's title, which is the
 * step id, as a long toast, and long presses are ignored.
 */
package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.views.overlay.OverlayItem;

class InfoMarkerListener implements org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener<OverlayItem>
{
    final FootPathActivity activity;

    InfoMarkerListener(FootPathActivity footpathactivity)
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
        Toast.makeText(activity.getApplicationContext(), item.getTitle(),
                Toast.LENGTH_LONG).show();
        // Returning false leaves the tap unconsumed, so the map can still handle it.
        return false;
    }
}
