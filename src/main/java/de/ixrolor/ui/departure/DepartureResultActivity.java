/*
 * Shows departure or arrival times for one station. onCreate reads the station and search
 * parameters from the launching intent, records a history entry and starts DepartureLoaderThread.
 * That thread fills departures, refreshMinutes and pastRequestText, then posts
 * LoadCompleteRunnable back to the UI thread, which either shows an error or calls showDepartures.
 * A refresh by timer, by the refresh button or after new parameters relaunches this activity with
 * updated extras and finishes the current instance, so the load always runs from onCreate; onPause
 * cancels the timer.
 */
package de.ixrolor.ui.departure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.ixrolor.main.FavouriteStore;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.connection.ConnectionParameter;
import de.ixrolor.ui.connection.ConnectionSearch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;

/**
 * Repraesentiert die Ansicht mit den Abfahrtszeiten
 *
 */
public class DepartureResultActivity extends MainActivity {

	/**
	 * Station id sent to the repository; it comes from the STARTID extra and is also part of the
	 * history and favourite key.
	 */
	String startId;
    /**
     * Written by DepartureLoaderThread on its own thread and read by showDepartures once the
     * load-complete callback has run; null or empty leads to the no-entries view.
     */
    ArrayList departures;
	String transportType;
	/**
	 * Empty means "from now". Otherwise showDepartures expects the layout built by
	 * restartWithCurrentTime, yyyy-MM-dd+HH:mm, because it slices the text by fixed positions.
	 */
	String dateValue = "";
	ImageView lineImage = null;
	String mode;
	/**
	 * date and time are kept separately for the parameters screen; they can be null when only
	 * DATEVALUE was passed in.
	 */
	private String date = null;
	private String time = null;
	private String startName;
	/**
	 * Read from shared preferences with default true; both timer schedules require it.
	 */
	private boolean autoUpdate;
	/**
	 * A new Timer is created in onResume or showDepartures and cancelled in onPause; a cancelled
	 * Timer cannot schedule again, hence the new instance each time.
	 */
	private Timer refreshTimer;
	/**
	 * Refresh interval in minutes, set only by the loader thread; 0 disables automatic refresh.
	 */
	int refreshMinutes = 0;
	String pastRequestText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layouts.departure_times);

		// The waiting dialog stays up until showDepartures hides it after the load.
		this.showWaitingDialog(true);

		SharedPreferences settings = getSharedPreferences("ixrolor_prefs", MODE_PRIVATE);
		autoUpdate = settings.getBoolean("autoUpdate", true);

		startId = this.getIntent().getStringExtra("STARTID");

		mode = this.getIntent().getStringExtra("MODE");
		// Missing extras fall back to DEP and to the default transport type string.
		if(mode == null) {
			mode = "DEP";
		}

		startName = this.getIntent().getStringExtra("STARTNAME");

		transportType = this.getIntent().getStringExtra("TRANSPORTTYPE");
		if(transportType == null) {
			transportType = "00011111";
		}

		time = this.getIntent().getStringExtra("TIME");
		date = this.getIntent().getStringExtra("DATE");
		dateValue = this.getIntent().getStringExtra("DATEVALUE");

		// A null DATEVALUE becomes empty, so the later length checks treat it as "from now".
		if(dateValue == null){
			dateValue = "";
		}

        // History data holds region, subregion as text, station id, mode and name under the key
        // DEPARTURE plus the id; the favourite menu item stores the same list.
        ArrayList favInformations = new ArrayList();
        favInformations.add(region);
        favInformations.add(subregion+"");
        favInformations.add(startId);
        favInformations.add(mode);
        favInformations.add(startName);
        String favKey = "DEPARTURE"+startId;
        HistoryStore favStore = new HistoryStore(this);
        favStore.addHistoryEntry(favKey, "Haltestelle", startName, favInformations);
        favStore.deleteHistoryEntry(startName, startId, "ID");

		// The Handler is created here on the UI thread, so the loader thread's post runs
		// LoadCompleteRunnable on that thread, where views may be changed.
		final Handler handler = new Handler();
		final Runnable showDepartures = new LoadCompleteRunnable(this);
		DepartureLoaderThread t = new DepartureLoaderThread(this, handler, showDepartures);
		t.start();

		this.incrementCounter("departureCounter");
	}

	@Override
	public void onResume(){
		super.onResume();

		// refreshMinutes starts at 0 and is set only by the loader thread, so a timer is scheduled
		// here only if a load finished before this resume. Delay and period are both minutes times
		// 60000 ms; for example, 5 minutes gives 300000 ms.
		if (refreshMinutes > 0 && autoUpdate == true) {
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new RefreshTask(this), refreshMinutes * 60000, refreshMinutes * 60000);
		}
	}

	@Override
	public void onPause(){
		super.onPause();

		// Stops further refreshes while the screen is paused.
		if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
		}
	}

	/**
	 * Zeigt die geladenen Abfahrtszeiten an.
	 *
	 */
	final void showDepartures() {
		// The load has finished here, so the dialog opened in onCreate is closed first.
		this.hideWaitingDialog();

		TextView label_haltestelle = (TextView)findViewById(ViewIds.dt_label_haltestelle);
		label_haltestelle.setVisibility(View.VISIBLE);
		label_haltestelle.setText(startName);
		// A non-empty text from the repository is shown as a toast and the requested time is
		// dropped, so the label below uses the "from now" wording.
		if(pastRequestText.length() != 0) {
			this.showToast(pastRequestText);
			dateValue = ""; // Datum zurücksetzen
		}
		
		TextView label_time = (TextView)findViewById(ViewIds.dt_label_time);
		label_time.setVisibility(View.VISIBLE);
		String timelabel = "";

		// Example: for YYYY-MM-DD+HH:MM, formatted_time is the last five characters HH:MM, and
		// formatted_date is DD.MM.YYYY, taken from positions 8-10, 5-7 and 0-4. A mode other than
		// ARR or DEP leaves the label empty.
		if(dateValue.length() != 0) {
			String formatted_time = dateValue.substring(dateValue.length() - 5 , dateValue.length());
			String formatted_date = dateValue.substring(8, 10)+"."+dateValue.substring(5, 7)+"."+dateValue.substring(0, 4);
			if ("ARR".equals(mode)) {
				timelabel = String.format(this.getString(StringResources.text_arrival_times), formatted_time, formatted_date);
			} else if ("DEP".equals(mode)) {
				timelabel = String.format(this.getString(StringResources.text_departure_times), formatted_time, formatted_date);
			}
		}
		else {
			if ("ARR".equals(mode)) {
				timelabel = this.getString(StringResources.text_arrival_times_from_now);
			} else if("DEP".equals(mode)) {
				timelabel = this.getString(StringResources.text_departure_times_from_now);
			}
		}

		label_time.setText(timelabel);

		if((departures == null) || departures.size() == 0) {
			this.showNoEntries(StringResources.text_no_departure_times);
		}
		else if(departures.size() > 0) {
			ListView dt_list = (ListView)findViewById(ViewIds.dt_listview);
			dt_list.setVisibility(View.VISIBLE);
			DepartureRowAdapter rowAdapter = new DepartureRowAdapter(this, this);
			dt_list.setAdapter(rowAdapter);
			dt_list.setFastScrollEnabled(true);

			// The refresh button is only made visible when there are entries to show.
			Button refreshButton = (Button)findViewById(ViewIds.btnRefresh);
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setOnClickListener(new RefreshClickListener(this));
		}

		// This timer is scheduled only while the window has focus; each tick runs AutoRefreshTask,
		// which restarts the screen with the current time.
		if (refreshMinutes > 0 && this.autoUpdate == true && this.hasWindowFocus() == true) {
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new AutoRefreshTask(this), refreshMinutes * 60000, refreshMinutes * 60000);
		}

	}

	/**
	 * Startet die Ansicht mit der aktuellen Uhrzeit neu.
	 *
	 */
	public void restartWithCurrentTime() {
		// getExtras returns a copy, which is overwritten with the current time and put back, so
		// STARTID, STARTNAME and the other extras carry over to the new instance.
		Intent intent = this.getIntent();
		Bundle newState = intent.getExtras();

		GregorianCalendar currentDate = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence the +1; with the two-digit padding, dateValue gets
		// the fixed layout that showDepartures slices.
		time = padTwoDigits(currentDate.get(Calendar.HOUR_OF_DAY))+":"+padTwoDigits(currentDate.get(Calendar.MINUTE));
		date = currentDate.get(Calendar.YEAR)+"-"+padTwoDigits(currentDate.get(Calendar.MONTH)+1)+"-"+padTwoDigits(currentDate.get(Calendar.DAY_OF_MONTH));

        dateValue = date+"+"+time;

		newState.putString("TIME", time);
		newState.putString("DATE", date);
		newState.putString("DATEVALUE", dateValue);

		intent.putExtras(newState);

		// Starting the same intent and finishing this instance reruns onCreate with the new time,
		// which reloads the departures.
		this.startActivity(intent);
		this.finish();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Item ids: 2 saves a favourite, 4 opens the connection search from this station, 3 opens
        // the parameters screen; the third argument sets the display order.
        menu.add(0, 2, 1, this.getString(StringResources.text_add_favourite));
        menu.add(0, 4, 2, this.getString(StringResources.text_get_connection_from_here));
        menu.add(0, 3, 3, this.getString(StringResources.text_change_parameters));
        
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case 2:
         	// The favourite is stored with the same key and data list as the history entry written
         	// in onCreate.
         	ArrayList infosForSavings = new ArrayList();
            infosForSavings.add(region);
            infosForSavings.add(subregion+"");
            infosForSavings.add(startId);
            infosForSavings.add(mode);
            infosForSavings.add(startName);
            String key = "DEPARTURE"+startId;
            FavouriteStore db = new FavouriteStore(this);
            db.saveFavourite(key, "Haltestelle", startName, infosForSavings);
            break;
        case 4:
            // Id, name and the type ID are joined by '#' into connection_last_departure.dat; this
            // screen then finishes and the connection search opens with callOrigin 4.
            this.writeFile(startId+"#"+startName+"#"+"ID", "connection_last_departure.dat");
            this.finish();
            Intent mainActivity = new Intent(this, this.resolveActivity(ConnectionSearch.class));
            mainActivity.putExtra("REGION", region);
			mainActivity.putExtra("SUBREGION", subregion);
            mainActivity.putExtra("callOrigin", "4");
            this.startActivity(mainActivity);
            break;
        case 3:
        	// When only dateValue is known, date and time are recovered by splitting on '+',
        	// escaped because split takes a regex; for example, D+T gives D and T.
        	if(date == null && time == null && !dateValue.equalsIgnoreCase("") ){
        		String[] tmp = dateValue.split("\\+");
        		date = tmp[0];
        		time = tmp[1];
        	}
        	Intent connectionParameter = new Intent(this, this.resolveActivity(ConnectionParameter.class));
        	connectionParameter.putExtra("TRANSPORTTYPE", transportType);
        	connectionParameter.putExtra("MODE", mode);
        	connectionParameter.putExtra("TIME", time);
        	connectionParameter.putExtra("DATE", date);
        	connectionParameter.putExtra("PURPOSE", "CHANGE_PARAMETER");
        	// Request code 0; the answer arrives in onActivityResult.
        	this.startActivityForResult(connectionParameter,0);
            break;
        default:
            result = super.onOptionsItemSelected(item);

        }
        
        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// -1 is Activity.RESULT_OK; any other result leaves the screen unchanged.
    	if(resultCode == -1) {
    		time = data.getStringExtra("TIME");
    		date = data.getStringExtra("DATE");
    		dateValue = data.getStringExtra("DATEVALUE");
    		transportType = data.getStringExtra("TRANSPORTTYPE");
    		mode = data.getStringExtra("MODE");
    		
    		// A fresh instance gets the station extras plus the new parameters, and this one
    		// finishes, so the load runs again with them.
    		Intent newDepartureResult = new Intent(this, this.resolveActivity(DepartureResultActivity.class));
        	
            newDepartureResult.putExtra("REGION", region);
            newDepartureResult.putExtra("SUBREGION", subregion);
            newDepartureResult.putExtra("STARTID", startId);
            newDepartureResult.putExtra("STARTNAME", startName);
            newDepartureResult.putExtra("STARTTYP", "ID");
            
            newDepartureResult.putExtra("TRANSPORTTYPE", transportType);
            newDepartureResult.putExtra("MODE", mode);
            newDepartureResult.putExtra("DATEVALUE", dateValue);
            newDepartureResult.putExtra("TIME", time);
            newDepartureResult.putExtra("DATE", date);
            
            this.startActivity(newDepartureResult);
            this.finish();
    	}
    }
}
