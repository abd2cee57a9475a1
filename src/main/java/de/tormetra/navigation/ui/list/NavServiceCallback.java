/*
 * Service lifecycle hook for the list view. Once the navigation service connects, it posts
 * ServiceInitTask to the UI thread to read the region code and load the route.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.StubUtil;

class NavServiceCallback implements ServiceLifecycle {
	final NavListView view;
	
	NavServiceCallback(NavListView view) {
		super();
		this.view = view;
	}
	
	@Override
	public void onConnected() {
		view.runOnUiThread(new ServiceInitTask(this));
	}
	
	@Override
	public void onDisconnected() {
		StubUtil.todo();
	}
}
