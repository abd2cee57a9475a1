/*
 * Builds a question dialog about a missed vehicle. It sets the boarding icon and the header, and
 * hides the info line because no route step is described. Yes stores 7 and No stores 2.
 * createNextDialog chains to NewConnectionDialog with the same event, which makes this the middle
 * step after AlreadyChangedDialog.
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

public class MissedVehicleDialog extends FeedbackDialog {

	public MissedVehicleDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {
		super(context, previousDialog);

		// Kept so createNextDialog can forward the event to NewConnectionDialog.
		this.route = route;

		final ImageView iconView = (ImageView) findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_boarding);

        this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_missed_vehicle_header);

		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);
		this.info.setVisibility(View.GONE);
	}

	@Override
	protected void onYesClicked() {
		this.result = 7;
	}

	@Override
	protected void onNoClicked() {
		this.result = 2;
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
