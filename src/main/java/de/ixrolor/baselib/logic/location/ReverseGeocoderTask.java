/*
 * Runs a reverse geocoding lookup off the UI thread. doInBackground asks GeocoderTaskHelper for
 * addresses at the first point and converts them to labelled GeocoderAddress results.
 * onPostExecute then hands these to showResults, which subclasses override.
 */
package de.ixrolor.baselib.logic.location;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class ReverseGeocoderTask extends AsyncTask<GeoPoint, Void, List<GeocoderAddress>> {

    /**
     * Set to true when the lookup throws IOException; the task still returns a list, which is then
     * empty.
     */
    public Boolean failed;
    private GeocoderTaskHelper helper;

    public ReverseGeocoderTask(Context context) {
        super();
        this.helper = new GeocoderTaskHelper(context);
        failed = false;
    }

    public void setServiceUrl(String serviceUrl) {
        helper.setServiceUrl(serviceUrl);
    }

    /**
     * Reverse geocode the first given point and return all results.
     */
    @Override
    protected List<GeocoderAddress> doInBackground(GeoPoint... points) {
        ArrayList<GeocoderAddress> addresses = new ArrayList<GeocoderAddress>();

        try {
            // Only the first point is used; any further points are ignored.
            GeoPoint p = points[0];
            List<Address> addrs = helper.searchByPoint(p);

            if (!isCancelled()) {
                // A null bounding box means no results are filtered out by position.
                helper.fillAddresses(addrs, addresses, null);
            }
        } catch (IOException e) {
            failed = true;
            Log.e("GNRL Street", "GeoCoder ConnectionFailed");
            e.printStackTrace();
        }
        return addresses;
    }

    @Override
    protected void onPostExecute(List<GeocoderAddress> addresses) {
        showResults(addresses);
    }

    /**
     * Override this to show the results!
     */
    protected void showResults(List<GeocoderAddress> addresses) {
        super.onPostExecute(addresses);
    }
}
