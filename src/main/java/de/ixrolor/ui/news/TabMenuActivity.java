/*
 * Builds a tab bar with a first tab for either the info menu or a news list, chosen by the PURPOSE
 * extra, and a second tab for the other subregions. If subregion is -10, onCreate first starts the
 * subregion menu for a result; otherwise it builds the tabs at once through onRegionReloaded.
 */
package de.ixrolor.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TabHost;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.main.BaseTabActivity;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ui.SubregionListActivity;
import de.ixrolor.ui.SubregionMenuActivity;

/**
 * Menu Activity with a tab bar for the info service or the news and for the other subregions
 */
public class TabMenuActivity extends BaseTabActivity {
    private TabHost tabHost;

	@Override
	public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
       
		// A subregion of -10 means none has been chosen yet, so the tabs are not built here.
		if(subregion == -10){
			// subregion not set -> choose subregion first
			
			Intent subregionMenu = new Intent(context, IxroLorApplication.getInstance().mapClass(SubregionMenuActivity.class)); 
			startActivityForResult(subregionMenu,0);
		} else {
			onRegionReloaded();
		}
	}

	@Override
	protected void onRegionReloaded() {
		setContentView(Layouts.tab_menu);
		
		// get subregion from extras
		int checkSubregion = getIntent().getIntExtra("SUBREGION", -1);
		if(checkSubregion != -1) {
			subregion = checkSubregion;
			subregionName = getIntent().getStringExtra("SUBREGION_TEXT");
		}
		
		// check for purpose
        String purpose = getIntent().getStringExtra("PURPOSE");
        
        // Create TabHost
        tabHost = getTabHost();

        // Tab for Infoservice (only if a subregion is chosen)
        if(subregion != -1) {
        	// With no PURPOSE the info menu tab is added, and purpose becomes
        	// PURPOSE_INFORMATIONMENU so the subregions tab still receives one. PURPOSE_NEWS adds
        	// a news list tab instead, and any other purpose, or a subregion of -1, adds no first
        	// tab.
        	if(purpose == null) {
	        	Intent infoservice = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(InfoMenuActivity.class)); 
	        	String text = getString(StringResources.text_infoservice);
	        	if(subregionName != null && !subregionName.equals("")) {
	        		// The name is wrapped in bold HTML, but Html.fromHtml(...).toString() removes
	        		// the markup, so the tab label ends in a plain "(name)".
	        		text += " <b>(" + subregionName + ")</b>";
				}
		        addTab(tabHost, Html.fromHtml(text).toString(),  infoservice, Drawables.tab_info_selector);
		        
		        purpose = "PURPOSE_INFORMATIONMENU";
        	} else if(purpose.equals("PURPOSE_NEWS")){
        		Intent infoservice = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(NewsListActivity.class)); 
	        	String text = getString(StringResources.text_news);
	        	if(subregionName != null && !subregionName.equals("")) {
	        		text += " <b>(" + subregionName + ")</b>";
				}
		        addTab(tabHost, Html.fromHtml(text).toString(), infoservice, Drawables.tab_info_selector);
        	}
        }
        
		// Tab for the other subregions
		Intent teilregion = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
		teilregion.putExtra("REGION", region);
		teilregion.putExtra("SUBREGION", subregion);
    	// SUBREGION_TEXT is copied straight from the intent rather than from the subregionName
    	// field.
    	teilregion.putExtra("SUBREGION_TEXT", getIntent().getStringExtra("SUBREGION_TEXT"));
    	teilregion.putExtra("PURPOSE", purpose);
		addTab(tabHost, getString(StringResources.text_other_subregions), teilregion, Drawables.tab_teilregion_selector);
	}
}
