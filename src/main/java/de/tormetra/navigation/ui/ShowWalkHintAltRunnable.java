package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class ShowWalkHintAltRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;
    private final PanelVisibility visibility;

    ShowWalkHintAltRunnable(NavMapView navMapView, NavigationEvent navigationEvent, PanelVisibility visibility1)
    {
        owner = navMapView;
        event = navigationEvent;
        visibility = visibility1;
    }

    public void run()
    {
        // A new walk hint view is built on every run. The event goes through showWalkIfActive with
        // true, then is shown with the given visibility.
        NavigationHint walkToHintView = owner.createHintView(Layout.navigation_walk_to_hint);
        walkToHintView.showWalkIfActive(event, true);
        owner.showNavigationHint(walkToHintView, visibility);
    }
}
