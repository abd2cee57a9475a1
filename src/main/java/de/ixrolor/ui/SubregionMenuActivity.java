/*
 * Shows a radio-style menu of sub regions, headed by an entry that means no sub region. onCreate
 * adds that entry and starts a SubregionMenuLoaderThread with a Handler and
 * SubregionMenuLoadRunnable. The runnable then either calls showRegions on the main thread or
 * shows a result message instead. Taps go to RegionClickListener, which saves the choice and
 * closes the activity.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.baselib.logic.model.Review;
import de.ixrolor.main.MainActivity;

/**
 * This class displays a self definable list consisting of different sub regions
 * to the user.
 */
public class SubregionMenuActivity extends MainActivity {

	/**
	 * Holds the row data for the menu; onCreate puts the no-sub-region entry in first.
	 */
	ArrayList regions = new ArrayList();
	Review defaultRegion = new Review();
	String subregionName4 = null;
	/**
	 * The radio button currently checked. RegionClickListener compares taps against it and
	 * unchecks it before saving a new choice.
	 */
	RadioButton selectedButton = null;
	String savedRegion = null;


	/**
	 * Called when activity is first created. Shows the sub region menu and
	 * loads the sub regions in the background.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(Layouts.subregion_menu);

		TextView title = (TextView) findViewById(ViewIds.region_menu_title);
		title.setText(getString(StringResources.text_select_subregion));

		Review noSubregion = new Review();
		// Rating -1 marks this entry, and RegionClickListener then stores "-1" and this text as
		// the name.
		noSubregion.setRating(-1);
		noSubregion.setText(getString(StringResources.text_select_no_subregion));

		regions.add(noSubregion);

		Handler handler = new Handler();
		Runnable readyRunnable = new SubregionMenuLoadRunnable(this);
		Thread aufbau = new SubregionMenuLoaderThread(this, handler, readyRunnable);
		aufbau.start();
	}

	final void showRegions() {
		// The saved sub region name is read before the adapter is built.
		subregionName4 = readFile("subregion_name.dat");

		ProgressBar pb = (ProgressBar) findViewById(ViewIds.region_menu_progressbar);
		pb.setVisibility(View.GONE);

		ListView lv = (ListView) findViewById(ViewIds.region_menu_listview);
		lv.setVisibility(View.VISIBLE);
		SubregionMenuAdapter adapter = new SubregionMenuAdapter(this, this);
		lv.setAdapter(adapter);
	}
}
