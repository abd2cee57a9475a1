/*
 * Starts the connection-list activity for a trip between two route points. It packs the departure,
 * the destination, the region and the current local date and time into intent extras. The calling
 * activity receives the outcome through onActivityResult under the given request code.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.Calendar;
import java.util.GregorianCalendar;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.tafdroid.TafLog;

public class ConnectionHelper {

    public static void startConnectionList(Activity connectionOwner, String region,
            RoutePoint departure, RoutePoint destination, boolean returnFlag, int requestID) {
        NavigationBaseApp context = (NavigationBaseApp) connectionOwner.getApplication();

        // A missing departure or destination only logs an error, so no activity is started and the
        // caller gets no result.
        if (departure == null) {
            TafLog.error("ConnectionHelper", "getConnectionList: origin not available");
        } else if (destination == null) {
            TafLog.error("ConnectionHelper", "getConnectionList: destination not available");
        } else {
            // If the base URL cannot be loaded, the error is logged and the list is still
            // launched.
            try {
                TransitDataRepository.setBaseUrl(context.getBaseUrl());
            } catch (IdMismatchException e) {
                TafLog.error("ConnectionHelper", "Error during loading baseURL");
                e.printStackTrace();
            }
            Intent intent = new Intent(connectionOwner, SmartWayConnectionList.class);

            intent.putExtra("REGION", region);

            intent.putExtra("SUBREGION", -1);

            intent.putExtra("STARTID", departure.getId());
            intent.putExtra("STARTNAME", departure.getName());
            intent.putExtra("STARTTYP", "ID");
            intent.putExtra("ENDID", destination.getId());
            intent.putExtra("ENDNAME", destination.getName());
            intent.putExtra("ENDTYP", "ID");
            intent.putExtra("TRANSPORTTYPE", "00011111");
            intent.putExtra("MODE", "DEP");

            // Reads the device's current time in the default time zone. MONTH is zero-based, so
            // adding 1 turns a month field of 2 into "03".
            Calendar calendar = new GregorianCalendar();
            String time = formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                    + formatTwoDigits(calendar.get(Calendar.MINUTE));
            String date = calendar.get(Calendar.YEAR) + "-"
                    + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-"
                    + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

            // DATEVALUE carries the date and the time joined by "+", while TIME and DATE repeat
            // the two parts separately.
            intent.putExtra("DATEVALUE", date + "+" + time);
            intent.putExtra("TIME", time);
            intent.putExtra("DATE", date);

            intent.putExtra("RETURN_FLAG", returnFlag);

            connectionOwner.startActivityForResult(intent, requestID);
        }
    }

    /**
     * Pads the values 0 to 9 with a leading zero: 7 becomes "07", while 12 stays "12".
     */
    private static String formatTwoDigits(int value) {
        return value > 9 ? Integer.toString(value) : "0" + value;
    }
}
