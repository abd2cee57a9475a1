/*
 * Runs on the UI thread once the service connects. It reads the region code, then either parses
 * the route from connectionId2 and reports it through onRouteChanged, or calls loadRoute when no
 * id is set.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.tafdroid.TafLog;

class ServiceInitTask implements Runnable {
	final NavServiceCallback listener;
	
	ServiceInitTask(NavServiceCallback listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void run() {
		
		// A separate try, so a failed region lookup still lets the route load.
		try {
			listener.view.region12 =
					listener.view.navigationService.getRegionCode();
			
		} catch (Exception e1) {
			TafLog.error("ListViewActivity", "getRegion() failed in initSmartWayService", e1);
		}
		
		try {
			if (listener.view.connectionId2 != null) {
				listener.view.route = NavServiceBinding.parseRoute(listener.view.connectionId2);
				listener.view.onRouteChanged(listener.view.route);
			} else {
				listener.view.loadRoute();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
