package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.d.a.l;

class RouteMarkerListener implements org.osmdroid.d.a.e_2<l>
{
    final FootPathActivity activity;

    RouteMarkerListener(FootPathActivity footpathactivity)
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
        // drawRoute builds both start and end markers with null as their first two arguments.
        if (item.d() != null)
        {
            Toast.makeText(activity.getApplicationContext(), item.d(),
                    Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
