/*
 * Renders each Counter in the package list as a radio-button row. It checks the row whose value
 * matches the saved package name and gives each button a click listener that carries that row's
 * Counter.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Counter;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class StationPackageAdapter extends ArrayAdapter {

	final StationPackageActivity page;

	StationPackageActivity activity;

	public StationPackageAdapter(StationPackageActivity page, StationPackageActivity activity) {
		// The list object is shared with the activity, so entries the loader added before binding
		// are all shown.
		super(activity, Layouts.region_row, page.stationPackages);

		this.page = page;
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(Layouts.region_row, null);
		}

		Counter item = (Counter) (StationPackageAdapter.this.getItem(position));
		RadioButton rb = (RadioButton) convertView.findViewById(ViewIds.region_row_radiobutton);

		String defaultText = item.getValue();
		// Rows are recycled, so both branches set the checked state explicitly; the matching row's
		// button is stored on the activity for a later uncheck.
		if (defaultText.equals(page.selectedPackageName)) {
			page.selectedButton = rb;
			rb.setChecked(true);
		} else
			rb.setChecked(false);

		rb.setOnClickListener(new StationPackageClickListener(this, item));
		// Looks up the same id as the radio button, so the label text is set on the RadioButton
		// itself.
		TextView tv = (TextView) convertView.findViewById(ViewIds.region_row_radiobutton);
		tv.setText(defaultText);

		return convertView;
	}

}
