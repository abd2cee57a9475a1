/*
 * List adapter over the activity's serviceCenters list that renders each Journey as a row of two
 * texts, with its status as the label and its platform as the value.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Journey;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class ServiceCenterAdapter extends ArrayAdapter {

	final ServiceCenterListActivity page;

	Activity activity;

	public ServiceCenterAdapter(ServiceCenterListActivity page, Activity activity) {
		// The list object is handed over at construction, so serviceCenters must already be
		// loaded; news_row is given as the resource, but getView inflates service_row itself.
		super(activity, Layouts.news_row, page.serviceCenters);

		this.page = page;
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused as they are; only a null convertView inflates a fresh
		// service_row.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(Layouts.service_row, null);
		}

		Journey journey = (Journey) (ServiceCenterAdapter.this.getItem(position));

		TextView label = (TextView) convertView.findViewById(ViewIds.service_row_label);
		TextView value = (TextView) convertView.findViewById(ViewIds.service_row_name);

		label.setText(journey.getStatus());
		value.setText(journey.getPlatform());

		return convertView;
	}

}
