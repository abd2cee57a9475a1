package de.ixrolor.ui;

import android.os.Handler;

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
	 * Fetches the terms for the owner's name. It then posts the
	 * callback that shows the buttons.
	 */
	public void run() {
		owner.storedName = TransitDataRepository.getAgb(owner.name);
		handler.post(callback);
	}
}
