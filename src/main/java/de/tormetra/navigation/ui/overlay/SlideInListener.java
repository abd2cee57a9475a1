/*
 * Makes the connection info view visible as soon as its slide-in animation starts, so the view is
 * on screen for the whole motion rather than appearing only at the end; repeat and end events do
 * nothing.
 */
package de.tormetra.navigation.ui.overlay;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the connection info view visible when its slide-in animation starts.
 */
class SlideInListener implements Animation.AnimationListener {
    final ConnectionInfoView infoView;

    SlideInListener(ConnectionInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        infoView.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
