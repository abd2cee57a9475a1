package de.tormetra.navigation.ui;

/**
 * Check the update state and start the app or ask the user to perform an update
 * of the local station package.
 * 
 */
class StationPackageStateRunnable implements Runnable {

  final MainServiceCallback callback;

  private final StationPackageUpdateState state;

  /**
   * Holds the version string read from the server, or null when none was read.
   */
  private final String message;

  StationPackageStateRunnable(MainServiceCallback callback, StationPackageUpdateState state, String message) {
    this.callback = callback;
    this.state = state;
    this.message = message;
  }

  @Override
  public void run() {
    callback.activity.hideProgress();
    // NONE starts the app. OPTIONAL and MANDATORY pass the version on to the update prompts.
    switch (state) {
      case NONE:
        callback.activity.startApp();
        break;
      case OPTIONAL:
        callback.activity.showOptionalUpdate(message);
        break;
      case MANDATORY:
        callback.activity.promptMandatoryUpdate(message);
        break;
      default:
        break;
    }
  }

}
