/*
 * Lists the region's product groups and opens a template screen for the tapped one. onCreate sets
 * the layout and starts ProductGroupsLoadTask. showProductGroups only reads the productGroups
 * field, so that field must be assigned before the call.
 */
package de.ixrolor.ticketing.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.account.BaseTicketActivity;
import de.ixrolor.account.TicketTemplatesActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.TicketElement;

/**
 * The ticket catalogue of the region: its product groups, loaded by ProductGroupsLoadTask. A group
 * opens TicketTemplatesActivity with the group's templates; a purchase from here is a direct one
 * (retail channel SHORTCUT).
 */
public class TabMenuActivity extends BaseTicketActivity {

	/**
	 * Stays null until assigned; null and an empty list are treated alike.
	 */
	ArrayList productGroups = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before showProductGroups runs, or its findViewById call finds no
		// list.
		setContentView(Layouts.productgroups_menu);
		new ProductGroupsLoadTask(this, region).execute();
	}

	/**
	 * A list that did not parse (null) or is empty shows the no-groups text.
	 */
	final void showProductGroups() {
		if (productGroups == null || productGroups.size() == 0) {
			showNoEntries(StringResources.no_ticket_groups);
			// Returning here skips the adapter, the listener and the visibility change below.
			return;
		}
		ListView listView = (ListView) findViewById(ViewIds.lv_productgroups);
		listView.setAdapter(new ArrayAdapter(this, Layouts.ticketmenu_row, productGroups) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				// A recycled row is reused, so a layout is inflated only when none is passed in.
				if (row == null) {
					row = getLayoutInflater().inflate(Layouts.ticketmenu_row, null);
				}
				TicketElement group = (TicketElement) getItem(position);
				((TextView) row.findViewById(ViewIds.ticketrow_label1)).setText(group.getName());
				((TextView) row.findViewById(ViewIds.ticketrow_label2)).setText(group.getDescription());
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Position indexes productGroups directly, because the adapter was built from this
				// same list in the same order.
				TicketElement group = (TicketElement) productGroups.get(position);
				Intent intent = new Intent(context, resolveActivity(TicketTemplatesActivity.class));
				intent.putExtra("ticketTemplates", group.getTicketTemplatesJson());
				intent.putExtra("retailChannel", "SHORTCUT");
				startActivity(intent);
			}
		});
		// The list is made visible only after its adapter and click listener are in place.
		listView.setVisibility(View.VISIBLE);
	}
}
