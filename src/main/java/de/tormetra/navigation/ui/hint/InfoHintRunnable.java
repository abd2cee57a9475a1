/*
 * Builds or reuses the info hint layout on the UI thread, fills it with the route's next-station
 * data and hands it to setCurrentHint with the requested visibility.
 */
package de.tormetra.navigation.ui.hint;

import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.state.NavigationEvent;

class InfoHintRunnable implements Runnable {
	private final NavigationEvent route;
    
	private final HintVisibility hintVisibility;
    final NavigationHintView navigationHintView;

    InfoHintRunnable(NavigationHintView navigationHintView, NavigationEvent route, HintVisibility hintVisibility)
    {
        this.navigationHintView = navigationHintView;
        this.route = route;
        this.hintVisibility = hintVisibility;
    }


	@Override
	public void run()
    {
        // When the current hint already uses this layout it is refilled in place, so no second
        // view is added.
        NavigationHint hintView_body = navigationHintView.inflateHint(Layout.list_navigation_info_hint);
        hintView_body.showNextStation(route, true);
        navigationHintView.setCurrentHint(hintView_body, hintVisibility);
    }
}
