/*
 * Toggle for the position button. When followingMyPosition is set, it centers and zooms the map on
 * the route's bounding box, turns following off and shows the current-position drawable. Otherwise
 * it turns location following on and shows the footpath drawable.
 */
package de.ixrolor.ui.footpath;

import android.view.View;

import de.ixrolor.resources.Drawables;

class MyPositionClickListener implements View.OnClickListener
{
    final FootPathActivity activity;

    MyPositionClickListener(FootPathActivity footpathactivity)
    {
        activity = footpathactivity;
    }

    public void onClick(View view)
    {
        if (activity.followingMyPosition)
        {
            // Centering and zooming sit in separate try blocks. Without a route, as in the
            // fallback view, both camera moves are skipped while the state switch below still
            // happens.
            try
            {
                activity.mapView.getController().setCenter(
                        activity.route.getBoundingBox().getCenter());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                activity.mapView.getController().zoomToSpan(activity.route.getBoundingBox());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            view.setBackgroundDrawable(activity.getResources()
                    .getDrawable(Drawables.list_aktuelleposition_green));
            activity.followingMyPosition = false;
            activity.locationOverlay.disableFollowLocation();
        }
        else
        {
            activity.locationOverlay.enableFollowLocation();
            view.setBackgroundDrawable(activity.getResources()
                    .getDrawable(Drawables.list_fussweg_green));
            activity.followingMyPosition = true;
        }
    }
}
