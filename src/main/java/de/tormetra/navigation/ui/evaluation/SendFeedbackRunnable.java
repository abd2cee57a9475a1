/*
 * Posted to the UI thread by EvaluationServiceCallback.onConnected; it starts the send on the
 * callback's activity with the answer captured when the callback was created.
 */
package de.tormetra.navigation.ui.evaluation;

class SendFeedbackRunnable implements Runnable {
    final EvaluationServiceCallback owner;
    private final boolean positive;

    SendFeedbackRunnable(EvaluationServiceCallback owner, boolean positive) {
        this.owner = owner;
        this.positive = positive;
    }

    @Override
    public void run() {
        owner.activity.sendFeedback(positive);
    }
}
