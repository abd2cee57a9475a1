/*
 * Drives the campaign flow against the server at StandInServer.baseUrl. MainMenuActivity, started
 * with CAMPAIGN, posts a notification; its content intent opens CampaignActivity with a dialog;
 * pressing the first button posts the answer and sends a browser intent for the campaign page.
 * count reads the server's tally for an answer, so the test can see exactly one new post.
 */
package de.ixrolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.ixrolor.resources.ViewIds;
import de.tormetra.standin.StandInServer;

/**
 * A campaign: the main menu opened with CAMPAIGN asks the server, the notification opens the
 * campaign dialog, and an answer is posted back and opens the campaign page.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

	@Before
	public void setUp() {
		// Both tests need the screens pointed at that server and a region chosen before any
		// activity starts.
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", "11", "Dresden Stadt");
	}

	/** How often the stand-in server was given this answer. */
	private static int count(String answerUrl) throws Exception {
		// A plain GET on the answers URL returns JSON holding the number of posts received so far.
		HttpURLConnection c = (HttpURLConnection) new URL(answerUrl).openConnection();
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next()).getInt("count");
		}
	}

	@Test
	public void campaignAnswerIsPostedAndOpensThePage() throws Exception {
		String answers = StandInServer.baseUrl("dvb") + "/regions/dvb/modules/campaign/pages/601/answers/YES";
		// Reading the count first makes the later check relative, so earlier posts to the same
		// server don't matter.
		int before = count(answers);

		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra("CAMPAIGN", true);
		Robolectric.buildActivity(MainMenuActivity.class, start).setup();
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Screens.waitUntil(() -> shadowOf(notifications).size() == 1);
		// The notification id is 601, the same number as the page in the answers URL.
		Notification notification = shadowOf(notifications).getNotification(601);

		CampaignActivity campaign = Screens.open(shadowOf(notification.contentIntent).getSavedIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout buttons = (LinearLayout) dialog.findViewById(ViewIds.campaign_dialog_buttons);
		Button yes = (Button) buttons.getChildAt(0);
		assertEquals("Mitmachen", yes.getText().toString());
		yes.performClick();

		// The answer is not posted at once, so the test polls until the tally has risen by exactly
		// one.
		Screens.waitUntil(() -> count(answers) == before + 1);
		Intent browser = shadowOf(campaign).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString(), browser.getDataString().startsWith(
				StandInServer.baseUrl("dvb") + "/regions/dvb/modules/campaign/pages/601/page?clientStats="));
		// After opening the page, the campaign activity finishes itself.
		assertTrue(campaign.isFinishing());
	}

	@Test
	public void campaignWithoutAnswersCanBeClosed() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)
				.putExtra("CAMPAIGN", "{\"elementID\":602,\"title\":\"Umfrage\",\"body\":\"Bald\"}");
		CampaignActivity campaign = Screens.open(start);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// This campaign has no answer buttons, so the back key closes the dialog. Idling the main
		// looper lets the dismissal and the finish run.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(campaign.isFinishing());
	}
}
