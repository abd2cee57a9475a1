/*
 * Click handler that only nulls the owner's pending connection id; unlike ClearRouteClickListener,
 * it does not call clearPendingState.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ClearSelectionClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    ClearSelectionClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    public void onClick(View v)
    {
        owner.pendingConnectionId = null;
    }
}
