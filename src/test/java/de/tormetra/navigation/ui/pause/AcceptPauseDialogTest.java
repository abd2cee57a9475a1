/*
 * Shows the pause dialog over a plain Robolectric activity and reads its texts through the Id
 * constants. displayPauseDialog gets null for its second and third arguments, the destination name
 * and an end time in milliseconds. The dialog it opens is taken from ShadowDialog.getLatestDialog.
 */
package de.tormetra.navigation.ui.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.tormetra.navigation.resources.Id;

/** The pause dialog inflates its layout and fills its texts through the pinned resource ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AcceptPauseDialogTest {

    @Test
    public void showsDurationAndDestinationInPinnedLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // (95 * 60 + 30) * 1000 is 5,730,000 milliseconds ahead. The expected header names 1 hour
        // and 35 minutes, so the 30 seconds are not shown, and the time field must read " 3 " with
        // its spaces.
        long end = System.currentTimeMillis() + (95 * 60 + 30) * 1000L;
        AcceptPauseDialog.displayPauseDialog(activity, null, null, "Hauptbahnhof", end);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView header = (TextView) dialog.findViewById(Id.accept_pause_dialog_header);
        assertEquals("Pause für 1 Stunde und 35 Minuten bis zur Abfahrt nach Hauptbahnhof?",
                header.getText().toString());
        assertEquals(" 3 ", ((TextView) dialog.findViewById(Id.accept_pause_dialog_time)).getText().toString());
    }
}
