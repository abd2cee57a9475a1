/*
 * Acts on the result of a dismissed feedback dialog. Depending on the result code it reports
 * feedback, stops navigation, opens a connection search, clears the hint or chains to another
 * dialog. Most branches also reset the map view's dialog type to -666 and drop the current dialog
 * reference, so no dialog stays tracked.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.ui.hint.FeedbackDialog;

class NavDialogDismissListener implements DialogInterface.OnDismissListener {
    final NavMapView mapView;
    private final RouteStep message;

    NavDialogDismissListener(NavMapView mapView, RouteStep message) {
        this.mapView = mapView;
        this.message = message;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        final int result = ((FeedbackDialog) dialog)
                .getResult();
        switch (result) {
            // For this code the parent dialog, if there is one, is shown again and stays current.
            // Without a parent it is handled like result 0.
            case -999:
                mapView.currentDialog = ((FeedbackDialog) dialog).getParentDialog();
                if (mapView.currentDialog != null) {
                    mapView.currentDialog.show();
                    break;
                }
                mapView.navigationService.sendUserFeedback(3);
                mapView.dialogType = -666;
                break;
            case 0:
                mapView.navigationService.sendUserFeedback(3);
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            case 1:
                mapView.navigationService.stopNavigation();
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            case 2:
                mapView.navigationService.sendUserFeedback(1);
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            // Cases 3 and 4 stop navigation before searching a new connection. Case 3 starts from
            // the step's station, and case 4 goes to the arrival of the route's last step.
            case 3:
                mapView.navigationService.stopNavigation();
                mapView.showConnectionFromStation(message);
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            case 4:
                mapView.navigationService.stopNavigation();
                mapView.showConnectionToDestination(message, mapView.route
                        .getLastStep().getArrival());
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            // Case 5 only clears the hint and leaves the dialog type and current dialog as they
            // were.
            case 5:
                mapView.clearNavigationHint();
                break;
            case 6:
                mapView.navigationService.sendUserFeedback(2);
                mapView.dialogType = -666;
                mapView.currentDialog = null;
                break;
            // The next dialog gets this same listener, so its dismissal runs through this switch
            // again with the same message step.
            case 7:
                mapView.currentDialog = ((FeedbackDialog) dialog).createNextDialog();
                mapView.currentDialog
                        .setOnDismissListener(NavDialogDismissListener.this);
                mapView.currentDialog.show();
                break;

            default:
                break;
        }

    }
}
