/*
 * Holds the display attributes of one connection section. RouteParser creates one for each journey
 * section and for each polyline section that has attributes, and copies the values onto each
 * RouteStep it builds from that section.
 */
package de.ixrolor.navigation.types.route;

import org.json.JSONException;
import org.json.JSONObject;

class ConnectionAttributes {

    private String label;
    private String longLabel;
    private String color;
    private String icon;
    private String meansOfTransportation;
    private String shortLabel;
    final RouteParser parser;


    ConnectionAttributes(RouteParser parser) {
        this.parser = parser;
    }

    public void readAttributes(JSONObject connectionSection) throws JSONException {


        // Only the first array element is read. A missing or empty array throws JSONException
        // before any field is set.
        JSONObject connectionSectionAttributes = connectionSection.getJSONArray("connectionSectionAttributes").getJSONObject(0);

        this.shortLabel = connectionSectionAttributes.getString("shortLabel");
        // optString gives an empty string when the key is absent, and the parser treats that as no
        // value. The getString keys are required and throw JSONException when missing.
        this.meansOfTransportation = connectionSectionAttributes.optString("meansOfTransportation");
        this.label = connectionSectionAttributes.getString("label");
        this.longLabel = connectionSectionAttributes.optString("longLabel");
        this.icon = connectionSectionAttributes.getString("icon");
        this.color = connectionSectionAttributes.getString("color");

    }

    public String getShortLabel() {
        return shortLabel;
    }

    public String getMeansOfTransportation() {
        return meansOfTransportation;
    }

    public String getLabel() {
        return label;
    }

    public String getLongLabel() {
        return longLabel;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }
}
