package de.tormetra.navigation.ui;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.StubUtil;

class MapPositionListener implements ServiceLifecycle
{
	final MapPosition owner;

	MapPositionListener(MapPosition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onConnected()
	{
		// The connection listener is set before start and refresh, so their first callbacks
		// already reach serviceCallback.
		owner.navService.setCallback(owner.serviceCallback);
		owner.navService.start();
		owner.navService.refresh();
	}
	
	@Override
	public void onDisconnected()
	{
		StubUtil.todo();
	}
}
