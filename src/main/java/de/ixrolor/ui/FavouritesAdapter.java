/*
 * Binds each favourite InfoCard to a fav_row view for the Favourites list. The backing list is the
 * activity's entries field. The card's subtitle, set by buildEntries from the first footer token,
 * decides the row's icon and top label, and the caption fills the bottom line.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.InfoCard;
import de.ixrolor.resources.StringResources;

class FavouritesAdapter extends ArrayAdapter {
	
	public FavouritesAdapter(Favourites favourites, Activity activity) {
		// ArrayAdapter keeps the passed list itself, so getItem returns the same InfoCards the
		// context menu reads by position.
		super(activity, de.ixrolor.resources.Layouts.fav_row, favourites.entries);
		this.favourites = favourites;
	}

	final Favourites favourites;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as is; only a missing one is inflated.
        if (v == null) {
        	LayoutInflater vi = (LayoutInflater)favourites.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	v = vi.inflate(de.ixrolor.resources.Layouts.fav_row, null);
        }
        
        InfoCard n = (InfoCard)getItem(position);
        TextView tt = (TextView) v.findViewById(de.ixrolor.resources.ViewIds.toptext);
        TextView bt = (TextView) v.findViewById(de.ixrolor.resources.ViewIds.bottomtext);
        ImageView iv = (ImageView) v.findViewById(de.ixrolor.resources.ViewIds.icon);
        
        // A card with any other subtitle leaves a recycled row showing the icon and texts of the
        // item it last displayed.
        if("Haltestelle".equals(n.getSubtitle()))
        	{
        	iv.setBackgroundResource(de.ixrolor.resources.Drawables.list_haltestelle_green);
        	tt.setText(favourites.getString(StringResources.fav_station));
        	bt.setText(n.getCaption());
        } else if("Verbindungsabfrage".equals(n.getSubtitle()))
        	{
        	iv.setBackgroundResource(de.ixrolor.resources.Drawables.list_verbindung_green);
        	tt.setText(favourites.getString(StringResources.fav_connection));
        	bt.setText(n.getCaption());	
        } else if("Ticket".equals(n.getSubtitle()))
        {
        	iv.setBackgroundResource(de.ixrolor.resources.Drawables.list_fahrkarte_green);
        	tt.setText(favourites.getString(StringResources.fav_ticket));
        	bt.setText(n.getCaption());
        }
        return v;
    }
}
