package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class InfoHintRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;
    private final PanelVisibility visibility;

    InfoHintRunnable(NavMapView navMapView, NavigationEvent navigationEvent, PanelVisibility visibility1)
    {
        owner = navMapView;
        event = navigationEvent;
        visibility = visibility1;
    }

    public void run()
    {
        // A new info hint view is built on every run. showNextStationSummary fills it, then it is shown with
        // the given panel visibility.
        NavigationHint infoHintView = owner.createHintView(Layout.navigation_info_hint);
        infoHintView.showNextStationSummary(event);
        owner.showNavigationHint(infoHintView, visibility);
    }
}
