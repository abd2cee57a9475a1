package de.tormetra.navigation.ui.hint;

import android.view.View;

/**
 * On the UI thread, updates the current hint's countdown with the distance and brings the hint up
 * once the distance is below 300000; for example, 250000 shows a hidden hint, while 300000 does
 * not.
 */
class TimeInfoRunnable implements Runnable {
    private final long distance;
	final NavigationHintView navigationHintView;

	TimeInfoRunnable(NavigationHintView navigationHintView, long distance)
    {
        this.navigationHintView = navigationHintView;
        this.distance = distance;
    }

	@Override
	public void run()
    {
        navigationHintView.hintView.updateCountdown(distance);
        if(distance < 300000L && navigationHintView.hintView.getRoot().getVisibility() != View.VISIBLE)
            navigationHintView.showHint();
    }
}
