/*
 * Runs the tariff request for TariffInfoActivity in the background, with the waiting indicator
 * shown from before the request until the result is back.
 */
package de.ixrolor.account;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.tormetra.tafdroid.d.ActivityTask;

class TariffInfoTask extends ActivityTask<Void, Void, Void> {
	
	String tariffID = null;
	String productID = null;

	public TariffInfoTask(TariffInfoActivity tariffInfoActivity, String tariffID, String productID) {
		super(tariffInfoActivity, tariffInfoActivity.context);
		this.tariffID = tariffID;
		this.productID = productID;
	}

	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... param) {
		restClient = ApiRequests.createTariffRequest(tariffID, productID);
		return null;
	}

	/**
	 * Hides the dialog, then calls showTariffInfo, which reads this task's restClient, so
	 * doInBackground must have set restClient by now.
	 */
	@Override
	protected void onPostExecute(Void result) {
		((RegionActivity) activity).hideWaitingDialog();
		((TariffInfoActivity) activity).showTariffInfo();
		super.onPostExecute(result);
	}
	
	

}
