package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class InfoHintDelayedRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;
    private final PanelVisibility visibility;

    InfoHintDelayedRunnable(NavMapView navMapView, NavigationEvent navigationEvent, PanelVisibility visibility1)
    {
        owner = navMapView;
        event = navigationEvent;
        visibility = visibility1;
    }

    public void run()
    {
        NavigationHint infoHintView = owner.createHintView(Layout.navigation_info_hint);
        // This uses the same info layout as the plain info hint, but fills it through
        // showNextStation with false.
        infoHintView.showNextStation(event, false);
        owner.showNavigationHint(infoHintView, visibility);
    }
}
