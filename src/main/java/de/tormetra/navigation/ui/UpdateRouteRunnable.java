/*
 * Runnable that applies a new route on the owning map view: it hides the waiting indicator, sets
 * the route on the map and station info, refreshes the transfer overlay, shows a toast and has the
 * service resend its notification.
 */
package de.tormetra.navigation.ui;

import android.widget.Toast;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

class UpdateRouteRunnable implements Runnable
{
    final NavMapView owner;
    private final Route route;

    UpdateRouteRunnable(NavMapView navMapView, Route route1)
    {
        owner = navMapView;
        route = route1;
    }

    public void run()
    {
        try
        {
            owner.refreshHandler.hideWaiting();
            owner.setRoute(route);
            owner.stationInfoView.setRoute(route);
            owner.refreshTransferOverlay();
            Toast.makeText(owner.app, StringIds.notify_new_route, Toast.LENGTH_LONG).show();
            owner.navigationService.resendNotification(true);
        }
        catch (Exception exception)
        {
            // Failures are logged and swallowed, and any later steps are then skipped.
            TafLog.error("NavMapView", "updateRoute failed", exception);
        }
    }
}
