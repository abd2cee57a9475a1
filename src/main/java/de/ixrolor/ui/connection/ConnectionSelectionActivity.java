/*
 * Screen with three buttons for setting up a connection. Two of them open the dropdown screen with
 * purpose "ST" or "ADR", and the first is handled by ConnectionSearchClickListener. onCreate
 * copies the route state from the launching intent into public fields, and each listener reads
 * those fields back when clicked to build its own intent.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

public class ConnectionSelectionActivity extends MainActivity {

	/**
	 * Read by StartPurposeClickListener and AddressPurposeClickListener and sent as the REGION and
	 * SUBREGION extras.
	 */
	public String region5 = null;
	public int subregion4 = -1;
	public String startId = null;
	public String startName = null;
	public String endId = null;
	public String endName = null;
	public String startType = null;
	public String endType = null;
	public String mode = null;
	public String transportType = null;
	public String dateValue = null;
	public String connectionType = null;
	

	String callOrigin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.connection_selection);

		Intent intent = this.getIntent();
		connectionType = intent.getStringExtra("CONNECTION__TYPE");
		region5 = intent.getStringExtra("REGION");
		// Set to -1 when the launching intent carries no SUBREGION extra.
		subregion4 = intent.getIntExtra("SUBREGION", -1);
		this.endId = intent.getStringExtra("ENDID");
		this.endName = intent.getStringExtra("ENDNAME");
		this.endType = intent.getStringExtra("ENDTYP");
		this.startId = intent.getStringExtra("STARTID");
		this.startName = intent.getStringExtra("STARTNAME");
		this.startType = intent.getStringExtra("STARTTYP");
		this.mode = intent.getStringExtra("MODE");
		this.transportType = intent.getStringExtra("TRANSPORTTYPE");
		this.dateValue = intent.getStringExtra("DATEVALUE");
		callOrigin = intent.getStringExtra("callOrigin");

		LinearLayout button1 = (LinearLayout) findViewById(ViewIds.connection_selection_layout_button_1);
		// In arrival mode the first button is hidden, so the listener set on it below cannot be
		// reached by the user.
		if (mode.equals("ARR")) {
			button1.setVisibility(View.GONE);
		}
		LinearLayout button2 = (LinearLayout) findViewById(ViewIds.connection_selection_layout_button_2);
		button2.setClickable(true);
		LinearLayout button3 = (LinearLayout) findViewById(ViewIds.connection_selection_layout_button_3);
		button3.setClickable(true);
		button2.setOnClickListener(new StartPurposeClickListener(this));
		button3.setOnClickListener(new AddressPurposeClickListener(this));
		button1.setOnClickListener(new ConnectionSearchClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
