package de.tormetra.navigation.ui;

/**
 * Type values for the station package update state.
 *
 */
enum StationPackageUpdateState {

  /**
   * NONE starts the app. OPTIONAL and MANDATORY lead to update prompts.
   */
  NONE, OPTIONAL, MANDATORY;

}
