/*
 * Background task that sends an empty-bodied POST to a campaign response URL and logs any status
 * other than 200.
 */
package de.ixrolor.ui;

import android.os.AsyncTask;
import android.util.Log;

import de.ixrolor.baselib.util.ApiRequests;
import de.tormetra.tafdroid.d.RestClient;

class PostUrlTask extends AsyncTask {
	protected Void postInBackground(final String... params) {
		final String url = params[0];
		final RestClient client = ApiRequests.createPagedAuthRequest(url, "post", "", null, null, 60000, 25000);
		final int status = client.getStatusCode();
		if (status != 200) {
			Log.e("CampaignDialog", "postUrl failed with " + status);
		}

		return null;
	}

    /**
     * The raw AsyncTask hands over an Object array. The cast to String[] succeeds because postUrl
     * passes a String[] as the varargs array itself.
     */
    protected Object doInBackground(Object objects[]) {
        return postInBackground((String[])objects);
    }

}
