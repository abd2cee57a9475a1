/*
 * Base dialog that compares the arrival time of the current route with that of an alternative
 * route and offers three buttons: use, show and discard. The constructor builds the whole view and
 * wires each button to a listener object that receives this dialog. Subclasses decide what each
 * choice does through the three abstract hooks. Nothing is shown until showArrivalTimes fills both
 * labels and then shows the dialog itself.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class ArrivalTimesDialog extends Dialog {
	/**
	 * The no-title feature has to be requested before setContentView, so it comes first, and every
	 * findViewById below works only after the layout is set.
	 */
	public ArrivalTimesDialog(final Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.alternative_route_dialog);
		// Not cancelable, so back cannot close it; the user has to use or discard the alternative.
		setCancelable(false);
		actualArrivalView = (TextView) findViewById(Id.actual_arrival_time);
		newArrivalView = (TextView) findViewById(Id.new_arrival_time);
		// The show button is hidden but still gets a listener, so making it visible is enough to
		// enable it.
		findViewById(Id.show_alternative_route).setVisibility(View.GONE);
		findViewById(Id.use_alternative_route).setOnClickListener(new ActionDismissListener(this));
		findViewById(Id.show_alternative_route).setOnClickListener(new SecondActionDismissListener(this));
		findViewById(Id.discard_alternative_route).setOnClickListener(new ThirdActionDismissListener(this));
	}
	
	/**
	 * Fills both arrival times and then shows the dialog. Both routes need a last step with an
	 * arrival.
	 */
	public void showArrivalTimes(Route currentRoute, Route alternativeRoute) {
		long actualArrival = currentRoute.getLastStep().getArrival().getTime();
		long newArrival = alternativeRoute.getLastStep().getArrival().getTime();
    	// Only hours and minutes are shown, e.g. 14:05, so arrivals on different days look alike.
    	actualArrivalView.setText(timeFormat.format(new Date(actualArrival)));
    	newArrivalView.setText(timeFormat.format(new Date(newArrival)));
    	// super.show() is called directly, so a subclass override of show() does not run here.
    	super.show();
	}
	
	/**
	 * Hooks for the three buttons. The constructor hands this dialog to each listener, and the
	 * subclass gives each choice its meaning.
	 */
	protected abstract void onUseAlternativeRoute();
	protected abstract void onShowAlternativeRoute();
	protected abstract void onDiscardAlternativeRoute();

	/**
	 * One formatter shared by all dialogs. Its time zone is the default at class load, and later
	 * zone changes are not picked up.
	 */
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm"); 
	static {
		// use system time zone
		timeFormat.setTimeZone(TimeZone.getDefault());
	}
	
	/**
	 * Both labels are looked up once in the constructor and then rewritten on every
	 * showArrivalTimes call.
	 */
	TextView actualArrivalView;
	TextView newArrivalView;

	int state = 0;
}
