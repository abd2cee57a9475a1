/*
 * Ways a navigation view can be opened or returned to, including zooms on a walk or a train leg.
 */
package de.tormetra.navigation.ui;

/**
 * Public, unlike PanelVisibility, so it can be used outside this package. Adding a value affects
 * every switch over it.
 */
public enum NavigationStartMode {
    START_OVERVIEW,
    START_NAVIGATION,
    BACK_TO_NAVIGATION,
    BACK_TO_LAST,
    WALK_ZOOM,
    TRAIN_ZOOM;

}
