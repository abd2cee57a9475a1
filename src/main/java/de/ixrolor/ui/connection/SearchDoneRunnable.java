/*
 * Runs on the UI thread once a search finishes. It hides the waiting dialog, then shows a message
 * when TransitDataRepository reports a non-zero selected id, and the result list otherwise.
 */
package de.ixrolor.ui.connection;

import de.ixrolor.baselib.logic.TransitDataRepository;

class SearchDoneRunnable implements java.lang.Runnable {
	
	final ConnectionSearchActivity searchActivity;
	
	SearchDoneRunnable(ConnectionSearchActivity searchActivity){
		this.searchActivity = searchActivity;
	}

	@Override
	public void run() {
		searchActivity.hideWaitingDialog();
		if (TransitDataRepository.getSelectedId() != 0) {
			searchActivity.showResultMessageById(
					TransitDataRepository.getSelectedId(), 42);
		} else {
			searchActivity.showResults();
		}
	}
}
