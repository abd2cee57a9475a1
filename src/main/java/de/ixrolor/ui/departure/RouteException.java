/*
 * Sets RouteDelayTracker.cityChanged to true after every edit of the watched text; nothing in this
 * class resets it.
 */
package de.ixrolor.ui.departure;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the city as changed whenever its text is edited, so ContinueClickListener stores the typed
 * city as the last city.
 */
class RouteException implements TextWatcher {
	final RouteDelayTracker activity;

	RouteException(RouteDelayTracker route_delay_tracker) {
		this.activity = route_delay_tracker;
	}

	public void afterTextChanged(Editable s) {
		this.activity.cityChanged = true; // hat sich der Ortsname geändert?
	}

	/**
	 * Required by TextWatcher; only afterTextChanged does anything.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
