package de.ixrolor.ui;

import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import de.ixrolor.baselib.logic.TransitDataRepository;

class AgbLoaderThread extends Thread {

	final TermsActivity owner;

	private final Handler handler;

	private final Runnable callback;

	AgbLoaderThread(TermsActivity v, Handler h, Runnable cb) {
		owner = v;
		handler = h;
		callback = cb;
	}

	/**
	 * Fetches the terms for the owner's name and renders them from HTML. It then posts the
	 * callback that shows the buttons.
	 */
	public void run() {
		owner.storedName = TransitDataRepository.getAgb(owner.name);
		Spanned spanned = Html.fromHtml(owner.storedName);
		owner.title.setText(spanned);
		handler.post(callback);
	}
}
