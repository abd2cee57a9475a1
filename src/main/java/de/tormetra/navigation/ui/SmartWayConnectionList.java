/*
 * Lists the connections found between a start and an end taken from the intent, either of which
 * may be the GPS position, and opens a chosen connection in a list or map view. onStart leads to
 * handleOnStart, which either shows a GPS or boarding prompt or binds the navigation service and
 * restores a list kept across a configuration change. loadConnectionData starts a loader thread;
 * requestConnections and requestSnapConnection query the service, and requestSnapConnection
 * returns its results through runOnUiThread. Picking a row runs openDetail, then
 * ConnectionRequestTask, setConnection and openResultView. lastLocation is written by the location
 * callback and polled by waitForGpsPosition, both synchronized on this activity.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.journey.Connection;
import de.ixrolor.journey.Station;
import de.ixrolor.ui.connection.ConnectionListActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.resources.Style;
import de.tormetra.navigation.d.ConnectionParser;
import de.tormetra.navigation.d.ReportUpdateTask;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.d.Stop;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.navigation.service.LocationCallback;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.ui.list.NavListView;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.ui.FinishingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class SmartWayConnectionList extends ConnectionListActivity {

    /**
     * Raw connection data stored by setConnection and passed as the CONNECTION extra in
     * openResultView.
     */
    private String connection = null;

    private String startName2;
    private String endName2;
    /**
     * Index of the chosen row; -1 means none, and loadConnectionDetails then loads nothing.
     */
    private int selectedIndex = -1;
    /**
     * hideWaitingDialog only hides the dialog once this is true, which showConnections sets.
     */
    private boolean resultsLoaded;

    NavServiceBinding service = null;
    LocationCallback callback;
    /**
     * Views that setLayoutHidden(true) made invisible, kept so that setLayoutHidden(false)
     * restores exactly those.
     */
    private List hiddenViews;
    boolean progressVisible;
    boolean restored = false;
    boolean initialized = false;
    /**
     * null means the boarding question has not been answered yet; handleOnStart asks it when the
     * start id is GPS.
     */
    Boolean userHasAlreadyBoarded = null;
    RouteInfo snapConnection = null;

    private Button backButton;

    /**
     * Best location seen so far, read and written only while holding this activity's lock.
     */
    private Location lastLocation;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        TafLog.verbose("SmartWayConnectionList", "onCreate");
        this.resultsLoaded = false;
        this.initialized = true;
        super.onCreate(savedInstanceState);

        // The list must exist before setLayoutHidden(false) iterates it on the next line.
        this.hiddenViews = new ArrayList();

        this.setLayoutHidden(false);

        this.callback = this.createServiceListener();
    }

    /**
     * Left empty; the intent values are read in handleOnStart and loadConnectionData.
     */
    @Override
    protected void loadIntentExtras()
    {
    }

    @Override
    protected void onStart()
    {
        TafLog.verbose("SmartWayConnectionList", "onStart");
        super.onStart();

        // true lets the retained connection list be reused; reloadConnections passes false to skip
        // it.
        this.handleOnStart(true);
    }

    private void handleOnStart(boolean useNonConfig)
    {
        this.startId = this.getIntent().getStringExtra("STARTID");
        this.endId = this.getIntent().getStringExtra("ENDID");

        TafLog.verbose("SmartWayConnectionList", "handleOnStart: startId=" + startId + ", stopId=" + endId + ", userHasAlreadyBoarded=" + userHasAlreadyBoarded);

        // When either endpoint is GPS and showIfGpsOff returns true, the waiting dialog is
        // dismissed and nothing is loaded.
        if((startId.equals("GPS") || endId.equals("GPS")) &&
           GpsRequiredDialog.showIfGpsOff(this, new ListExitListener(this)))
        {
            this.dismissDialog();
        }
        else if(startId.equals("GPS") && this.userHasAlreadyBoarded==null)
        {
            this.askAlreadyBoarded();
        }
        else
        {
            Object retained = null;
            if(useNonConfig)
            {
                retained = this.getLastNonConfigurationInstance();
            }

            // bindService does nothing if a service is already held, so repeated starts do not
            // register a second callback.
            this.bindService();

            if(retained!=null)
            {
                this.restored = true;
                this.connections = (ArrayList)retained;
            }
        }
    }

    @Override
    protected void onResume()
    {
        TafLog.verbose("SmartWayConnectionList", "onResume");
        this.setLayoutHidden(false);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        TafLog.verbose("SmartWayConnectionList", "onPause");
        this.hideWaitingDialog();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        TafLog.verbose("SmartWayConnectionList", "onStop");
        // Releasing the service removes the location callback. The waiting dialog is hidden and
        // pending report updates are cancelled before the base onStop.
        this.releaseService();
        this.hideWaitingDialog();
        ReportUpdateTask.cancelUpdate();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        this.dismissDialog();
        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // The current list survives a configuration change and is read back through
        // getLastNonConfigurationInstance in handleOnStart.
        return this.connections;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        TafLog.verbose("SmartWayConnectionList", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by openResultView; coming back with no connections closes
        // this screen.
        if(requestCode==1)
        {
            if(this.connections==null || this.connections.size()==0)
            {
                finish();
            }
        }
    }

    private void releaseService()
    {
        if(service!=null)
        {
            this.service.removeTrackingListener(this.callback);
            service.releaseCallbackIfUnset();
            service = null;
        }
        // Clearing this keeps hideWaitingDialog from hiding the dialog until the flag is set
        // again.
        this.progressVisible = false;

    }


    /**
     * Create callback for service and load initial data.
     */
    private synchronized void bindService()
    {
        TafLog.verbose("SmartWayConnectionList", "checkService");
        if(service==null)
        {
            // The waiting dialog is shown before connecting. On a RuntimeException the service is
            // reset to null, so a later call tries again, and the dialog is dismissed.
            this.showWaitingDialog();
            NavigationBaseApp app = (NavigationBaseApp)getApplication();
            service = app.getNavigationService();
            try
            {
                SmartWayServiceCallback scallback = new SmartWayServiceCallback(this);
                app.applyConfig(scallback);
            }
            catch(RuntimeException e)
            {
                TafLog.error("SmartWayConnectionList", "Failed to connect to remote service", e);
                service = null;
                this.dismissDialog();
            }
        }
    }

    /**
     * Set currentLocation only if its accuracy is at least as good as before.
     */
    synchronized void setCurrentLocation(Location l)
    {
        TafLog.verbose("SmartWayConnectionList", "setCurrentLocation: accuracy = " + l.getAccuracy());
        // An equal accuracy also replaces the stored fix. For example, with 20 m stored, a new 20
        // m fix is taken and a 25 m fix is ignored.
        if(this.lastLocation==null || l.getAccuracy() <= lastLocation.getAccuracy())
        {
            TafLog.verbose("SmartWayConnectionList", "setCurrentLocation: accuracy improved");
            this.lastLocation = l;
        }
    }

    @Override
    protected void openDetail(int index)
    {
        this.selectedIndex = index;
        this.showWaitingDialog();
        this.setLayoutHidden(true);
        // The back button is hidden while details load, together with the rest of the hidden
        // layout.
        this.backButton.setVisibility(View.GONE);
        this.loadConnectionDetails();
    }

    protected void loadConnectionDetails()
    {
        // check if index is set and result list is not empty
        if(this.connections != null && this.selectedIndex != -1)
        {
        	// The connection id is given to ConnectionRequestTask both in its constructor and as
        	// the execute argument.
        	String uid = ((Connection)this.connections.get(this.selectedIndex)).getId();
        	new ConnectionRequestTask(this, uid).execute(uid);
        }
        else
        {
            TafLog.error("SmartWayConnectionList", "No connection list");
        }
    }

    protected void setLayoutHidden(boolean hidden)
    {
        try
        {
            if(!hidden)
            {
                Iterator it = this.hiddenViews.iterator();
                while(it.hasNext())
                {
                    View v = (View)it.next();
                    v.setVisibility(View.VISIBLE);
                    
                }

                this.hiddenViews.clear();
            }
            else
            {
                // Only children visible at this moment are recorded and set to INVISIBLE, which
                // keeps their space. Children that were already hidden stay hidden after unhiding.
                this.hiddenViews.clear();
                LinearLayout container = (LinearLayout) findViewById(Id.LinearLayout04);

                for(int i = 0;i < container.getChildCount();i++)
                {
                    View child = container.getChildAt(i);
                    if(child.getVisibility() == View.VISIBLE)
                    {
                        child.setVisibility(View.INVISIBLE);
                        this.hiddenViews.add(child);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores the data and opens the result view. A Section thrown there shows the "connection
     * failed" toast, and any other exception shows the parse-error toast.
     */
    final void setConnection(String value)
    {
        try
        {
            
            this.connection = value;
            openResultView(true);
        }
        catch (Section e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), StringIds.smartway_get_connection_failed, Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), StringIds.smartway_connection_parse_error, Toast.LENGTH_LONG).show();
        }

    }

    void openResultView(boolean openDetails) throws Section
    {
        dismissDialog();

        // The stored preference chooses the target screen. Only the exact value
        // "listview_pref_activity" opens NavListView; any other value, including the default "No
        // Pref", opens NavMapView.
        String pref = this.getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE).getString("smartway_preference_key", "No Pref");

        TafLog.info("SmartWayConnectionList", "last opened activity is : " + pref);

        Intent subA;
        if(pref.matches("listview_pref_activity")){
            subA = new Intent(this, resolveActivity(NavListView.class));
            subA.putExtra("STARTNAME", startName2);
            subA.putExtra("ENDNAME", endName);
        } else {
            subA = new Intent(this, resolveActivity(NavMapView.class));
            subA.putExtra("STARTNAME", startName2);
            subA.putExtra("ENDNAME", endName);
        }
        if (openDetails) {
          subA.putExtra("CONNECTION", connection);
        }

        // FLAG_ACTIVITY_CLEAR_TOP and request code 1 tie into onActivityResult, which finishes
        // this screen if no connections exist.
        subA.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(subA, 1);
    }

    
    @Override
    public void showWaitingDialog()
    {
        TextView noResult = (TextView) findViewById(Id.cl_noresult);
        // The dialog is shown only when the no-result text exists and is not visible. It is
        // created once and reused after that.
        if(noResult!=null && noResult.getVisibility()!=View.VISIBLE)
        {
            if(this.dialog==null)
            {
                this.dialog = new FinishingDialog(this, Style.halftransparent, this);
                this.dialog.setContentView(Layout.waiting_dialog);
                this.dialog.setCancelable(false);
            }
            this.dialog.show();
            
        }
    }
    
    @Override
    public void hideWaitingDialog()
    {
        // Hiding requires an existing dialog, loaded results and progressVisible; otherwise the
        // dialog stays up.
        if(this.dialog!=null && this.resultsLoaded && this.progressVisible)
        {
            this.dialog.hide();
        }
        
    }

    protected void dismissDialog()
    {
        if(this.dialog!=null)
        {
            this.dialog.hide();
            this.dialog.dismiss();
        }
    }
    
    @Override
    protected void showConnections()
    {
        // GEO stations whose name contains "Position(" get the STARTNAME or ENDNAME from the
        // intent, so users see the names that were passed in rather than coordinates.
        for(int i = 0;i < this.connections.size();i++)
        {
            Connection conn = (Connection) this.connections.get(i);
            Station st=conn.getDeparture();
            if(st.getType().equals("GEO"))
            {
                // a gps position gets the start name passed in the intent instead of its coordinates
                String name=st.getName();
                if(name.contains("Position("))
                {
                    st.setName(this.getIntent().getStringExtra("STARTNAME"));
                }
            }
            st=conn.getArrival();
            if(st.getType().equals("GEO"))
            {
                // a gps position gets the end name passed in the intent instead of its coordinates
                String name=st.getName();
                if(name.contains("Position("))
                {
                    st.setName(this.getIntent().getStringExtra("ENDNAME"));
                }
            }
        }
        super.showConnections();
        this.resultsLoaded = true;
        this.hideWaitingDialog();

        // Add go back button
        this.addBackButton();

        this.updateBackButton();

        Button frueherButton = (Button) findViewById(Id.btnFrueher);
        frueherButton.setEnabled(true);
        // In departure mode, the "earlier" button is disabled when the requested time is at most
        // one minute ahead. For example, a time 30 s from now gives 30000 ≤ 60000, so the button
        // is disabled.
        if(mode.equalsIgnoreCase("DEP"))
        {

            Calendar cal = parseDateTime(this.dateValue);


            if(cal.getTimeInMillis() <= System.currentTimeMillis()+60000)
            {
                frueherButton.setEnabled(false);
            }
        }

        frueherButton.setOnClickListener(new ArrivalClickListener(this));

        Button spaeterButton = (Button) findViewById(Id.btnSpaeter);
        // The "later" button is shown only when at least one connection exists.
        if (connections.size() >= 1) {
            spaeterButton.setVisibility(View.VISIBLE);
        } else {
            spaeterButton.setVisibility(View.GONE);
        }
        spaeterButton.setOnClickListener(new DepartureClickListener(this));
    }

    @Override
    protected ListAdapter createAdapter() {
        return new TrafficNewsRowAdapter(this, this);
    }

    final void updateBackButton()
    {
        if(this.service!=null && this.backButton!=null)
        {
            // The back button shows only while the service has a route, isStatusFlagT is false and
            // navigation is not stopped.
            boolean visible = this.service.hasRoute() &&
                              !this.service.isStatusFlagT() &&
                              !this.service.isNavigationStopped();
            this.backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void addBackButton()
    {
        // Inflated only once and inserted as the first child of LinearLayout04. Both its id and
        // its text use StringIds.back_to_current_navigation.
        if(this.backButton==null)
        {
            LinearLayout container = (LinearLayout) findViewById(Id.LinearLayout04);

            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.backButton = (Button)inflater.inflate(Layout.back_to_current_navigation_button, container, false);
            this.backButton.setId(StringIds.back_to_current_navigation);
            this.backButton.setText(StringIds.back_to_current_navigation);

            this.backButton.setVisibility(View.VISIBLE);
            this.backButton.setOnClickListener(new ConnectionRetryClickListener(this));

            container.addView(this.backButton, 0);
        }
    }

    protected void loadConnectionData()
    {
        // All trip values are copied from the intent into base-class fields before the loader
        // thread starts, so the thread sees them.
        this.region8 = this.getIntent().getStringExtra("REGION");
        this.subregion6 = this.getIntent().getIntExtra("SUBREGION", -1);

        this.startType = this.getIntent().getStringExtra("STARTTYP");
        this.endType = this.getIntent().getStringExtra("ENDTYP");
        this.startId = this.getIntent().getStringExtra("STARTID");
        this.endId = this.getIntent().getStringExtra("ENDID");
        this.transportType=this.getIntent().getStringExtra("TRANSPORTTYPE");
        this.mode = this.getIntent().getStringExtra("MODE");
        this.startName2 = this.getIntent().getStringExtra("STARTNAME");
        this.endName = this.getIntent().getStringExtra("ENDNAME");

        this.time = this.getIntent().getStringExtra("TIME");
        this.date = this.getIntent().getStringExtra("DATE");
        this.dateValue  = this.getIntent().getStringExtra("DATEVALUE");

        // The Handler belongs to the looper of the calling thread, and the thread gets the refresh
        // and no-GPS runnables along with it.
        Handler handler = new Handler();
        RefreshRunnable refresher = new RefreshRunnable(this);
        NoGpsMessageRunnable onNoGps = new NoGpsMessageRunnable(this);


        new ConnectionLoaderThread(this, handler, refresher, onNoGps).start();
    }

    protected ArrayList requestConnections(String dateValue, String startId, String endId, String startType, String endType, String time, String dateTime)
    {
        ArrayList conns = null;

        try
        {
            // A null response sets the selected id to -1 and gives an empty list. A response sets
            // it to 0 and is parsed as a JSON array. Any exception also gives an empty list.
            String response = this.service.getConnections(dateValue, time, startId, endId, startType, endType, dateTime);

            if(response==null)
            {
                TransitDataRepository.setSelectedId(-1);
                TafLog.error("SmartWayConnectionList", "getConnections failed");
                conns = new ArrayList();
            }
            else
            {
                TransitDataRepository.setSelectedId(0);
                JSONArray jconnections = new JSONArray(response);
                conns = ConnectionParser.parseConnections(jconnections);
            }
        }
        catch(Exception e)
        {
            TafLog.error("SmartWayConnectionList", "getConnections failed", e);
            conns = new ArrayList();
        }

        return conns;
    }

    final void requestSnapConnection(String startX, String startY, String targetId, RouteInfo target)
    {
        String result = null;
        try
        {
            // Each exception path reports on the UI thread. Stop leads to the no-GPS notice, the
            // Connection exception to the no-connections notice, and both return early. Any other
            // exception is logged, and the null result still goes to SnapConnectionResponseTask.
            result = this.service.requestSnapPassengerRoute(startX, startY, targetId, target);
        }
        catch(Stop e)
        {
            // show no valid location found
            this.runOnUiThread(new NoGpsRunnable(this));
            return;
        } catch (de.tormetra.navigation.d.Connection connectionError) {
            this.runOnUiThread(new NoConnectionsRunnable(this));
            return;
        }
        catch(Exception e)
        {
            TafLog.error("SmartWayConnectionList", "requestSnapConnection failed", e);
        }


        this.runOnUiThread(new SnapConnectionResponseTask(this, result));
    }

    protected void showDirectionDialog(List connections) {
        RouteDirectionDialog dialog3 = new RouteDirectionDialog(this, null, connections);
        // The dismiss listener gets the dialog itself so it can read the choice made in it.
        dialog3.setOnDismissListener(new RouteDirectionDismissListener(this, dialog3));
        dialog3.show();
    }

    /**
     * Blocks the calling thread, checking lastLocation once a second for up to about 20 s, and
     * stops early on a fix of 15 m or better. The last fix is accepted if it is within 100 m and
     * returned as "longitude:latitude". For example, 40 m after the timeout is returned, while 150
     * m or no fix returns null.
     */
    protected String waitForGpsPosition()
    {
        String result = null;
        long start = System.currentTimeMillis();
        try
        {
            TafLog.verbose("SmartWayConnectionList", "start waiting for gps");
            Location location=null;
            long elapsed=0;
            while(elapsed<=20000)
            {
                synchronized (this)
                {
                    location = this.lastLocation;
                }

                if(location!=null)
                {
                    TafLog.verbose("SmartWayConnectionList", "Current location accuracy: " + location.getAccuracy());
                }
                if(location!=null &&
                   location.getAccuracy()<= 15)
                {
                    break;
                }
                Thread.sleep(1000);
                elapsed = System.currentTimeMillis()-start;
            }

            if(location!=null)
            {
                if(location.getAccuracy()<=100)
                {
                    result = new StringBuilder()
                        .append(location.getLongitude()).append(":")
                        .append(location.getLatitude()).toString();
                    TafLog.verbose("SmartWayConnectionList", "gps result = " + result);
                }
            }
        }
        catch (InterruptedException e)
        {
            TafLog.error("SmartWayConnectionList", "Wait for gps was interrupted", e);
        }

        return result;
    }

    private void askAlreadyBoarded()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Neither answer can be skipped because the dialog is not cancelable; the two listeners
        // receive this activity.
        builder.setMessage(StringIds.ask_already_boarded)
        .setCancelable(false)
        .setPositiveButton(StringIds.dialog_yes,
                           new BoardedYesListener(this))
        .setNegativeButton(StringIds.dialog_no,
                           new BoardedNoListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    void showErrorNotice(int message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Offers a retry through ResetConnectionListener or cancellation through
        // ListFinishListener.
        builder.setTitle(this.getString(StringIds.text_hint))
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(StringIds.dialog_repeat,
                           new ResetConnectionListener(this))
        .setNegativeButton(StringIds.dialog_cancel,
                           new ListFinishListener(this));


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the message with the given id in a dialog.
     */
    void showErrorMessage(int messageId)
    {
        this.showMessage(this.getString(messageId));
    }

    final void reloadConnections()
    {
        // Runs the start logic again without reusing the retained list.
        this.handleOnStart(false);
    }

    private LocationCallback createServiceListener()
    {
        // This callback is removed from the service in releaseService.
        return new SmartWayLocationListener(this);
    }

}
