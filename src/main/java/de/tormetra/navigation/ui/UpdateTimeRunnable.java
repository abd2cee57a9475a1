/*
 * Runnable that pushes a countdown value into the owner's navigation hint view.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class UpdateTimeRunnable implements Runnable
{
    final NavMapView owner;
    private final long millis;

    UpdateTimeRunnable(NavMapView navMapView, long l)
    {
        owner = navMapView;
        millis = l;
    }

    public void run()
    {
        owner.navigationHintView.updateCountdown(millis);
        // 300000 ms is five minutes. For example, 240000 reopens a hidden hint view, while 360000
        // leaves it hidden.
        if(millis < 300000L && owner.navigationHintView.getRoot().getVisibility() != View.VISIBLE)
            owner.showNavigationHintView();
    }
}
