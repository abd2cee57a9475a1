package de.ixrolor.baselib.logic;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Datums- und Zeitformate der Verbindungs- und Abfahrtssuche.
 */
public class DateFormats {

	/**
	 * Zerlegt einen Zeitpunkt in Datum und Uhrzeit der lokalen Zeitzone.
	 * 
	 * @param date
	 *            Zeitpunkt
	 * @return {"yyyy-MM-dd", "HH:mm"}
	 */
	public static String[] formatDate(Date date) {
		return new String[] { new SimpleDateFormat("yyyy-MM-dd").format(date),
				new SimpleDateFormat("HH:mm").format(date) };
	}
}
