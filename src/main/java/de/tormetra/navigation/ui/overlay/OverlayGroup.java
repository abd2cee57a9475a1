package de.tormetra.navigation.ui.overlay;

import java.util.ArrayList;

public class OverlayGroup {

    protected ArrayList overlays = new ArrayList();

    public void addToMap(org.osmdroid.views.MapView m) {
        // Every element must be a PathOverlay, or the cast throws. Removal uses the same
        // instances.
        for (Object overlay : this.overlays) {
            m.getOverlays().add(
                    (org.osmdroid.views.overlay.PathOverlay) overlay);
        }
    }

    public void removeFromMap(org.osmdroid.views.MapView m) {
        for (Object overlay : this.overlays) {
            m.getOverlays().remove(
                    (org.osmdroid.views.overlay.PathOverlay) overlay);
        }
    }
}
