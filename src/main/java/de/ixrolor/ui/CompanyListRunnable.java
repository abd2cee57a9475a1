/*
 * Decides what the company list screen shows once loading ends: a message for a nonzero selected
 * id, a no-hotline message for an empty list, and otherwise the list itself.
 */
package de.ixrolor.ui;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.resources.StringResources;

class CompanyListRunnable implements Runnable {
	final CompanyListActivity activity;
	
	CompanyListRunnable(final CompanyListActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
    	// A nonzero selected id takes precedence even when companies were loaded.
    	if (TransitDataRepository.getSelectedId() != 0) {
    		activity.showResultMessageById(TransitDataRepository.getSelectedId(), 42);
    	} else {
    		if(activity.companies.size() == 0) {
    			activity.showResultMessage(activity.getString(StringResources.no_hotline), 42);
    		} else {
    			activity.populateList();
    		}
    	}
    }
}
