/*
 * Listens to the slide-in of the navigation hint panel. At start it scrolls the position overlay
 * by minus half the panel height, and at end it makes the panel visible. Both steps are logged.
 */
package de.tormetra.navigation.ui;

import android.view.View;
import android.view.animation.Animation;

import de.tormetra.tafdroid.TafLog;

class SlideInAnimationListener implements Animation.AnimationListener {
    final NavMapView mapView;

    SlideInAnimationListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TafLog.verbose("Navigation", "animation show start");
        if (mapView.positionOverlay != null) {
            // The offset is the panel height divided by -2 with integer division; for example, a
            // 301-pixel panel gives -150.
            mapView.positionOverlay
                    .setScrollOffset(
                            0,
                            mapView.navigationHintView.getRoot()
                                    .getHeight() / -2);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mapView.navigationHintView.getRoot()
                .setVisibility(View.VISIBLE);
        TafLog.verbose("Navigation", "animation show finished");
    }
}
