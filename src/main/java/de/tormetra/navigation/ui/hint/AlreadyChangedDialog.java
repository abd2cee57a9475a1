/*
 * Builds the dialog that asks whether a transfer has already happened. It sets the transfer icon
 * and the header, then picks a route step from the event's RouteIterator and writes that step's
 * label and departure time into the info line. Yes and No only store a result code.
 * createNextDialog chains to MissedVehicleDialog and passes this dialog as the previous one.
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

public class AlreadyChangedDialog extends FeedbackDialog {

	public AlreadyChangedDialog(final Context context, final NavigationEvent event, final boolean anticipated, final FeedbackDialog previousDialog) {

		super(context, previousDialog);

		// Kept in the inherited route field so createNextDialog can hand the same event on.
		this.route = event;

		final ImageView iconView = (ImageView) this.findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_transfer);

		this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_already_changed_header);

		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);

		RouteIterator routeIt = event.getRoute();

		RouteStep step = null;

		// With anticipated set, the upcoming segment is described; otherwise the segment in
		// progress is used.
		if (anticipated) {
			step = routeIt.getNextSegment();
		}
		else {
			step = routeIt.getCurrentSegment();
		}

		// A null step skips this check. A walk is replaced by the next segment, or by null when
		// hasNextSegment is false, which leads to the no-stop-info text.
		if(step != null && step.isWalk()) {
			if (event.getRoute().hasNextSegment()) {
				step = event.getRoute().getNextSegment();
			}
			else {
				step = null;
			}
		}

		if(step == null) {
			this.info.setText(StringIds.notify_departure_missed_no_stop_info_available);
		}
		else {
			String description = context.getResources().getString(StringIds.feedbackdialog_already_changed_info, step.getDisplayLabel(), AlreadyChangedDialog.timeFormat.format(new Date(step.getDeparture().getAdjustedTime())));
			this.info.setText(description);
		}
	}

	/******************* Methods ********************/

	@Override
	protected void onYesClicked() {

		// The codes are the reverse of MissedVehicleDialog, which stores 7 for Yes and 2 for No.
		result = 2;
	}

	@Override
	protected void onNoClicked() {

		result = 7;
	}

	@Override
	public FeedbackDialog createNextDialog() {

	    return new MissedVehicleDialog(this.context, this.route, this);
	}

	@Override
	public void cancel() {

	    super.cancel();
	}
}
