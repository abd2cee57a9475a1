/*
 * Positive-button handler that starts a report update for the stored activity and reports;
 * startUpdate cancels any task already running first.
 */
package de.tormetra.navigation.d;

import android.app.Activity;
import android.content.DialogInterface;

import de.ixrolor.navigation.types.objects.ReportMap;

class ReportConfirmListener implements DialogInterface.OnClickListener
{

	private final Activity activity;
	private final ReportMap reports;

	ReportConfirmListener(Activity activity, ReportMap reports)
	{
		this.activity = activity;
		this.reports = reports;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		ReportUpdateTask.startUpdate(activity, reports);
	}

}
