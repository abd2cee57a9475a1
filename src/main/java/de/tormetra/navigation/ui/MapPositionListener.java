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
		// The tracking listener is set before the callback is registered and the last position is
		// sent again, so the first location already reaches serviceCallback.
		owner.navService.setCallback(owner.serviceCallback);
		owner.navService.registerCallback();
		owner.navService.isStatusFlagV();
	}
	
	@Override
	public void onDisconnected()
	{
		StubUtil.todo();
	}
}
