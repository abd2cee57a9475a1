/*
 * Saves the sub region chosen in the sub region menu and closes that menu. A tap on the already
 * selected button does nothing. Otherwise the previous selection is unchecked and the entry's
 * rating is written to subregion.dat.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.view.View;

import de.ixrolor.resources.StringResources;
import de.ixrolor.baselib.logic.model.Review;

class RegionClickListener implements View.OnClickListener {

	final SubregionMenuAdapter adapter;

	private final Review region;

	RegionClickListener(SubregionMenuAdapter r, Review subregion) {
		adapter = r;
		region = subregion;
	}

	public void onClick(View v) {
		if (v != adapter.regionMenu.selectedButton) {
			if (adapter.regionMenu.selectedButton != null) {
				adapter.regionMenu.selectedButton.setChecked(false);
			}
			String regioid = "" + region.getRating();
			boolean success = adapter.regionMenu.writeFile(regioid,
					"subregion.dat");
			// The name, the counter and the result are written only when the ID write succeeded;
			// on failure the menu stays open.
			if (success) {
				// For example, rating 7 writes "7" and the entry's text, while rating -1 writes
				// "-1" and the localized no-sub-region text as the name.
				if (!"-1".equals(regioid)) {
					adapter.regionMenu.writeFile(region.getText(),
							"subregion_name.dat");
				} else {
					adapter.regionMenu.writeFile(
							adapter.regionMenu
									.getString(StringResources.text_select_no_subregion),
							"subregion_name.dat");
				}
				adapter.regionMenu.incrementCounter("teilregionCounter");
				adapter.regionMenu.setResult(Activity.RESULT_OK);
				adapter.regionMenu.finish();
				adapter.regionMenu.cancelNotifications();
			}
		}
	}
}
