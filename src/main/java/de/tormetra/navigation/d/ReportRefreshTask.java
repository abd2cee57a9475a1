/*
 * Report update task that, after finishing, clears the shared currentTask so later cancelUpdate
 * calls find nothing running.
 */
package de.tormetra.navigation.d;

import android.app.Activity;

import de.ixrolor.navigation.types.objects.ReportMap;

class ReportRefreshTask extends ReportUpdateTask{
	
	ReportRefreshTask(Activity activity, ReportMap reports) {
		super(activity, reports);
	}
	
	@Override
	protected void finishUpdate(Void arg0){
		super.finishUpdate(arg0);
		currentTask = null;
	}
}
