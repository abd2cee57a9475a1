/*
 * Background loader for FootPathActivity. doInBackground fetches the route between the given start
 * and end points off the UI thread. onPostExecute then runs on the UI thread, hands the response
 * to showRouteResponse and hides the progress indicator.
 */
package de.ixrolor.ui.footpath;

import android.os.AsyncTask;

import de.tormetra.tafdroid.d.RestClient;

import org.osmdroid.util.GeoPoint;

class RouteLoadTask extends AsyncTask<GeoPoint, Void, RestClient>
{
    final FootPathActivity activity;

    RouteLoadTask(FootPathActivity footpathactivity)
    {
        super();
        activity = footpathactivity;
    }

    @Override
    protected RestClient doInBackground(GeoPoint... path)
    {
        return requestRoute(path);
    }

    @Override
    protected void onPostExecute(RestClient result)
    {
        onRouteLoaded(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected RestClient requestRoute(GeoPoint... path)
    {
        // Needs at least two points: index 0 is the start and index 1 the end.
        return activity.fetchRoute(path[0], path[1]);
    }

    protected void onRouteLoaded(RestClient result)
    {
        super.onPostExecute(result);
        activity.showRouteResponse(result);
        // Progress is hidden only after the map and its overlays have been built.
        activity.hideProgress();
    }
}
