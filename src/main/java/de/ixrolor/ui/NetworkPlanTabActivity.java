/*
 * Hosts the network plan tabs: one lists the plans of the current subregion, the other lists other
 * subregions. A subregion value of -10 first opens SubregionMenuActivity; otherwise
 * onRegionReloaded builds the tabs straight away. Back always leads to the main menu.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TabHost;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.main.BaseTabActivity;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;

/**
 * 
 * TabView mit Anzeige als Normalliste, in der Detailseite fällt man ins
 * Menu zurück.
 * 
 */
public class NetworkPlanTabActivity extends BaseTabActivity {
	
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The subregion menu is started with request code 0.
        if (this.subregion == -10) {
        	Intent intent = new Intent(this.context, IxroLorApplication.getInstance().mapClass(SubregionMenuActivity.class));
    		startActivityForResult(intent, 0);
        } else {
        	onRegionReloaded();
        }
    }

	@Override
	protected void onRegionReloaded() {
		setContentView(Layouts.tab_menu);

		// A missing extra or a value of -1 keeps the subregion and name already set; any other
		// value replaces both from the extras.
		int subregionInt = getIntent().getIntExtra("SUBREGION", -1);
		if (subregionInt != -1) {
			subregion = subregionInt;
			subregionName = getIntent().getStringExtra("SUBREGION_TEXT");
		}
		
		TabHost tabHost = getTabHost();

		Intent mapIntent = new Intent().setClass(this,  IxroLorApplication.getInstance().mapClass(NetworkPlanListActivity.class));
		// With no subregion, only the other-subregions tab is added. The label is built as HTML
		// and then flattened, so the name "Mitte" gives plain text ending in " (Mitte)" with the
		// bold tag dropped.
		if (subregion != -1) {
			this.addTab(tabHost, Html.fromHtml(getString(StringResources.text_networkplans) + " <b>(" + subregionName + ")</b>").toString(), mapIntent, Drawables.tab_netzplan_selector);
		}

		Intent subregionIntent = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
		// Marks the subregion list as opened for network plans.
		subregionIntent.putExtra("PURPOSE", "PURPOSE_NETWORKPLAN");
		
		this.addTab(tabHost, getString(StringResources.text_other_subregions), subregionIntent, Drawables.tab_teilregion_selector);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// CLEAR_TOP brings the existing main menu to the front and removes the activities above
		// it. The default back handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, IxroLorApplication.getInstance().mapClass(MainMenuActivity.class));
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}
}
