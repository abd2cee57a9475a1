package de.tormetra.navigation.ui;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.TafLog;

class RegionServiceCallback implements
        ServiceLifecycle {
    final SmartWayRegion owner;

    RegionServiceCallback(SmartWayRegion owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onDisconnected() {
    }


    /**
     * Refreshes first, then asks before stopping a navigation that is already running.
     */
    @Override
    public void onConnected() {
    	owner.refreshView();
        if (owner.navigationService.isNavigationActive())
        	owner.confirmStopNavigation();
        TafLog.verbose("SmartWayRegion", "Service is connected");
    }
}
