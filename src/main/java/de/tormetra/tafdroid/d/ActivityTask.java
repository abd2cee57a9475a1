/*
 * Base for background tasks that hold a replaceable Activity reference, a Context for dialogs and
 * a RestClient, with a result code and message for subclasses to fill. showToast turns the
 * client's last response into a dialog, preferring the "message" field of the JSON response body
 * and falling back to the text the caller passes.
 */
package de.tormetra.tafdroid.d;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.c.StatusMessage;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

import org.json.JSONObject;

public abstract class ActivityTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Activity activity = null;
    protected String message = null;
    protected boolean pending;
    protected int resultCode;
    protected RestClient restClient;
    protected Context context;

    public ActivityTask(Activity activity, Context context) {
        this.attachActivity(activity);
        this.context = context;
    }

    /**
     * activity stays null from here until attachActivity is called again, so code using it must
     * check for null.
     */
    public void detachActivity() {
        this.activity = null;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * showToast reads the response body from this client, so it has to be set before showToast or
     * showMessage runs.
     */
    public void setRestClient(RestClient rcClient) {
        this.restClient = rcClient;
    }

    public RestClient getRestClient() {
        return this.restClient;
    }

    public void showMessage(String message) {
        showToast(message, false);
    }

    /**
     * Shows the text in a MessageDialogBuilder dialog; nothing happens when context is null.
     */
    public void showToast(String fallbackMessage, boolean debug) {
        if (this.context != null) {
            StatusMessage statusMessage = new StatusMessage();
            JSONObject jsonObject = JsonUtil.parseJsonObject(restClient.getResponseBody());
            // The boolean result is ignored: for a null body, malformed JSON or a missing key,
            // getMessage stays null and the fallback text is chosen below.
            statusMessage.parseJson(jsonObject);
            String errorMessage = statusMessage.getMessage();

            // show errrorMessage if it is given
             MessageDialogBuilder alertBoxBuilder;
             if (errorMessage != null) {
                 // debug only switches to the constructor taking an extra 0 argument; the chosen
                 // text is the same either way.
                 if (debug) {
                     alertBoxBuilder = new MessageDialogBuilder(context, errorMessage, 0);
                 } else {
                     alertBoxBuilder = new MessageDialogBuilder(context, errorMessage);
                 }
             } else {
                 if (debug) {
                     alertBoxBuilder = new MessageDialogBuilder(context, fallbackMessage, 0);
                 } else {
                     alertBoxBuilder = new MessageDialogBuilder(context, fallbackMessage);
                 }
             }
             alertBoxBuilder.showMessages();
        }
    }


}
