/*
 * Positive-button handler of the date and time dialog. It flags the date as changed on the
 * parameter screen and writes the picked date and time into that screen's two text fields.
 */
package de.ixrolor.ui.connection;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import de.ixrolor.resources.ViewIds;

class DateTimeSetListener implements DialogInterface.OnClickListener {
	private final View view;
	private final TimePicker timePicker;
	final ConnectionParameter connectionParameterActivity;

	DateTimeSetListener(ConnectionParameter connectionParameterActivity, View view,
			TimePicker timePicker) {
		this.connectionParameterActivity = connectionParameterActivity;
		this.view = view;
		this.timePicker = timePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		connectionParameterActivity.dateChanged = true;
		DatePicker datePicker = (DatePicker) view
				.findViewById(ViewIds.ad_date_picker);
		// Clearing focus commits a value still being typed into the time picker, so the hour and
		// minute read below match what is shown.
		timePicker.clearFocus();
		// DatePicker months are zero-based, hence the +1; for example, month index 2 and day 7 are
		// written as month 3, day 7.
		connectionParameterActivity.dateText.setText(datePicker.getYear() + "-"
				+ connectionParameterActivity.padTwoDigits(datePicker.getMonth() + 1) + "-"
				+ connectionParameterActivity.padTwoDigits(datePicker.getDayOfMonth()));
		connectionParameterActivity.timeText
				.setText(connectionParameterActivity.padTwoDigits(timePicker.getCurrentHour()) + ":"
						+ connectionParameterActivity.padTwoDigits(timePicker.getCurrentMinute()));

	}

}
