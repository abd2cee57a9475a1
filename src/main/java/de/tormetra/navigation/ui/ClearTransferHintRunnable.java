/*
 * Runnable that builds a new transfer hint view, switches it to the destination-reached display,
 * and hands it to the owner with the captured panel visibility.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.ui.hint.NavigationHint;

class ClearTransferHintRunnable implements Runnable
{
    final NavMapView owner;
    private final PanelVisibility visibility;

    ClearTransferHintRunnable(NavMapView navMapView, PanelVisibility panelvisibility)
    {
        owner = navMapView;
        visibility = panelvisibility;
    }

    public void run()
    {
        NavigationHint infoHintView = owner.createHintView(Layout.navigation_transfer_hint);
        infoHintView.showDestinationReached();
        owner.showNavigationHint(infoHintView, visibility);
    }
}
