/*
 * Checks how ApiRequests turns a request's status code into a user message: first through a real
 * refused connection, then by passing status values straight to resolveErrorMessage and
 * getErrorMessage.
 */
package de.ixrolor.baselib.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.d.RestClient;

/** The error messages that ApiRequests gives for a request's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiRequestsTest {

    /**
     * The Robolectric application context resolves the string resources that the expected messages
     * are compared with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusedConnectionGivesConnectionError() {
        // Nothing listens on port 1 of this machine.
        RestClient client = ApiRequests.createRawGetRequest("http://127.0.0.1:1/regions/");

        // A refused connection leaves status 1 on the client, and getErrorMessage maps that status
        // to the connection error text.
        assertEquals(1, client.getStatusCode());
        assertEquals(context.getString(StringResources.msg_connection_error),
                ApiRequests.getErrorMessage(context, client.getStatusCode()));
    }

    @Test
    public void statusSelectsMessageOrFallback() {
        int fallback = StringResources.message_request_connection_error;
        // Status 5 and status 503 each pick a fixed message and ignore the fallback. Status 404
        // has no text of its own, so the fallback is returned. getErrorMessage gives status 6 the
        // unknown-error text.
        assertEquals(context.getString(StringResources.msg_connection_error),
                ApiRequests.resolveErrorMessage(context, 5, fallback));
        assertEquals(context.getString(StringResources.msg_connection_error_500),
                ApiRequests.resolveErrorMessage(context, 503, fallback));
        assertEquals(context.getString(fallback), ApiRequests.resolveErrorMessage(context, 404, fallback));
        assertEquals(context.getString(StringResources.message_unknown_error),
                ApiRequests.getErrorMessage(context, 6));
    }
}
