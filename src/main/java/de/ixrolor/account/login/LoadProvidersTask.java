/*
 * Background task that fetches the supported mobile carriers and hands them to
 * MobileBillingActivity.showProviders. doInBackground only issues the request. onPostExecute hides
 * the spinner and builds an Operator list that starts with a placeholder whose id is "-1". If the
 * request failed or returned no array, it falls back to a connection error dialog that is given an
 * intent for the main menu. The activity must be a MobileBillingActivity that is also a
 * BaseTicketActivity and a RegionActivity.
 */
package de.ixrolor.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.logic.model.Operator;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.account.BaseTicketActivity;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class LoadProvidersTask extends ActivityTask<Void, Void, Void> {

	public LoadProvidersTask(Activity activity, Context context) {
		super(activity, context);
	}



	@Override
	protected Void doInBackground(Void... params) {
		this.restClient = ApiRequests.createSupportedProvidersRequest();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		((BaseTicketActivity) activity).showProgress();
	}

	@Override
	protected void onPostExecute(Void params) {
		super.onPostExecute(params);
		((BaseTicketActivity) activity).hideProgress();
		ArrayList<Operator> providers = new ArrayList<Operator>();
		if (restClient.isSuccess()) {
			JSONArray response = restClient.getJsonArray();
			if (response != null) {
				// The placeholder is added whenever a JSON array came back, so even an empty array
				// yields one entry and the form is shown. On a successful request, only a null
				// array reaches the error dialog below.
				Operator defaultOperator = new Operator();
				defaultOperator.setName(((RegionActivity) activity)
						.getString(StringResources.msg_err_no_provider));
				defaultOperator.setOperator("-1");
				providers.add(defaultOperator);
				// An entry that fails to parse is logged and skipped, so after the placeholder the
				// list holds only the carriers that parsed.
				for (int i = 0; i < response.length(); i++) {
					try {
						Operator operator = new Operator();
						operator.parseJson(response.getJSONObject(i));
						providers.add(operator);
					} catch (Exception e) {
						Log.i("JSON FEHLER", "PROVIDER");
						e.printStackTrace();
					}
				}
			}
			if (providers != null && providers.size() > 0) {
				((MobileBillingActivity) activity).showProviders(providers);
			} else {
				Intent intent = new Intent();
				intent.setClass(
						this.context,
						((BaseTicketActivity) activity)
								.resolveActivity(MainMenuActivity.class));
				MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(
						this.context, activity
								.getString(StringResources.message_request_connection_error),
						intent);
				dialogBuilder.showMessages();
			}
		} else {
			// A failed request gets the same connection error dialog and main menu intent as a
			// missing array.
			Intent intent = new Intent();
			intent.setClass(
					this.context,
					((BaseTicketActivity) activity)
							.resolveActivity(MainMenuActivity.class));
			MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(
					this.context, activity
							.getString(StringResources.message_request_connection_error),
					intent);
			dialogBuilder.showMessages();
			// show popup
		}
	}

}
