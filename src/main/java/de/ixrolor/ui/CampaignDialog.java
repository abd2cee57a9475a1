/*
 * Shows a non-cancelable campaign dialog built from CampaignData, with the title, an HTML body in
 * a WebView and one button per answer. Each button gets a listener chosen by answer type. Every
 * listener calls handleResponse, which posts the answer's response URL in the background, and the
 * OK and YES listeners also call openBrowser before dismissing. The campaign URL is read once in
 * the constructor and kept for openBrowser. If a required JSON field is missing, the dialog logs
 * the error, becomes cancelable and dismisses itself.
 */
package de.ixrolor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONException;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StyleResources;
import de.ixrolor.resources.ViewIds;

public class CampaignDialog extends Dialog {
	private String url;
	private LinearLayout buttonsLayout;

    public CampaignDialog(final Context context, final CampaignData campaignData) {
        super(context, StyleResources.campaignDialogStyle);
        setContentView(Layouts.campaign_dialog);

        // This lookup has to come before loadBody, which copies this layout's background.
        buttonsLayout = (LinearLayout) findViewById(ViewIds.campaign_dialog_buttons);
        // Unless the campaign data fails to load, the back key cannot close it, so only an answer
        // button dismisses it.
        this.setCancelable(false);
        
        // The steps stop at the first missing field, so the dialog can end up with a title and
        // body but no buttons. url stays null if an earlier step fails, and openBrowser then does
        // nothing.
        try {
            setTitle(campaignData.getTitle());
            loadBody(campaignData.getBody());
            addButtons(campaignData.getAnswers());
            url = campaignData.getUrl();
        } catch (JSONException ex) {
            Log.e("CampaignDialog", "Failed to show campaign info", ex);
            setCancelable(true);
            dismiss();
        }

    }

    private void loadBody(final String body) {
        // The body is inserted as raw HTML inside a font tag that sets the text color to white.
        final String html = "<font color='white'>" + body + "</font>";
        final WebView bodyView = (WebView) findViewById(ViewIds.campaign_body);
        // Passes no base URL and no history URL, and renders the string as UTF-8 HTML.
        bodyView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        bodyView.setBackgroundColor(0x00000000); // TRANSPARENT
        // Gives the body the same background drawable as the button area.
        bodyView.setBackgroundDrawable(buttonsLayout.getBackground());
    }

    private void addButtons(final ArrayList answers) {
        for (int i = 0; i < answers.size(); i++) {
            addButton((CampaignButton) answers.get(i));
        }
    }

    private void addButton(final CampaignButton answer) {
        final Button button = new Button(getContext());
        // Each button fills the layout's width and wraps its height; FILL_PARENT is the older name
        // of MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setText(answer.getLabel());

        // OK and YES both open the campaign URL. NO and LATER only report the answer and close,
        // through two listeners that do the same thing.
        switch (answer.getType()) {
            case OK:
            	button.setOnClickListener(createActionListener(answer));
            	break;
            case YES:
            	button.setOnClickListener(createActionListener(answer));
            	break;
            case NO:
            	button.setOnClickListener(createDismissListener(answer));
            	break;
            case LATER:
            	button.setOnClickListener(createLaterListener(answer));
            	break;
        }

        buttonsLayout.addView(button);
    }

    private View.OnClickListener createActionListener(final CampaignButton answer) {
    	return new ActionClickListener(this, answer);
    }

    private View.OnClickListener createDismissListener(final CampaignButton answer) {
    	return new DismissClickListener(this, answer);
    }

    private View.OnClickListener createLaterListener(final CampaignButton answer) {
    	return new LaterClickListener(this, answer);
    }

    /**
     * Runs before the dialog is dismissed. An empty response URL is only logged. For buttons built
     * by CampaignData.getAnswers the URL is never null, because it is read with optString.
     */
    final void handleResponse(final CampaignButton button) {
    	final String responseUrl = button.getResponseUrl();
    	if (responseUrl.length() > 0) {
    		postUrl(responseUrl);
    	} else {
    		Log.i("CampaignDialog", "No response URL for button " + button.getLabel());
    	}
    }

    /**
     * Hands the POST to a PostUrlTask so the network call runs off the UI thread. The result is
     * not awaited, and the task only logs failures.
     */
    private static void postUrl(final String url) {
    	final AsyncTask task = new PostUrlTask();
    	task.execute(new String[]{url});
    }

    /**
     * Does nothing when the campaign has an empty url, or when construction failed before url was
     * read (null). Any exception from parsing or starting the activity, such as no app to handle
     * the intent, is logged rather than thrown.
     */
    final void openBrowser() {
        if (url != null && url.length() > 0) {
            try {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(browser);
            } catch (Exception ex) {
                Log.e("CampaignDialog", "Failed to show URL (" + url + ") in browser", ex);
            }
        }
    }
}
