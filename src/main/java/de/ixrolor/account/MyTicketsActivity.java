/*
 * Shows the user's bought tickets with the current month's total expenses. On create and on the
 * refresh button it runs a TicketsLoadTask, which fills ticketList and calls back into
 * refreshView. Across a configuration change, the running task is handed to the new instance
 * through onRetainNonConfigurationInstance and reattached in requestTickets. Tapping an entry
 * opens TicketDetailsActivity, and the options menu leads to the PIN and provider screens.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.TicketListContainer;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.c.StatusMessage;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

public class MyTicketsActivity extends BaseTicketActivity {

    /**
     * Stays null until a load finishes; after a 401 or 403 from the server it is set back to null.
     */
    TicketListContainer ticketList=null;
    /**
     * Shared with RefreshClickListener, which nulls a finished task before calling requestTickets
     * again; a task still running makes further refresh presses do nothing.
     */
    TicketsLoadTask loadTask = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.mytickets_screen);
        this.bindRefreshButton();
        loadTickets();
    }

    private void bindRefreshButton() {
        Button refreshBtn = (Button) findViewById(ViewIds.btn_mytickets_refresh);
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The task is detached from this instance before it is handed over; the recreated activity
        // reattaches it in requestTickets.
        if (this.loadTask != null) {
            this.loadTask.detachActivity();
        }
        return this.loadTask;
    }

    void requestTickets(boolean shouldREfresh) {
    	if (shouldREfresh == true) {
			// A purchase also writes false to this flag, and TicketsLoadTask sets it to true after
			// a successful sync.
			FileStorage.saveText(context, "mytickets_update.dat", "false");
		}
        
      
        // A task retained from before a configuration change is preferred over starting a new one.
        this.loadTask = (TicketsLoadTask) this.getLastNonConfigurationInstance();
        if (this.loadTask == null) {
        	this.loadTask = new TicketsLoadTask(this, this.region);
            this.loadTask.execute();
        } else {
        	this.loadTask.attachActivity(this);
            // If the retained task has already finished, its ticket list is copied and shown at
            // once instead of waiting for a callback.
            if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.ticketList = this.loadTask.ticketList;
                this.refreshView();
            }
        }
    }

    /**
     * loads the tickets without forcing a refresh.
     */
    private void loadTickets() {
        this.requestTickets(false);
    }

    final void refreshView() {
        TextView totalView = (TextView) findViewById(ViewIds.tv_mytickets_total);
        if (this.ticketList != null) {
            totalView.setText(getString(StringResources.text_total, this.ticketList.getCurrentMonthExpenses()));
            showTicketList();
        }
        // This check runs even when ticketList is null, so a failed sync still reports an error.
        // Any status outside 200–299 counts as a failure; for example, 404/100 = 4.
        if (loadTask.getRestClient() != null) {
            if (loadTask.getRestClient().getStatusCode() / 100 != 2) {
                showError();
            }
        }
    }

    public void showError() {
        if (this.context != null) {
            StatusMessage msg = new StatusMessage();
            // The error body is parsed as a StatusMessage. Its message is shown if present;
            // otherwise a generic my-tickets connection error is shown.
            msg.parseJson(JsonUtil.parseJsonObject(this.loadTask.getRestClient().getResponseBody()));

            String message = msg.getMessage();
            MessageDialogBuilder mbuilder = null;
            if (message != null) {
                mbuilder = new MessageDialogBuilder(this.context, message);

            } else {
                String m = this.getString(StringResources.msg_connection_error_mytickets);
                mbuilder = new MessageDialogBuilder(this.context, m);

            }
            mbuilder.showMessages();
        }
    }

    private void showTicketList() {
        ListView lv = (ListView) findViewById(ViewIds.lv_mytickets);
        findViewById(ViewIds.tv_mytickets_total).setVisibility(View.VISIBLE);
        // A non-null but empty list shows the no-entries text, while a null list hides the
        // ListView.
        if (this.ticketList.getTickets() != null) {
            if (this.ticketList.getTickets().size() > 0) {
                lv.setVisibility(View.VISIBLE);
                ItemAdapter itemAdapter = new ItemAdapter(this, this,this.ticketList.getTickets());
                lv.setAdapter(itemAdapter);
                lv.setFastScrollEnabled(true);

                // The listener keeps the adapter so that a tapped position maps back to its
                // Ticket.
                lv.setOnItemClickListener(new TicketItemClickListener(this, itemAdapter));
            } else {
                this.showNoEntries(StringResources.no_my_tickets);
            }
        } else {
            lv.setVisibility(View.GONE);
        }
    }

    /**
     * handling pressing of the back-button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the main menu with CLEAR_TOP and still passes the key on to the default
        // handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, this.resolveActivity(MainMenuActivity.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }


    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(Menus.menu_tickets, menu);
        return true;
    }

    /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_changePassword) {
            Intent intent = new Intent(this, this.resolveActivity(PinMenuActivity.class));
            startActivity(intent);

        } else if (item.getItemId() == ViewIds.menu_changeProvider) {
            Intent intent = new Intent(this, this.resolveActivity(ProviderActivity.class));
            startActivity(intent);
        } else if (!super.onOptionsItemSelected(item)) {
            return false;
        }
        return true;
    }

}
