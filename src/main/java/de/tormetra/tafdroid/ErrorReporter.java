/*
 * The static report() passes null to handleSilentException on ACRA's shared instance, so the
 * report goes out with no throwable attached.
 */
package de.tormetra.tafdroid;

/**
 * Sends a report to the crash reporter (ACRA) without an exception, for failures that throw none.
 * While the crash reporter is not set up, the report is dropped.
 */
public class ErrorReporter {

    public static void report() {
        org.acra.ErrorReporter.getInstance().handleSilentException(null);
    }
}
