/*
 * Fills a map overlay with station markers read from a StationDatabase, which is opened when the
 * overlay is attached to a map and closed when it is detached. loadStations turns the E6 bounding
 * box into degrees, queries the stations in that area and rebuilds the shared marker list while
 * holding a lock on mItemList. setSelectedPlace takes the same lock to move the focus. attachToMap
 * must run before loadStations or findStation, because both check that the database is open and
 * otherwise log an error and return false or null.
 */
package de.ixrolor.ui.map;

import android.content.Context;
import android.util.Log;

import de.ixrolor.baselib.logic.CursorRowReader;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.baselib.marker.PlaceMarker;
import de.ixrolor.journey.Place;
import de.ixrolor.resources.Drawables;

import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;
import org.osmdroid.views.MapView;
import org.osmdroid.util.BoundingBoxE6;

/**
 * Stations overlay backed by the local station database
 */
public class StationsOverlay extends de.ixrolor.baselib.marker.StationsOverlay {
    
    final Context context2;
    final StationDatabase database;
    
    public StationsOverlay(Context context) {
        super(context);
        this.context2 = context;
        // The database object is only created here; it is opened in attachToMap and closed in
        // detachFromMap.
        this.database = new StationDatabase(context, "ixrolor_database.sql", null, 1);
    }
    
    @Override
    public void attachToMap(MapView map) {
        super.attachToMap(map);
        this.database.openReadable();
    }
    
    @Override
    public void detachFromMap(MapView map) {
        super.detachFromMap(map);
        this.database.closeDatabase();
    }
    
    @Override
    protected boolean loadStations(BoundingBoxE6 boundingBoxE6, int maximumStationsCount) {
        Log.v("StationsOverlay", "onGetStations for boundingBox "+boundingBoxE6);
        
        boolean successful = false;
        
        if(this.database != null && this.database.isOpen()) {
            // convert to degrees
            final double n, s, e, w;
            // E6 coordinates are millionths of a degree, so dividing by 1E6 turns 52520008 into
            // 52.520008.
            n = boundingBoxE6.getLatNorthE6()/1E6;
            s = boundingBoxE6.getLatSouthE6()/1E6;
            e = boundingBoxE6.getLonEastE6()/1E6;
            w = boundingBoxE6.getLonWestE6()/1E6;
            
            CursorRowReader cr = this.database.getStationsInArea(n, s, e, w);
            // Holding this lock keeps setSelectedPlace from indexing the list while it is cleared
            // and refilled.
            synchronized (this.mItemList) {
                this.mItemList.clear();
                
                // add markers to list
                final boolean tooManyStations = cr.getCount() > maximumStationsCount;
                // When the query returns more rows than the limit, no markers are added and the
                // method returns false, so 120 rows with a limit of 100 leaves the overlay empty.
                if(!tooManyStations) {
                    while(cr.advance()) {
                        PlaceMarker pm = new PlaceMarker(cr.readEntry());
                        pm.setMarker(context2.getResources().getDrawable(Drawables.icon_station));
                        pm.setMarkerHotspot(HotspotPlace.CENTER);
                        this.mItemList.add(pm);
                    }
                }
                
                // populate runs in both cases, so the overlay shows either the refilled list or
                // the cleared one.
                this.populate();
                successful = !tooManyStations;
            }
            
            // The cursor is closed only after the lock is released and the list is complete.
            cr.close();
        } else {
            Log.e("StationsOverlay", "Database is not open!");
        }
        
        return successful;
    }
    
    /**
     * Marks the marker of the given place as the focused one; null clears the mark.
     */
    public void setSelectedPlace(Place place) {
        synchronized (this.mItemList) {
            unSetFocusedItem();
            // Because the loop condition tests place for null, a null place only clears the focus.
            // setFocusedItem is called for each marker whose place id matches.
            for (int i = 0; place != null && i < this.mItemList.size(); i++) {
                if (((PlaceMarker) this.mItemList.get(i)).getPlace().getId().equals(place.getId())) {
                    setFocusedItem(i);
                }
            }
        }
    }

    @Override
    protected Place findStation(String name) {
        Place station = null;
        if(this.database != null && this.database.isOpen()) {
            station = this.database.getStation(name);
        } else {
            Log.e("StationsOverlay", "Database is not open!");
        }
        return station;
    }
}
