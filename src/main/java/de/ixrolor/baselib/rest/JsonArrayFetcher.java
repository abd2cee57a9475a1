package de.ixrolor.baselib.rest;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.tormetra.tafdroid.d.RestClient;

import org.json.JSONArray;

/**
 * Holt ein JSON-Array per GET. Der Status der Abfrage landet als Fehlercode in
 * {@link TransitDataRepository#setSelectedId(int)}: 0 bei Erfolg, sonst der HTTP-Status oder der
 * Fehlercode des RestClient.
 */
public class JsonArrayFetcher {

	/**
	 * @return das Array (ein einzelnes Objekt als Array mit einem Element), oder null bei einem
	 *         Fehlerstatus oder einer Antwort, die kein JSON ist
	 */
	public static JSONArray fetchJsonArray(String url) {
		RestClient client = new RestClient();
		client.fetch(url);
		if (!client.isSuccess()) {
			TransitDataRepository.setSelectedId(client.getStatusCode());
			return null;
		}
		TransitDataRepository.setSelectedId(0);
		return client.getJsonArray();
	}
}
