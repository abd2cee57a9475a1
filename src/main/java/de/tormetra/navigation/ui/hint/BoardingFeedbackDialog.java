/*
 * A yes/no feedback dialog that shows the boarding icon and a fixed header, hides the info line,
 * records 2 for yes or 7 for no, and names a ContinueNavigationDialog as its follow-up, passing on
 * the same route and itself as parent.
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

public class BoardingFeedbackDialog extends FeedbackDialog {

	public BoardingFeedbackDialog(Context context, NavigationEvent route, FeedbackDialog parentDialog) {
		super(context, parentDialog);
		this.route = route;
		
		// These lookups only find views because the superclass constructor has already set the
		// shared content layout.
		ImageView imageView = (ImageView) findViewById(Id.feedbackdialog_icon);
		imageView.setImageResource(ResourceDrawable.icon_boarding);
		
		header = (TextView)findViewById(Id.feedbackdialog_header);
		header.setText(StringIds.feedbackdialog_correct_vehicle_header);
	
		info = (TextView)findViewById(Id.feedbackdialog_info);
		info.setVisibility(View.GONE);
	}
	
	@Override
	protected void onYesClicked() {
		result = 2;
	}
	
	@Override
	protected void onNoClicked() {
		result = 7;
	}
	
	@Override
	public FeedbackDialog createNextDialog() {
		return new ContinueNavigationDialog(context, route, true, this);
	}

	@Override
	public void cancel() {
		super.cancel();
	}
	
}
