/*
 * Click listener for a dialog button that takes no action of its own when pressed.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final Favourites favourites;

  CancelClickListener(final Favourites owner) {
    favourites = owner;
  }

  public void onClick(final DialogInterface dialog, final int which) {
    }
  }
