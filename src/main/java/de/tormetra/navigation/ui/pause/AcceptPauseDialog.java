/*
 * Untitled dialog asking whether to accept a pause, with a seek bar to pick a number of minutes.
 * displayPauseDialog turns an end time into a localized hours-and-minutes phrase and a total
 * minute count. It then shows an AcceptPauseDialogWithListeners, which forwards yes or no to the
 * caller's listeners. The constructor binds views before setting texts and listeners, because both
 * use the bound fields. Seek bar changes reach onProgressChanged through AcceptPauseSeekListener,
 * any button click dismisses, and each dismissal reaches onDismissed through
 * AcceptPauseDismissListener.
 */
package de.tormetra.navigation.ui.pause;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;

public class AcceptPauseDialog extends Dialog implements View.OnClickListener {

    /**
     * Total minutes on offer; both the seek bar range and the shown offset depend on whether this
     * exceeds 3.
     */
    private int maxValue = 0;

    /**
     * First argument of the header string; displayPauseDialog passes the duration phrase here.
     */
    private String hoursPart;

    /**
     * Second argument of the header string; displayPauseDialog passes the destination here.
     */
    private String minutesPart;

    private Context context;

    private TextView headerText, timeInfoText, timeText;

    private Button yesButton, noButton;

    private SeekBar durationSeekBar;

    /**
     * Value last shown in the time label, after the shift applied in onProgressChanged.
     */
    private int progress;

    private DialogInterface.OnDismissListener dismissListener;

    private SeekBar.OnSeekBarChangeListener seekListener;

    public AcceptPauseDialog(Context context, int maxValue,String hoursPart, String minutesPart) {
        super(context);
        this.context = context;
        this.hoursPart = hoursPart;
        this.minutesPart = minutesPart;
        this.maxValue = maxValue;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layout.accept_pause_dialog);

        bindViews();
        setTexts();
        bindListeners();
    }

    private void bindViews() {
        this.yesButton = (Button) this.findViewById(Id.accept_pause_dialog_yesbut);
        this.noButton = (Button) this.findViewById(Id.accept_pause_dialog_nobut);
        this.durationSeekBar = (SeekBar) findViewById(Id.accept_pause_dialog_seekbar);
        // The range is maxValue - 3 when maxValue > 3, otherwise maxValue; for example, 45 minutes
        // gives bar positions 0..42, shown as 3..45.
        this.durationSeekBar.setMax(maxValue > 3 ? maxValue - 3 : maxValue);
        this.headerText = (TextView) findViewById(Id.accept_pause_dialog_header);
        this.timeInfoText = (TextView) findViewById(Id.accept_pause_dialog_timeinfo);
        this.timeText = (TextView) findViewById(Id.accept_pause_dialog_time);
    }
    
    private void bindListeners() {
        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);
        this.dismissListener = new AcceptPauseDismissListener(this);
        this.setOnDismissListener(dismissListener);
        this.seekListener = new AcceptPauseSeekListener(this);
        this.durationSeekBar.setOnSeekBarChangeListener(seekListener);
    }
    
    private void setTexts() {
        this.headerText.setText(context.getString(StringIds.accept_pause_dialog_header, hoursPart, minutesPart));
        this.timeInfoText.setText(context.getString(StringIds.accept_pause_dialog_info));
        // The label starts at 3, the shown value for bar position 0 when maxValue > 3.
        this.timeText.setText(" 3 ");
    }

    private void updateProgressText() {
        // Shows the value followed by a space, for example "13 ".
        this.timeText.setText(progress +(" "));
    }

    public void onClick(View v) {
        if (v.getId() == Id.accept_pause_dialog_yesbut) {
            onYesClicked(v);
        }
        else if (v.getId() == Id.accept_pause_dialog_nobut) {
            onNoClicked(v);
        }
        // Dismiss runs after either handler and for any other view using this listener, which in
        // turn triggers onDismissed.
        dismiss();
    }

    /**
     * Empty hook; AcceptPauseDialogWithListeners overrides this and onNoClicked to call the
     * caller's listeners before dismissal.
     */
    public void onYesClicked(View yesButton) {

    }

    public void onNoClicked(View noButton) {

    }

    // Values above 3 are shown shifted by the 3 minutes cut off the seek bar's range.
    protected void onProgressChanged(int prog) {
        // For example, with maxValue 45, bar position 10 shows 13; with maxValue 3, position 2
        // shows 2.
        progress = maxValue > 3 ? prog + 3 : prog;
        updateProgressText();
    }

    /**
     * Empty hook called by AcceptPauseDismissListener on every dismissal.
     */
    public void onDismissed() {
    }
    
    public static void displayPauseDialog(Context context, View.OnClickListener yesListener, View.OnClickListener noListener, String destination,
            long endTime) {
        // Remaining whole minutes until endTime, truncated by integer division; an end time
        // already passed gives zero or a negative count.
        long diff = (endTime - System.currentTimeMillis()) / (1000 * 60);
        long durationHours = diff / 60;
        long durationMinutes = diff % 60;

        // Built from the hour, hours, and, minute and minutes strings: for example, 135 minutes
        // gives "2 hours and 15 minutes", 60 gives "1 hour" with no minutes part, and 1 gives "1
        // minute".
        String duration = durationHours > 0 ? "" + durationHours + " "
                + (durationHours == 1 ? context.getString(StringIds.hour) : context.getString(StringIds.hours))
                + (durationMinutes > 0 ? " " + context.getString(StringIds.and) + " " + durationMinutes + " "
                        + (durationMinutes == 1 ? context.getString(StringIds.minute) : context.getString(StringIds.minutes)) : "")
                : "" + durationMinutes + " "
                        + (durationMinutes == 1 ? context.getString(StringIds.minute) : context.getString(StringIds.minutes));
        // maxValue rebuilds the full minute count, for example 2 hours 15 minutes gives 135; the
        // listeners go no first, then yes, matching the subclass constructor.
        AcceptPauseDialog dialog = new AcceptPauseDialogWithListeners(context, (int) (durationMinutes + (60 * durationHours)), duration,
                destination, noListener, yesListener);
        dialog.show();
    }

}
