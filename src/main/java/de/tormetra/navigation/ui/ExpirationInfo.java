/*
 * Shows whether the expiration date from the expiration_date string has passed, and passes the
 * result on to the OK button. The date is parsed as yyyy-MM-dd at midnight in the default time
 * zone. If parsing fails, today is used. The whole expiration day still counts as valid: with date
 * D, expired becomes true only from the midnight that ends D. The message shown is chosen by the
 * expired flag and contains D in the device's date format.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.webkit.WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

public class ExpirationInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Date expDate;
		try {
			// expiration date mustn't have any time fraction
			expDate = new SimpleDateFormat("yyyy-MM-dd").parse(getString(StringIds.expiration_date));
		} catch (ParseException e) {
			TafLog.error("ExpirationInfo", "Failed to parse expiration date!");

			// fallback: today
			expDate = new Date();
		}

		// One day in milliseconds (86,400,000) is added, so the cutoff is the start of the
		// following day.
		Date expireIsAt = new Date(expDate.getTime() + (24 * 60 * 60 * 1000));
		boolean expired = expireIsAt.before(new Date());

		TafLog.info("ExpirationInfo", "Expiration date: " + expDate + "; expired = " + expired);
		TafLog.info("ExpirationInfo", "Expiration date: " + expireIsAt + "; expired = " + expired);

		setContentView(Layout.expiration);

		java.text.DateFormat dateFormat = DateFormat.getDateFormat(this);
		String date = dateFormat.format(expDate);
		String info;
		if (expired) {
			info = getString(StringIds.expire_date_elapsed_info, date);
		} else {
			info = getString(StringIds.expire_info, date);
		}
		WebView wv = (WebView) findViewById(Id.info_text);
		// With a null base URL, the formatted string is rendered as HTML in UTF-8.
		wv.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);

		// The listener receives the expired flag, so the OK action can depend on it.
		findViewById(Id.button_ok).setOnClickListener(new ExpirationOkListener(this, expired));
	}
}
