/*
 * Builds a usage code from the client id and fourteen usage flags read from private shared
 * preferences. The result is the client id, a semicolon, then one digit per counter in a fixed
 * order. Each digit is 1 when the stored int is above zero, and 0 when it is zero, negative or
 * missing. For example, a client id of abc with only the first and last counters set gives
 * abc;10000000000001.
 */
package de.ixrolor.main;

import android.content.Context;
import android.content.SharedPreferences;

import de.ixrolor.baselib.logic.IxroLorApplication;

public class UsageCodes
{
    
    /**
     * Digit positions follow the order of the checks below, so the first digit is
     * connectionCounter and the fourteenth is favCounter; reordering the checks changes which
     * digit means which counter. If getClientId returns null, StringBuilder appends the text null,
     * so the code starts with null;.
     */
    public static String getUsageCode(Context context)
    {
        // Get client id from global store
        String usageCode = IxroLorApplication.getInstance().getClientId();
        
        // Start the usage code with the client id
        usageCode = new StringBuilder(String.valueOf("")).append(usageCode)
                    .toString();
        
        // Append ';' that separates the client id from the counter flags
        usageCode = new StringBuilder(String.valueOf(usageCode)).append(";")
                    .toString();
        
        // Read counter values from shared preferences
        SharedPreferences prefs = context.getSharedPreferences(
                    "ixrolor_prefs", Context.MODE_PRIVATE);
        
        // Append one flag per counter: "1" if used, else "0"
        if (prefs.getInt("connectionCounter", 0) > 0)
        {
            // getInt returns the default 0 for a missing key, so an unused counter gives 0 rather
            // than an error; a key stored with a non-int type makes getInt throw a
            // ClassCastException.
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            // A stored value of -3 also takes this branch, since only values above zero count as
            // used.
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("departureCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("newsCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("newslistCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("ticketCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        // From here the keys switch to upper-case names without the Counter suffix, but each is
        // still read as an int and tested the same way.
        if (prefs.getInt("REBUY", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("SHORTCUT", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("FAVORITE", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("CONNECTION", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("HISTORY", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("stationpackageCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        if (prefs.getInt("mapCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        // Only the flag is kept, not the count, so values of 5 and 1 both produce the digit 1.
        if (prefs.getInt("teilregionCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        // favCounter is a separate key from FAVORITE above, so each gets its own digit.
        if (prefs.getInt("favCounter", 0) > 0)
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("1").toString();
        }
        else
        {
            usageCode = new StringBuilder(String.valueOf(usageCode))
                        .append("0").toString();
        }
        
        // Return the complete string containing the client id and the counter flags
        return usageCode;
    }
}
