package de.ixrolor.main;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * The base class for tab activities in ixrolor, providing common functionality
 * for tab handling and helper methods.
 * 
 */
public class BaseTabActivity extends TabActivity
{
    protected String region = null;
    
    /**
     * -1 until loadRegion runs; afterwards the stored number, or -10 when subregion.dat does not
     * exist.
     */
    protected int subregion = -1;
    
    protected String subregionName = null;
    
    protected Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set up the window layout
        setupWindow();
        
        // setupWindow runs first because requestWindowFeature must be called before any content is
        // set, and setupWindow sets the content itself.
        super.onCreate(savedInstanceState);
        
        // Save context for later access
        context = this;
        
        // Load region information
        loadRegion();
    }
    
    /**
     * Sets the custom title string of the current window, if the custom title
     * layout is inflated.
     * 
     * @param title
     *            the new title string.
     */
    protected void setCustomTitle(String title)
    {
        ((TextView) findViewById(ViewIds.customTitle)).setText(title);
    }

    /**
     * Sets up the basic UI of the window
     */
    protected void setupWindow()
    {
        // Request a custom title bar
        boolean hasCustomTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(Layouts.tab_menu);
        // The custom title layout is applied only when the feature request was granted.
        if (hasCustomTitle)
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, Layouts.customtitle);
        setCustomTitle(getTitle().toString());
    }
    
    /**
     * Adds a tab to the given {@link TabHost}-
     * 
     * @param host
     *            the tabhost to attach the tab to.
     * @param title
     *            the title of the tab.
     * @param intent
     *            the intent to spawn when the tab is clicked. Must specify an Activity which will be displayed.
     * @param icon
     *            the tab`s icon.
     */
    protected void addTab(TabHost host, String title, Intent intent, int icon)
    {
        host.getTabWidget().setDividerDrawable(Drawables.tab_divider);
        
        View tabview = createTabView(host.getContext(), title, icon);
        // The title doubles as the tab tag.
        host.addTab(host.newTabSpec(title).setIndicator(tabview).setContent(
                    intent));
    }
    
    /**
     * Creates an advanced tab for {@link #addTab(TabHost, String, Intent, int)}
     * 
     * @param context
     *            the context to inflate the layout from.
     * @param title
     *            the title of this tab.
     * @param icon
     *            the icon of this tab.
     * @return the inflated view-
     */
    private View createTabView(final Context context, final String title,
                int icon)
    {
        // Inflated without a parent, so layout parameters on the root of tabs_bg are not applied.
        View view = LayoutInflater.from(context).inflate(Layouts.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(ViewIds.tabsText);
        tv.setText(title);
        ImageView iv = (ImageView) view.findViewById(ViewIds.tabsImage);
        iv.setBackgroundDrawable(getResources().getDrawable(icon));
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(Menus.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        // Only the main-menu item is handled; the result of the super call is discarded and other
        // items return false.
        boolean res = false;

        final int id = item.getItemId();

        if (id == ViewIds.mm_menuitem_mainmenu)
        {
            finish();

            // Start the main menu, clearing the activities above it
            Class<?> mainMenuActivity = ((IxroLorApplication) getApplication())
                        .mapClass(MainMenuActivity.class);

            Intent intent = new Intent(this, mainMenuActivity);
            // CLEAR_TOP closes the activities above a main menu already in the task instead of
            // stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            res = true;
        }

        return res;
    }
    
    /**
     * Reads through context, which onCreate assigns just before calling this. subregionName is
     * reloaded only when subregion.dat exists; otherwise it keeps its previous value.
     */
    protected void loadRegion()
    {
        region = FileStorage.loadText(context, "region.dat");
        String subregionStr = FileStorage.loadText(context, "subregion.dat");
        if (subregionStr != null)
        {
            // Throws NumberFormatException if the stored text is not an integer.
            subregion = Integer.parseInt(subregionStr);
            subregionName = FileStorage.loadText(context, "subregion_name.dat");
        }
        else
        {
            subregion = -10;
        }
    }
    
    /**
     * Hook for subclasses, called after a RESULT_OK result has reloaded the region.
     */
    protected void onRegionReloaded()
    {
        // nothing to do here!
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK finishes this activity, whatever the request code.
        if (resultCode == RESULT_OK)
        {
            loadRegion();
            onRegionReloaded();
        }
        else
        {
            finish();
        }
    }
}
