/*
 * Dialog button handler that closes the connection list for any button except the positive one.
 * The positive button leaves the activity open.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class ListExitListener implements DialogInterface.OnClickListener {
    final SmartWayConnectionList list;

    ListExitListener(SmartWayConnectionList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE)
            list.finish();
    }
}
