/*
 * Subinterface that adds no methods, so implementers inherit BaseNavigationListener's contract
 * unchanged.
 */
package de.tormetra.navigation.state;

public interface RouteNavigationListener extends BaseNavigationListener {

}
