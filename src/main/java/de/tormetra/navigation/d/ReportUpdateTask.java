/*
 * Submits disruption reports through the navigation service in the background and then shows them
 * in a dialog, coordinated through one static currentTask. startUpdate cancels an earlier task,
 * then either executes the new one, which shows a waiting dialog, submits each report and finally
 * opens the report dialog, or opens that dialog directly. showReportsDialog asks the user to
 * confirm before updating, or cancels the update when the map is empty.
 */
package de.tormetra.navigation.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import de.ixrolor.navigation.types.objects.Report;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.ui.DisturbanceReportDialog;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.ui.WaitingDialog;


/**
 * The task updating disruption reports dependant for their connections.
 */
public class ReportUpdateTask extends AsyncTask<Void, Void, Void>
{

	/**
	 * Shared by all instances; startUpdate replaces it and ReportRefreshTask clears it after
	 * finishing.
	 */
	static ReportUpdateTask currentTask = null;

	private final ReportMap reports;
	private WaitingDialog progressDialog;
	private Activity activity;
	DisturbanceReportDialog dialog;

	public static void showReportsDialog(final Activity activity, final ReportMap reports)
	{
		if (reports.size() > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(StringIds.disturbance_reports_changed)
					.setCancelable(false)
					.setPositiveButton(StringIds.dialog_yes, new ReportConfirmListener(activity, reports))
					.setNegativeButton(StringIds.dialog_no, new CancelClickListener());
			AlertDialog a = builder.create();
			a.show();
		}
		else{
			Toast.makeText(activity.getApplicationContext(), StringIds.disturbance_reports_removed, Toast.LENGTH_LONG)
					.show();
			ReportUpdateTask.cancelUpdate();
		}
	}

	public static void startUpdate(final Activity activity, final ReportMap reports)
	{
		// Cancelling with false lets a running doInBackground finish, but onPostExecute is then
		// skipped and onCancelled hides the waiting dialog instead.
		if (currentTask != null){
			currentTask.cancel(false);
			currentTask = null;
		}
		currentTask = new ReportRefreshTask(activity, reports);
		// Only a map with a blank report needs the background pass; otherwise the reports are
		// shown as they are.
		if (reports.hasBlankReport()){
			currentTask.execute();
		}
		else{
			currentTask.showDialog(activity, reports);
		}
	}

	public static void cancelUpdate()
	{
		if (null != currentTask){
			currentTask.cancel(false);
		}
	}

	protected ReportUpdateTask(Activity activity, final ReportMap reports)
	{
		this.activity = activity;
		this.reports = reports;
		progressDialog = new WaitingDialog(activity);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.showWaiting();
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
		return performInBackground(arg0);
	}

	protected Void performInBackground(Void... arg0)
	{
		NavServiceBinding navService = ((NavigationBaseApp) activity.getApplication()).getNavigationService();
		for (Report r : reports.values()){
			try{
				navService.submitReport(r);
			}
			catch (Exception e){
				TafLog.error("UpdateReportsTask", "failed to get report", e);
				// A failed submission leaves the details empty, and the loop goes on with the
				// remaining reports.
				r.setDetails("");
			}
		}
		return null;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		progressDialog.hideWaiting();
	}

	@Override
	protected void onPostExecute(Void arg0)
	{
		finishUpdate(arg0);
	}
	
	protected void finishUpdate(Void arg0){
		super.onPostExecute(arg0);
		progressDialog.hideWaiting();
		showDialog(activity, reports);
	}
	
	protected void showDialog(Activity activity, final ReportMap reports){
		// Dismisses a dialog still open before replacing it, so each task shows at most one.
		if(dialog != null){
			dialog.dismiss();
		}
		dialog = new DisturbanceReportDialog(activity, reports);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

}
