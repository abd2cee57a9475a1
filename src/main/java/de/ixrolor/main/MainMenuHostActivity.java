package de.ixrolor.main;

import android.view.Window;

import de.ixrolor.baselib.logic.FragmentHostActivity;
import de.ixrolor.resources.Layouts;

/**
 * The ixrolor main menu layout on top of FragmentHostActivity.
 * 
 */
public class MainMenuHostActivity extends FragmentHostActivity
{
    /**
     * Inside an ActivityGroup neither the custom title nor the main_menu layout is set here; only
     * a top-level activity gets them.
     */
    @Override
    protected void initLayout()
    {
        super.initLayout();

        // Check that ixrolor is NOT running as activity in an activity group (see android.app.ActivityGroup)

        if (getParent() == null)
        {
            // Add custom design to titlebar - requestWindowFeature must be set before adding content!

            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(Layouts.main_menu);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                        Layouts.customtitle);
            setCustomTitle(getTitle().toString());
        }
    }
}
