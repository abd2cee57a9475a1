/*
 * Ties a hint slide-out animation to its NavigationHintView: nothing happens while the animation
 * starts or repeats, and hideHint runs only at its end, so the hint stays in place for the whole
 * outward motion.
 */
package de.tormetra.navigation.ui.hint;

import android.view.animation.Animation;

/**
 * Hides the current hint when its slide-out animation ends; HideHintRunnable only starts it.
 */
class SlideOutListener implements Animation.AnimationListener {
    final NavigationHintView navigationHintView;

    SlideOutListener(NavigationHintView navigationHintView) {
        this.navigationHintView = navigationHintView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        navigationHintView.hideHint();
    }
}
