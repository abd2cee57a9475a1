/*
 * Click handler that first runs the panel's show-alternative-route action and then dismisses the
 * panel, in that order.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class PanelCloseClickListener implements View.OnClickListener {
    final AlternativeRouteDialog panel;

    PanelCloseClickListener(AlternativeRouteDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onShowAlternativeRoute();
        panel.dismiss();
    }
}
