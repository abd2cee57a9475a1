/*
 * Builds a hidden route summary panel inside a parent view of the given activity and fills it with
 * the route's first departure, last arrival, duration and transfer count. The constructor inflates
 * the layout, inserts it into the parent and looks up its text views, so setRoute, show and hide
 * rely on that having run. show and hide start slide animations that are created on first use and
 * then reused. The listeners attached to those animations receive this instance, and nothing in
 * this class sets the panel visible itself.
 */
package de.tormetra.navigation.ui.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a information view about the route
 * 
 */
public class ConnectionInfoView {

    private Context context;
    
    private Resources resources;

    private Route route;

    private ViewGroup parent;

    private TextView departureLabel;

    private TextView arrivalLabel;

    private TextView departureTime;

    private TextView departureStation;

    private TextView arrivalTime;

    private TextView arrivalStation;

    private TextView durationText;

    private Animation slideInAnimation = null;

    private Animation slideOutAnimation;

    private LayoutInflater inflater;

    View view;

    /**
     * The application context, not the activity, is kept for resources, inflation and animation
     * loading. parentViewId must name a ViewGroup in the activity's current layout, or the cast
     * fails.
     */
    public ConnectionInfoView(final Activity activity, final int parentViewId) {
        this.context = activity.getApplicationContext();
        this.resources = this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);

        this.parent = (ViewGroup) activity.findViewById(parentViewId);
        this.initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot false lets the parent's layout params apply. Adding at index
        // 0 makes the panel the parent's first child, so later children are drawn over it.
        this.view = this.inflater.inflate(
                R.layout.map_connection_info,
                this.parent, false);
        this.parent.addView(this.view, 0);

        this.departureLabel = (TextView) this.view
                .findViewById(R.id.map_info_departure_label);
        this.departureTime = (TextView) this.view
                .findViewById(R.id.map_info_departure_time);
        this.departureStation = (TextView) this.view
                .findViewById(R.id.map_info_departure_station);
        this.arrivalLabel = (TextView) this.view
                .findViewById(R.id.map_info_arrival_label);
        this.arrivalTime = (TextView) this.view
                .findViewById(R.id.map_info_arrival_time);
        this.arrivalStation = (TextView) this.view
                .findViewById(R.id.map_info_arrival_station);
        this.durationText = (TextView) this.view
                .findViewById(R.id.map_info_duration_change_text);

        // The two labels are fixed strings set once here, while setRoute only changes the value
        // views.
        this.departureLabel
                .setText(this.resources.getText(R.string.dep));
        this.arrivalLabel.setText(this.resources
                .getText(R.string.arr));

        // The panel starts as GONE, and show() checks visibility, so the first show() plays the
        // slide-in animation.
        this.view.setVisibility(View.GONE);
    }

    /**
     * The animation is loaded and given its listener on the first call and cached, so every later
     * show() reuses the same instance and listener.
     */
    protected Animation getSlideInAnimation() {
        if (this.slideInAnimation == null) {
            this.slideInAnimation = AnimationUtils.loadAnimation(
                    this.context, R.anim.slide_in_top);

            this.slideInAnimation
                    .setAnimationListener(new SlideInListener(this));
        }

        return this.slideInAnimation;
    }

    protected Animation getSlideOutAnimation() {
        if (this.slideOutAnimation == null) {
            this.slideOutAnimation = AnimationUtils.loadAnimation(
                    this.context, R.anim.slide_out_top);

            this.slideOutAnimation
                    .setAnimationListener(new SlideOutListener(this));
        }

        return this.slideOutAnimation;
    }

    /**
     * Formats milliseconds since the epoch as 24-hour "HH:mm" in the default time zone, with a new
     * formatter on each call. A null argument fails when the Long is unboxed for the Date.
     */
    private String formatTime(Long p_time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(p_time);
        return dateFormat.format(date).toString();
    }

    /**
     * Departure data comes from the route's first step and arrival data from its last step, so a
     * one-step route shows both ends of that step. The route must be non-null and have steps.
     */
    public void setRoute(final Route p_route) {
        String l_infoText = "";
        this.route = p_route;
        this.departureStation.setText(this.route.getFirstStep().getDeparture()
                .getName());
        this.departureTime.setText(this.formatTime(this.route.getFirstStep()
                .getDeparture().getTime()));
        this.arrivalStation.setText(this.route.getLastStep().getArrival()
                .getName());
        this.arrivalTime.setText(this.formatTime(this.route.getLastStep()
                .getArrival().getTime()));

        int l_change;
        // The number of transfers that the route response gives.
        l_change = this.route.getNumberOfTransfers();

        // The duration is appended exactly as the route returns it. For example, a duration of 45
        // and 2 transfers give "<duration text> 45, <transfers text> 2".
        l_infoText = this.resources
                .getString(R.string.text_journey_duration)
                + " " + this.route.getDuration();
        l_infoText += ", "
                + this.resources
                        .getString(R.string.text_transfers)
                + " " + l_change;
        this.durationText.setText(l_infoText);
    }

    /**
     * While an animation is still running, show() only clears it and starts nothing new. Otherwise
     * it slides the panel in only if the panel is not already VISIBLE.
     */
    public void show() {
        Animation l_anim = this.view.getAnimation();
        if (l_anim != null && l_anim.hasEnded() == false) {
            this.view.clearAnimation();
        } else if (this.view.getVisibility() != View.VISIBLE) {
            this.view.startAnimation(this.getSlideInAnimation());
        }
    }

    /**
     * Slides out whenever the panel is not GONE. This includes the middle of a slide-in, which the
     * new animation replaces.
     */
    public void hide() {
        if (this.view.getVisibility() != View.GONE) {
            this.view.startAnimation(this.getSlideOutAnimation());
        }
    }

    /**
     * Returns the inflated root view that was added to the parent.
     */
    public View getContainer() {
        return this.view;
    }

}
