/*
 * Throttle subclass that vibrates each time the inherited shouldRefresh allows an update,
 * returning that same decision to its caller. The vibration is posted to the activity's UI thread
 * through VibrateRunnable.
 */
package de.tormetra.navigation.ui.vibration;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import de.tormetra.navigation.d.RefreshThrottle;

public class VibrationFeedback extends RefreshThrottle {
	private final Activity activity;
	final Vibrator vibrator;
	
	public VibrationFeedback(Activity activiy) {
		this.activity = activiy;
		// The vibrator is fetched once here and shared with VibrateRunnable through the
		// package-visible field.
		this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public boolean shouldRefresh(int messureType,long minutesLeft) {
		final boolean update = super.shouldRefresh(messureType, minutesLeft);
		if (update) {
			vibrate();		
		}
		return update; 
	}

	public void vibrate() {
		this.activity.runOnUiThread(new VibrateRunnable(this));
	}
}
