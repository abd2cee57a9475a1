/*
 * Reacts to the navigation service connecting to or disconnecting from the address drop-down. On
 * connect it copies the service's bounding box into the drop-down and hides the waiting indicator.
 * On disconnect it shows an error dialog.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.TafLog;

class AddressServiceListener implements ServiceLifecycle {
    final SmartWayConnectionDropDownAdress dropDown;
    private final NavigationBaseApp app;

    AddressServiceListener(SmartWayConnectionDropDownAdress dropDown, NavigationBaseApp app) {
        this.dropDown = dropDown;
        this.app = app;
    }

    @Override
    public void onDisconnected() {
        dropDown.showErrorDialog();
    }

    @Override
    public void onConnected() {
        try {
            // If getBoundingBox throws Section, boundingBox keeps its previous value, and the
            // waiting indicator is still hidden below.
            dropDown.boundingBox = app.getNavigationService().getBoundingBox();
        } catch (Section e) {
            TafLog.debug("GetAddress", "bouding box is not available");
        }
        dropDown.helper.hideWaiting();
    }

}
