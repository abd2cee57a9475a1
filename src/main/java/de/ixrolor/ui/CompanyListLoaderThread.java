/*
 * Worker thread that fetches the companies for the activity's region fields from
 * TransitDataRepository and, on success, posts the callback to the handler.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class CompanyListLoaderThread extends Thread {
	final CompanyListActivity activity;
	private final Handler handler;
	private final Runnable callback;
	
  CompanyListLoaderThread(final CompanyListActivity activity, final Handler handler, final Runnable callback) {
  	this.activity = activity;
  	this.handler = handler;
  	this.callback = callback;
  }
  
  /**
   * Runs off the UI thread. companies is written here and read by the posted callback. On null
   * nothing is posted and the progress bar stays.
   */
  public void run() {
    // Blocks this thread, not the UI, while the repository answers.
    activity.companies = TransitDataRepository.getCompanies(activity.region9, activity.subregion7);

    if (activity.companies != null) {
      handler.post(callback);
    }
  }
}
