package de.tormetra.tafdroid;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wrapper for adb logging and logging to other targets.
 * 
 */
public class TafLog {
    
    // config
    
    private static String tag = "TAF";
    
    /**
     * Example output "2000-01-01 13:05:09.042". Locale.US keeps the digits ASCII on every device
     * locale.
     */
    private static SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static SimpleDateFormat timeFormat;
    static {
        // Both formats use the default time zone as it was when this class loaded. Later zone
        // changes are not picked up.
        fullTimeFormat.setTimeZone(TimeZone.getDefault());
        
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        timeFormat.setTimeZone(TimeZone.getDefault());
    }
    
    public static String formatTime(long millis) {
        // Time of day only, e.g. "13:05:09".
        return timeFormat.format(new Date(millis));
    }
    
    public static String formatFullTime(long millis) {
        return fullTimeFormat.format(new Date(millis));
    }
    
    /**
     * Holds at most one listener; setting another replaces it and null disables forwarding.
     */
    private static LogListener listener = null;
    
    /**
     * Sets the LogListener that should communicate with TafLog.
     * 
     * @param listener
     *            Listener that wants to recieve the logmessages.
     */
    public static void setLogListener(LogListener listener) {
        TafLog.listener = listener;
    }
    
    /**
     * Sends a VERBOSE log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void verbose(String tag, String msg) {
        // The listener is called first and gets the caller's tag unprefixed. An exception from it
        // skips the logcat write.
        if (listener != null) {
            listener.log("V", tag, msg);
        }
        
        // With tag "TAF" and caller tag "Nav", message "start" goes to logcat as tag "TAF", text
        // "Nav: start".
        if (TafLog.tag == null) {
            Log.v(tag, msg);
        } else {
            Log.v(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends a DEBUG log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void debug(String tag, String msg) {
        // Same pattern as verbose, at level "D".
        if (listener != null) {
            listener.log("D", tag, msg);
        }
        
        if (TafLog.tag == null) {
            Log.d(tag, msg);
        } else {
            Log.d(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends an INFO log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void info(String tag, String msg) {
        // Same pattern as verbose, at level "I".
        if (listener != null) {
            listener.log("I", tag, msg);
        }
        
        if (TafLog.tag == null) {
            Log.i(tag, msg);
        } else {
            Log.i(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends an INFO log message with logged exception.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param message
     *            Normal message to log.
     * @param ex
     *            Exception to log.
     */
    public static void info(String tag, String message, Throwable ex) {
        // The listener gets the Throwable itself; logcat formats its stack trace.
        if (listener != null) {
            listener.log("I", tag, message, ex);
        }
        
        if (TafLog.tag == null) {
            Log.i(tag, message, ex);
        } else {
            Log.i(TafLog.tag, tag + ": " + message, ex);
        }
    }
    
    /**
     * Sends a WARNING log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void warn(String tag, String msg) {
        // Same pattern as verbose, at level "W".
        if (listener != null) {
            listener.log("W", tag, msg);
        }
        
        if (TafLog.tag == null) {
            Log.w(tag, msg);
        } else {
            Log.w(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends a WARNING log message with logged exception.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param message
     *            Normal message to log.
     * @param ex
     *            Exception to log.
     */
    public static void warn(String tag, String message, Throwable ex) {
        // Same as the message-only warn, with the exception passed along.
        if (listener != null) {
            listener.log("W", tag, message, ex);
        }
        
        if (TafLog.tag == null) {
            Log.w(tag, message, ex);
        } else {
            Log.w(TafLog.tag, tag + ": " + message, ex);
        }
    }
    
    /**
     * Sends an ERROR log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void error(String tag, String msg) {
        // Same pattern as verbose, at level "E".
        if (listener != null) {
            listener.log("E", tag, msg);
        }
        
        if (TafLog.tag == null) {
            Log.e(tag, msg);
        } else {
            Log.e(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends a CRITICAL log message: level "C" to the listener, an error to logcat.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param msg
     *            Normal message to log.
     */
    public static void critical(String tag, String msg) {
        if (listener != null) {
            listener.log("C", tag, msg);
        }
        
        if (TafLog.tag == null) {
            Log.e(tag, msg);
        } else {
            Log.e(TafLog.tag, tag + ": " + msg);
        }
    }
    
    /**
     * Sends an ERROR log message with logged exception.
     * 
     * @param tag
     *            Used to identify the source of a log message. It is normally a static string representing the source
     *            class.
     * @param message
     *            Normal message to log.
     * @param ex
     *            Exception to log.
     */
    public static void error(String tag, String message, Throwable ex) {
        // Same as the message-only error, with the exception passed along.
        if (listener != null) {
            listener.log("E", tag, message, ex);
        }
        
        if (TafLog.tag == null) {
            Log.e(tag, message, ex);
        } else {
            Log.e(TafLog.tag, tag + ": " + message, ex);
        }
    }
    
}
