/*
 * A Station extended with a start and an end index. The list adapter casts passed-stop entries to
 * this type and logs their start index.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.journey.Station;

public class TripLeg extends Station {

    private int startIndex;
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
