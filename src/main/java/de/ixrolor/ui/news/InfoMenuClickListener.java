/*
 * Chooses the next screen for a tapped info menu row from the Region's entry count and passes the
 * activity's region, subregion and subregion name along as intent extras.
 */
package de.ixrolor.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.Region;
import de.ixrolor.ui.HotlineActivity;
import de.ixrolor.ui.ServiceTabActivity;

class InfoMenuClickListener implements AdapterView.OnItemClickListener {
	final InfoMenuActivity activity;
	private final InfoMenuAdapter adapter;

	InfoMenuClickListener(InfoMenuActivity context, InfoMenuAdapter adapter) {
		this.activity = context;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Region region = (Region) adapter.items.get(position);
		if(region != null) {
			// check which menu entry was selected
			if(region.getEntryCount() == 2) {
				Intent callDetail = new Intent(activity.context, activity.resolveActivity(ServiceTabActivity.class));
				callDetail.putExtra("REGION", activity.region);
				callDetail.putExtra("SUBREGION", activity.subregion);
				callDetail.putExtra("SUBREGION_TEXT", activity.subregionName);
				activity.startActivity(callDetail);
			} else if(region.getEntryCount() == 3) {
				Intent callDetail = new Intent(activity.context, activity.resolveActivity(HotlineActivity.class));
				callDetail.putExtra("REGION", activity.region);
				callDetail.putExtra("SUBREGION", activity.subregion);
				callDetail.putExtra("SUBREGION_TEXT", activity.subregionName);
				activity.startActivity(callDetail);
			} else if(region.getEntryCount() == 0 || region.getEntryCount() == 1) {
				// The news branch sends the entry's resource URI as URL with purpose PURPOSE_NEWS,
				// which makes TabMenuActivity show a news list tab. Unlike the other branches, it
				// sends no REGION extra.
				Intent newsList = new Intent(activity.context, activity.resolveActivity(de.ixrolor.ui.news.TabMenuActivity.class));
				newsList.putExtra("PURPOSE", "PURPOSE_NEWS");
				newsList.putExtra("URL", region.getResourceUri());
				newsList.putExtra("SUBREGION", activity.subregion);
				newsList.putExtra("SUBREGION_TEXT", activity.subregionName);
				activity.startActivity(newsList);
			}
		} 	
	}
}
