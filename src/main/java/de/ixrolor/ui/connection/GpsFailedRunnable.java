/*
 * Posted to the UI thread by SearchThread when GPS is unavailable or yields no position, to show
 * the GPS error.
 */
package de.ixrolor.ui.connection;

class GpsFailedRunnable implements java.lang.Runnable {
	
	final ConnectionSearchActivity searchActivity;
	
	GpsFailedRunnable(ConnectionSearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}

	@Override
	public void run() {
		searchActivity.showGpsError();
	}

}
