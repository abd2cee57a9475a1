/*
 * Loads the info menu entries in the background. It fetches the categories for a region and
 * subregion, stores the status code and any error message in the inherited ActivityTask fields,
 * and then appends three fixed entries. On completion it hands the list to InfoMenuActivity and
 * calls showItems, which reads the result code and message to choose between an error dialog and
 * the list.
 */
package de.ixrolor.ui.news;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.baselib.logic.model.Region;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.d.RestClient;

class InfoMenuTask extends ActivityTask {
	/**
	 * Starts as an empty list so that the fixed entries can still be appended after an API error.
	 * On success it is replaced by the parsed entries.
	 */
	ArrayList items = new ArrayList<Region>();	

	private String region;
	private int subregion;

	@Override
	protected Object doInBackground(Object... params) {
		return fetchInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Void) result);
	}

	public InfoMenuTask(InfoMenuActivity context, String region, int subregion) {
		super(context, context.context);
		this.region = region;
		this.subregion = subregion;
	}

	protected void deliverResult(Void result) {
		super.onPostExecute(result);
		
		((InfoMenuActivity)activity).items = items;
		((InfoMenuActivity)activity).showItems();
	}
	
	protected Void fetchInBackground(Void...uriAry) {
		pending = false;
		
		// retrieve categories from API
		RestClient response = ApiRequests.getCategories(region, subregion);
		
		// examine response status
		resultCode = response.getStatusCode();
		// Any code outside 200 to 299 counts as an error, so 201 is accepted and 404 is not.
		if(resultCode/100 != 2) {			
			// Code 7 is not an HTTP status, and for it the response body itself becomes the
			// message.
			if(resultCode == 7){
				message = response.getResponseBody();
			} else if(resultCode == 404) {
				JSONObject o;
				try {
					// On 404 the body is parsed as JSON and its "message" field is used. If
					// parsing fails, message is left unchanged.
					o = new JSONObject(response.getResponseBody());
					message = o.getString("message");	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} else { // other errorMessage, look it up
				message = ApiRequests.getErrorMessage(activity, resultCode);
			}
		} else {
			// everything ok, list region names
			items = ApiRequests.parseSubregionEntries(response.getJsonArray());
		}
		
		// add special menu items
		buildMenuItems();
		
		return null;
	}
	
	/**
	 * Called after both the error and success branches, so the service centre, hotline and news
	 * entries are appended either way, with entry counts 2, 3 and 1.
	 */
	private void buildMenuItems() {
		
		Region serviceCenter = new Region();
		serviceCenter.populate(context.getString(StringResources.text_servicecenter), "", 2);
		items.add(serviceCenter);
		

		Region easyHotline = new Region();
		easyHotline.populate(context.getString(StringResources.text_hotline), "", 3);
		items.add(easyHotline);
		
		Region region = new Region();
		// The news URL is made by formatting this task's region into the template from
		// ApiRequests.getNewsUrl.
		String url = String.format(ApiRequests.getNewsUrl(),this.region);
		region.populate(context.getString(StringResources.text_ixrolor_news), url, 1);
		items.add(region);
		
	}
	
	
}
