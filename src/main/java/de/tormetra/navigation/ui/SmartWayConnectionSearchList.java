/*
 * Empty subclass of ConnectionSearchActivity, marked deprecated, adding nothing.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.ui.connection.ConnectionSearchActivity;

@Deprecated
public class SmartWayConnectionSearchList extends ConnectionSearchActivity {

}
