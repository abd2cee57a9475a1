package de.ixrolor.ui.connection;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ixrolor.journey.Connection;
import de.ixrolor.journey.LineInfo;
import de.ixrolor.journey.Section;
import de.ixrolor.journey.Station;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Flattens a connection into list rows. A walk section takes three rows (header, info, footer). A
 * transit section takes a header, one row per stop, and a footer. Example: a walk followed by a
 * bus with 4 stops gives rows 0–2 for the walk, 3 for the header, 4–7 for the stops and 8 for the
 * footer, 9 in total.
 */
class ConnectionDetailAdapter extends BaseAdapter {
	final ConnectionDetailActivity activity;
	/** Eine Referenz auf die anzuzeigende Verbindung */
	Connection connection;
	

	public ConnectionDetailAdapter(ConnectionDetailActivity activity, Connection connection) {
		this.activity = activity;
		this.connection = connection;
	}

	public int getCount() {
		int result = 0;
		
		// Durch alle Verbindungsabschnitte ...
		for(Section section : connection.getSections()) {
			// getCount and getRow must count the same way. A walk counts 1 here plus the 2 added
			// per section below, which matches the 3 rows in getRow.
			if(section.getType().equalsIgnoreCase("WALK")) {
				// Fußwege werden immer durch einen Eintrag abgedeckt
				result++;
			} else {
				// Erstellt den Erweiterungsparameter ...
				int sectionIndex = section.getIndex();
				// expandedFlags holds one entry per section, so section.getIndex() must be below
				// the section count.
				boolean isExpanded = activity.expandedFlags.get(sectionIndex).booleanValue();
				Log.i("ConnectionDetail", section.getPassList().toString());
				// ... und fuegt die Anzahl der Stops hinzu
				result += section.getStops(isExpanded).size();
			}
		}
		
		// Zusaetzlich noch jeweils einen Abfahrtseintrag (Kopfzeile)
		// und einen Ankunftseintrag (Fußzeile) pro Abschnitt hinzufuegen
		result += (connection.getSections().size())*2;
		
		return result;
	}

	public Object getItem(int position) {
		return getRow(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Steps through the sections, moving currentPos past each one until position falls inside a
	 * section; idx is then the row within that section. Returns null when position lies past the
	 * last row.
	 */
	public ConnectionItem getRow(int position) {
		ConnectionItem result = null;
		
		// Merker der aktuellen Zeile
		int currentPos = 0;
		// Durch alle Verbindungsabschnitte ...
		for(Section section : connection.getSections()) {
			// ... pruefen, ob es sich um Beginn, Ende oder einen Zwischenstop handelt
			int idx = position - currentPos;
			if(section.getType().equalsIgnoreCase("WALK")) {
				// Fuer Fußwege werden immer 3 Zeilen belegt (Header, Info, Footer)
				if(idx < 3) {
					result = createWalkRow(section, idx);
					break;
				} else {
					// Position einen Weg weitergehen
					currentPos += 3;
				}
				
			} else {
				// Notfalls die Liste der Stationen bestimmen (je nachdem, ob ausgeklappt oder gerafft gewuenscht)
				// Erstellt dafuer erst einmal den Erweiterungsparameter ...
				int sectionIndex = section.getIndex();
				boolean isExpanded = activity.expandedFlags.get(sectionIndex).booleanValue();
				// ... und den kompletten Stop-Count auslesen
				int rowCount = section.getStops(isExpanded).size();
				// A transit section spans its stops plus a header and a footer, so idx 0 through
				// rowCount+1 belong to it.
				if(idx < (rowCount +2)) {
					result = createTransitRow(section, idx);
					break;
				} else {
					// Position um Stop-Count-Zeilen weiterschieben
					currentPos += (rowCount + 2);
				}
			}
		}
		
		return result;
	}

	/**
	 * getRow is recomputed on every call, so toggling a flag changes which row each position maps
	 * to.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entsprechende Datenzeile aueber deren Position auslesen
		ConnectionItem connectionItem = getRow(position);
  	    View row;
  	    
  	    // Rohe Zeilenansicht anhand der Flags erstellen
  	    row = inflateRowView(connectionItem, convertView);
  	    
  	    // Each bind method casts the payload: header, footer and segment rows expect a Section,
  	    // and stop rows expect a Station. These flag checks must agree with the codes passed to
  	    // ConnectionItem in createWalkRow and createTransitRow.
  	    if(connectionItem != null) {
  	    	// Nun hat die Zeilenansicht den richtigen Typ.
  	    	// Je nach Layoutart die Zeilendaten weiter ergaenzen
  	    	if(connectionItem.isIdle()) {
  	    		// Die Zeile entspricht einem Abschnitt: Sie muss mit dessen Infos
  	    		// mit Richtung und Abfahrt gefuellt werden
  	    		row = bindHeader(row, connectionItem);
  	    	} else {
  	    		if(connectionItem.isSearching()) {
  	    			row = bindFooter(row, connectionItem);
  	    		} else {
  	    			if(connectionItem.isComplete()) {
  	  	    			row = bindSegmentRow(row, connectionItem); 
  	  	    		} else {
  	  	    			if(connectionItem.isFailed()) {
							row = bindStopRow(row, connectionItem);
  	  	    			}
  	  	    		}
  	    		}
  	    	}
  	    }
  	  
		return row;
	}

	/** Diese Hilfsfunktion sorgt fuer das Instanzieren der verschiedenen Zeilenlayouts. */
	private View inflateRowView(ConnectionItem connectionItem, View convertView) {
		LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row;		
		
		// Basisansicht erstellen
		if(connectionItem.isIdle()) {
			// A recycled view is kept only when its id equals the layout resource wanted here;
			// otherwise a new one is inflated. Rows that are neither header nor footer share
			// connection_detail_row.
			if(convertView != null && convertView.getId() == Layouts.connection_detail_header)
				row = convertView;
			else
				row = vi.inflate(Layouts.connection_detail_header, null);
		} else {
			if(connectionItem.isSearching()) {
				if(convertView != null && convertView.getId() == Layouts.connection_detail_footer)
					row = convertView;
				else
					row = vi.inflate(Layouts.connection_detail_footer, null);
			} else {
				// Fuer die Fahrzeit-Zeile gilt dasselbe
				if(convertView != null && convertView.getId() == Layouts.connection_detail_row)
					row = convertView;
				else
					row = vi.inflate(Layouts.connection_detail_row, null);
			}
		}
		
		return row;
	}
	

	/**
	 * pos 0 gets code 0 and pos 2 gets code 1, the same codes transit headers and footers use. pos
	 * 1 gets code 2, the distance-and-duration row.
	 */
	private ConnectionItem createWalkRow(Section section, int pos) {
		ConnectionItem result = null;
		
		// Fußwege werden durch drei Zeilen abgedeckt
		if(pos == 0) {
			result = new ConnectionItem(activity, 0);
		} else
		if(pos == 2) {
			// A change count of 1 marks the last section of the connection. bindFooter then shows
			// the get-out text.
			result = new ConnectionItem(activity, 1);
			// Beim letzten Abschnitt der Verbindung wird der Ausstieg markiert
			if(connection.getSections().indexOf(section) == connection.getSections().size()-1)
				result.setChangeCount(1);
			else
				result.setChangeCount(0);
		} else {
			// Einfaches Segment: Entfernung und Dauer
			result = new ConnectionItem(activity, 2);
		}

	    // All three walk rows carry the section itself as payload.
	    result.setPayload(section);
		
		return result;
	}

	/**
	 * pos 0 is the header and pos stops+1 is the footer; anything in between is stop pos-1. With 4
	 * stops: 0 is the header, 1–4 are the stops, 5 is the footer.
	 */
	private ConnectionItem createTransitRow(Section section, int pos) {
		ConnectionItem result = null;
		// Erstellt den Erweiterungsparameter ...
		int sectionIndex = section.getIndex();
		boolean isExpanded = activity.expandedFlags.get(sectionIndex).booleanValue();
		
		
		// Linien-Abschnitte werden durch Kopfzeile, Stops und Fußzeile abgedeckt
		if(pos == 0) {
			result = new ConnectionItem(activity, 0);
			result.setPayload(section);
		} else
		if(pos == (section.getStops(isExpanded).size()+1)) {
			result = new ConnectionItem(activity, 1);
			result.setPayload(section);
			if(connection.getSections().indexOf(section) == connection.getSections().size()-1)
				result.setChangeCount(1);
			else
				result.setChangeCount(0);
		} else {
			// Zwischenstops belegen jeweils eigene Zeilen
			result = new ConnectionItem(activity, 3);
			// The priority stores pos, so stop backgrounds alternate, starting with odd at the
			// first stop.
			result.setPayload(section.getStops(isExpanded).get(pos-1));
			result.setPriority(pos);
			// Here the duration field carries the stop's role: 0 first, 1 last, 2 intermediate.
			// With a single stop, pos 1 is both first and last, and the first branch wins.
			if(pos == 1) {
				// Der Erste Stop gilt als Beginn
				result.setDuration(0);
				// ... und kann ueber den Knopf die Raffung durchfuehren
				result.setSelected(section.hasIntermediateStops());
				
			}
			else if(pos == section.getStops(isExpanded).size()) {
				// Der Letzte Stop ist das Ziel
				result.setDuration(1);
				// ... und kann ueber den Knopf die Raffung zurueckfuehren
				result.setSelected(section.hasIntermediateStops());
			}
			else
				// Alle dazwischen sind echte Stops
				result.setDuration(2);
		}

		// The rank is the section index that the toggle listeners flip in expandedFlags.
		result.setRank(sectionIndex);
		
		return result;
	}
	
	/**
	 * Diese Hilfsfunktion bindet die Informationen aus einem Segment 
	 * mit der Abfahrtsanzeige an deren Item.
	 * 
	 * @param row           Die Basisansicht, die mit eine Reihe von Controls gefuellt werden soll. 
	 * @param connectionItem  Die Zeile, die als Datenquelle dient.
	 * @return              Das damit ergaenzte View der Zeile.
	 */
	private View bindHeader(View row, ConnectionItem connectionItem) {
		// Only header rows reach here, so the payload is a Section.
		Section section = (Section)connectionItem.getPayload();
    int sectionIndex = section.getIndex();
				
		TextView label1 = (TextView) row.findViewById(ViewIds.cd_header_label);
		TextView label2 = (TextView) row.findViewById(ViewIds.cd_header_left_label);
        // Stored on the activity because showIcon draws into activity.headImg, so it must be set
        // before showIcon is called below.
        activity.headImg = (ImageView)row.findViewById(ViewIds.con_det_head_img);

		// Falls es diese Attribut-Dreingabe gibt, wird direkt das dortige vorliegende Linienkuerzel verwendet
		if(section.getAttributes() != null) {
			// A section with attributes is drawn as a transit leg, and its first attribute is
			// taken as the LineInfo. Without attributes the header is drawn as a walk.
			LineInfo linfo = (LineInfo)section.getAttributes().get(0);
			label2.setText(linfo.getShortLabel());
			try{
				// The color is stored without '#'. Color.parseColor throws on a malformed value,
				// which is only logged and leaves the background unchanged.
				label2.setBackgroundColor(Color.parseColor("#"+linfo.getColor()));
			} catch(Exception e) {
				Log.i("ConnectionDetail", "FARBE: "+linfo.getColor());
			}
			label1.setText(linfo.getLabel());
			activity.headImg.setVisibility(View.VISIBLE);
			activity.showIcon(linfo.getIcon());

			// getDescription must not be null here. The middle block is shown only for a non-empty
			// description.
			if(section.getDescription().length() > 0){
			  LinearLayout hm =  (LinearLayout) row.findViewById(ViewIds.cd_header_middle);
			  hm.setVisibility(View.VISIBLE);

			  TextView descr = (TextView) row.findViewById(ViewIds.cd_header_description);
			  descr.setText(section.getDescription());
			}

            // Klickreaktion zum Aus- und Einklappen
            LinearLayout headerrow = (LinearLayout)row.findViewById(ViewIds.cd_header);
            // Tapping a transit header switches between showing all stops and the reduced list.
            headerrow.setOnClickListener(new HeaderToggleClickListener(this, sectionIndex));
		}
		else {
			// Notfalls als Ersatz das Pseudo-Icon fuer Fußgaenger nachschieben
			label2.setText("");
			label2.setBackgroundResource(Drawables.icon_walk);
			// ... und ein passendes Label setzen
			label1.setText(activity.getString(StringResources.text_walk));
		}
		
		// Zeile mit den Stationsinformationen zurueckliefern
		return row;
	}

	private View bindFooter(View row, ConnectionItem connectionItem) {
		Section section = (Section)connectionItem.getPayload();
		
		TextView label1 = (TextView) row.findViewById(ViewIds.cd_footer_label);

		// 1 marks the last section and shows get-out. 0 shows change for a transit leg and get-in
		// for a walk.
		if(connectionItem.getChangeCount() == 0) {
			if(section.getAttributes() != null)
				label1.setText(activity.getString(StringResources.text_connection_change));
			else
				label1.setText(activity.getString(StringResources.text_connection_get_in));
		} else {
			label1.setText(activity.getString(StringResources.text_connection_get_out));
		}
		
		// Zeile mit den Stationsinformationen zurueckliefern
		return row;
	}

	/**
	 * This is the info row of a walk section: distance and duration on two lines, plus a button
	 * that opens the footpath map.
	 */
	private View bindSegmentRow(View row, ConnectionItem connectionItem) {
		Section section = (Section)connectionItem.getPayload();
		
		TextView label1 = (TextView) row.findViewById(ViewIds.cd_row_label);
		TextView label2 = (TextView) row.findViewById(ViewIds.cd_row_left_label);
		// Fuer Fahrweg-Segmente Zeilennummer und -Titel unterdruecken
		label2.setText("");
		// Daten sind Gehweg-Und-Laufzeit: Das fuellen wir zusammen
		String infoText = activity.getString(StringResources.text_journey_distance) + " " + section.getWalkDistance() + " " + activity.getString(StringResources.text_journey_distance_unit);
		infoText += "\n";
		infoText += activity.getString(StringResources.text_journey_duration) + " " + section.getWalkDuration() + " " + activity.getString(StringResources.text_journey_duration_unit);
		label1.setText(infoText);

		// Zeilen-spezifischen Button einschalten und passend Füllen
		ImageView rowButton = (ImageView)row.findViewById(ViewIds.cd_row_button);
		rowButton.setVisibility(View.VISIBLE);
		rowButton.setOnClickListener(new MapClickListener(this, section));
		
		// Zeile mit den Stationsinformationen zurueckliefern
		return row;
	}

	private View bindStopRow(View row, ConnectionItem connectionItem) {
		Station station = (Station)connectionItem.getPayload();
		
		TextView label1 = (TextView) row.findViewById(ViewIds.cd_row_label);
		TextView label2 = (TextView) row.findViewById(ViewIds.cd_row_left_label);
		// Daten sind Haltestellen: Als Label-Wert ist der Stopname notwendig
		if(connectionItem.getDuration() != 1)
			label2.setText(station.getDeparture());
		else
			label2.setText(station.getArrival());
		label1.setText(station.getName());
		
		// Zeilen abwechselnd unterlegen
		View container = row.findViewById(ViewIds.cd_row_container);
		TextView leftLabel = (TextView) row.findViewById(ViewIds.cd_row_left_label);
		// The priority is the row position within the section, so the first stop (1) gets the odd
		// background.
		if(connectionItem.getPriority() % 2 == 0) {
			container.setBackgroundResource(Drawables.bg_cell_arr_dep_even);
			leftLabel.setBackgroundResource(Drawables.bg_cell_arr_dep_even_left);
		} else {
			container.setBackgroundResource(Drawables.bg_cell_arr_dep_odd);
			leftLabel.setBackgroundResource(Drawables.bg_cell_arr_dep_odd_left);
		}

		int idx = connectionItem.getRank();
		// The last stop shows the top button and the first stop the bottom button. Both flip the
		// same section flag.
		if((connectionItem.getDuration() == 1) && connectionItem.isSelected()) {
			// Ausklapp-Button einschalten, um alle Stops anzuzeigen
			LinearLayout button = (LinearLayout)row.findViewById(ViewIds.btn_details_top);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new DetailToggleClickListener(this, idx));
		}
		else if((connectionItem.getDuration() == 0) && connectionItem.isSelected()) {
			// Ausklapp-Button einschalten, um alle Stops anzuzeigen
			LinearLayout button = (LinearLayout)row.findViewById(ViewIds.btn_details_bottom);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new FooterToggleClickListener(this, idx));
		}

		// Zeile mit den Stationsinformationen zurueckliefern
		return row;
	}
	
	
	
}
