/*
 * Passes the tapped sub region on as intent extras, with the rating as SUBREGION and the text as
 * SUBREGION_TEXT, then closes the list.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.Review;

class SubregionItemClickListener implements AdapterView.OnItemClickListener {

	final SubregionListActivity owner;

	SubregionItemClickListener(SubregionListActivity v) {
		owner = v;
	}

	public void onItemClick(AdapterView av, View view, int position, long id) {
		Intent subregionIntent = new Intent();
		subregionIntent.putExtra("REGION", owner.region);
		subregionIntent.putExtra("SUBREGION", ((Review) owner.subregions
				.get(position)).getRating());
		subregionIntent.putExtra("SUBREGION_TEXT",
				((Review) owner.subregions.get(position)).getText());
		// The intent is started only when this activity is embedded in a parent activity, and it
		// targets the parent's class. Otherwise the list just finishes.
		if (owner.getParent() != null) {
			subregionIntent.setClass(owner.context, owner.getParent().getClass());
			owner.startActivity(subregionIntent);
		}
		owner.finish();
	}
}
