/*
 * Fetches one news item from a URL in the background. Only status 200 produces a parsed NewsItem;
 * any other code sets message instead. onPreExecute shows the activity's waiting dialog, and
 * deliverResult hands the item to NewsDetailActivity, calls showNews and hides the dialog.
 */
package de.ixrolor.ui.news;

import de.ixrolor.baselib.logic.model.NewsItem;
import de.ixrolor.baselib.util.ApiRequests;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.d.RestClient;

/**
 * Background Operation to fetch a NewsItem from the API
 */

class NewsDetailTask extends ActivityTask {
	NewsItem newsItem = null;
	private String url = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Void) result);
	}

	public NewsDetailTask(NewsDetailActivity context, String url) {
		super(context, context.context);
		this.url = url;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		((NewsDetailActivity)activity).showWaitingDialog(true);
	}
	
	protected void deliverResult(Void result) {
		super.onPostExecute(result);
		
		((NewsDetailActivity)activity).newsItem = newsItem;
		((NewsDetailActivity)activity).showNews();
		
		((NewsDetailActivity)activity).hideWaitingDialog();
	}
	
	protected Void fetchInBackground(Void... uriAry) {
		pending = false;
		
		// retrieve news item from API
		RestClient response = ApiRequests.createRawGetRequest(url);
		
		// examine response status
		resultCode = response.getStatusCode();
		// Only exactly 200 counts as success here. Code 7 takes the body as the message, and every
		// other code gets a looked-up message. newsItem stays null on error, so showNews fills
		// nothing.
		if(resultCode != 200) {
			if(resultCode == 7){
				message = response.getResponseBody();
			} else { // other error, look it up
				message = ApiRequests.getErrorMessage(activity, resultCode);
			}
		} else {
			newsItem = new NewsItem();
			newsItem.parseJson(JsonUtil.parseJsonObject(response.getResponseBody()));
		}
		
		return null;
	}
}
