/*
 * Holds one region row's radio button, its list position and its checked flag, and together with
 * the adapter makes the rows behave as a single-choice group.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.widget.RadioButton;

class RegionRowHolder {
	final RegionStationAdapter adapter;
	
	protected RadioButton radioButton;
	private boolean checked;
	private int position;

	public RegionRowHolder(RegionStationAdapter adapter,Context context,int pos, RadioButton radioButton) {
		this.adapter=adapter;
		this.checked = false;
		this.position = pos;
		this.radioButton = radioButton;
		this.radioButton.setOnClickListener(new RegionRowClickListener(this));
	}

	/**
	 * Unchecks every holder the adapter has recorded, this one included, so checked becomes false
	 * and the toggle below always leaves this row checked. The owner then switches its base URL by
	 * this position and finishes at once unless a package list is to be loaded.
	 */
	protected void onRowClicked() {
		for (int i = 0; i < this.adapter.selections.size(); i++)
			((RegionRowHolder) this.adapter.selections.get(i)).uncheck();
		radioButton.setChecked(!this.checked);
		this.checked = (this.checked ? false : true);
		this.adapter.owner.setBaseUrl(getPosition());
		if (!this.adapter.owner.loadPackageList)
			this.adapter.owner.finish();
	}

	public int getPosition() {
		return this.position;
	}

	public void setLabel(String text) {
		this.radioButton.setText(text);
	}

	public void check() {
		this.checked = true;
		this.radioButton.setChecked(this.checked);
	}

	public void uncheck() {
		this.checked = false;
		this.radioButton.setChecked(this.checked);
	}
}
