/*
 * Runnable that shows the header of navListView's hint view when the captured text is non-empty
 * and hides it when the text is empty.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.ui.hint.NavigationHintView;

class ToggleViewRunnable implements Runnable {
	private final String text;
	private final NavListView navListView;

	ToggleViewRunnable(NavListView navListView, String text) {
		this.navListView = navListView;
		this.text = text;
	}

	/**
	 * A null text throws, and navigationInfoView must be a NavigationHintView or the cast fails.
	 */
	public void run() {
		((NavigationHintView) navListView.navigationInfoView).setHeaderVisible(text.length() > 0);
	}
}
