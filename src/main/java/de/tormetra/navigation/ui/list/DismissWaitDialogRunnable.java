/*
 * Dismisses the list view's current dialog if one is set; discardUserFeedback posts it so the
 * dismissal happens on the UI thread.
 */
package de.tormetra.navigation.ui.list;

class DismissWaitDialogRunnable implements Runnable {
	final NavUiListener owner;
	
	DismissWaitDialogRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.view.currentDialog != null) {
			owner.view.currentDialog.dismiss();
		}
	}
}
