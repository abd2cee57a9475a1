/*
 * Opens the details screen for a tapped service center, passing the row position together with the
 * region name and subregion id so ServiceDetailsActivity can fetch the list again and index into
 * it.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceCenterClickListener implements AdapterView.OnItemClickListener {

	final ServiceCenterListActivity page;

	ServiceCenterClickListener(ServiceCenterListActivity page) {
		this.page = page;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		Intent serviceDetailsIntent = new Intent(page, page.resolveActivity(ServiceDetailsActivity.class));

		// The row position doubles as the list index, matching the order the adapter showed.
		serviceDetailsIntent.putExtra("SERVICECENTER", position);

		serviceDetailsIntent.putExtra("REGION", page.regionName);
		serviceDetailsIntent.putExtra("SUBREGION", page.subregionId);

		page.startActivity(serviceDetailsIntent);

	}
}
