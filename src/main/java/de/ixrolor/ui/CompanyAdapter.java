/*
 * Adapts CompanyListActivity's companies list for a ListView, showing each entry's message in a
 * single row layout.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.RouteLeg;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class CompanyAdapter extends ArrayAdapter {
	final CompanyListActivity activity;
	Activity context;

	@SuppressWarnings("unchecked")
	public CompanyAdapter(final CompanyListActivity activity, final Activity context) {
		// ArrayAdapter keeps a reference to the activity's list rather than a copy, so companies
		// must be filled before this adapter is built.
		super(context, Layouts.company_row, activity.companies);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public View getView(final int position, final android.view.View convertView, final ViewGroup parent) {

		// Reuses convertView when the ListView supplies one; otherwise it inflates a new row with
		// no parent.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(Layouts.company_row, null);
		}

		// Every element of companies is cast to RouteLeg, so the list may only hold RouteLeg
		// objects.
		final RouteLeg routeLeg = (RouteLeg) this.getItem(position);

		TextView title = (android.widget.TextView) v.findViewById(ViewIds.company_row_title);
		title.setText(routeLeg.getMessage());

		return v;
	}
}
