/*
 * Opens the connection parameter screen from the connection search. It copies the owner's region,
 * both endpoints, transport type, mode, time and date into the intent.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

class ConnectionParameterClickListener implements View.OnClickListener{
	final ConnectionSearch owner;
	
	
	ConnectionParameterClickListener(ConnectionSearch owner){
		this.owner=owner;
	}
	public void onClick(View v) {
		Intent intent = new Intent(owner, owner.resolveActivity(ConnectionParameter.class));
		intent.putExtra("REGION", owner.region4);
		intent.putExtra("SUBREGION", owner.subRegion);
		
		intent.putExtra("STARTTYP", owner.startType);
		intent.putExtra("ENDTYP",owner.endType);
		intent.putExtra("STARTID", owner.startId);
		intent.putExtra("ENDID", owner.endId);
	
		intent.putExtra("TRANSPORTTYPE", owner.transportType);
		intent.putExtra("MODE", owner.mode);
		intent.putExtra("TIME", owner.time);
		intent.putExtra("DATE", owner.date);
		intent.putExtra("STARTNAME", owner.startName);
		intent.putExtra("ENDNAME", owner.endName);
		
		// PURPOSE is fixed to CONNECTION for every call from this listener. Unlike the menu
		// listeners, time and date go out separately as TIME and DATE instead of DATEVALUE.
		intent.putExtra("PURPOSE", "CONNECTION");
		intent.putExtra("callOrigin", owner.callOrigin);
		
		owner.startActivity(intent);
	}
	
	

}
