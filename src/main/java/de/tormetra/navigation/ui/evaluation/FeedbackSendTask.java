package de.tormetra.navigation.ui.evaluation;

import android.os.AsyncTask;

import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.service.NavServiceBinding;

/*
 * Keeps the asynchronous task alive if the user rotates his device.
 * The connection of the task to the user-interface is detached while the UI
 * keeps the reference to the task.
 */
class FeedbackSendTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Null until the task finishes or is cancelled. attach replays it once set.
	 */
	private Boolean result = null;

	private final int flags;

	private final String feedback;
	private final String comment;
	private final String email;
	private final NavServiceBinding client;
	final EvaluationActivity2 activity;

	/**
	 * If the task is detached, listener is set to <code>null</code>. Set the listener again by calling {@link #attach}.
	 */
	private EvaluationActivity2 listener;

	/**
	 * sendFeedback passes the same activity twice. listener changes with attach and detach;
	 * activity never does.
	 */
	public FeedbackSendTask(EvaluationActivity2 activity, EvaluationActivity2 activity2, String feedback, String comment, String email, int flags) {
		this.activity = activity;
		listener = activity2;

		this.feedback = feedback;
		this.comment = comment;
		this.email = email;
		this.flags = flags;

		// The service is looked up once, on the constructing thread.
		client = ((NavigationBaseApp) activity2.getApplication()).getNavigationService();
	}

	@SuppressWarnings("synthetic-access")
	@Override
	protected Boolean doInBackground(Void... params) {
		String message = feedback;

		// email is appended only together with a comment, giving the layout feedback, newline,
		// "email=...", newline, "comment=...".
		if (comment != null) {
			message += "\n" + email + "\n" + comment;
		}

        // null for paid builds, "dev" otherwise.
        String product = activity.application.isPaidBuild() ? null : "dev";

		return client.updateSetting(message, product, flags);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	protected void deliverResult(Boolean result) {
		// Stored before delivery so a later attach can replay it.
		this.result = result;
		if (listener != null) {
			listener.onSendResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		// Cancellation counts as a failed send and brings up the retry dialog.
		result = false;

		if (listener != null) {
			listener.onSendResult(result);
		}
	}

	/**
	 * Attaches itself to the provided {@link EvaluationActivity2}. If there is already a result there will be an immediate call to
	 * {@link EvaluationActivity2#onSendResult(Boolean)}.
	 */
	public void attach(EvaluationActivity2 activity) {
		listener = activity;
		if (result != null) {
			activity.onSendResult(result);
		}
	}

	public void detach() {
		listener = null;
	}

}
