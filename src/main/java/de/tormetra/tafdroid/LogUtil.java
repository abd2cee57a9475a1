/*
 * Thin wrappers over android.util.Log that all log at INFO level and use the tag "LOG" when no tag
 * is given.
 */
package de.tormetra.tafdroid;

import android.content.Context;
import android.util.Log;

public class LogUtil {
    public static void logWithContext(Context c, String tag, String message) {
        // Prefixes the context's simple class name, so a context of class MainActivity with the
        // message "started" logs "MainActivity: started".
        String lm = c.getClass().getSimpleName() + ": " + message;
        Log.i(tag, lm);
    }
    
    public static void logWithContext(Context c, String message) {
        String lm = c.getClass().getSimpleName() + ": " + message;
        Log.i("LOG", lm);
    }
    
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
    
    public static void log(String tag, String message, Exception e) {
        Log.i(tag, message, e);
    }
    
    public static void log(String message) {
        Log.i("LOG", message);
    }
}
