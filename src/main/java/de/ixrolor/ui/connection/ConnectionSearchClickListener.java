/*
 * Starts a connection search from the selection screen with the current position as one end. With
 * connectionType START the position becomes the start and the owner's destination is kept; with
 * END it is the other way round. Call origin, region, subregion, transport type, mode and date
 * value are passed in every case.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

class ConnectionSearchClickListener implements View.OnClickListener
{
    final ConnectionSelectionActivity owner;

    ConnectionSearchClickListener(ConnectionSelectionActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        Intent searchIntent = new Intent(owner, owner.resolveActivity(ConnectionSearch.class));
        searchIntent.putExtra("callOrigin", owner.callOrigin);
        searchIntent.putExtra("REGION", owner.region5);
        searchIntent.putExtra("SUBREGION", owner.subregion4);
        // Any other connectionType, including null, skips both branches. The search screen then
        // receives no start or end fields at all, only the common extras.
        if ("START".equals(owner.connectionType))
        {
            // Start der Verbindung ist die aktuelle Position, das Ziel wird uebernommen
            searchIntent.putExtra("STARTID", "GPS");
            searchIntent.putExtra("STARTNAME", "Aktuelle Position");
            // The id GPS together with type GEO marks this side as the current location, while the
            // other side keeps the owner's stored id, type and name.
            searchIntent.putExtra("STARTTYP", "GEO");
            searchIntent.putExtra("ENDTYP", owner.endType);
            searchIntent.putExtra("ENDID", owner.endId);
            searchIntent.putExtra("ENDNAME", owner.endName);
        }
        else if ("END".equals(owner.connectionType))
        {
            // Ziel der Verbindung ist die aktuelle Position, der Start wird uebernommen
            searchIntent.putExtra("ENDID", "GPS");
            searchIntent.putExtra("ENDNAME", "Aktuelle Position");
            searchIntent.putExtra("ENDTYP", "GEO");
            searchIntent.putExtra("STARTTYP", owner.startType);
            searchIntent.putExtra("STARTID", owner.startId);
            searchIntent.putExtra("STARTNAME", owner.startName);
        }
        searchIntent.putExtra("TRANSPORTTYPE", owner.transportType);
        searchIntent.putExtra("MODE", owner.mode);
        searchIntent.putExtra("DATEVALUE", owner.dateValue);

        owner.startActivity(searchIntent);
    }

}
