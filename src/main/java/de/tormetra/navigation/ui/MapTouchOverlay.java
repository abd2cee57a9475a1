/*
 * osmdroid map view whose touch handling first stops the owner's position overlay from following
 * and shows the follow-location button, then runs the normal map touch handling.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class MapTouchOverlay extends org.osmdroid.views.MapView
{
    final NavMapView owner;

    MapTouchOverlay(NavMapView navMapView, Context context, int tileSizePixels, org.osmdroid.ResourceProxy resourceProxy, org.osmdroid.tileprovider.MapTileProviderBase tileProvider)
    {
        super(context, tileSizePixels, resourceProxy, tileProvider);
        owner = navMapView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Any touch stops following. The follow button appears to turn following back on.
        owner.positionOverlay.stopFollowing();
        owner.followLocationButton.setVisibility(View.VISIBLE);
        // The event is still passed on, so panning and zooming keep working after following stops.
        return super.onTouchEvent(motionevent);
    }
}
