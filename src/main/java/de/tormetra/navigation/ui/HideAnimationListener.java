/*
 * Listens to the hide animation of the navigation hint panel. At start it resets the position
 * overlay's scroll offset to zero, and at end it makes the panel invisible.
 */
package de.tormetra.navigation.ui;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final NavMapView mapView;

    HideAnimationListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mapView.positionOverlay != null) {
            mapView.positionOverlay.setScrollOffset(0, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps the panel's layout space.
        mapView.navigationHintView.getRoot().setVisibility(View.INVISIBLE);
    }
}
