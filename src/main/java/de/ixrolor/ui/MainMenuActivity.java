/*
 * Builds the main menu and keeps its buttons pointing at the stored region. Each onCreate and
 * onResume rereads region, subregion and registration state from files and rebinds every button
 * through refreshMenu, so changes made in other screens show up when the menu comes back. In
 * release builds the layout sits inside a transparent gesture overlay, where a "developer" gesture
 * opens an info dialog. A view intent whose URI contains the stored registration key starts
 * registration.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.gesture.Prediction;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.registration.RegisterTask;
import de.ixrolor.account.MyTicketsActivity;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Gestures;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.configurations.ConfigurationsMenuActivity;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.departure.RegionApplication;
import de.ixrolor.ui.news.TabMenuActivity;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * Hauptmenü mit Hauptnavigation
 * 
 */
public class MainMenuActivity extends MainActivity implements
		OnGesturePerformedListener {

	/**
	 * These values are handed to every bound button, and refreshMenu reloads them from files.
	 * subregionId and subregionName2 keep their previous values when the matching file is absent.
	 */
	String region2 = "";
	int subregionId = -1;
	String subregionName2 = "";

	private GestureLibrary gestureLibrary;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Debug builds get the plain layout without gesture handling, so onGesturePerformed is
		// only reached in release builds.
		if (this.getRegionApplication().isDebugBuild()) {
			setContentView(Layouts.main_menu);
		} else {
			GestureOverlayView gestures = new GestureOverlayView(this);
			gestures.addView(getLayoutInflater().inflate(Layouts.main_menu,
					null));
			gestures.addOnGesturePerformedListener(this);
			gestureLibrary = GestureLibraries.fromRawResource(this,
					Gestures.gestures);
			// onGesturePerformed needs the loaded library; if loading fails, the activity is
			// finished.
			if (!gestureLibrary.load()) {
				finish();
			}

			// Transparent colours keep the drawn gesture stroke invisible over the menu.
			gestures.setGestureColor(Color.TRANSPARENT);
			gestures.setUncertainGestureColor(Color.TRANSPARENT);

			setContentView(gestures);
		}

		Intent intent = this.getIntent();

		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();

			String id = this.readFile("regkey.dat");
			String benutzerid = this.readFile("useridnew.dat");

			// Registration starts only when a key is stored in regkey.dat and the incoming URI
			// contains it.
			if (id != null && uri.toString().contains(id)) {
				RegisterTask mTask = new RegisterTask(this, this, benutzerid, id);
				mTask.execute();
			}

		}

		refreshMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back cancels notifications and finishes the menu before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelNotifications();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshMenu();

		// The extra is reset on the activity's own intent, so campaigns are checked once per
		// launch rather than on every resume. RegionSelectActivity sets it to true when it opens
		// the menu.
		if (this.getIntent().getBooleanExtra("CAMPAIGN", false)) {
			this.getIntent().putExtra("CAMPAIGN", false);
			this.checkCampaigns();
		}
	}

	/**
	 * Menüreferenzen neu setzen, falls verändert
	 */
	private void refreshMenu() {
		region2 = this.readFile("region.dat");

		String subregionstring = this.readFile("subregion.dat");
		if (subregionstring != null) {
			subregionId = Integer.parseInt(subregionstring);
		}

		// The name is only reread when a subregion is set; -1 means none.
		if (subregionId != -1) {
			subregionName2 = this.readFile("subregion_name.dat");
			if (subregionName2 == null) {
				subregionName2 = "";
			}
		}

		// The information and network plan buttons are bound only when a region is stored. The
		// buttons below are bound even when the region is null.
		if (region2 != null) {
			this.bindRegionClick(ViewIds.main_menu_button_information,
					TabMenuActivity.class, this, region2, subregionId,
					subregionName2);
			this.bindRegionClick(ViewIds.main_menu_button_networkplan,
					NetworkPlanTabActivity.class, this, region2, subregionId,
					subregionName2);
		}

		this.bindRegionClick(ViewIds.main_menu_button_connection,
				ConnectionSearch.class, this, region2, subregionId,
				subregionName2);
		this.bindRegionClick(ViewIds.main_menu_button_departure,
				RegionApplication.class, this, region2, subregionId,
				subregionName2);
		this.bindRegionClick(ViewIds.main_menu_button_favorit,
				Favourites.class, this, region2, subregionId,
				subregionName2);
		this.bindRegionClick(ViewIds.main_menu_button_verlauf,
				FavouritesActivity.class, this, region2, subregionId,
				subregionName2);
		this.bindRegionClick(ViewIds.main_menu_button_option,
				ConfigurationsMenuActivity.class, this, region2, subregionId,
				subregionName2);

		// Status "TRUE" binds the two ticket buttons to the ticketing screens. "PENDING" gives
		// both a dialog that leads to billing setup. Any other value, including a missing file,
		// gives a dialog that leads to login.
		String status = FileStorage.loadText(this, "regstatus.dat");

		if (status != null && status.equals("TRUE")) {
			this.bindRegionClick(ViewIds.main_menu_button_buyticket,
					de.ixrolor.ticketing.account.TabMenuActivity.class, this, region2,
					subregionId, subregionName2);
			this.bindRegionClick(ViewIds.main_menu_button_mytickets,
					MyTicketsActivity.class, this, region2, subregionId,
					subregionName2);
		} else if (status != null && status.equals("PENDING")) {
			NoConfigPaymentClickListener listener = new NoConfigPaymentClickListener(
					this);

			TextView button = ((TextView) findViewById(ViewIds.main_menu_button_buyticket));
			button.setOnClickListener(listener);

			button = ((TextView) findViewById(ViewIds.main_menu_button_mytickets));
			button.setOnClickListener(listener);
		} else {
			NoRegPaymentClickListener listener = new NoRegPaymentClickListener(
					this);

			TextView button = ((TextView) findViewById(ViewIds.main_menu_button_buyticket));
			button.setOnClickListener(listener);

			button = ((TextView) findViewById(ViewIds.main_menu_button_mytickets));
			button.setOnClickListener(listener);
		}

		this.applyRegionBackground(region2);
	}

	protected void applyRegionBackground(String region) {
		ImageView imgView = ((ImageView) findViewById(ViewIds.customTitle_right));

		// Only MDV and SWBV, matched case-insensitively, change the title image; any other region
		// leaves its background as it was.
		if (region != null && region.equalsIgnoreCase("MDV")) {
			imgView.setBackgroundDrawable(this.getResources().getDrawable(
					Drawables.mdv));
		} else if (region != null && region.equalsIgnoreCase("SWBV")) {
			imgView.setBackgroundDrawable(this.getResources().getDrawable(
					Drawables.swb));
		}

		imgView.setOnClickListener(new MainMenuTitleClickListener(this));
	}

	/**
	 * Returning false keeps Android from showing an options menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Verarbeitet ein erkanntes Gesture
	 */
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		Iterator<Prediction> it = predictions.iterator();
		while (it.hasNext()) {
			Prediction prediction = it.next();
			// Every prediction is checked. One named "developer" with a score above 2.0 opens the
			// dialog; a score of 1.5 is ignored.
			if (prediction.score > 2.0d && prediction.name.equalsIgnoreCase("developer")) {
				if (!this.getRegionApplication().isDebugBuild()) {
					showInfoDialog();
				}
			}
		}

		
	}

}
