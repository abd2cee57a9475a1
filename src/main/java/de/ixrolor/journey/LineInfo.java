/*
 * Holds the display attributes of one line (icon, label, color and short label) read from a JSON
 * object. parse reads all four keys before calling any setter. A missing key makes getString
 * throw, the catch returns false, and the object keeps its earlier values.
 */
package de.ixrolor.journey;

import org.json.JSONObject;

public class LineInfo
{
    /** Icon */
    private String icon = null;

    /** Label */
    private String label = null;

    /** Color */
    private String color = null;

    /** Short label */
    private String shortLabel = null;

    public boolean parse(JSONObject sectionObject)
    {
        try
        {
            // Fetch attributes
            String icon = sectionObject.getString("icon");
            String label = sectionObject.getString("label");
            String color = sectionObject.getString("color");
            String shortLabel = sectionObject.getString("shortLabel");

            // Store the parsed data
            setIcon(icon);
            setLabel(label);
            setColor(color);
            setShortLabel(shortLabel);

            return true;
        }
        catch (Exception ex)
        {
            // Every exception is caught here, including the NullPointerException from a null
            // object, so callers only ever see the boolean.
            return false;
        }
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getColor()
    {
        return color;
    }

    public void setShortLabel(String shortLabel)
    {
        this.shortLabel = shortLabel;
    }

    public String getShortLabel()
    {
        return shortLabel;
    }
}
