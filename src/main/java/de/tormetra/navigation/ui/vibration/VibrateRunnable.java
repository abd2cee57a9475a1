/*
 * Runnable posted by VibrationFeedback that logs a message and vibrates the device for 100
 * milliseconds through the feedback's vibrator.
 */
package de.tormetra.navigation.ui.vibration;

import android.util.Log;

class VibrateRunnable implements Runnable {
    final VibrationFeedback feedback;

    VibrateRunnable(VibrationFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void run() {
        Log.v("VibrationFeedback", "vibrate");
        feedback.vibrator.vibrate(100);
    }
}
