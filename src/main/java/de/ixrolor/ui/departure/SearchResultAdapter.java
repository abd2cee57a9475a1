package de.ixrolor.ui.departure;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Passt Suchergebnisse für eine Anzeige in einer Liste an.
 *
 */
class SearchResultAdapter extends ArrayAdapter {

    Activity context;
    final StationSearchActivity activity;

    /**
     * Zum Verwenden im Konstruktor der Activity
     * @param context Activity
     */
    public SearchResultAdapter(final StationSearchActivity caller, Activity context) {
        // Items come from caller.stations.getList() and must be Station objects, because getView
        // casts them.
        super(context, Layouts.searchlist_row, caller.stations.getLines());

        this.activity = caller;
        this.context = context;
    }

    /**
     * Auf jeder Zeile werden zwei Zeilen Text angezeigt.
     * @param position Zeile in der Ergebnisliste
     * @param convertView View, welches (nach dem Scrollen) wiederverwendet werden kann
     * @param parent uebergeordnetes Container-View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one. Inflation happens only when
        // convertView is null.
        View row = convertView;
        if(row == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(Layouts.searchlist_row, null);
        }

        Station station = (Station)getItem(position);

        TextView line1 = (TextView)row.findViewById(ViewIds.searchlist_row_title);
        line1.setText(station.getLongName());

        String secondLine = null;
        // Distance and duration appear only when both are known, each after its label and joined
        // by ", ".
        if((station.getDuration() != null) && (station.getDistance() != null)) {
            secondLine = activity.getString(StringResources.text_distance)+" "+station.getDistance()
            +", "+activity.getString(StringResources.text_duration)+" "+station.getDuration();
        }
        String description = station.getDescription();
        if(description != null) {
            secondLine = secondLine + ", "+description;
        }

        TextView line2 = (TextView)row.findViewById(ViewIds.searchlist_row_secondline);
        // Made visible on every bind, recycled rows included.
        line2.setVisibility(View.VISIBLE);
        line2.setText(secondLine);

        return row;
    }




}
