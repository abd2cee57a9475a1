/*
 * Service variant whose notifier is an EasyNavNotification built from the given context.
 */
package de.tormetra.navigation.service;

import android.content.Context;

public class DefaultEasyNavService extends EasyNavigationService {

	@Override
	public AccelerationLoggingCallbacks createNotifier(Context context) {
		return new EasyNavNotification(context);
	}
}
