/*
 * Applies a report map on the UI thread. It passes setWaitVisible true only for a non-empty map,
 * then opens the reports dialog unless a resend was pending.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.d.ReportUpdateTask;

class ReportsUpdateRunnable implements Runnable {
	final NavUiListener owner;
	private final ReportMap reports;
	/**
	 * Holds the isResendPending result from notify time; when it is true, the dialog is skipped.
	 */
	private final boolean showing;
	
	ReportsUpdateRunnable(NavUiListener owner, ReportMap reports, boolean showing) {
		super();
		this.owner = owner;
		this.reports = reports;
		this.showing = showing;
	}
	
	@Override
	public void run() {
		// update the reports button visibility
		owner.setWaitVisible(reports.size() > 0);
		
		if (!showing) {
			ReportUpdateTask.showReportsDialog(owner.view, reports);
		}
	}
}
