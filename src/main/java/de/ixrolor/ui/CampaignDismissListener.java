/*
 * Finishes the campaign activity when its dialog is dismissed, since that activity shows nothing
 * else.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;

class CampaignDismissListener implements DialogInterface.OnDismissListener {

	final CampaignActivity owner;

	CampaignDismissListener(CampaignActivity v) {
		owner = v;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.finish();
	}
}
