/*
 * Applies the text typed in a rename dialog to the favourite at the Favourites screen's selected
 * position, then restarts the screen.
 */
package de.ixrolor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class RenameClickListener implements DialogInterface.OnClickListener {
	final Favourites favourites;
	private final EditText input;

  RenameClickListener(final Favourites owner, final EditText input) {
  	this.favourites = owner;
  	this.input = input;
  }
  
  public void onClick(final DialogInterface dialog, final int whichButton) {
    // The text is passed on as typed, including an empty string.
    String newName = input.getEditableText().toString();
    favourites.renameEntry(favourites.selectedPosition, newName);
    // The screen is finished and a new Favourites instance is started, rather than the list being
    // updated in place.
    favourites.finish();
    Intent i = new Intent(favourites, favourites.resolveActivity(Favourites.class));
    favourites.startActivity(i);
    }
  }
