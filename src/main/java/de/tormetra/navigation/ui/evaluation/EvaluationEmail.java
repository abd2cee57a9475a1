/*
 * Second input step: it carries the feedback and comment from its intent, reads an email address,
 * and starts EvaluationActivity2 with all three extras. On RESULT_OK from that screen, it also
 * finishes with RESULT_OK, so the chain closes back to FeedbackActivity.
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

public class EvaluationEmail extends Activity implements View.OnClickListener {
    private String feedback;
    private String comment;
    private String email;
    private EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TafLog.verbose("Evaluation", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(Layout.evaluation_email);

        feedback = getIntent().getStringExtra("EVALUATION_FEEDBACK");
        comment = getIntent().getStringExtra("EVALUATION_COMMENT");

        emailInput = (EditText) findViewById(Id.evaluation_email);
        findViewById(Id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The prefix marks this line in the sent message, where FeedbackSendTask places it after
        // the feedback and before the comment, one per line.
        email = "email=" + emailInput.getText().toString();

        Intent intent = new Intent(this, EvaluationActivity2.class);
        intent.putExtra("EVALUATION_FEEDBACK", feedback);
        intent.putExtra("EVALUATION_COMMENT", comment);
        intent.putExtra("EVALUATION_EMAIL", email);

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Other results keep this screen open so the address can be changed and sent again.
        if (result == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
