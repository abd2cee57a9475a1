/*
 * Records the list's scroll position on every scroll callback into
 * navListView.savedScrollPosition. Slot 0 holds the first visible adapter position. Slot 1 holds
 * the top offset in pixels of the first child view, or 0 when no child is laid out.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {
	final NavListView navListView;

	ScrollPositionListener(NavListView navListView) {
		this.navListView = navListView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// unused
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		navListView.savedScrollPosition[0] = navListView.listView.getFirstVisiblePosition();
		final View top = navListView.listView.getChildAt(0);
		navListView.savedScrollPosition[1] = top != null ? top.getTop() : 0;
	}
}
