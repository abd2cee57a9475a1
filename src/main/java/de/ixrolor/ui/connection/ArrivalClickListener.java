/*
 * Handles a click on the arrival control of the connection search: it switches the owner's mode to
 * arrival and opens the connection menu with connection type END. Every search field the owner
 * currently holds is copied into the intent.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

class ArrivalClickListener implements View.OnClickListener{
	final ConnectionSearch owner;
	
	ArrivalClickListener(ConnectionSearch owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// The owner's own field is overwritten, not only the extra, so the mode stays ARR on the
		// search screen for later clicks. Setting it first is what makes the MODE extra below
		// carry ARR.
		owner.mode = "ARR";

		Intent intent = new Intent(owner, owner.resolveActivity(ConnectionMenu.class));
		intent.putExtra("REGION", owner.region4);
		intent.putExtra("SUBREGION", owner.subRegion);
		intent.putExtra("CONNECTION__TYPE", "END");
		
		intent.putExtra("STARTTYP", owner.startType);
		intent.putExtra("ENDTYP",owner.endType);
		intent.putExtra("STARTID", owner.startId);
		intent.putExtra("ENDID", owner.endId);
	
		intent.putExtra("TRANSPORTTYPE", owner.transportType);
		intent.putExtra("MODE", owner.mode);
		intent.putExtra("DATEVALUE", owner.dateValue);
		intent.putExtra("STARTNAME", owner.startName);
		intent.putExtra("ENDNAME", owner.endName);
		intent.putExtra("callOrigin", owner.callOrigin);
		
		owner.startActivity(intent);
	}
	
	

}
