/*
 * Fills a favourite's context menu with a delete entry and a rename entry.
 */
package de.ixrolor.ui;

import android.view.ContextMenu;
import android.view.View;

import de.ixrolor.resources.StringResources;

/**
 * Show context menu for a clicked favourite
 */
class FavouritesContextMenuListener implements View.OnCreateContextMenuListener {
  final Favourites favourites;

  FavouritesContextMenuListener(final Favourites owner) {
    favourites = owner;
  }

  public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
    // Uses the resource-id overload, so no getString is needed for the header, unlike the items
    // below.
    menu.setHeaderTitle(StringResources.favourites_context_menu_title);

    // The ids 1111 (delete) and 1112 (rename) are what the selection handler receives to tell the
    // items apart, and the order values 0 and 1 list delete first.
    menu.add(0, 1111, 0, favourites.getString(StringResources.favourites_delete_entry));
    menu.add(0, 1112, 1, favourites.getString(StringResources.favourites_rename_entry));
  }
}
