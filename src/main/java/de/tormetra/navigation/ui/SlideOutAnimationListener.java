/*
 * Listens to the slide-out of the navigation hint panel. At start it scrolls the position overlay
 * by minus half the panel height, and at end it sets the panel visible, as the slide-in listener
 * does.
 */
package de.tormetra.navigation.ui;

import android.view.View;
import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
     final NavMapView mapView;

     SlideOutAnimationListener(NavMapView mapView) {
         this.mapView = mapView;
     }

     @Override
     public void onAnimationStart(Animation animation) {
         if (mapView.positionOverlay != null) {
             mapView.positionOverlay
             .setScrollOffset(
                     0,
                     mapView.navigationHintView.getRoot()
                             .getHeight() / -2);
         }
     }

     @Override
     public void onAnimationRepeat(Animation animation) {
     }

     @Override
     public void onAnimationEnd(Animation animation) {
         mapView.navigationHintView.getRoot()
                 .setVisibility(View.VISIBLE);
     }
 }
