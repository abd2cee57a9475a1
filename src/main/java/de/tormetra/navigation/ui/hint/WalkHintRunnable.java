/*
 * On the UI thread, fills the walk hint layout for the walking steps and passes it to
 * setCurrentHint with the requested visibility.
 */
package de.tormetra.navigation.ui.hint;

import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.state.NavigationEvent;

class WalkHintRunnable implements Runnable {
	private final HintType step;
	private final NavigationEvent route;
	private final HintVisibility hintVisibility;
    final NavigationHintView navigationHintView;

    WalkHintRunnable(NavigationHintView navigationHintView, HintType step, NavigationEvent route, HintVisibility hintVisibility)
    {
        this.navigationHintView = navigationHintView;
        this.step = step;
        this.route = route;
        this.hintVisibility = hintVisibility;
    }


	@Override
	public void run()
    {
        // Both walking steps share one layout, so switching between them updates the same view
        // instead of swapping hints.
        NavigationHint hintView_body = navigationHintView.inflateHint(Layout.list_navigation_walk_to_hint);
        // Only WALK_TO_START and WALK_TO_STATION fill the layout; any other step still passes on
        // the unfilled or previously filled hint.
        switch(step) {
        	case WALK_TO_START: 
        		hintView_body.showRoute(route, false);
        		break;
        	case WALK_TO_STATION: 
        		hintView_body.showWalkIfActive(route, false);
        		break;
        	default:
        		break;
        }
        
        navigationHintView.setCurrentHint(hintView_body, hintVisibility);
    }
}
