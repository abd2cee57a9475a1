/*
 * Turns a tapped history entry into the intent for the next screen. Every intent carries REGION
 * and SUBREGION. The PARENT_INTENT extra of the History intent then picks the target:
 * "DEPARTURE_TABBAR" opens DepartureResultActivity. Otherwise ConnectionSearch gets the entry as
 * the start when connectionType is "START" and as the end in every other case. The opposite end is
 * copied from the fields History read on resume.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.HistoryAddress;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.departure.DepartureResultActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	HistoryItemClickListener(History history) {
		this.history = history;
	}

	final History history;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("SUBREGION", history.subregion);
		intent.putExtra("REGION", history.region);
		String parentIntent = history.getIntent().getStringExtra("PARENT_INTENT");
		if (parentIntent != null && parentIntent.equals("DEPARTURE_TABBAR")) {
			// An entry's id is passed as the station id, its name as the name.
			intent.putExtra("STARTID", ((HistoryAddress)history.entries.get(position)).getId());
			intent.putExtra("STARTNAME", ((HistoryAddress)history.entries.get(position)).getName());
			
			// Search settings are taken from the embedding activity's intent only when History is
			// hosted inside another activity; otherwise the departure intent carries just region
			// and station.
			if(history.getParent() != null)
			{
				String time 		= history.getParent().getIntent().getStringExtra("TIME");
				String date     	= history.getParent().getIntent().getStringExtra("DATE");
				// Concatenation turns a null part into the text "null"; for example DATE "d" with
				// no TIME gives "d+null", which the check below replaces with "".
				history.dateValue	= date + "+" + time;
				
				if(time == null || date == null)
					history.dateValue = "";
				
				// A missing MODE falls back to "DEP" and a missing TRANSPORTTYPE to a fixed
				// default string, both stored back into the History fields.
				history.mode = history.getParent().getIntent().getStringExtra("MODE");
				if(history.mode == null)
					history.mode = "DEP";
				
				history.transportType = history.getParent().getIntent().getStringExtra("TRANSPORTTYPE");
				if(history.transportType == null)
					history.transportType = "00011111";
				
				intent.putExtra("TRANSPORTTYPE", history.transportType);
				intent.putExtra("MODE", history.mode);
				intent.putExtra("DATEVALUE", history.dateValue);
				// TIME and DATE are forwarded raw, possibly null, alongside the combined
				// DATEVALUE.
				intent.putExtra("TIME", time);
				intent.putExtra("DATE", date);
			}
			
			intent.setClass(history, history.resolveActivity(DepartureResultActivity.class));
		} else if("START".equals(history.connectionType)){
			intent.putExtra("STARTTYP", ((HistoryAddress)history.entries.get(position)).getType());
			// Only the start side comes from the tapped entry; the end's type, id and name are the
			// values History received.
			intent.putExtra("ENDTYP", history.endType);
			
			intent.putExtra("STARTID", ((HistoryAddress)history.entries.get(position)).getId());
			intent.putExtra("ENDID", history.endId);
			
			intent.putExtra("STARTNAME", ((HistoryAddress)history.entries.get(position)).getName());
			intent.putExtra("ENDNAME", history.endName);
			
			intent.putExtra("TRANSPORTTYPE", history.transportType);
			intent.putExtra("MODE", history.mode);
			intent.putExtra("DATEVALUE", history.dateValue);
			intent.putExtra("CONNECTION__TYPE", history.connectionType);
			// callOrigin is passed through unchanged from the History intent.
			intent.putExtra("callOrigin",history.getIntent().getStringExtra("callOrigin"));
			intent.setClass(history, history.resolveActivity(ConnectionSearch.class));
		} else {
			// Mirror of the START branch: the start side is kept and the entry fills the end.
			intent.putExtra("STARTTYP", history.startType);
			intent.putExtra("ENDTYP", ((HistoryAddress)history.entries.get(position)).getType());
			
			intent.putExtra("STARTID", history.startId);
			intent.putExtra("ENDID", ((HistoryAddress)history.entries.get(position)).getId());
			
			intent.putExtra("STARTNAME", history.startName);
			intent.putExtra("ENDNAME", ((HistoryAddress)history.entries.get(position)).getName());
			
			intent.putExtra("TRANSPORTTYPE", history.transportType);
			intent.putExtra("MODE", history.mode);
			intent.putExtra("DATEVALUE", history.dateValue);
			
			intent.putExtra("CONNECTION__TYPE", history.connectionType);
			intent.putExtra("callOrigin",history.getIntent().getStringExtra("callOrigin"));
			intent.setClass(history, history.resolveActivity(ConnectionSearch.class));
		}
		
		
		history.startActivity(intent);
	}
}
