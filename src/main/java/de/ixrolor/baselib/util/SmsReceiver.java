/*
 * Broadcast receiver built around one MobileBillingActivity. Each SMS broadcast is split into its
 * messages, their bodies are joined in order, and the joined text goes to the activity's
 * onRegionChanged.
 */
package de.ixrolor.baselib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import de.ixrolor.account.login.MobileBillingActivity;

/**
 * Empfaengt SMS waehrend der Registrierung und reicht den Text jeder Nachricht an die
 * Registrierungs-Activity weiter.
 */
public class SmsReceiver extends BroadcastReceiver {

	private final MobileBillingActivity activity;

	public SmsReceiver(MobileBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		// A long SMS arrives in several parts, and appending them in order rebuilds the full text;
		// parts without a body are skipped.
		for (SmsMessage message : messages) {
			if (message != null && message.getMessageBody() != null) {
				text.append(message.getMessageBody());
			}
		}
		activity.onRegionChanged(text.toString());
	}
}
