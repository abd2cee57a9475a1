package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class TransferTimedHintRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;
    private final PanelVisibility visibility;

    TransferTimedHintRunnable(NavMapView navMapView, NavigationEvent navigationEvent, PanelVisibility visibility1)
    {
        owner = navMapView;
        event = navigationEvent;
        visibility = visibility1;
    }

	@Override
	public void run() {
		// A new transfer hint view is built on every run. It is filled through
		// showBoarding with true, then shown with the given visibility.
		NavigationHint infoHintView = owner.createHintView(Layout.navigation_transfer_hint);
        infoHintView.showBoarding(event, true);
        owner.showNavigationHint(infoHintView, visibility);		
	}
}
