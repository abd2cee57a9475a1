package de.tormetra.navigation.ui.hint;

import android.view.View;

/**
 * Runs on the UI thread to attach and start the slide-in animation on the current hint's root,
 * then makes the root visible so the animation plays on a shown view.
 */
class ShowHintRunnable implements Runnable {
    final NavigationHintView navigationHintView;

    ShowHintRunnable(NavigationHintView navigationHintView)
    {
        this.navigationHintView = navigationHintView;
    }

    @Override
    public void run()
    {
        navigationHintView.hintView.getRoot().setAnimation(navigationHintView.slideInAnimation);
        navigationHintView.slideInAnimation.start();
        navigationHintView.hintView.getRoot().invalidate();
        navigationHintView.hintView.getRoot().setVisibility(View.VISIBLE);
    }
}
