package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

/**
 * Ein Dialog der im Navigationsmodus auf die Möglichkeit einer alternativen Route
 * hinweist. Der Benutzer kann zwischen folgenden Aktionen wählen:
 * 
 *  - die alternative Route verwenden
 *  - die alternative Route anzeigen
 *  - die alternative Route ablehnen
 *
 */
public abstract class AlternativeRouteDialog extends Dialog
{
	/**
	 * The formatter is static and shared, and SimpleDateFormat is not thread-safe, so use it from
	 * one thread only. For example, 14:05 local time shows as "14:05".
	 */
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	int routeIndex = 0;
	TextView arrivalTimeView;
	TextView newArrivalTimeView;
	TextView newDepartureStationView;
	

	static {
		// The zone is set once when the class loads. A later change of the default time zone is
		// not picked up.
		timeFormat.setTimeZone(TimeZone.getDefault());
	}
	
	public AlternativeRouteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.alternative_route_atstart_dialog);
		// Back cannot close the dialog, so the user must pick one of the buttons.
		setCancelable(false); //disable cancel
		arrivalTimeView = (TextView) findViewById(Id.actual_arrival_time);
		newArrivalTimeView = (TextView) findViewById(Id.new_arrival_time);
		newDepartureStationView = (TextView) findViewById(Id.new_departure_station);
		
		// The show button is hidden, so only "use" and "discard" can be pressed.
		findViewById(Id.show_alternative_route).setVisibility(View.GONE);
		
		findViewById(Id.use_alternative_route).setOnClickListener(new UseAlternativeRouteClickListener(this));
		
		findViewById(Id.show_alternative_route).setOnClickListener(new PanelCloseClickListener(this));
		
		findViewById(Id.discard_alternative_route).setOnClickListener(new CloseDialogClickListener(this));
	}
	
	/**
	 * Zeigt den Dialog mit Detailangaben zur alternativen Route an.
	 * 
	 * @param route Zeigt Informationen über die aktuelle Route an
	 * @param bestAlternativeRoute Zeigt Informationen über die beste, bisher gefundene Alternativroute an. 
	 */
	public void showRoute(Route route, Route bestAlternativeRoute)
	{
		// Both routes need a last step with an arrival. Times are epoch milliseconds, shown as
		// local HH:mm.
		long currentArrivalTime = route.getLastStep().getArrival().getTime();
		long newArrivalTime = bestAlternativeRoute.getLastStep().getArrival().getTime();
		String newDepStation = bestAlternativeRoute.getFirstStep().getDeparture().getName();
		// When the first step has a null or blank station name, the name of the second step is
		// used. That step must then exist.
		if (newDepStation == null || newDepStation.trim().length() == 0)
		{
			 newDepStation = bestAlternativeRoute.getSteps().get(1).getDeparture().getName();
		}
		
		arrivalTimeView.setText(timeFormat.format(new Date(currentArrivalTime)));
		newArrivalTimeView.setText(timeFormat.format(new Date(newArrivalTime)));
		newDepartureStationView.setText(newDepStation);
		
		// The dialog is shown only after all three views are filled.
		super.show();
	}
	
	/**
	 * Wird aufgerufen, wenn der Benutzer die alternative Route verwenden will.
	 */
	protected abstract void onUseAlternativeRoute();
	
	/**
	 * Wird aufgerufen, wenn der Benutzer sich die alternative Route anzeigen lassen will.
	 */
	protected abstract void onShowAlternativeRoute();
	
	/**
	 * Wird aufgerufen, wenn der Benutzer einen Hinweis auf eine Alternativroute ablehnt.
	 */
	protected abstract void onDiscardAlternativeRoute();
}
