/*
 * Shows the terms screen for a named item and skips it when that name was already accepted.
 * onCreate compares the name extra with the text read from agb.dat. On a match outside config mode
 * it opens StationPackageActivity and finishes before any layout is set. Otherwise it sets the
 * layout and wires accept and decline buttons unless CONFIG_MENU is set. It then starts an
 * AgbLoaderThread with an AgbReadyRunnable, and showButtons relies on the views looked up here.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;

public class TermsActivity extends MainActivity {

	private Button acceptButton = null;
	private Button abortButton = null;
	TextView title = null;
	String name = "";
    String storedName = "";
    private Boolean configMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.name = getIntent().getStringExtra("name");
        String elementID = getIntent().getStringExtra("elementID");
        
        this.storedName = readFile("agb.dat");
        this.configMenu = getIntent().getBooleanExtra("CONFIG_MENU", false);
        

        // A null stored name or a different name shows the terms, and config mode shows them even
        // after acceptance.
        if (storedName != null && storedName.equals(this.name) && !configMenu) {
        	this.startActivity(new Intent(this, resolveActivity(StationPackageActivity.class)));
        	finish();
        	return;
        }
        setContentView(Layouts.agb_menu);
        
        this.title = (TextView) findViewById(de.ixrolor.resources.ViewIds.agb_title);

        if (!this.configMenu) {
	        this.acceptButton = (Button) findViewById(de.ixrolor.resources.ViewIds.agb_button_accept);
	        this.abortButton  = (Button) findViewById(de.ixrolor.resources.ViewIds.agb_button_abort);
	        // The elementID extra goes to the accept listener; in config mode the buttons stay
	        // unset, which showButtons checks before touching them.
	        this.acceptButton.setOnClickListener(new ConfirmRegionClickListener(this, elementID));
	        this.abortButton.setOnClickListener(new AgbDeclineClickListener(this));
        }
        
        new AgbLoaderThread(this, new Handler(), new AgbReadyRunnable(this)).start();
    }

    final void showButtons()
    {
    	this.findViewById(de.ixrolor.resources.ViewIds.agb_menu_progressbar).setVisibility(View.GONE);
    	this.title.setVisibility(View.VISIBLE);
    	if (!this.configMenu) {
    		this.abortButton.setVisibility(View.VISIBLE);
        	this.acceptButton.setVisibility(View.VISIBLE);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { return false; }
}
