/*
 * Builds a text-only question dialog that sets the header, hides the info view and assigns no icon
 * here. Yes stores 7 and No stores 2. createNextDialog always continues with a
 * ContinueNavigationDialog whose continueOnBoard flag is true.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;

public class BadContinuationDialog extends FeedbackDialog {

	public BadContinuationDialog(final Context context, final NavigationEvent route, final FeedbackDialog previousDialog) {
		super(context, previousDialog);

		this.route = route;
		this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_bad_continuation_header);
		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);
		// No route step is described here, so the info line is removed from the layout rather than
		// left blank.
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
		return new ContinueNavigationDialog(this.context, this.route, true, this);
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
