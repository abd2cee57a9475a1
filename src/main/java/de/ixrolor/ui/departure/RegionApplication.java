/*
 * Tab host for the departure feature, with tabs for station entry, history and nearby stations.
 * Its own intent serves as shared parameter storage. The options menu sends the stored TIME, DATE,
 * MODE and TRANSPORTTYPE to the parameters screen, and returned extras are merged back into this
 * intent. The child screens read them from there through getParent().
 */
package de.ixrolor.ui.departure;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.main.BaseTabActivity;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.History;
import de.ixrolor.ui.connection.ConnectionParameter;

/**
 * Einstiegsbildschirm für Abfahrtszeiten.
 *
 */
public class RegionApplication extends BaseTabActivity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.tab_menu);

		TabHost th = getTabHost();

		// Each tab class goes through mapClass on the application instance, which decides the
		// activity actually launched.
		Intent homeIntent = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(RouteDelayTracker.class));
		addTab(th, getString(StringResources.text_station), homeIntent, Drawables.tab_haltestelle_selector);

		Intent historyIntent = new Intent().setClass(this, IxroLorApplication.getInstance().mapClass(History.class));
		// The history tab gets its caller marker and the flag that skips address items.
		historyIntent.putExtra("PARENT_INTENT", "DEPARTURE_TABBAR");
		historyIntent.putExtra("SKIP_ADRESS_ITEMS", true);
		addTab(th, getString(StringResources.text_history), historyIntent, Drawables.tab_verlauf_selector);

		Intent nearbyIntent = new Intent(this, IxroLorApplication.getInstance().mapClass(StationSearchActivity.class));
		// The nearby tab opens the station search in station mode for departures, with mode DEP.
		nearbyIntent.putExtra("PURPOSE", "ST");
		nearbyIntent.putExtra("PURPOSE2", "DEPARTURE");
		nearbyIntent.putExtra("MODE", "DEP");
		addTab(th, getString(StringResources.text_nearby), nearbyIntent, Drawables.tab_umgebung_selector);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(Menus.menu_parameters, menu);
	    return true;
	}

	@Override
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		super.onOptionsItemSelected(item);
	  if (item.getItemId() == ViewIds.menu_parameters) {
	   // These values come from this activity's intent, which onActivityResult updates; on the
	   // first call they may be null.
	   String useTime = this.getIntent().getStringExtra("TIME");  
	   String useDate = this.getIntent().getStringExtra("DATE");  
	   String suchmodus = this.getIntent().getStringExtra("MODE");
	   String transportType = this.getIntent().getStringExtra("TRANSPORTTYPE");
	   Intent connectionParameter = new Intent(this, IxroLorApplication.getInstance().mapClass(ConnectionParameter.class));
	   connectionParameter.putExtra("TIME", useTime);
	   connectionParameter.putExtra("DATE", useDate);
	   connectionParameter.putExtra("TRANSPORTTYPE", transportType);
	   connectionParameter.putExtra("MODE", suchmodus);
	   connectionParameter.putExtra("PURPOSE", "DEPARTURE");
	   this.startActivityForResult(connectionParameter,0);
	   return true;
	  }
	  // Other items return false even though super has already been called for them.
	  return false;
	 }
	 
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	  super.onActivityResult(requestCode, resultCode, data);
	  // Merged whenever data exists, whatever the resultCode; extras with the same key replace the
	  // older values.
	  if (data != null) {
	   this.getIntent().putExtras(data);
	  }
	 }
}
