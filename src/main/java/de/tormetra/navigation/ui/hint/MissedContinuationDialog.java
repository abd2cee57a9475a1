/*
 * Builds the dialog that reports a missed continuation, using the disembark icon and describing
 * the current segment of the event's RouteIterator. Unlike the departure dialogs, it does not skip
 * a walking segment. With no current segment it hides the info line instead of showing fallback
 * text. Yes stores 7 and No stores 2, and createNextDialog chains to ContinueNavigationDialog with
 * continueOnBoard false.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteStep;

import java.util.Date;

public class MissedContinuationDialog extends FeedbackDialog {

	public MissedContinuationDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {

		super(context, previousDialog);

		this.route = route;

		final ImageView iconView = (ImageView) findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_disembark);

		header = (TextView) findViewById(Id.feedbackdialog_header);
		header.setText(StringIds.feedbackdialog_missed_continuation_header);

		info = (TextView) findViewById(Id.feedbackdialog_info);

		RouteIterator routeIt = route.getRoute();

		RouteStep step = routeIt.getCurrentSegment();

		if(step == null) {
			// Hiding removes the line, so the dialog then shows only the icon and the header.
			this.info.setVisibility(View.GONE);
		}
		else {
			// The step's label and its adjusted departure time, formatted by the inherited
			// timeFormat, fill the two arguments of the info string.
			String description = context.getResources().getString(StringIds.feedbackdialog_missed_continuation_info, step.getDisplayLabel(), timeFormat.format(new Date(step.getDeparture().getAdjustedTime())));
			this.info.setText(description);
		}
	}

	/******************* Methods ********************/

	@Override
	protected void onYesClicked() {

		result = 7;
	}

	@Override
	protected void onNoClicked() {

		result = 2;
	}

	@Override
	public FeedbackDialog createNextDialog() {

	     return new ContinueNavigationDialog(context, this.route, false, this);
	}

	@Override
	public void cancel() { super.cancel(); }
}
