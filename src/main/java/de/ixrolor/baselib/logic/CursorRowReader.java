/*
 * Wraps a Cursor for row-by-row reading: call advance, and while it returns true, readEntry maps
 * the current row to a TimeEntry; close releases the cursor.
 */
package de.ixrolor.baselib.logic;

import android.database.Cursor;

import de.ixrolor.baselib.logic.model.TimeEntry;

public class CursorRowReader {
	final Cursor cursor;

	public CursorRowReader(final Cursor cursor) {
		this.cursor = cursor;
	}

	public int getCount() {
		return this.cursor.getCount();
	}

	public boolean advance() {
		return this.cursor.moveToNext();
	}

	public void close() {
		this.cursor.close();
	}

	public TimeEntry readEntry() {
		TimeEntry entry = new TimeEntry();
		// Columns are read by index, so the query must return them in exactly this order.
		entry.setLabel(this.cursor.getString(0));
		entry.setTimeDiff(this.cursor.getString(1));
		entry.setShortLabel(this.cursor.getString(2));
		entry.setColor(this.cursor.getString(3));
		entry.setProjectedTime(this.cursor.getString(4));
		entry.setTime(this.cursor.getString(5));

		return entry;
	}
}
