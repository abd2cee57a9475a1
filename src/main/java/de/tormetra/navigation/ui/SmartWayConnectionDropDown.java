/*
 * Dropdown screen that hides the continue layout after the base setup, and tells the base class to
 * use the ASC search filter and to show all entries.
 */
package de.tormetra.navigation.ui;

import android.os.Bundle;
import android.view.View;

import de.ixrolor.ui.connection.ConnectionDropdownActivity;
import de.tormetra.navigation.resources.Id;

/**
 * {@link ConnectionDropdownActivity} without the continue button
 */
public class SmartWayConnectionDropDown extends ConnectionDropdownActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		findViewById(Id.connection_dropdown_layout_weiter).setVisibility(View.GONE);
	}

	@Override
	protected String getSearchFilter() {
		return "ASC";
	}

	@Override
	protected boolean isShowAll() {
		return true;
	}

}
