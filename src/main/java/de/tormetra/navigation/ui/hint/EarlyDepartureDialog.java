/*
 * Fills the inherited icon, header and info views for an early-departure report. The step it
 * describes comes from the current segment of the event's RouteIterator. The info text is built
 * from that step's label and its departure time, formatted with the shared timeFormat. A fixed
 * no-stop-info string replaces it when no step is left.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteStep;

import java.util.Date;

/**
 * Reports an early departure and skips a leading walk just like MissedDepartureDialog. Yes stores
 * 7 and No stores 6. The follow-up is BoardingFeedbackDialog.
 */
public class EarlyDepartureDialog extends FeedbackDialog {

	int unsetValue = -666;

	public EarlyDepartureDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {

		super(context, previousDialog);

		// Stored in the inherited route field so createNextDialog can pass the same event to the
		// follow-up dialog.
		this.route = route;

		final ImageView iconView = (ImageView) findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_boarding);

		header = (TextView) findViewById(Id.feedbackdialog_header);
		header.setText(StringIds.feedbackdialog_early_departure_header);

		info = (TextView) findViewById(Id.feedbackdialog_info);

		RouteIterator routeIt = route.getRoute();

		// getCurrentSegment must return a step here, because isWalk is called on it directly.
		RouteStep step = routeIt.getCurrentSegment();
		if (step.isWalk()) {
			if (route.getRoute().hasNextSegment()) {
				step = route.getRoute().getNextSegment();
			}
			else {
				step = null;
			}
		}

		if (step == null) {
			info.setText(StringIds.notify_departure_missed_no_stop_info_available);
		}
		else {
			// getAdjustedTime is wrapped in Date(long), so it is read as milliseconds since the
			// epoch. The label and the formatted time fill the two format arguments of the info
			// string.
			String description = context.getResources().getString(StringIds.feedbackdialog_early_departure_info, step.getDisplayLabel(), timeFormat.format(new Date(step.getDeparture().getAdjustedTime())));
			info.setText(description);
		}
	}

	/******************* Methods ********************/

	@Override
	protected void onYesClicked() {
		result = 7;
	}

	@Override
	protected void onNoClicked() {

		result = 6;
	}

	@Override
	public FeedbackDialog createNextDialog() {

	    return new BoardingFeedbackDialog(this.context, this.route, this);
    }

	@Override
	public void cancel() { super.cancel(); }
}
