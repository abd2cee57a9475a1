package de.ixrolor.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Lists junction zones as checkboxes. A zone is unchecked while it is in missingJunctionZones, and
 * that list is returned as the result.
 */
public class ZoneSelectionActivity extends BaseTicketActivity {
	
	ArrayList<String> junctionZones = new ArrayList<String>();
	
	ArrayList<String> missingJunctionZones = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.zones_selection_screen);
		
		// An absent zone list leaves junctionZones null, and the list is shown only for non-null
		// junctionZones. Without the missing-zones extra no zone is missing: all are checked.
		junctionZones = getIntent().getStringArrayListExtra("junctionZones");
		missingJunctionZones = getIntent().getStringArrayListExtra("missingJunctionZones");
		if (missingJunctionZones == null)
			missingJunctionZones = new ArrayList<String>();
		ListView zoneList = (ListView) findViewById(ViewIds.lv_zones);
		
		/* populate zone list */
		if (junctionZones != null) {
			ZoneAdapter adapter = new ZoneAdapter(this, this, Layouts.list_item_multiple_choice, junctionZones);
			zoneList.setAdapter(adapter);
		}
		
		/* setup button */
		View button = findViewById(ViewIds.btn_next);
		button.setOnClickListener(new NextButtonListener(this));
	}

	/**
	 * True when at least one zone is unchecked.
	 */
	final boolean hasMissingZones() {
		return (missingJunctionZones != null && missingJunctionZones.size() > 0);
	}
}
