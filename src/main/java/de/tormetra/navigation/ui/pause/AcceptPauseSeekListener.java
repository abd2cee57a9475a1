/*
 * Passes the bar's current position to the dialog on every progress change, including changes not
 * made by the user, and again when a touch ends, keeping the minutes label current.
 */
package de.tormetra.navigation.ui.pause;

import android.widget.SeekBar;

class AcceptPauseSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AcceptPauseDialog dialog;

    AcceptPauseSeekListener(AcceptPauseDialog dialog) {
        this.dialog = dialog;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        dialog.onProgressChanged(seekBar.getProgress());
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.onProgressChanged(seekBar.getProgress());
    }
}
