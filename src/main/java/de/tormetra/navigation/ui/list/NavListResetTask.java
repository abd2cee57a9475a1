/*
 * Runnable that hides the route tracker's waiting state, shows the vehicle-determination failure,
 * and sets dialogType to -666.
 */
package de.tormetra.navigation.ui.list;

class NavListResetTask implements Runnable {

	
	final NavListView owner;

	
	NavListResetTask(final NavListView owner) {
		
		this.owner = owner;
	}

	public void run() {
		this.owner.routeTracker.hideWaiting();
		this.owner.showVehicleDeterminationFailed();
		this.owner.dialogType = 666 * -1;
	}
}
