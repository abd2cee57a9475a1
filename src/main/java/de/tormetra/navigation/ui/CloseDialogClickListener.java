/*
 * Click handler that first tells the alternative-route dialog that the offered route is discarded,
 * then dismisses that dialog.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final AlternativeRouteDialog dialog;

    CloseDialogClickListener(AlternativeRouteDialog dialog) {
		        this.dialog = dialog;
		    }

    @Override
    public void onClick(View v) {
				dialog.onDiscardAlternativeRoute();
				dialog.dismiss();
			}

}
