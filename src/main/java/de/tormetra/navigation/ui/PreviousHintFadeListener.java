/*
 * Animation listener bound to one map view. Only the end callback does anything, and it reads the
 * map's previous hint at that moment rather than one captured at creation.
 */
package de.tormetra.navigation.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the replaced hint view once its fade or slide-out animation ends. The view stays in the
 * layout until the next switch removes it.
 */
class PreviousHintFadeListener implements Animation.AnimationListener {
    final NavMapView mapView;

    PreviousHintFadeListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null previous hint makes the end callback do nothing.
        if (mapView.previousHintView != null) {
            mapView.previousHintView.getRoot().setVisibility(View.INVISIBLE);
        }
    }
}
