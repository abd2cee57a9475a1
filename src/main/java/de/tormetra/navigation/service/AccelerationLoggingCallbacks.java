/*
 * Extends the navigation listener with client callbacks that show or cancel acceleration logging,
 * or cancel everything.
 */
package de.tormetra.navigation.service;

import de.tormetra.navigation.state.NavigationListener;

/**
 * Client callbacks for acceleration logging
 */
public interface AccelerationLoggingCallbacks extends NavigationListener {

	public void showAccelerationLogging();

	public void cancelAccelerationLogging();

	public void cancelAll();

}
