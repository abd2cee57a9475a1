/*
 * Transport modes, each with a six-digit hex color without a leading hash; several modes share the
 * same color.
 */
package de.ixrolor.navigation.types.objects;

public enum TransportType {
    NotSpecified("00FFFF"),   // Cyan
    Foot("444444"),
    Bike("444444"),
    Bus("FF0000"),          // Rot
    S("00FF00"),            // Grün
    Train("00FF00"),
    Tram("0000FF"),         // Blau
    Metro("156A88"),
    CableCar("00FFFF"),     // Cyan
    Ferry("00FFFF"),
    Taxi("00FFFF"),
    Car("00FFFF");

    private static String footLabel = "Foot";
    private String colorHex;
    TransportType(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }


    /**
     * The label is static, so setting it changes the text of Foot everywhere.
     */
    public static void setFootLabel(String s) { footLabel = s; }

    @Override
    public String toString() {
        // Only Foot uses the settable label; every other mode prints its constant name.
        if (this.equals(Foot)) {
            return footLabel;
        } else {
            return super.toString();
        }
    }
}
