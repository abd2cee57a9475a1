/*
 * Captures the device log by running the logcat command and gathering its output into one
 * StringBuilder, one entry per output line.
 */
package de.tormetra.tafdroid.ui;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogCatCollector {
	public static StringBuilder collectLog(String bufferToShow) {
		StringBuilder logBuilder = new StringBuilder();
		
		try {
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			if (bufferToShow != null) {
				commandLine.add("-b");
				commandLine.add(bufferToShow);
			}
			
			// -d dumps the current log and exits, so the read loop ends at end of stream; *:W
			// keeps only warning-level or higher entries from every tag.
			commandLine.add("-d");
			commandLine.add("*:W");
			Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[0]));
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				logBuilder.append(line);
				logBuilder.append("\n");
			}
		} catch (IOException e) {
			Log.e("COLL", "LogCatCollector failed", e);
		}
	
		// After an IOException, whatever was read so far is returned, possibly empty.
		return logBuilder;
	}

}
