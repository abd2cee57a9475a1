package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.main.FavouriteStore;
import de.ixrolor.main.MainActivity;
import de.ixrolor.journey.Connection;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.account.TicketTemplatesActivity;
import de.tormetra.tafdroid.a.FileStorage;

import java.util.ArrayList;

/**
 * Diese Klasse zeigt die Einzelheiten einer bestimmten Verbindung aus der
 * zuletzt geladenen Liste von Verbindungen.
 */
public class ConnectionDetailActivity extends MainActivity {
	/**
	 * The adapter sets this whenever it binds a header row. showIcon draws into it, so it always
	 * refers to the header bound most recently.
	 */
	ImageView headImg = null;
	String region = null;
	/**
	 * Stays -1 when the intent carries no SUBREGION.
	 */
	int subRegion = -1;
	// Mode: Abfahrt (DEP) oder Ankunft (ARR)
	String mode = null;
	// dateValue: Datum
	String dateValue = null;
	private String startType = null;
	
	private String startId = null;

	String transportType = null;
	private String startName = null;
	
	private String endName = null;
	private String endType = null;
	private String endId = null;
	
	ArrayList<Connection> connections = null;
	/**
	 * Holds one flag per section of the shown connection, indexed by section index. True lists
	 * every stop of that section.
	 */
	ArrayList<Boolean> expandedFlags = null;
	/**
	 * Position in the last connection list of TransitDataRepository. -1 means no ID was passed,
	 * and then nothing is shown.
	 */
	private int id = -1;
	private String buyURL = null;
    /**
     * Read from regstatus.dat. Only the text "true", in any letter case, enables ticket purchase.
     */
    private String registrationStatus = null;
	

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Activity-Rahmen initialisieren
		super.onCreate(savedInstanceState);
		// Layout laden
		setContentView(Layouts.connection_detail);

        // RegistrationStatus auslesen
        registrationStatus = FileStorage.loadText(context, "regstatus.dat");

		// ID der anzuzeigenden Verbindung auslesen
        id = getIntent().getIntExtra("ID", -1);
        region = getIntent().getStringExtra("REGION");
        subRegion = getIntent().getIntExtra("SUBREGION", -1);
        
        mode = getIntent().getStringExtra("MODE");
        
        dateValue = getIntent().getStringExtra("DATEVALUE");
       
        
        startType = getIntent().getStringExtra("STARTTYP");
        endType = getIntent().getStringExtra("ENDTYP");
        
        startId =  getIntent().getStringExtra("STARTID");
        endId = getIntent().getStringExtra("ENDID");
        
        transportType = getIntent().getStringExtra("TRANSPORTTYPE");

        startName = getIntent().getStringExtra("STARTNAME");
    	endName = getIntent().getStringExtra("ENDNAME");
    	
    	// Liste der Verbindungen  auslesen
        connections = TransitDataRepository.getLastConnections();
        
        // Falls eine gueltige Liste vorliegt ...
        if((connections != null) && (id != -1)) {
    		// ... die Kennzeichner fuer die Ausklapp-Zustaende initialisieren ...
    		expandedFlags = new ArrayList<Boolean>();
    		
    		// ... die angeforderte Verbindung isolieren ...
    		Connection myConnection = connections.get(id);
    		
    		// ... die Ausklapp-Zustaende initialisieren ...
    		initExpandedFlags(myConnection);
    		
    		// ... Buy-URL holen ...
            this.buyURL = myConnection.getTicketListLink();

    		// ... den Listview auslesen ...
    		ListView connectionDetailListView = (ListView)findViewById(ViewIds.cd_listview);
    		// ... den Listview mit dem passenden Adapter verbinden ...
    		connectionDetailListView.setAdapter(new ConnectionDetailAdapter(this, myConnection));
    		// ... einen OnItemClickListener registrieren (fuer die Abfahrten einer Haltestelle) ...
    		connectionDetailListView.setOnItemClickListener(new ConnectionItemClickListener(this));
       
    	}
	}
    

    /**
	 * Diese Hilfsfunktion sorgt dafuer, dass alle Kennzeichner zu den moeglichen Ausklapp-Zustaenden
	 * auf "true" gesetzt werden, d.h. unabhaengig vom Abschnittstyp werden alle Haltestellen angezeigt.
	 *  
	 * @param connection	Die im Moment in Anzeige befindliche Verbindung, die mögliche Ausklapp-Zustaende enthaelt.
	 */
	private void initExpandedFlags(Connection connection) {
		// Variable fuer die Kennzeichner vorbereiten
		expandedFlags = new ArrayList<Boolean>();
		
		// Alle Abschnitte durchsuchen ...
		int sectionCount = connection.getSections().size();
		// Filling every entry with true starts all sections expanded. The adapter reads these
		// flags, so they must exist before setAdapter.
		for(int s=0; s<sectionCount; s++) {
			// ... die Ausklappinformation setzen
			expandedFlags.add(true); 
		}
	}

    /** Hilfsfunktion, um das zur Linie passende Bild anzuzeigen
	 * @param icon Dateiname des Icons
     */
    void showIcon(String icon){
      // Icon interpretieren und zugehoerige Ressource laden
		if(icon != null && ! "".equals(icon)){
		    // Maps an icon file name to a Drawables field; for example "bus.png" becomes the field
		    // bus.
		    String resName = icon.replace(".png", "");
		    try {
		      // The field is looked up by reflection. An unknown name throws, which is logged and
		      // leaves the background unchanged. headImg must already be set by bindHeader.
		      int resId = Drawables.class.getField(resName).getInt(null);
		      headImg.setBackgroundResource(resId);
		      return;
            } catch (Exception e) {
              Log.e("ICON", "Failure to get drawable id "+icon, e);
            }

		   	   
		} 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 2 and 3 must match the cases in onOptionsItemSelected.
		menu.add(0, 2, 1, getString(StringResources.connection_detail_add_as_favourite));
		// The buy item appears only when the shown connection has a ticket link. buyURL is filled
		// in onCreate.
		if(buyURL != null && !buyURL.equals("")) {
			menu.add(0, 3, 2, getString(StringResources.connection_detail_buy_ticket));
		}
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		
		switch(item.getItemId()) {
			case 2: { // Add as favourite
				// Uses the same first eight positions as the history entry in SearchClickListener,
				// followed by mode and transport type.
				ArrayList<String> favparameter = new ArrayList<String>();
				
				favparameter.add(region);
				favparameter.add(subRegion+"");
				favparameter.add(startId);
				favparameter.add(startName);
				favparameter.add(startType);
				favparameter.add(endId);
				favparameter.add(endName);
				favparameter.add(endType);
				favparameter.add(mode);
				favparameter.add(transportType);
				
				// Built from the start and end ids only, so mode and transport type do not change
				// the id.
				String favid = "CONN"+ startId +"#"+endId;

				Log.i("FAVCONN", "FAVCONN: "+startName+"-"+endName);
				FavouriteStore fs = new FavouriteStore(this);
				fs.saveFavourite(favid, "Verbindungsabfrage", startName+"-"+endName,  favparameter);
				result = true;

				break;
			}

            case 3:{
                // Without registration the message is shown and the case falls through to default,
                // where the base class handles the item and sets the result.
                if(registrationStatus != null && registrationStatus.equalsIgnoreCase("true"))
                {
                    Intent intent = new Intent(context,resolveActivity(TicketTemplatesActivity.class));
                    intent.putExtra("retailChannel", "CONNECTION");
                    intent.putExtra("url", buyURL);
                    startActivity(intent);
                    result = true;
                    break;
                }
                showMessage(getString(StringResources.msg_paymenterror_noreg));
                // ohne Registrierung weiter an die Basisklasse
            }


            default:{
                result = super.onOptionsItemSelected(item);
            }
		}
		
		return result;
	}
}
