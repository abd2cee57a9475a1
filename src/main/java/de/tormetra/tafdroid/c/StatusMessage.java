/*
 * Holds the message and status code read from a JSON object with the string keys "message" and
 * "statusCode".
 */
package de.tormetra.tafdroid.c;

import de.tormetra.tafdroid.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusMessage {
    private String message = null;
    private String statusCode = null;

    public boolean parseJson(JSONObject jsonObject) {
        boolean success = false;
        if (jsonObject == null)
            return success;
        try {
            // Both keys are read before either setter runs, so a missing key leaves both fields
            // unchanged and returns false, as does null input.
            final String message = jsonObject.getString("message");
            final String statusCode = jsonObject.getString("statusCode");
            setMessage(message);
            setStatusCode(statusCode);
            success = true;
        } catch (final JSONException e) {
            LogUtil.log("JSONException. ErrorMessage");
        }
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
