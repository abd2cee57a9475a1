/*
 * Fetches a list of news items from a URL in the background and hands them to NewsListActivity.
 * Its showNews then uses the result code and message to choose between the list, an empty notice
 * and an error dialog.
 */
package de.ixrolor.ui.news;

import java.util.ArrayList;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.d.RestClient;

/**
 * Background Operation to fetch NewsItems from the API
 */
class NewsListTask extends ActivityTask {
	/**
	 * Stays null whenever the status is not 200.
	 */
	ArrayList newsItems = null;
	private String url = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Void) result);
	}
	
	public NewsListTask(NewsListActivity context, String url) {
		super(context, context.context);
		this.url = url;
	}
	
	
	protected void deliverResult(Void result) {
		super.onPostExecute(result);
		
		((NewsListActivity)activity).newsItems = newsItems;
		((NewsListActivity)activity).showNews();
	}
	
	protected Void fetchInBackground(Void... uriAry) {
		pending = false;
		
		// retrieve news from API
		RestClient response = ApiRequests.createRawGetRequest(url);
		
		// examine response status
		resultCode = response.getStatusCode();
		// Only 200 is parsed. A 204 sets the no-news text as the message, which still reaches the
		// error dialog because the code is not 200. Codes 7 and 404 take the raw body as the
		// message, and all other codes get a looked-up message.
		if(resultCode != 200) {
			if(resultCode == 7){
				message = response.getResponseBody();
			} else if(resultCode == 204) {
				message = activity.getString(StringResources.text_no_ixrolor_news);
			} else if(resultCode == 404) {
				
				message = response.getResponseBody();
				
			} else { // other errorMessage, look it up
				message = ApiRequests.getErrorMessage(activity, resultCode);
			}
		} else {
			// everything ok, parse result
			newsItems = ApiRequests.parseCategoryEntries(response.getJsonArray());
		}
		return null;
	}	
}
