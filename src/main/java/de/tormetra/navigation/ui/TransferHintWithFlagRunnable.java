/*
 * Runnable that builds a new transfer hint view, fills it through updateForSegment with the
 * captured event and flag, and shows it on the owner with the captured panel visibility.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.ui.hint.NavigationHint;
import de.tormetra.navigation.resources.Layout;

class TransferHintWithFlagRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;
    private final boolean flag;
    private final PanelVisibility visibility;

    TransferHintWithFlagRunnable(NavMapView navMapView, NavigationEvent navigationEvent, boolean flag1, PanelVisibility visibility1)
    {
        owner = navMapView;
        event = navigationEvent;
        flag = flag1;
        visibility = visibility1;
    }

    public void run()
    {
        NavigationHint infoHintView = owner.createHintView(Layout.navigation_transfer_hint);
        // The caller's flag is passed through as given, while the third argument is always false
        // here.
        infoHintView.updateForSegment(event, flag, false);
        owner.showNavigationHint(infoHintView, visibility);
    }
}
