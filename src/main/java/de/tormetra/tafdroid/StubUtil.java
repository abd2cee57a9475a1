package de.tormetra.tafdroid;

import android.os.Debug;

/**
 * Utility Klasse fuer Stubs und sonstige Entwicklerfunktionalitaet.
 * 
 */
public class StubUtil
{

	/**
	 * Name der Aufrufenden Methode.
	 * 
	 * @return Methodenname als String
	 */
	public static String currentMethodName()
	{
		// Depth 3 is fixed. Wrapping this call in another method shifts which frame is named.
		return Thread.currentThread().getStackTrace()[3].getMethodName();
	}

	/**
	 * Sorgt fuer eine RuntimeException mit .getMessage() == Not implemented. Loggt den Namen der aufrufenden Methode.
	 */
	public static void notImplemented()
	{
		// Blocks until a debugger attaches, then logs the caller and throws.
		Debug.waitForDebugger();
		TafLog.error("NotImplemented", "Not implemented called from: " + Thread.currentThread().getStackTrace()[3].getMethodName());
		throw new RuntimeException("Not implemented");
	}
	/**
	 * Loggt die Notwendigkeit die Ausloesende Methode zu implementieren.
	 */
	public static void todo()
	{
		// Uses the same frame depth as currentMethodName. Only logs and never throws.
		TafLog.info("TODO", "TODO: " + Thread.currentThread().getStackTrace()[3].getMethodName());
	}

}
