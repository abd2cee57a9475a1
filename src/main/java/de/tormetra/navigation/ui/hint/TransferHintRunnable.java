/*
 * On the UI thread, fills the transfer hint layout for one step and passes it to setCurrentHint
 * with the requested visibility.
 */
package de.tormetra.navigation.ui.hint;

import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.state.NavigationEvent;

class TransferHintRunnable implements Runnable {
	private final HintType step;
	private final NavigationEvent route;
	private final boolean showDelay;
	private final HintVisibility hintVisibility;
    final NavigationHintView navigationHintView;

    TransferHintRunnable(NavigationHintView navigationHintView, HintType step, NavigationEvent route, boolean showDelay, HintVisibility hintVisibility)
    {
        this.navigationHintView = navigationHintView;
        this.step = step;
        this.route = route;
        this.showDelay = showDelay;
        this.hintVisibility = hintVisibility;
    }


	@Override
	public void run()
    {
        // Every step uses the same layout, so a transfer hint already on screen is refilled in
        // place rather than replaced.
        NavigationHint hintView_body = navigationHintView.inflateHint(Layout.list_navigation_transfer_hint);
        // Steps without a case here, such as WALK_TO_START, leave the fresh or reused layout
        // unfilled, and it is still handed to setCurrentHint.
        switch(step) {
        	case WALK_TO_DESTINATION  : 
        		hintView_body.showFootway(route);
        		break;
        	case TRANSFER : 
        		hintView_body.updateForSegment(route, showDelay, true);
        		break;
        	case DESTINATION_REACHED  : 
        		hintView_body.showDestinationReached();
        		break;
        	case DEPARTURE_INFO : 
        		hintView_body.showBoarding(route, false);
        		break;
        	default:
        		break;
        }
        navigationHintView.setCurrentHint(hintView_body, hintVisibility);
    }
}
