package de.tormetra.navigation.ui.hint;

/**
 * Runs on the UI thread to attach and start the slide-out animation on the current hint's root; it
 * leaves the visibility itself unchanged.
 */
class HideHintRunnable implements Runnable {
    final NavigationHintView navigationHintView;

    HideHintRunnable(NavigationHintView navigationHintView)
    {
        this.navigationHintView = navigationHintView;
    }

    @Override
    public void run()
    {
        navigationHintView.hintView.getRoot().setAnimation(navigationHintView.slideOutAnimation);
        navigationHintView.slideOutAnimation.start();
        navigationHintView.hintView.getRoot().invalidate();
    }
}
