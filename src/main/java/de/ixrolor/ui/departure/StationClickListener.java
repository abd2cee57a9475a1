/*
 * Handles taps on the station list: takes the station at the tapped index, writes it to history,
 * then opens the departure results with the activity's current search settings as intent extras.
 */
package de.ixrolor.ui.departure;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class StationClickListener implements AdapterView.OnItemClickListener {

    final StationSearchActivity screen;

    StationClickListener (StationSearchActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int i, long id) {
        // Nothing happens without lines; the row index i is used directly as the index into
        // getLines().
        if (screen.stations.getLines() != null) {
            String startId = screen.stations.getLines().get(i).getHafasId();
            String startName = screen.stations.getLines().get(i).getLongName();

            Intent intent = new Intent(screen, screen.resolveActivity(DepartureResultActivity.class));
            intent.putExtra("REGION", screen.region);
            intent.putExtra("SUBREGION", screen.subregion);
            intent.putExtra("STARTID", startId);
            intent.putExtra("STARTNAME", startName);
            intent.putExtra("STARTTYP", "ID");
            intent.putExtra("TRANSPORTTYPE", screen.transportType);
            intent.putExtra("MODE", screen.mode);
            intent.putExtra("DATEVALUE", screen.dateValue);
            intent.putExtra("TIME", screen.time);
            intent.putExtra("DATE", screen.date);

            // History is written before the results screen starts.
            screen.storeDepartureSelection(startId, startName);

            screen.startActivity(intent);
        }
    }
}
