/*
 * User-location overlay for the foot path map. After its parent handles a touch, it checks whether
 * location following is off. If so, it switches the position button to the footpath drawable and
 * sets the activity's followingMyPosition flag.
 */
package de.ixrolor.ui.footpath;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import de.ixrolor.baselib.marker.UserLocationOverlay;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.ViewIds;

class LocationOverlay extends UserLocationOverlay
{
    final FootPathActivity activity;

    LocationOverlay(FootPathActivity footpathactivity, Context ctx, org.osmdroid.views.MapView mapView)
    {
        super(ctx, mapView);
        activity = footpathactivity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e, org.osmdroid.views.MapView mapView)
    {
        boolean ret = super.onTouchEvent(e, mapView);

        // user has panned the map himself
        if (!activity.locationOverlay.isFollowLocation())
        {
            View button = activity
                    .findViewById(ViewIds.btn_go_to_my_pos);
            button.setBackgroundDrawable(activity.getResources().getDrawable(
                    Drawables.list_fussweg_green));
            activity.followingMyPosition = true;
        }
        return ret;
    }
}
