package de.tormetra.navigation.ui;

import android.view.View;

/**
 * Click listener that triggers the main menu action.
 */
class MenuClickListener implements View.OnClickListener {

  final SmartWayMainMenu menu;

  MenuClickListener(SmartWayMainMenu menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    // Every click runs the same action. The clicked view is ignored.
    menu.performAction();
  }

}
