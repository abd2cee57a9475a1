package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.MotionEvent;

class MapTouchOverlay extends org.osmdroid.d.b_2
{
    final NavMapView owner;

    MapTouchOverlay(NavMapView navMapView, Context context, int i, org.osmdroid.d_2 mymapview, org.osmdroid.tileprovider.MapTileProviderBase mylongpresslistener)
    {
        super(context, i, mymapview, mylongpresslistener);
        owner = navMapView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Any touch stops following. 0 is View.VISIBLE, so the follow button appears to turn
        // following back on.
        owner.positionOverlay.stopFollowing();
        owner.followLocationButton.setVisibility(0);
        return super.onTouchEvent(motionevent);
    }
}
