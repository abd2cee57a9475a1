/*
 * Turns a tap on a row's horizontal transport-chain scroll view into a list item click, unless the
 * view was dragged. It also shows the row as pressed while the finger is down.
 */
package de.ixrolor.ui.connection;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.connection.views.MyHorizontalScrollView;

class RowTouchListener implements View.OnTouchListener {

	final ConnectionListAdapter adapter;
	private final View row;
	private final MyHorizontalScrollView scrollView;
	private final int position;

	RowTouchListener(final ConnectionListAdapter adapter, View row, MyHorizontalScrollView scrollView,
			int position) {
		this.adapter = adapter;
		this.row = row;
		this.scrollView = scrollView;
		this.position = position;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.v("ConnectionList", "onTouch: action=" + event.getAction());
		ListView listView = (ListView) this.adapter.listActivity
				.findViewById(ViewIds.cl_listview);
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.row.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			// Only call click listener in case the row wasn't dragged
			this.row.setPressed(false);
			if (!this.scrollView.wasDragged()) {
				// The position captured when the row was bound picks the item, and view.getId() is
				// passed as the item id.
				listView.performItemClick(view, this.position, view.getId());
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
