/*
 * Click handler that opens another activity and passes it the region values captured at
 * construction; RegionActivity.bindRegionClick attaches one to a view.
 */
package de.ixrolor.baselib.logic;

import android.content.Intent;
import android.view.View;

class RegionClickListener implements View.OnClickListener {
	final RegionActivity activity;
	private final Class activityClass;
	private final String region;
	private final int subregion;
	private final String subregionName;

	RegionClickListener(RegionActivity activity, Class activityClass, String region, int subregion,
			String subregionName) {
		this.activity = activity;
		this.activityClass = activityClass;
		this.region = region;
		this.subregion = subregion;
		this.subregionName = subregionName;
	}

	/**
	 * Startet das Ziel-Activity
	 */
	@Override
	public void onClick(View v) {
		// A null activity class makes the click do nothing.
		if (activityClass != null) {
			// The class goes through resolveActivity, so the application's mapping may replace it.
			Intent subIntent = new Intent(activity,
					activity.resolveActivity(activityClass));
			subIntent.putExtra("REGION", region);
			subIntent.putExtra("SUBREGION", subregion);
			subIntent.putExtra("SUBREGION_TEXT", subregionName);
			activity.startActivity(subIntent);
		}
	}
}
