/*
 * Dialog warning about a problem at a transfer or a departure, showing the affected journey in a
 * hint panel and offering ignore and update-connection buttons. Either button records its own id
 * and closes the dialog. After dismissal, callers read the choice through isIgnoreRequested.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import de.ixrolor.navigation.types.route.RouteIterator;
import de.tormetra.navigation.R;
import de.tormetra.navigation.ui.hint.NavigationHint;

public class TransferProblemDialog extends Dialog implements View.OnClickListener {

    private NavigationHint panel;

    /**
     * Stays 0 until a button is clicked, so closing the dialog any other way keeps it at 0.
     */
    int clickedId = 0;

    public TransferProblemDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setTitle(R.string.notify_transfer_problem_info);
        setContentView(R.layout.transfer_problem_dialog);
        View dialogView = findViewById(R.id.transfer_problem_dialog);
        panel = new NavigationHint(dialogView, 0);
        findViewById(R.id.notify_transfer_problem_ignore).setOnClickListener(this);
        findViewById(R.id.notify_transfer_problem_update_connection).setOnClickListener(this);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_attention);
    }

    public void showDeparture(RouteIterator departure, boolean advanceBoarding) {
        // A problem at the first departure, with no segment before it, replaces the transfer title.
        if (!departure.hasPreviousSegment())
            setTitle(R.string.notify_departure_problem_info);
        panel.showJourney(departure, advanceBoarding);
    }

    @Override
    public void onClick(View v) {
        clickedId = v.getId();
        dismiss();
    }

    /**
     * Returns true for every outcome except the update-connection button, which includes the
     * ignore button and closing without a click.
     */
    public boolean isIgnoreRequested() {
        return clickedId != R.id.notify_transfer_problem_update_connection;
    }

}
