/*
 * Fetches the supported payment providers in the background and hands them to ProviderActivity as
 * a list of Operator entries, with the waiting indicator spanning the request. Whenever the
 * response holds an array, a placeholder "no provider" entry with operator "-1" heads the list.
 * Elements that fail to parse are skipped, and a response without an array sends the user toward
 * mobile billing.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.logic.model.Operator;
import de.ixrolor.resources.StringResources;
import de.ixrolor.account.login.MobileBillingActivity;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class ProviderListTask extends ActivityTask<Void, Void, Void> {

	public ProviderListTask(ProviderActivity providerActivity) {
		super(providerActivity, providerActivity.context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		((BaseTicketActivity) activity).showWaiting();
	}
	
	@Override
	protected Void doInBackground(Void... param) {
		restClient = ApiRequests.createSupportedProvidersRequest();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);				
		((BaseTicketActivity) activity).hideWaitingDialog();
		
		ArrayList<Operator> providerList = new ArrayList<Operator>();

		if (restClient.isSuccess()) {
			JSONArray tmpArray = restClient.getJsonArray();

			// IMPORTANT: return value may be null
			if (tmpArray != null) {

				// first: add custom "no provider"
				Operator noneOp = new Operator();
				// Because this entry is added whenever the array is present, the list can only be
				// empty below when the response had no array.
				String msgErrorNoProvider = ((RegionActivity) activity).getString(StringResources.msg_err_no_provider);
				noneOp.setName(msgErrorNoProvider);
				noneOp.setOperator("-1");
				providerList.add(noneOp);
	
				for (int i = 0; i < tmpArray.length(); i++) {
					try {
						Operator op = new Operator();
						op.parseJson(tmpArray.getJSONObject(i));
						providerList.add(op);
					}
					catch (Exception e) {
						Log.i("JSON FEHLER", "PROVIDER");
						e.printStackTrace();
					}
				}

			}
			// Reached with an empty list only when tmpArray was null; the user then sees the error
			// and a "Step 1/2" dialog whose intent opens the activity mapped for
			// MobileBillingActivity.
			if ((providerList == null)||(providerList.size() <= 0)) {
				showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
						StringResources.message_request_connection_error));
				
				Intent mIntent = new Intent();
				mIntent.setClass(context, IxroLorApplication.getInstance().mapClass(MobileBillingActivity.class));
				new MessageDialogBuilder(context, "Step 1/2", mIntent).showMessages();
				
			}
			else
				((ProviderActivity) activity).populateProviders(providerList);
		} else {
			// Request failure: the message comes from the status code, with the connection-error
			// text as fallback.
			showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
					StringResources.message_request_connection_error));
		}

	}
}
