package de.ixrolor.ui.footpath;

import android.widget.Toast;

import org.osmdroid.d.a.l;

class FallbackMarkerListener implements org.osmdroid.d.a.e_2<l>
{
    final FootPathActivity activity;

    FallbackMarkerListener(FootPathActivity footpathactivity)
    {
        activity = footpathactivity;
    }

    @Override
    public boolean a(int index, l item)
    {
        // Returns false without doing anything else.
        return false;
    }

    @Override
    public boolean b(int index, l item)
    {
        // The start marker from showFallbackRoute is built with null as its first argument. Only
        // the end marker gets a label string.
        Toast.makeText(activity.getApplicationContext(), item.d(),
                Toast.LENGTH_LONG).show();
        return false;
    }
}
