/*
 * Selection screen for a connection endpoint. It always uses the connection_selection layout,
 * whatever id is requested, and links the third button to the address drop-down and the fourth,
 * made visible here, to the map position. On a result, a cancellation re-reads this screen's own
 * intent into the base fields. RESULT_FIRST_USER forwards all extras of the returned data to a new
 * SmartWayConnection, and other result codes do nothing.
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import de.ixrolor.ui.connection.ConnectionSelectionActivity;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

public class SmartWayConnectionSelection extends ConnectionSelectionActivity {

    @Override
    public void setContentView(int id)
    {
        // The id argument is ignored, so every setContentView call, including one from the base
        // class, loads this layout.
        super.setContentView(Layout.connection_selection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LinearLayout button3 = (LinearLayout)this.findViewById(Id.connection_selection_layout_button_3);
        button3.setOnClickListener(new DropDownAddressClickListener(this));

          LinearLayout button4 = (LinearLayout)this.findViewById(Id.connection_selection_layout_button_4);

          button4.setVisibility(View.VISIBLE);
          button4.setOnClickListener(new MapPositionClickListener(this));
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Switches on resultCode only; requestCode is not checked, so any started activity's
        // result is handled the same way.
        switch(resultCode) {
            case RESULT_CANCELED:
                // lese Daten aus bundle bzw. intent (sogar im canceled fall!!)
                Intent derIntent = this.getIntent();
                this.connectionType = derIntent.getStringExtra("CONNECTION__TYPE");
                this.region5=derIntent.getStringExtra("REGION");
                this.subregion4=derIntent.getIntExtra("SUBREGION", -1);
                this.endId = derIntent.getStringExtra("ENDID");
                this.endName = derIntent.getStringExtra("ENDNAME");
                this.endType = derIntent.getStringExtra("ENDTYP");
                this.startId = derIntent.getStringExtra("STARTID");
                this.startName = derIntent.getStringExtra("STARTNAME");
                this.startType = derIntent.getStringExtra("STARTTYP");
                this.mode = derIntent.getStringExtra("MODE");
                this.transportType=derIntent.getStringExtra("TRANSPORTTYPE");

                break;
            case RESULT_FIRST_USER:
                // All extras of the returned data are copied unchanged into the intent for
                // SmartWayConnection.
                Intent intent = new Intent(this, SmartWayConnection.class);
                // Setup extras to send
                Bundle extras = data.getExtras();
                // Set extras to carry in the intent
                intent.putExtras(extras);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
