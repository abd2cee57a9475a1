/*
 * Package-private request for how a panel's visibility should change.
 */
package de.tormetra.navigation.ui;

/**
 * Visibility request with three states; KEEP is a third choice beside HIDE and SHOW.
 */
enum PanelVisibility {
    HIDE,
    SHOW,
    KEEP;
}
