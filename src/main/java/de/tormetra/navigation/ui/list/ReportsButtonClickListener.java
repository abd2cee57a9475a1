/*
 * When the reports button is tapped, takes the reports of the view's current route and starts a
 * ReportUpdateTask update for them.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.d.ReportUpdateTask;

class ReportsButtonClickListener implements View.OnClickListener {
	final NavUiListener owner;
	
	ReportsButtonClickListener(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ReportMap reports = owner.view.route.getReports();
		ReportUpdateTask.startUpdate(owner.view, reports);
	}
}
