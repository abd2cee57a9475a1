/*
 * Binds each HistoryAddress from History.entries to a fav_row view, showing its name on the top
 * line and a station or address icon.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.HistoryAddress;

class HistoryAdapter extends ArrayAdapter {

	public HistoryAdapter(History history, Activity activity) {
		// The backing list is History.entries, which HistoryLoaderThread fills before showEntries
		// creates this adapter.
		super(activity, de.ixrolor.resources.Layouts.fav_row, history.entries);
		this.history = history;
	}

	final History history;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)history.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(de.ixrolor.resources.Layouts.fav_row, null);
        }
        HistoryAddress n = (HistoryAddress) getItem(position);
        TextView tt = (TextView) v.findViewById(de.ixrolor.resources.ViewIds.toptext);
        TextView bt = (TextView) v.findViewById(de.ixrolor.resources.ViewIds.bottomtext);
        ImageView iv = (ImageView) v.findViewById(de.ixrolor.resources.ViewIds.icon);
        
        
        // The default icon is set on every call because rows are recycled. Entries whose type
        // is "GEO" get the address icon instead.
        iv.setBackgroundResource(de.ixrolor.resources.Drawables.list_haltestelle_green);
        // The type must be non-null, since equals is called on it; the match is case-sensitive.
        if(n.getType().equals("GEO"))
        {
        	iv.setBackgroundResource(de.ixrolor.resources.Drawables.list_adresse_green);
        } 
        
        
        tt.setText(n.getName());
        // The bottom line is cleared on each call so a recycled row shows no leftover text.
        bt.setText("");
        // Logs id, name and type joined by "#" for every row bound.
        Log.i("n.getName()", n.getId()+"#"+n.getName()+"#"+n.getType());
    
        
        return v;
    }
}
