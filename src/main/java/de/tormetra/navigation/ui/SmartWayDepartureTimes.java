/*
 * Empty subclass of DepartureResultActivity, marked deprecated, adding nothing.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.ui.departure.DepartureResultActivity;

@Deprecated
public class SmartWayDepartureTimes extends DepartureResultActivity {
}
