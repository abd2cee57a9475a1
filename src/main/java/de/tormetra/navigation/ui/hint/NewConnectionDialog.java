/*
 * Builds the dialog asking whether a new connection is wanted, which MissedDepartureDialog and
 * MissedVehicleDialog create as their next dialog. It shows the new-connection icon and header,
 * hides the info line, and relabels a button with the end text. Yes stores 3 and No stores 1. This
 * class does not override createNextDialog.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;

public class NewConnectionDialog extends FeedbackDialog {

	public NewConnectionDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {
		super(context, previousDialog);

		this.route = route;

		final ImageView iconView = (ImageView) this.findViewById(Id.feedbackdialog_icon);
		iconView.setImageResource(ResourceDrawable.icon_new_connection);

		this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_want_new_connection_header);

		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);
		this.info.setVisibility(View.GONE);

		// Reuses the button field when the base class already set it. Otherwise it takes the No
		// button, so in that case the end label lands on the No choice.
		this.button = this.button != null ? this.button : (Button) this.findViewById(Id.feedbackdialog_nobut);
		this.button.setText(StringIds.dialog_end);
	}

	@Override
	protected void onYesClicked() {
		this.result = 3;
	}

	@Override
	protected void onNoClicked() {
		this.result = 1;
	}
}
