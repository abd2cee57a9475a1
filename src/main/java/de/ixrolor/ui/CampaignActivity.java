/*
 * Shows a campaign dialog built from the JSON string in the CAMPAIGN intent extra and the app's
 * usage code. The activity sets no layout of its own and finishes once the dialog is dismissed.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.main.UsageCodes;

public class CampaignActivity extends Activity {

	CampaignData campaign = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String mSucode = UsageCodes.getUsageCode(this);
		String jsonStr = this.getIntent().getStringExtra("CAMPAIGN");
		Log.v("IxroLor Campaign", "json = " + jsonStr);

		try {
			JSONObject json = new JSONObject(jsonStr);
			campaign = new CampaignData(json, mSucode);
			Dialog campaignDialog = new CampaignDialog(this, campaign);
			campaignDialog.setOnDismissListener(new CampaignDismissListener(this));
			campaignDialog.show();
		} catch (JSONException e) {
			// On unparsable JSON no dialog is shown, so the activity finishes at once.
			Log.e("IxroLor Campaign", "Failed to retrieve campaign from the intent", e);
			finish();
		}
	}
}
