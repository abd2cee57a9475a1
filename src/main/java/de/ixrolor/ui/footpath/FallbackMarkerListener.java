/*
 * Tap handler for the fallback start and destination markers: a single tap shows the tapped
 * marker's title as a long toast, and long presses do nothing.
 */
package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.views.overlay.OverlayItem;

class FallbackMarkerListener implements org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener<OverlayItem>
{
    final FootPathActivity activity;

    FallbackMarkerListener(FootPathActivity footpathactivity)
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
        // Returning false leaves the gesture unconsumed for the map and other overlays.
        return false;
    }
}
