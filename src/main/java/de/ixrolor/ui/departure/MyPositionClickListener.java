/*
 * Handler for the go-to-my-position button: turns location following back on and hides the button
 * that was tapped.
 */
package de.ixrolor.ui.departure;

import android.view.View;

class MyPositionClickListener implements View.OnClickListener {

    final StationSearchActivity screen;

    MyPositionClickListener (StationSearchActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick (View v) {
        screen.locationOverlay.enableFollowLocation();
        v.setVisibility(View.GONE);
    }
}
