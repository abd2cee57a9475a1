/*
 * First input step of the feedback flow: it takes the feedback text from its intent, reads a
 * free-text comment, and starts EvaluationEmail with both. When a later step returns RESULT_OK,
 * this screen passes RESULT_OK up and closes too, unwinding the chain.
 */
package de.tormetra.navigation.ui.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.tafdroid.TafLog;

public class EvaluationComment extends Activity implements View.OnClickListener {
    private String feedback;
    private String comment;
    private EditText commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TafLog.verbose("Evaluation", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(Layout.evaluation_comment);

        feedback = getIntent().getStringExtra("EVALUATION_FEEDBACK");

        commentInput = (EditText) findViewById(Id.evaluation_feedback_comment);
        findViewById(Id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is prefixed with "comment=", so an empty input still yields "comment=" and
        // never null.
        comment = "comment=" + commentInput.getText().toString();
        Intent intent = new Intent(this, EvaluationEmail.class);
        intent.putExtra("EVALUATION_FEEDBACK", feedback);
        intent.putExtra("EVALUATION_COMMENT", comment);

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Any other result, such as backing out of the email step, leaves this screen open for
        // editing.
        if (result == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
