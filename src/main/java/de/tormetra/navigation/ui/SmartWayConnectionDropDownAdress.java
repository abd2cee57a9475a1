/*
 * Screen for picking a street address as the start or end point of a connection search. onCreate
 * reads the trip parameters from the launching intent, wires the input field, list, search and
 * next buttons to helper listener classes, then resets the selection and fills the list with
 * stored history entries. Typing leads through searchAddress to a GeocodeAddressTask, and choosing
 * an entry goes through showSelection. startConnection then launches SmartWayConnection with the
 * chosen point as a GEO endpoint, while the other endpoint and the remaining parameters are passed
 * on unchanged from the intent this screen received.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.ixrolor.baselib.logic.location.NameSearchTask;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainActivity;
import de.ixrolor.navigation.types.objects.BoundingBox;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.ui.WaitingDialog;

import java.util.List;

public class SmartWayConnectionDropDownAdress extends MainActivity
{
    /**
     * Area handed to every GeocodeAddressTask created in searchAddress.
     */
    protected BoundingBox boundingBox;

    boolean showSearchButton=true;
    List addresses;
    private Context context3;

    private de.ixrolor.main.HistoryStore provider;

    NameSearchTask searchTask;

    WaitingDialog helper;

    private AddressSelection currentSelection;

    EditText addressInput;

    ListView listView;
    Button nextButton;
    private TextView messageView;

    private ImageButton searchButton;

    /**
     * Region and subregion come from the intent and are forwarded unchanged in startConnection; -1
     * is the subregion default when the extra is absent.
     */
    String region11=null;
    private int subregion8=-1;

    private TextWatcher textWatcher;


    private String startId=null;
    private String startName=null;
    private String endId=null;
    /**
     * The default text is replaced in onCreate by the ENDNAME extra, which is null when that extra
     * is missing.
     */
    private String endName="Bitte wählen";
    private String startType=null;
    private String endType=null;
    private String mode=null;
    private String transportType=null;
    private String dateValue=null;
    private String connectionType=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.connection_get_address);

        connectionType=this.getIntent().getStringExtra("CONNECTION__TYPE");
        region11=this.getIntent().getStringExtra("REGION");
        subregion8=this.getIntent().getIntExtra("SUBREGION", -1);

        endId=this.getIntent().getStringExtra("ENDID");
        endName=this.getIntent().getStringExtra("ENDNAME");
        endType=this.getIntent().getStringExtra("ENDTYP");
        startId=this.getIntent().getStringExtra("STARTID");
        startName=this.getIntent().getStringExtra("STARTNAME");
        startType=this.getIntent().getStringExtra("STARTTYP");
        mode=this.getIntent().getStringExtra("MODE");
        transportType=this.getIntent().getStringExtra("TRANSPORTTYPE");
        dateValue=this.getIntent().getStringExtra("DATEVALUE");


        context3 = this;

        provider=new HistoryStore(this);

        helper = new WaitingDialog(this);

        this.addressInput = (EditText)this.findViewById(Id.address_input);

        addressInput.setImeOptions(EditorInfo.IME_ACTION_NONE);

        textWatcher = createTextWatcher();

        addressInput.addTextChangedListener(textWatcher);

        addressInput.setOnEditorActionListener(createEditorActionListener());

        searchButton = (ImageButton)findViewById(Id.search_button);
        searchButton.setOnClickListener(createSearchClickListener());
        // For the region "gtt", compared ignoring case, the flag is cleared before
        // updateSearchButton applies it.
        if(region11.equalsIgnoreCase("gtt"))
        {
            showSearchButton = false;
        }
        updateSearchButton(showSearchButton);

        listView = (ListView)findViewById(Id.connection_dropdown_address_list);

        listView.setOnItemClickListener(createItemClickListener());

        nextButton = (Button)findViewById(Id.connection_dropdown_address_next);
        nextButton.setOnClickListener(createNextClickListener());

        messageView = (TextView)findViewById(Id.connection_dropdown_message);

        // clearSelection must run after the views are looked up, because showSelection(null)
        // toggles nextButton, listView and messageView.
        clearSelection();
        setupAdapter();

    }

    @Override
    protected void onStart()
    {
        super.onStart();

        try
        {
            // A failure here is caught and reported through showErrorDialog, so the activity stays
            // open but blocks on a non-cancelable dialog.
            this.connectService();
        }
        catch(Exception e)
        {
            TafLog.error("GetAddress", "Failed to connect to remote service", e);
            showErrorDialog();
        }
    }



    protected void updateSearchButton(boolean show)
    {
        showSearchButton = show;
        searchButton.setVisibility(showSearchButton ? View.GONE : View.VISIBLE);
        if(!show)
        {
            updateState(3);
        }
    }


    private TextView.OnEditorActionListener createEditorActionListener()
    {
        return new AddressEditorActionListener(this);
    }

    private TextWatcher createTextWatcher()
    {
        return new AddressTextWatcher(this);
    }

    final void searchAddress(String constraint)
    {
        // Any running search is cancelled first, so at most one GeocodeAddressTask is referenced
        // at a time and an older query cannot overwrite a newer one through this field.
        this.cancelSearch();


        // An empty constraint starts no task; passing null to showMessage hides the message view.
        if(constraint.length()<1)
        {
            showMessage(null, Gravity.NO_GRAVITY);
        }
        else
        {
            searchTask = new GeocodeAddressTask(this,
                    context3,boundingBox, constraint);

            searchTask.execute(constraint);
        }
    }

    protected void cancelSearch()
    {
        if(searchTask!=null)
        {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AddressItemClickListener(this);
    }

    private View.OnClickListener createSearchClickListener()
    {
        return new AddressSearchClickListener(this);
    }

    private View.OnClickListener createNextClickListener()
    {
        return new AddressClearClickListener(this);
    }



    public void startConnection() {

        try {

            // resolveName returns its argument as is, so the displayed address text becomes the
            // endpoint name.
            String startName1 = resolveName(currentSelection.getDisplayName());

            // The coordinate string of the selection serves as the endpoint id, paired with the
            // type GEO.
            String startId1 = currentSelection.getCoordinateString() ;

             Intent result = new Intent(context3, SmartWayConnection.class);

            // START puts the selection in the start slot and END puts it in the end slot, and each
            // copies the opposite endpoint from this screen's intent. Any other connectionType
            // leaves out all six endpoint extras.
            if("START".equals(connectionType)){
                result.putExtra("STARTID", startId1);
                result.putExtra("STARTNAME", startName1);
                result.putExtra("STARTTYP", "GEO");
                result.putExtra("ENDTYP", endType);
                result.putExtra("ENDID", endId);
                result.putExtra("ENDNAME", endName);
            } else if("END".equals(connectionType)) {
                result.putExtra("ENDID", startId1);
                result.putExtra("ENDNAME", startName1);
                result.putExtra("ENDTYP", "GEO");
                result.putExtra("STARTTYP", startType);
                result.putExtra("STARTID", startId);
                result.putExtra("STARTNAME", startName);
            }
            result.putExtra("TRANSPORTTYPE", transportType);
            result.putExtra("MODE", mode);
            result.putExtra("DATEVALUE", dateValue);
            result.putExtra("REGION", region11);
            result.putExtra("SUBREGION", subregion8);
            // A fresh local HistoryStore, hiding the field, removes the history entry matching
            // this name, id and GEO type before the next screen starts.
            HistoryStore provider=new HistoryStore(this);
            provider.deleteHistoryEntry(startName1, startId1,  "GEO" );

            startActivity(result);

        }  catch(Exception ex){
        }

    }

    /**
     * Switches between two modes. With null, the suggestion list shows and the next button is
     * hidden. With a selection, the input shows its name, the next button appears and the list is
     * hidden. The message view is hidden in both cases.
     */
    protected void showSelection(AddressSelection selection)
    {
        currentSelection = selection;
        if(selection==null)
        {
            nextButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            updateState(showSearchButton ? 1 : 3);

        }
        else
        {
            String text = addressInput.getText().toString();
            // The text is rewritten only when it differs from the display name, and the watcher is
            // detached around setText so this change made in code never reaches
            // AddressTextWatcher.
            if(!text.equals(selection.getDisplayName()))
            {
                addressInput.removeTextChangedListener(textWatcher);
                addressInput.setText(selection.getDisplayName());
                addressInput.addTextChangedListener(textWatcher);
            }

            nextButton.setVisibility(View.VISIBLE);
            updateState(6);
            listView.setVisibility(View.GONE);

        }

        messageView.setVisibility(View.GONE);
    }

    private void updateState(int statusCode)
    {
    }


    /**
     * A null or empty message hides the view. Otherwise the text and gravity are applied and the
     * view is shown.
     */
    final void showMessage(String message, int gravity)
    {
        if(TextUtils.isEmpty(message))
        {
            messageView.setVisibility(View.GONE);
        }
        else
        {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
            messageView.setGravity(gravity);
        }
    }

    final void clearSelection()
    {
        showSelection(null);
    }

    final void setupAdapter()
    {
        // The list adapter is filled with the history entries the store returns for the type
        // "GEO".
        listView.setAdapter(new AddressSuggestionAdapter(this,
                this, provider.filterRegionEntries("GEO")));
    }

    private void connectService()
    {
        // The application object must be a NavigationBaseApp; AddressServiceListener receives both
        // this activity and the app.
        NavigationBaseApp app = (NavigationBaseApp)getApplication();
        app.applyConfig(new AddressServiceListener(this, app));


    }

    final void showErrorDialog()
    {
        // The dialog cannot be cancelled and has one button, whose listener is
        // FinishOnClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringIds.internal_error)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_exit,
                        new FinishOnClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    private String resolveName(String name)
    {
        return name;
    }




}
