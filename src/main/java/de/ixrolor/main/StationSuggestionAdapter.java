/*
 * Supplies autocomplete suggestions from a local database to a text field. The first column of
 * each row is both the text shown in the list item and the string convertToString hands back when
 * a suggestion is picked. Queries go through a filter query provider if one is set, and otherwise
 * through the database opened in the constructor; close releases that database.
 */
package de.ixrolor.main;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.resources.Layouts;

public class StationSuggestionAdapter extends CursorAdapter
{
    private StationDatabase database = null;

    @Override
    public CharSequence convertToString(Cursor cursor)
    {
        return toDisplayString(cursor);
    }
    
    public StationSuggestionAdapter(Context context, Cursor cursor)
    {
        super(context, cursor);
        database = new StationDatabase(context, "ixrolor_database.sql", null, 1);
        // The database is opened once here and stays open for the adapter's lifetime, until close
        // is called.
        database.openReadable();
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        String station = cursor.getString(0);
        ((TextView) view).setText(station);
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TextView view = (TextView) inflater.inflate(Layouts.autocomplete, parent, false);
        view.setText(cursor.getString(0));
        return view;
    }
    
    public String toDisplayString(Cursor cursor)
    {
        return cursor.getString(0);
    }
    
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint)
    {
        Cursor cursor;

        if (getFilterQueryProvider() != null)
        {
            cursor = getFilterQueryProvider().runQuery(constraint);
        }
        else
        {
            // A null constraint, as when the filter is cleared, becomes an empty search string.
            String search = (constraint != null ? constraint.toString() : "");

            cursor = database.searchCities(search);
        }
        
        return cursor;
    }
    
    public void close()
    {
        database.close();
    }
}
