package de.ixrolor.baselib.logic.location;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

/**
 * An AysncTask Subclass that offers suggestions based on the current map extend
 * and an address name.
 * 
 */
public class NameSearchTask extends AsyncTask<String, Void, List<GeocoderAddress>> {
    private GeocoderTaskHelper helper;
    private BoundingBoxE6 boundingBox;

    /**
     * Set only on IOException from the search. Check it to tell a failed lookup from an empty
     * result.
     */
    public Boolean failed = false;

    public NameSearchTask(Context context, BoundingBoxE6 mapWindow) {
        super();
        this.boundingBox = mapWindow;
        helper = new GeocoderTaskHelper(context);
    }

    public void setServiceUrl(String serviceUrl) {
        helper.setServiceUrl(serviceUrl);
    }

    /**
     * Geocode the first given name and return all results within the map
     * window.
     */
    @Override
    protected List<GeocoderAddress> doInBackground(String... args) {
        ArrayList<GeocoderAddress> addresses = new ArrayList<GeocoderAddress>();

        try {
            String name = new String(args[0]);
            // The same box limits the query and then filters the results, so matches outside it
            // are dropped even if they are returned. A null box searches without limits and
            // filters nothing.
            List<Address> addrs = helper.searchByName(name, boundingBox);
            // When cancelled, the fetched results are discarded and an empty list is returned.
            if (!isCancelled()) {
                helper.fillAddresses(addrs, addresses, boundingBox);
            }
        } catch (IOException e) {
            failed = true;
            Log.e("GNRL Street", "ConnectionFailed");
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
