/*
 * Parses JSON text into org.json objects. It returns null instead of throwing when the input is
 * null or not valid JSON, and logs parse errors through LogUtil.
 */
package de.tormetra.tafdroid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    
    /**
     * A top-level object becomes a one-element array, so {"a":1} gives [{"a":1}]. Text starting
     * with anything else, including leading whitespace, returns null without logging.
     */
    public static JSONArray parseJsonArray(String responseData) {
        JSONArray JsonArray = null;
        if (responseData != null) {
            try {
                if (responseData.startsWith("{")) {
                    JSONObject json = new JSONObject(responseData);
                    JsonArray = new JSONArray();
                    JsonArray.put(json);
                } else if (responseData.startsWith("[")) {
                    JsonArray = new JSONArray(responseData);
                }
                
            } catch (JSONException e) {
                LogUtil.log("JSONException", "NOT VALID JSON RESPONSE");
            }
        }
        return JsonArray;
    }
    
    public static JSONObject parseJsonObject(String responseData) {
        JSONObject JsonObject = null;
        if (responseData != null) {
            try {
                JsonObject = new JSONObject(responseData);
            } catch (JSONException e) {
                LogUtil.log("JSONException", "Not valid JSONObject");
            }
        }
        return JsonObject;
    } 
}
