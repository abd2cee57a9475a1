/*
 * Map screen for a walking route between two points. onCreate reads the start and destination
 * coordinates and the destination type from the launching intent, then starts RouteLoadTask. That
 * task fetches the route off the UI thread and hands the response to showRouteResponse.
 * showRouteResponse creates the map, then either parses the JSON into a Route and draws it with
 * markers, or shows only start and destination markers for two status codes. The package's
 * listener and overlay classes read and change the mapView, route, locationOverlay and
 * followingMyPosition fields once the map exists.
 */
package de.ixrolor.ui.footpath;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ixrolor.baselib.marker.UserLocationOverlay;
import de.ixrolor.baselib.ui.overlay.StrokedPathOverlay;
import de.ixrolor.main.MainActivity;
import de.ixrolor.navigation.types.objects.TransportType;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteParseException;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.tormetra.tafdroid.d.RestClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;
import org.osmdroid.views.overlay.PathOverlay;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public class FootPathActivity extends MainActivity
{
    /**
     * Created only in showRouteResponse, so it is null until the route request returns.
     */
    org.osmdroid.views.MapView mapView;

    GeoPoint startPoint;

    GeoPoint endPoint;

    /**
     * Created once in initMap. onPause and onResume check it for null because they can run before
     * the map exists.
     */
    UserLocationOverlay locationOverlay = null;

    String departureStation = null;

    /**
     * Set only when the service reports status 0. It stays null in the fallback and failure cases,
     * and the bounding-box calls that use it sit inside try/catch.
     */
    Route route = null;

    /**
     * True when the intent's destination type is "address". It picks the destination pin instead
     * of the station icon for the end of the route.
     */
    Boolean isDestinationAddress = false;

    /**
     * Limits the initial zoom to the route to the first time the window gains focus.
     */
    Boolean firstFocus = true;

    /**
     * Button state shared with MyPositionClickListener and LocationOverlay. False goes with the
     * current-position drawable and true with the footpath drawable.
     */
    Boolean followingMyPosition = false;

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(Layouts.gps_search_list);

        showProgress(true);

        // Both arrays are read with latitude at index 0 and longitude at index 1, so each needs at
        // least two entries.
        double[] startpoint_array = getIntent().getExtras().getDoubleArray("startPoint");
        double[] destinationpoint_array = getIntent().getExtras().getDoubleArray("destinationPoint");

        departureStation = getIntent().getExtras().getString("departureStation");

        // The destination type extra must be present, because a missing value makes
        // equalsIgnoreCase throw.
        if (getIntent().getExtras().getString("destinationType").equalsIgnoreCase("address"))
        {
            isDestinationAddress = true;
        }

        startPoint = new GeoPoint(startpoint_array[0], startpoint_array[1]);
        endPoint = new GeoPoint(destinationpoint_array[0], destinationpoint_array[1]);

        RouteLoadTask task_load_route = new RouteLoadTask(this);
        // Start point first, then end point: the task passes index 0 and index 1 to fetchRoute.
        task_load_route.execute(startPoint, endPoint);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Tracking stops while the screen is paused and restarts in onResume, but only after
        // initMap has created the overlay.
        if (this.locationOverlay != null)
        {
            this.locationOverlay.stopOrientationTracking();
            this.locationOverlay.stopLocationUpdates();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (this.locationOverlay != null)
        {
            this.locationOverlay.startOrientationTracking();
            this.locationOverlay.startLocationUpdates();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // If the route is not loaded when focus first arrives, the null route raises an exception
        // that is caught. The flag is still cleared, so the zoom is not tried again later.
        if (this.firstFocus && hasFocus)
        {
            try
            {
                BoundingBoxE6 bb = route.getBoundingBox();

                mapView.getController().zoomToSpan(bb);
                mapView.getController().setCenter(bb.getCenter());
                mapView.getController().zoomToSpan(bb);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            this.firstFocus = false;
        }
    }

    protected void showRouteResponse(RestClient response)
    {
        RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.layout_map);
        layout.setVisibility(RelativeLayout.VISIBLE);

        // The map is created and shown before the response is checked, so every call leaves a
        // visible map. Status values other than 0, 208 and 209 leave it without overlays.
        mapView = new org.osmdroid.d.b_2(this.getApplicationContext(),
                256);

        layout.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));

        JSONObject obj;

        try
        {
            if (response.getStatusCode() == 200)
            {
                // Only HTTP 200 bodies are parsed. A JSON error is printed and leaves the map as
                // created.
                obj = new JSONObject(response.getResponseBody());

                // Everything was ok.
                if (obj.getInt("status") == 0)
                {
                    this.route = this.parseRoute(obj);
                    this.drawRoute(this.route);
                }
                // For these statuses only the start and destination markers are shown.
                else if (obj.getInt("status") == 209 || obj.getInt("status") == 208)
                {
                    this.showFallbackRoute(this.startPoint, this.endPoint);
                }
            }
            else
            {
                // Any other HTTP status replaces the whole content view with a plain error text.
                TextView errorView = new TextView(this);
                errorView.setText("Error");
                setContentView(errorView);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public RestClient fetchRoute(GeoPoint startPoint, GeoPoint endPoint)
    {
        // Called from RouteLoadTask's background thread, so the network request stays off the UI
        // thread.
        RestClient response = new RestClient();
        String uri = buildRouteUrl(startPoint, endPoint);
        response.fetch(uri);
        return response;
    }

    public String buildRouteUrl(GeoPoint startPoint, GeoPoint endPoint)
    {
        String uri = "";
        // The foot routing service is reached through the setting footPathUrl.
        uri += getSharedPreferences("ixrolor_prefs", MODE_PRIVATE).getString("footPathUrl",
                "http://navigation.cloudmade.com/YOUR_CLOUDMADE_API_KEY/api/latest/");
        // Coordinates are stored as integer microdegrees, and dividing by 1e6 gives decimal
        // degrees: 52520000 becomes 52.52. The path is start lat,lon then end lat,lon, closed by a
        // slash before the foot.js resource.
        uri += startPoint.getLatitudeE6() / 1e6 + ",";
        uri += startPoint.getLongitudeE6() / 1e6 + ",";
        uri += endPoint.getLatitudeE6() / 1e6 + ",";
        uri += endPoint.getLongitudeE6() / 1e6 + "/";
        uri += "foot.js?&token=YOUR_CLOUDMADE_TOKEN";
        return uri;
    }

    public Route parseRoute(JSONObject obj) throws JSONException
    {
        // Takes route_summary.total_time as the duration and copies route_geometry into an array
        // of two-number points. It copies route_instructions into an array of instruction arrays,
        // then builds one RouteStep per instruction.
        Route route = new Route();

        route.setDuration(obj.getJSONObject("route_summary")
                .getString("total_time"));

        JSONArray tmp;

        tmp = obj.getJSONArray("route_geometry");
        JSONArray geo[] = new JSONArray[tmp.length()];
        for (int i = 0; i < tmp.length(); ++i)
            geo[i] = tmp.getJSONArray(i);

        tmp = obj.getJSONArray("route_instructions");
        JSONArray instr[] = new JSONArray[tmp.length()];
        for (int i = 0; i < tmp.length(); ++i)
            instr[i] = tmp.getJSONArray(i);

        for (int i = 0; i < instr.length; ++i)
        {
            // Instruction fields used: 0 is the step id, 1 the time label, 2 the index of the
            // step's first geometry point, and 3 is passed on as the transfer count.
            int start = instr[i].getInt(2);
            RouteStep step = new RouteStep();

            step.setTimeLabel(instr[i].getString(1));
            step.setTransferCount(Integer.valueOf(instr[i].getInt(3)));
            step.setStepId(instr[i].getString(0));
            step.setColorHex("619F37");
            // A step ends where the next instruction starts, and the last step ends at the final
            // geometry point. The range is inclusive: with five points and instructions starting
            // at 0 and 3, the steps get points 0..3 and 3..4 and share point 3.
            int end = i == instr.length - 1 ?
                geo.length - 1 : instr[i + 1].getInt(2);
            
            try
            {
                // setTransportMode declares RouteParseException. If it is thrown, it is printed
                // and the step is still added to the route.
                step.setTransportMode(TransportType.Foot);
            }
            catch (RouteParseException e)
            {
                e.printStackTrace();
            }

            for (; start <= end; ++start)
            {               
                step.addPoint(new RouteStepPoint(geo[start].getDouble(0),
                        geo[start].getDouble(1)));
            }

            route.addStep(step);
        }

        return route;
    }

    public void initMap()
    {
        // Shared setup for drawRoute and showFallbackRoute. It must run before
        // enableLocationOverlay, which uses the overlay created here.
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);

        View btnMyPosition = findViewById(ViewIds.btn_go_to_my_pos);
        btnMyPosition.setBackgroundDrawable(this.getResources().getDrawable(
                Drawables.list_aktuelleposition_green));

        btnMyPosition.setVisibility(View.VISIBLE);
        // Starts in the not-following state, which matches the current-position drawable set
        // above.
        this.followingMyPosition = false;

        btnMyPosition.setOnClickListener(new MyPositionClickListener(this));

        // The overlay is created only once, so a second call to initMap reuses it.
        if (locationOverlay == null)
        {
            this.locationOverlay = new LocationOverlay(this, this,
                    this.mapView);
        }
    }

    public void showFallbackRoute(GeoPoint startPoint, GeoPoint endPoint)
    {
        OverlayItem startMarker, endMarker;
        this.initMap();

        mapView.getController().setCenter(startPoint);
        // Fallback view: a fixed zoom of 8 centered on the start, with no route lines.
        mapView.getController().setZoom(8);

        ArrayList<OverlayItem> itemsizesmall = new ArrayList<OverlayItem>();

        // The start marker has no title. Only the destination marker carries text for
        // FallbackMarkerListener to show.
        startMarker = new OverlayItem(null, null, startPoint);
        startMarker.setMarker(this.getResources().getDrawable(
                Drawables.marker_start));

        endMarker = new OverlayItem(this.getString(StringResources.foot_path_map_walk_destination), null, endPoint);
        endMarker.setMarker(this.getResources().getDrawable(
                Drawables.marker_destination));

        itemsizesmall.add(startMarker);
        itemsizesmall.add(endMarker);

        ItemizedIconOverlay<OverlayItem> markerItemOverlay = new ItemizedIconOverlay<OverlayItem>(itemsizesmall,
                new FallbackMarkerListener(this), new org.osmdroid.DefaultResourceProxyImpl(this
                        .getApplicationContext()));

        mapView.getOverlays().add(markerItemOverlay);

        this.enableLocationOverlay();

        mapView.getController().setCenter(startPoint);
    }

    public void drawRoute(Route route)
    {
        OverlayItem onStartItem, onEndItem;

        initMap();

        ArrayList<PathOverlay> overlayList = new ArrayList<PathOverlay>();

        // One path overlay per step, added before any markers, so all markers come later in the
        // overlay list.
        for (RouteStep step : route.getSteps())
        {
            PathOverlay overlay = createRouteOverlay(this.getApplicationContext(), step);
            overlayList.add(overlay);
        }
        for (PathOverlay tmp_overlay : overlayList)
            mapView.getOverlays().add(tmp_overlay);

        ArrayList<OverlayItem> items_start_dest = new ArrayList<OverlayItem>();

        // Needs at least one step. The start and end markers sit on the first point of the first
        // step and the last point of the last step.
        RouteStep firstStep = route.getSteps().getFirst();
        GeoPoint fp = new GeoPoint(firstStep.getFirstPoint().getLatitudeDegrees(), firstStep
                .getFirstPoint().getLongitudeDegrees());
        onStartItem = new OverlayItem(null, null, fp);
        onStartItem.setMarker(this.getResources().getDrawable(
                Drawables.marker_start));

        RouteStep lastStep = route.getSteps().getLast();
        GeoPoint lp = new GeoPoint(lastStep.getLastPoint().getLatitudeDegrees(), lastStep
                .getLastPoint().getLongitudeDegrees());
        onEndItem = new OverlayItem(null, null, lp);

        // An address destination gets the destination pin. A station destination gets the station
        // icon anchored at its center.
        if (isDestinationAddress)
        {
            onEndItem.setMarker(this.getResources().getDrawable(
                    Drawables.marker_destination));
        }
        else
        {
            onEndItem.setMarker(this.getResources().getDrawable(
                    Drawables.icon_station));
            onEndItem.setMarkerHotspot(HotspotPlace.CENTER);
        }

        items_start_dest.add(onStartItem);
        items_start_dest.add(onEndItem);

        ItemizedIconOverlay<OverlayItem> onStartDestMarkerItem = new ItemizedIconOverlay<OverlayItem>(
                items_start_dest, new RouteMarkerListener(this), new org.osmdroid.DefaultResourceProxyImpl(this
                        .getApplicationContext()));

        ArrayList<OverlayItem> onStationsItems = new ArrayList<OverlayItem>();

        // Each step also gets an info marker at its first point, titled with the step id, which
        // InfoMarkerListener shows on tap.
        for (RouteStep step : route.getSteps())
        {
            GeoPoint pos;
            OverlayItem item;

            pos = new GeoPoint(step.getFirstPoint().getLatitudeDegrees(), step
                    .getFirstPoint().getLongitudeDegrees());

            item = new OverlayItem(step.getStepId(), step.getStepId(), pos);
            item.setMarker(this.getResources().getDrawable(
                    Drawables.icon_info));
            item.setMarkerHotspot(HotspotPlace.CENTER);

            onStationsItems.add(item);
        }

        ItemizedIconOverlay<OverlayItem> onStationMarkerItems = new ItemizedIconOverlay<OverlayItem>(
                onStationsItems, new InfoMarkerListener(this), new org.osmdroid.DefaultResourceProxyImpl(this
                        .getApplicationContext()));

        // Overlay order after this: paths, info markers, start and end markers, then the location
        // overlay added by enableLocationOverlay.
        mapView.getOverlays().add(onStationMarkerItems);

        mapView.getOverlays().add(onStartDestMarkerItem);

        this.enableLocationOverlay();

        mapView.getController().setCenter(fp);
    }

    public void enableLocationOverlay()
    {
        // Needs initMap to have run first, because locationOverlay is used here without a null
        // check.
        this.locationOverlay.startLocationUpdates();
        this.locationOverlay.startOrientationTracking();
        this.locationOverlay.setShowAccuracy(false);
        mapView.getOverlays().add(this.locationOverlay);
    }

    private PathOverlay createRouteOverlay(Context ctx,
            RouteStep currStep)
    {
        int overlayColor = currStep.getColor();
        StrokedPathOverlay strokedPathOverlay = new StrokedPathOverlay(overlayColor, ctx);

        Paint p = strokedPathOverlay.getPaint();
        p.setAntiAlias(true);
        strokedPathOverlay.setPaint(p);

        // Intervals of 10 on and 0 off give a solid line.
        strokedPathOverlay.setPathEffect(new DashPathEffect(
                new float[] { 10, 0 }, 0));

        // A step with one point or none gets an empty overlay. Both branches return the same
        // object.
        if (currStep.getPoints().size() > 1)
        {
            for (RouteStepPoint tmp_pos : currStep.getPoints())
                strokedPathOverlay.addPoint(tmp_pos);
            return strokedPathOverlay;
        }
        else
        {
            return strokedPathOverlay;
        }
    }
}
