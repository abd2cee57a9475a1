/*
 * Builds the dialog that reports a missed departure, with the boarding icon and a line naming the
 * step the user should have boarded. It uses the current segment of the event's RouteIterator. A
 * walking segment is replaced by the next segment, or by null when hasNextSegment is false. Yes
 * stores 7 and No stores 6, and createNextDialog chains to NewConnectionDialog.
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

public class MissedDepartureDialog extends FeedbackDialog {

	public MissedDepartureDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {
		super(context, previousDialog);

		this.route = route;

		final ImageView iconView = (ImageView) this.findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_boarding);

		this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_missed_departure_header);

		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);

		RouteIterator routeIt = route.getRoute();

		RouteStep step = routeIt.getCurrentSegment();
		// For example, a current walk followed by a non-walk step describes that following step. A
		// walk with nothing after it shows the no-stop-info text.
		if (step.isWalk()) {
			if (route.getRoute().hasNextSegment()) {
				step = route.getRoute().getNextSegment();
			}
			else {
				step = null;
			}
		}

		if(step == null) {
			this.info.setText(StringIds.notify_departure_missed_no_stop_info_available);
		}
		else {
			// getAdjustedTime goes through Date(long), so it is taken as epoch milliseconds before
			// timeFormat renders it into the info string.
			String description = context.getResources().getString(StringIds.feedbackdialog_missed_departure_info, step.getDisplayLabel(), MissedDepartureDialog.timeFormat.format(new Date(step.getDeparture().getAdjustedTime())));
			this.info.setText(description);
		}
	}

	@Override
	protected void onYesClicked() {
		this.result = 7;
	}

	@Override
	protected void onNoClicked() {
		this.result = 6;
	}

	@Override
	public FeedbackDialog createNextDialog() {
		return new NewConnectionDialog(this.context, this.route, this);
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
