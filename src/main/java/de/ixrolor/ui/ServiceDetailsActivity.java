/*
 * Shows one service center's details synchronously on the UI thread. onCreate reads the region,
 * the subregion and the list position from the intent. It fetches the service points again from
 * TransitDataRepository. When both the list and the position are present, it copies eleven Journey
 * fields of that element into the detail views. If an extra is missing or the fetch returns null,
 * the views keep what the layout inflated.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Journey;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

public class ServiceDetailsActivity extends MainActivity {

	ArrayList serviceCenters = null;
	private int subregionId;
	private String regionName;
	private int serviceCenterIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.service_details);

		subregionId = getIntent().getIntExtra("SUBREGION", -1);
		regionName = getIntent().getStringExtra("REGION");
		// -1 means no position was passed; the detail views are then left as inflated.
		serviceCenterIndex = getIntent().getIntExtra("SERVICECENTER", -1);

		if (subregionId != -1 && regionName != null) {

			// Fetched again here rather than handed over, so the passed position picks the right
			// entry only if this call returns the list in the order the list screen showed.
			serviceCenters = TransitDataRepository.getServicePoints(regionName, subregionId);

			if (serviceCenters != null && serviceCenterIndex != -1) {

				TextView entree1 = (TextView) findViewById(ViewIds.service_details_wert_adresse);
				TextView entree2 = (TextView) findViewById(ViewIds.service_details_wert_dienstag);
				TextView entree3 = (TextView) findViewById(ViewIds.service_details_wert_montag);
				TextView entree4 = (TextView) findViewById(ViewIds.service_details_wert_mittwoch);
				TextView entree5 = (TextView) findViewById(ViewIds.service_details_wert_donnerstag);
				TextView entree6 = (TextView) findViewById(ViewIds.service_details_wert_freitag);
				TextView entree7 = (TextView) findViewById(ViewIds.service_details_wert_samstag);
				TextView entree8 = (TextView) findViewById(ViewIds.service_details_wert_sonntag);
				TextView entree9 = (TextView) findViewById(ViewIds.service_details_wert_telefon);
				TextView entree10 = (TextView) findViewById(ViewIds.service_details_wert_haltestelle);
				TextView entree11 = (TextView) findViewById(ViewIds.service_details_name);

				// The same element is fetched again for each field; serviceCenterIndex must be
				// within the list's size.
				entree1.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getTransfers());
				entree2.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getNote());
				entree3.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getCurrency());
				entree4.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getPrice());
				entree5.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getDuration());
				entree6.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getSubtitle());
				entree7.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getTitle());
				entree8.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getName());
				entree9.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getArrivalTime());
				entree10.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getDepartureTime());
				entree11.setText(((Journey) serviceCenters.get(serviceCenterIndex)).getPlatform());

			}
		}
	}
}
