package de.tormetra.navigation.ui.hint;

/**
 * Identifying a type of hint to be shown.
 *
 */
public enum HintType {
    /**
     * Values not handled by a runnable's switch fall to its default case and set no content.
     */
    WALK_TO_START, WALK_TO_STATION, WALK_TO_DESTINATION, TRANSFER, DESTINATION_REACHED, DEPARTURE_INFO,
    NEXT_STATION_INFO, STATION_INFO
}
