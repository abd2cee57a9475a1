package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.d.a.l;

class InfoMarkerListener implements org.osmdroid.d.a.e_2<l>
{
    final FootPathActivity activity;

    InfoMarkerListener(FootPathActivity footpathactivity)
    {
        activity = footpathactivity;
    }

    @Override
    public boolean a(int index, l item)
    {
        return false;
    }

    @Override
    public boolean b(int index, l item)
    {
        // Items come from drawRoute with the step id as both strings, one item per step.
        Toast.makeText(activity.getApplicationContext(), item.d(),
                Toast.LENGTH_LONG).show();
        return false;
    }
}
