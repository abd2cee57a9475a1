/*
 * Empty subclass of ConnectionMenu, marked deprecated, adding nothing.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.ui.connection.ConnectionMenu;

@Deprecated
public class SmartWayConnectionMenu extends ConnectionMenu {
}
