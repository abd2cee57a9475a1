package de.ixrolor.main;

import android.os.AsyncTask;

import de.ixrolor.baselib.logic.IxroLorApplication;

/**
 * Runs fetchCampaigns off the UI thread. The params are the region and then the subregion, both as
 * strings.
 */
class CampaignTask extends AsyncTask<String, Void, Void> {
    final MainActivity activity;
	private final IxroLorApplication config;
	private final long installTime;

    CampaignTask(MainActivity activity, IxroLorApplication config, long installTime) {
        super();
        this.activity = activity;
		this.config = config;
		this.installTime = installTime;
    }

    @Override
	protected Void doInBackground(String... params) {
    	return runCampaignQuery(params);
    }

    @Override
    protected void onPostExecute(Void result) {
    	finishCampaignFetch(result);
    }

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// Set on the UI thread before the background work starts, so checkCampaigns cannot start a
    	// second task in between.
    	activity.campaignRunning = true;
    }

    /**
     * Run campaign query via the static method of MainActivity that contains the call to the API.
     *
     * @param params region and subregion
     * @return null
     */
    protected Void runCampaignQuery(String... params) {
        // Client stats are always passed as an empty string here.
        MainActivity.fetchCampaigns(config, params[0], params[1], installTime, "");
        return null;
    }

    /**
     * Called from {@link #onPostExecute}
     *
     * @param result Void; set to null in {@link #runCampaignQuery}
     */
    protected void finishCampaignFetch(Void result) {
        super.onPostExecute(result);
        // Clears the guard so that checkCampaigns may query again.
        this.activity.campaignRunning = false;
    }
}
