package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class MapTouchOverlay extends org.osmdroid.views.MapView
{
    final NavMapView owner;

    MapTouchOverlay(NavMapView navMapView, Context context, int i, org.osmdroid.ResourceProxy mymapview, org.osmdroid.tileprovider.MapTileProviderBase mylongpresslistener)
    {
        super(context, i, mymapview, mylongpresslistener);
        owner = navMapView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Any touch stops following. The follow button appears to turn following back on.
        owner.positionOverlay.stopFollowing();
        owner.followLocationButton.setVisibility(View.VISIBLE);
        return super.onTouchEvent(motionevent);
    }
}
