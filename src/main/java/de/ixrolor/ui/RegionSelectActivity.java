/*
 * Picks the region at startup. When agb.dat and region.dat hold the same region and the caller
 * passed CHANGE_REGION "FALSE", it forwards to the main menu at once. Otherwise it loads regions
 * on RegionLoaderThread and lists them through RegionAdapter.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

/**
 * Activity für die Auswahl der Region
 * 
 */
public class RegionSelectActivity extends MainActivity {

	ArrayList regions = null;
	/**
	 * Region read from region.dat; RegionAdapter compares against it to mark the current row.
	 */
	String selectedRegion = "";
	/**
	 * Radio button of the current region, set by RegionAdapter and unchecked by
	 * RegionRadioClickListener.
	 */
	RadioButton selectedRadioButton = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.selectedRegion = this.readFile("region.dat");
		String aGB = this.readFile("agb.dat");

		String changeRegion = getIntent().getStringExtra("CHANGE_REGION");

		// A missing CHANGE_REGION extra does not count as "FALSE", so selection is shown. Only an
		// explicit "FALSE" together with matching files skips it.
		if (aGB != null && aGB.equals(this.selectedRegion)
				&& "FALSE".equals(changeRegion)) {
			finish();
			// CAMPAIGN set to true makes the main menu check campaigns once on resume.
			startActivity(new Intent(this,
					resolveActivity(MainMenuActivity.class))
					.putExtra("REGION", this.selectedRegion).putExtra(
							"CAMPAIGN", true));
		} else {
			setContentView(Layouts.region_menu);
			((TextView) findViewById(ViewIds.region_menu_title))
					.setText(getString(StringResources.text_select_region));

			Handler handler = new Handler();
			Runnable runnable = new RegionLoadRunnable(this);
			new RegionLoaderThread(this, handler, runnable).start();
		}

	}


	final void showRegions() {
		// A null list means the fetch failed, so a connection error message is shown instead.
		if (regions != null) {
			((ProgressBar) findViewById(ViewIds.region_menu_progressbar))
					.setVisibility(View.GONE);
			((ListView) findViewById(ViewIds.region_menu_listview))
					.setVisibility(View.VISIBLE);

			ListView listView = (ListView) findViewById(ViewIds.region_menu_listview);

			RegionAdapter regionAdapter = new RegionAdapter(this, this);
			listView.setAdapter(regionAdapter);
		} else {
			showResultMessage(getString(StringResources.msg_connection_error),
					Menu.FIRST + 20);
		}
	}

	/**
	 * Returning false suppresses the options menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
}
