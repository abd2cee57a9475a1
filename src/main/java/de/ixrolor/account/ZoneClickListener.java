/*
 * Toggles one zone in the activity's missingJunctionZones: a first tap on a checked zone adds it,
 * and a second tap removes it again.
 */
package de.ixrolor.account;

import android.view.View;

class ZoneClickListener implements View.OnClickListener {
	final ZoneAdapter adapter;
	private final String zone;

	ZoneClickListener(ZoneAdapter adapter, String zone) {
		this.adapter = adapter;
		this.zone = zone;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity.missingJunctionZones.contains(zone)) {
			adapter.activity.missingJunctionZones.remove(zone);
		} else {
			adapter.activity.missingJunctionZones.add(zone);
		}
	}
}
