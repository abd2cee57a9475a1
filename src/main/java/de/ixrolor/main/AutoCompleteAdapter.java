/*
 * Supplies station suggestions for an auto-complete field from a station database that is opened
 * read-only in the constructor and kept open until closeDatabase is called. Typed text arrives in
 * runQueryOnBackgroundThread, which queries by region, subregion and the favourites flag. Every
 * row is shown, and converted back to text, through formatRow.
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

public class AutoCompleteAdapter extends CursorAdapter {

	private final boolean favoritesOnly;
	private final String region;
	private final String subregion;
	private final StationDatabase database;

	public AutoCompleteAdapter(Context context, Cursor cursor, String region, String subregion, boolean favoritesOnly) {
		super(context, cursor);
		// The background filter queries run against this one instance, so the owner must call
		// closeDatabase once the adapter is no longer used.
		database = new StationDatabase(context, "ixrolor_database.sql", null, 1);
		database.openReadable();
		this.region = region;
		this.subregion = subregion;
		this.favoritesOnly = favoritesOnly;
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return formatCursor(cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String text = formatRow(cursor);
		TextView textView = (TextView)view;
		textView.setText(text);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView view = (TextView) inflater.inflate(Layouts.autocomplete, parent, false);
		view.setText(formatRow(cursor));
		return view;
	}

	public String formatCursor(Cursor cursor) {
		return formatRow(cursor);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		final Cursor cursor;
		if (getFilterQueryProvider() != null) {
			cursor = getFilterQueryProvider().runQuery(constraint);
		} else {
			// A null constraint, as when the filter is cleared, is queried as an empty string.
			final String query = constraint != null ? constraint.toString() : "";
			cursor = database.queryStations(region, query, subregion, favoritesOnly);
		}
		return cursor;
	}
	
	private String formatRow(Cursor cursor) {
		// Column 0 holds the station and column 3 the extra info. A station "A" with info "B"
		// shows as "A (B)", while null or empty info leaves just "A".
		String station = cursor.getString(0);
		String info = cursor.getString(3);
		if (info != null && !info.equals("")) {
			return station+" ("+info+")";
		} else {
			return station;
		}
	}

	public void closeDatabase() {
		database.close();
	}

}
