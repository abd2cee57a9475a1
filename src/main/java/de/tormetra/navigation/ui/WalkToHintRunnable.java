package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class WalkToHintRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent currentNavigationEvent;
    private final PanelVisibility visibility;

    WalkToHintRunnable(NavMapView navMapView, NavigationEvent navigationEvent, PanelVisibility visibility1)
    {
        owner = navMapView;
        currentNavigationEvent = navigationEvent;
        visibility = visibility1;
    }

    public void run()
    {
        // A new hint view is built on every run. The event is set through showRoute with
        // true, then shown with the given visibility.
        NavigationHint walkToHintView = owner.createHintView(Layout.navigation_walk_to_hint);
        walkToHintView.showRoute(currentNavigationEvent, true);
        owner.showNavigationHint(walkToHintView, visibility);
    }
}
