/*
 * Opens the company details screen for a tapped row, passing on the list screen's region,
 * subregion and subregion label.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CompanyClickListener implements AdapterView.OnItemClickListener {
	final CompanyListActivity activity;
	
	CompanyClickListener(final CompanyListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(final AdapterView parent, final View view, final int position, long id) {
		final Activity act = activity;
		final Intent intent = new Intent(act, activity.resolveActivity(CompanyActivity.class));
		intent.putExtra("REGION", activity.region9);
		intent.putExtra("SUBREGION", activity.subregion7);
		intent.putExtra("SUBREGION_TEXT", activity.subregionText);
		// Only the row position identifies the company; no company data goes into the intent.
		intent.putExtra("COMPANY", position);
		activity.startActivity(intent);
	}
}
