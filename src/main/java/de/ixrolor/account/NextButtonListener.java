/*
 * Closes ZoneSelectionActivity with RESULT_OK and the unchecked zones as "missingJunctionZones"
 * when at least one zone is unchecked; with every zone checked it stays open and shows the
 * wrong-zone-selection message.
 */
package de.ixrolor.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class NextButtonListener implements View.OnClickListener {
	final ZoneSelectionActivity activity;

	NextButtonListener(ZoneSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasMissingZones()) {
			Intent selection = new Intent();
			selection.putStringArrayListExtra("missingJunctionZones", activity.missingJunctionZones);
			activity.setResult(Activity.RESULT_OK, selection);
			activity.finish();
		} else {
			new MessageDialogBuilder(activity.context, activity.getString(StringResources.msg_wrong_zone_selection)).showMessages();
		}
	}
}
