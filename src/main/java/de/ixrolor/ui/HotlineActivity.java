/*
 * Tab screen for the hotline. It reads region, subregion and the subregion's label from the
 * starting intent, then builds one or two tabs, each starting a list activity with those extras.
 * The subregion comes from the intent when given, otherwise from the inherited field.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TabHost;

import de.ixrolor.main.BaseTabActivity;

public class HotlineActivity extends BaseTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab_menu layout must be set before getTabHost is called.
		this.setContentView(de.ixrolor.resources.Layouts.tab_menu);
		TabHost tabHost = this.getTabHost();
		
		
		// REGION is passed on unchanged to every tab; a missing one arrives as null.
		String region = this.getIntent().getStringExtra("REGION");
		String subregion_text = this.getIntent().getStringExtra("SUBREGION_TEXT");
		// -1 means the extra is absent, and the inherited subregion value is left unchanged.
		int data    = this.getIntent().getIntExtra("SUBREGION", -1);
	
		if(data != -1)
		{
			subregion = data;
		}
		
		Intent intent = null;
		// With a subregion there are two tabs (hotline and other subregions); without one there is
		// only the subregion list.
		if(subregion != -1)
		{
			//Hotline Tab
			//===========
			intent = new Intent().setClass(this, de.ixrolor.baselib.logic.IxroLorApplication.getInstance().mapClass(CompanyListActivity.class));
			// -1 is passed when the starting intent has no COMPANY extra.
			intent.putExtra("COMPANY", this.getIntent().getIntExtra("COMPANY", -1));
			// The hotline list gets the resolved subregion, which may come from the inherited
			// field rather than from the intent.
			intent.putExtra("SUBREGION", subregion);
			intent.putExtra("REGION", region);
			
			// The bold markup is parsed and then dropped by toString, so the tab shows plain text
			// such as "Hotline (X)".
			String sub_text =getString(de.ixrolor.resources.StringResources.text_hotline)+" <b>("+ subregion_text +")</b>";	
		  // A missing SUBREGION_TEXT extra is concatenated as the text null.
		  String temp_text = Html.fromHtml(sub_text).toString();
		  // Added first, so it is the tab at index 0 that TabHost shows initially.
		  addTab(tabHost, temp_text, intent, de.ixrolor.resources.Drawables.tab_info_selector);
		  
			//Regionen btn
			//============
			intent = new Intent().setClass(this, de.ixrolor.baselib.logic.IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
			intent.putExtra("REGION", region);
			intent.putExtra("SUBREGION", subregion);
			// PURPOSE_COMPANY is passed with the region to the subregion list.
			intent.putExtra("PURPOSE", "PURPOSE_COMPANY");
			this.addTab(tabHost, getString(de.ixrolor.resources.StringResources.text_other_subregions), intent, de.ixrolor.resources.Drawables.tab_teilregion_selector);
		} else
		{
			// Without a subregion, only the list for picking one is offered, and no SUBREGION
			// extra is sent.
			intent = new Intent().setClass(this, de.ixrolor.baselib.logic.IxroLorApplication.getInstance().mapClass(SubregionListActivity.class));
			intent.putExtra("REGION", region);
			intent.putExtra("PURPOSE", "PURPOSE_COMPANY");
			this.addTab(tabHost, getString(de.ixrolor.resources.StringResources.text_subregion), intent, de.ixrolor.resources.Drawables.tab_teilregion_selector);	
		}		
	}
}
