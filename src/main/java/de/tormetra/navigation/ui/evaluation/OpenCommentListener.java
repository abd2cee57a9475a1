/*
 * Send-now handler: it starts EvaluationComment for a result, so a RESULT_OK from the chain
 * reaches FeedbackActivity.onActivityResult.
 */
package de.tormetra.navigation.ui.evaluation;

import android.content.Intent;
import android.view.View;

class OpenCommentListener implements View.OnClickListener {
    final FeedbackActivity activity;

    OpenCommentListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EvaluationComment.class);
        activity.startActivityForResult(intent, 0);
    }
}
