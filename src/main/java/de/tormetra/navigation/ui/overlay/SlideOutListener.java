/*
 * Sets the connection info view to GONE only once the slide-out animation has ended, so it stays
 * on screen while sliding and afterwards takes up no layout space; start and repeat do nothing.
 */
package de.tormetra.navigation.ui.overlay;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the connection info view when its slide-out animation ends.
 */
class SlideOutListener implements Animation.AnimationListener {
    final ConnectionInfoView infoView;

    SlideOutListener(ConnectionInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        infoView.view.setVisibility(View.GONE);
    }
}
