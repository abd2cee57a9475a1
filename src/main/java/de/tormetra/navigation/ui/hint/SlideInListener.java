/*
 * Ties a hint slide-in animation to its NavigationHintView: start and repeat events are ignored,
 * and only the end event calls showHint on the held view, once the motion has finished.
 */
package de.tormetra.navigation.ui.hint;

import android.view.animation.Animation;

/**
 * Keeps the current hint shown once its slide-in animation ends.
 */
class SlideInListener implements Animation.AnimationListener {
    final NavigationHintView navigationHintView;

    SlideInListener(NavigationHintView navigationHintView) {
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
        navigationHintView.showHint();
    }
}
