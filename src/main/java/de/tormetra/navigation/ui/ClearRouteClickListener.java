/*
 * Click handler that clears the owner's pending state for its current pending connection id, then
 * sets that id to null.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ClearRouteClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    ClearRouteClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    public void onClick(View v)
    {
        owner.clearPendingState(owner.pendingConnectionId);
        owner.pendingConnectionId = null;
    }
}
