/*
 * Handles the server response to a snap connection request on the connection list. It parses the
 * JSON and shows a direction dialog when more than one route direction is offered. Otherwise it
 * installs the single connection in the navigation service and opens the result view. A null
 * response, unparseable JSON, a response with neither part, or a failure while setting the route
 * or opening the view each ends with the internal error message.
 */
package de.tormetra.navigation.ui;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.tafdroid.TafLog;

class SnapConnectionResponseTask implements Runnable {
    
    final SmartWayConnectionList activity;

    private final String response;

    SnapConnectionResponseTask(SmartWayConnectionList activity, String response) {
                    this.activity = activity;
                    this.response = response;
                }
    
    @Override
				public void run() {
            		// The waiting dialog is dismissed first, so it closes on every path, including
            		// the error paths.
            		activity.dismissDialog();
            		if (response != null) {
            			// parse result
            			try {
            				JSONObject result = new JSONObject(response);
                			JSONObject connection = result.optJSONObject("connection");
                			JSONArray array = result.optJSONArray("routeDirections");

                			// An array of exactly one direction is not offered as a choice.
                			// Control falls through to the connection object instead.
                			List routes = (List) ((array != null && array.length() > 1) ? RouteInfo.parseList(array) : null) ;
                			
                			if (routes != null) {
                				// show route directions
                				activity.showDirectionDialog(routes);
                			}
                			else if (connection != null) {
                    			// a single connection: launch new activity directly
                        		activity.service = ((NavigationBaseApp)activity.getApplication()).getNavigationService();
                        		// setRoute receives the connection serialized back to a JSON
                        		// string and a null Route. It can throw Section, which is handled
                        		// below.
                        		activity.service.setRoute(connection.toString(), (Route) null);
                        		activity.service.registerCallback();

                            	try {
                                	// Failures here are caught locally, so the route stays set in
                                	// the service even if the result view cannot be opened.
                                	activity.openResultView(false);
                            	}
                            	catch (Exception e) {
            	                	TafLog.error("SmartWayConnectionList", "Failed to start actvity", e);
            	            		activity.showErrorMessage(StringIds.internal_error);
                            	}
                    		}
                			else {
        						TafLog.error("SmartWayConnectionList", "requestSnapConnection: result contains neither route directions nor a connection");
        	            		activity.showErrorMessage(StringIds.internal_error);
        					}
            			}
            			catch (JSONException e) {
        					TafLog.error("SmartWayConnectionList", "requestSnapConnection: failed to parse response", e);
    	            		activity.showErrorMessage(StringIds.internal_error);
        				}
            			catch (Section e) {
        					TafLog.error("SmartWayConnectionList", "failed to set the connection, invalid connection data?", e);
    	            		activity.showErrorMessage(StringIds.internal_error);
        				}
            		}
            		else {
            			activity.showErrorMessage(StringIds.internal_error);
            		}
            	}

}
