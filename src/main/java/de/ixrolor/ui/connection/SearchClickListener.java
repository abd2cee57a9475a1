/*
 * Launches the connection list query from the search screen once ten required fields of the owner
 * are non-null. Before launching, it records the query in the history store. If any of those
 * fields is missing, nothing starts, and a hint to pick a destination appears only when both end
 * id and end type are null.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

import de.ixrolor.main.HistoryStore;
import de.ixrolor.resources.StringResources;

import java.util.ArrayList;

class SearchClickListener implements View.OnClickListener{
	final ConnectionSearch owner;
	
	SearchClickListener(ConnectionSearch owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		
		if(owner.region4 != null && owner.startType != null && owner.endType!= null && owner.startId != null && owner.endId != null
				&& owner.transportType != null && owner.mode != null && owner.dateValue != null && owner.startName != null && owner.endName != null){
			
				
                // Intent vorbereiten: Werte aus aktueller Activity uebernehmen
			    Intent intent = new Intent(owner, owner.resolveActivity(ConnectionListActivity.class));
			    // SUBREGION, TIME, DATE and callOrigin are not part of the null check and are
			    // passed as they are.
			    intent.putExtra("REGION", owner.region4);
				intent.putExtra("SUBREGION", owner.subRegion);
			    intent.putExtra("STARTTYP", owner.startType);
				intent.putExtra("ENDTYP",owner.endType);
				intent.putExtra("STARTID", owner.startId);
				intent.putExtra("ENDID", owner.endId);
			
				intent.putExtra("TRANSPORTTYPE", owner.transportType);
				intent.putExtra("MODE", owner.mode);
				intent.putExtra("DATEVALUE", owner.dateValue);
				intent.putExtra("STARTNAME", owner.startName);
				intent.putExtra("ENDNAME", owner.endName);
				intent.putExtra("TIME", owner.time);
				intent.putExtra("DATE", owner.date);
				intent.putExtra("callOrigin", owner.callOrigin);

				// Neuen Historie-Eintrag zusammenbauen
				ArrayList<String> favparameter = new ArrayList<String>();
				
				// The history parameters list region, subregion as text, then id, name and type of
				// the start and then of the end. Mode and transport type are not stored.
				favparameter.add(owner.region4);
				favparameter.add(owner.subRegion+"");
				favparameter.add(owner.startId);
				favparameter.add(owner.startName);
				favparameter.add(owner.startType);
				favparameter.add(owner.endId);
				favparameter.add(owner.endName);
				favparameter.add(owner.endType);
				
				// The id depends only on the start and end ids, so repeating a search between the
				// same two points yields the same id, for example CONN123#456.
				String favid = "CONN"+owner.startId+"#"+ owner.endId;
				
				HistoryStore fs = new HistoryStore(owner);
				fs.addHistoryEntry(favid, "Verbindungsabfrage", owner.startName+" - "+owner.endName,  favparameter);
				// The history entry is written before the list screen opens.
				owner.startActivity(intent);
				
				
			} else {
				// A missing start or any other missing field leaves the click without any message.
				if((owner.endId == null) && (owner.endType == null)) {
					owner.showMessage(owner.getString( StringResources.hint_select_destination));
				}
			}
		
		
		
	}

	
	
	

}
