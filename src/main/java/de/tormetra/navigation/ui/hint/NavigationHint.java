/*
 * Turns navigation events and route iterators into one hint layout. The constructor caches the
 * child views once. Each show method then sets the icon, the header and a chosen set of blocks,
 * and leaves the rest as earlier calls left them, so what is seen depends on the order of calls.
 * Some methods advance the RouteIterator they are given, and callers see it moved. Two pieces of
 * state last across calls: the countdown flag, which now hints clear, and the right label, which
 * walking and destination views drop for good.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.tafdroid.TafLog;
import de.ixrolor.navigation.types.objects.TransportType;
import de.ixrolor.navigation.types.route.RouteLeg;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Fills one navigation hint layout from route state. Each child view is looked up once under root
 * and may be null if the layout lacks that id. The protected helpers skip null views, so a layout
 * can leave out any block.
 */
public class NavigationHint {

	/**
	 * Root of the hint layout. Every child view below is found under it.
	 */
	private final View root;

	private final int index;

	/**
	 * Header row: icon, header text, line label on the left, and the countdown or now text on the
	 * right. rightLabel is set to null by the walk, footway and destination views.
	 */
	private ImageView iconView;
	private TextView headerLabel;
	private TextView leftLabel;
	private TextView rightLabel;

	/**
	 * From row. On disembark it holds the stop where the leg ends; showDeparture fills it with the
	 * departure stop.
	 */
	private View fromLayout;
	private TextView fromStationLabel;

	/**
	 * Arrival block: line label, arrival time and direction of the current step. In the inactive
	 * next-station view its left label holds a time instead.
	 */
	private View arrivalLayout;
	private TextView arrivalLeftLabel;
	private TextView arrivalTimeLabel;
	private TextView arrivalDirectionLabel;

	/**
	 * First stop row of the next-station view. firstIcon takes the icon of the arriving step.
	 */
	private TextView firstLabel;
	private TextView firstStationLabel;
	private ImageView firstIcon;

	/**
	 * Connector row between the arrival and departure blocks. It is hidden whenever one of the two
	 * is not shown.
	 */
	private View labelToRow;

	/**
	 * Departure block of the following leg, filled by showDeparture.
	 */
	private View departureLayout;
	private TextView departureLeftLabel;
	private TextView departureTimeLabel;
	private TextView departureDirectionLabel;

	/**
	 * Second stop row: the transfer or exit stop in the next-station view. secondIcon takes the
	 * departing step's icon or the transfer icon.
	 */
	private TextView secondLabel;
	private TextView secondStationLabel;
	private ImageView secondIcon;

	/**
	 * Text with the number of stations left, used by the inactive next-station view.
	 */
	private TextView thirdLabel;

	/**
	 * Walk block between two legs, filled only by showJourney.
	 */
	private View walkLayout;
	private TextView walkDistanceLabel;
	private TextView walkDurationLabel;

	protected static SimpleDateFormat timeFormat;

	/**
	 * The index is only read by matchesIndex. The context comes from root, so resource lookups use
	 * the view's own context.
	 */
	public NavigationHint(final View root, final int index) {
		super();

		this.root = root;
		this.index = index;
		this.context = root.getContext();

		// Views are looked up once, so this hint stays bound to the views that were under root at
		// construction.
		this.findViews();
	}

	private Context context = null;

	/**
	 * Starts enabled. Showing a "now" hint turns it off, and only enableCountdown turns it back
	 * on. Until then, updateCountdown keeps the right label invisible.
	 */
	private boolean countdownEnabled = true;

	public final View getRoot() {
		return this.root;
	}

	/**
	 * This has no visible effect once rightLabel has been dropped by a walk, footway or
	 * destination view, because updateCountdown then changes nothing.
	 */
	public void enableCountdown() {
		this.countdownEnabled = true;
	}

	private void findViews() {
		// An id missing from the layout leaves its field null, which the helpers below allow. A
		// cast throws ClassCastException if an id names a view of another type.
		this.iconView = (ImageView) this.root.findViewById(Id.navigation_header_icon);
		this.headerLabel = (TextView) this.root.findViewById(Id.navigation_header_label);
		this.leftLabel = (TextView) this.root.findViewById(Id.navigation_header_left_label);
		this.rightLabel = (TextView) this.root.findViewById(Id.navigation_header_right_label);

		this.fromLayout = this.root.findViewById(Id.navigation_header_from);
		this.fromStationLabel = (TextView) this.root.findViewById(Id.navigation_from_station);

		this.arrivalLayout = this.root.findViewById(Id.navigation_arrival);
		this.arrivalLeftLabel = (TextView) this.root.findViewById(Id.navigation_left_label_1);
		this.arrivalTimeLabel = (TextView) this.root.findViewById(Id.navigation_arrival_time);
		this.arrivalDirectionLabel = (TextView) this.root.findViewById(Id.navigation_arrival_direction);

		this.firstLabel = (TextView) this.root.findViewById(Id.navigation_label_1);
		this.firstStationLabel = (TextView) this.root.findViewById(Id.navigation_label_1_station);
		this.firstIcon = (ImageView) this.root.findViewById(Id.navigation_label_icon_1);

		this.labelToRow = this.root.findViewById(Id.navigation_label_to_row);

		this.departureLayout = this.root.findViewById(Id.navigation_departure);
		this.departureLeftLabel = (TextView) this.root.findViewById(Id.navigation_left_label_2);
		this.departureTimeLabel = (TextView) this.root.findViewById(Id.navigation_departure_time);
		this.departureDirectionLabel = (TextView) this.root.findViewById(Id.navigation_departure_direction);

		this.secondLabel = (TextView) this.root.findViewById(Id.navigation_label_2);
		this.secondStationLabel = (TextView) this.root.findViewById(Id.navigation_label_2_station);
		this.secondIcon = (ImageView) this.root.findViewById(Id.navigation_label_icon_2);

		this.thirdLabel = (TextView) this.root.findViewById(Id.navigation_label_3);

		this.walkLayout = this.root.findViewById(Id.navigation_walk);
		this.walkDistanceLabel = (TextView) this.root.findViewById(Id.navigation_walk_distance);
		this.walkDurationLabel = (TextView) this.root.findViewById(Id.navigation_walk_duration);
	}

	/**
	 * This sets the image, while setIconByName sets the background, so on one view the two do not
	 * replace each other.
	 */
	protected void setIconResource(final ImageView view, final int iconResource) {
		if (view != null) {
			view.setImageResource(iconResource);
		}
	}

	/**
	 * Builds a drawable name from a file-like name: lowercased, ".png" removed, then "icon_" added
	 * unless already there. For example, "Bus.PNG" becomes "icon_bus". Lowercasing first lets
	 * ".PNG" be stripped too.
	 */
	protected void setIconByName(final ImageView view, final String imageName) {
		if (view != null) {
			int resource = 0;

			if (imageName != null && !"".equals(imageName)) {

				String n = imageName.toLowerCase().replace(".png", ""); //$NON-NLS-1$ //$NON-NLS-2$
				String name = n.startsWith("icon_") ? n : "icon_" + n; //$NON-NLS-1$ //$NON-NLS-2$
				// getIdentifier looks the name up among the drawables of the app's own package.
				resource = this.context.getResources().getIdentifier(name, "drawable", this.context.getPackageName()); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// getIdentifier returns 0 for an unknown name. The icon then goes INVISIBLE and keeps
			// its space rather than showing the previous image.
			if (resource > 0) {
				view.setBackgroundResource(resource);
				view.setVisibility(View.VISIBLE);
			}
			else {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void setTextResource(final TextView view, final int stringResource) {
		if (view != null) {
			view.setText(stringResource);
		}
	}

	protected void setText(final TextView view, final String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	protected void setVisibility(final View view, final int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Both the line name and the line color come from the step. A null step leaves the view
	 * unchanged.
	 */
	protected void setRouteLabel(final TextView view, final RouteStep routeStep) {
		if (view != null && routeStep != null) {
			String lineName = routeStep.getLineName();
			view.setText(lineName);
			view.setBackgroundColor(routeStep.getColor());
		}
	}

	static {
		// One 24-hour formatter is shared by all instances. The zone is read once when the class
		// loads, so a later change of the default zone does not apply. SimpleDateFormat is not
		// thread-safe, so format from one thread only.
		NavigationHint.timeFormat = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
		NavigationHint.timeFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * A selected step without a transport type hides the whole arrival block. Otherwise the time
	 * row shows only when the arrival has a time, and the direction text uses the step label.
	 */
	protected void showArrival(final RouteStep step) {
		// A null step leaves the whole arrival block as it was.
		if (step != null) {
			// Only a selected step is tested. Its transport mode must be non-null, because equals
			// is called on it.
			if (step.isSelected() && step.getTransportMode().equals(TransportType.NotSpecified)) {
				this.setVisibility(this.arrivalLayout, View.GONE);
			}
			else {
				RoutePoint arrival = step.getArrival();

				this.setVisibility(this.arrivalLayout, View.VISIBLE);
				this.setRouteLabel(this.arrivalLeftLabel, step);

				// With no arrival point, the time and direction keep their previous text, but the
				// block is still made visible.
				if(arrival != null) {
					if (arrival.hasTime()) {
						// new Date takes the adjusted time as epoch milliseconds and formats it as
						// HH:mm in the zone fixed at class load.
						this.setText(this.arrivalTimeLabel, NavigationHint.timeFormat.format(new Date(arrival.getAdjustedTime())));
						this.setVisibility(this.arrivalTimeLabel, View.VISIBLE);
					}
					else {
						this.setVisibility(this.arrivalTimeLabel, View.GONE);
					}

					this.setText(this.arrivalDirectionLabel, this.context.getResources().getString(StringIds.direction, step.getLabel()));
				}

				// The arriving step's icon goes to the first icon, whatever the arrival point
				// holds.
				this.setIconByName(this.firstIcon, step.getIconName());
			}
		}
	}

	/**
	 * Fills the departure block: from station, line label, time, direction and the second icon.
	 */
	protected void showDeparture(final RouteStep step) {
		if (step != null) {
			RoutePoint departure = step.getDeparture();

			this.setRouteLabel(this.departureLeftLabel, step);

			// Unlike showArrival, the time is written without a hasTime check. A null departure
			// leaves station, time and direction unchanged. The departure block's own visibility
			// is never set here.
			if(departure != null) {
				this.setText(this.fromStationLabel, departure.getName());
				this.setText(this.departureTimeLabel, NavigationHint.timeFormat.format(new Date(departure.getAdjustedTime())));
				this.setText(this.departureDirectionLabel, this.context.getResources().getString(StringIds.direction, step.getLabel()));
			}

			this.setIconByName(this.secondIcon, step.getIconName());
		}
	}

	/**
	 * Chooses between disembark and transfer. It is a disembark only on the last leg when the next
	 * step is not a walk at the same stop. Such a walk counts as a transfer, and the departure
	 * shown is the step after the walk.
	 */
	public void updateForSegment(final NavigationEvent event, final boolean inRoute, final boolean shortened) {

		// route is the current leg's data and segment is its iterator, which this method may
		// advance.
		RouteLeg route = event.getRouteData();
		RouteIterator segment = route.getSegment();

		RouteStep currentStep = segment.getCurrentSegment();
		RouteStep nextStep = segment.getNextSegment();

		// A null next step counts as no same-stop walk, so the last leg then disembarks.
		boolean sameStopWalk = (nextStep != null && nextStep.isSameStopWalk());
		boolean disembark = route.isLast() && !sameStopWalk;

		// Icon
		if (disembark) {
			this.setIconResource(this.iconView, ResourceDrawable.icon_disembark);

			if (inRoute) {
				// The following step comes from the event's route iterator, not from segment, so
				// the walk check follows the event's view of the route.
				RouteStep followingStep = event.getRoute().getNextSegment();

				boolean followingWalk = (followingStep != null && followingStep.isWalk());

				if (followingWalk) {
					this.setTextResource(this.headerLabel, StringIds.disembark_now_and_walk);
				}
				else {
					this.setTextResource(this.headerLabel, StringIds.disembark_now);
				}

				// "Now" replaces the countdown, so later updateCountdown calls must not redraw it.
				this.countdownEnabled = false;
			}
			else {
				this.setTextResource(this.headerLabel, StringIds.disembark);
			}
		}
		else {
			this.setIconResource(this.iconView, ResourceDrawable.icon_transfer);

			// This is the same selected/NotSpecified test as in showArrival. The vehicle is not
			// known, so the transfer is shown only as possible.
			if (currentStep.isSelected() && currentStep.getTransportMode().equals(TransportType.NotSpecified)) {
				this.setTextResource(this.headerLabel, inRoute ? StringIds.possibly_transfer_at_next_station_now : StringIds.possibly_transfer_at_next_station);
			}
			else {
				this.setTextResource(this.headerLabel, StringIds.transfer);
			}
		}

		// Time Label
		if (currentStep.isSelected()) {
			// A selected step shows no time at all. Otherwise, in route it shows "now" unless
			// disembarking, and outside the route it shows a countdown.
			this.setVisibility(this.rightLabel, View.GONE);
		}
		else {
			if (inRoute) {
				if (disembark) {
					this.setVisibility(this.rightLabel, View.GONE);
				}
				else {
					this.setVisibility(this.rightLabel, View.VISIBLE);

					this.setTextResource(this.rightLabel, StringIds.time_now);
					this.countdownEnabled = false;
				}
			}
			else {
				// Outside the route, the event's remaining duration drives the countdown, which
				// still respects a countdownEnabled that was turned off earlier.
				long duration = event.getDuration();

				this.updateCountdown(duration);
			}
		}

		// When shortened, only the icon, header and time are set, and the arrival and departure
		// rows keep their earlier content.
		if (!shortened) {
			// showArrival also runs on disembark, so the arrival block reflects the current step
			// in both cases.
			this.showArrival(currentStep);

			if (disembark) {
				// No second row on disembark
				this.setVisibility(this.labelToRow, View.GONE);

				this.setVisibility(this.departureLayout, View.GONE);

				// On disembark, the "from" row shows the stop where this leg ends.
				this.setText(this.fromStationLabel, currentStep.getArrival().getName());
			}
			else {
				// Departure
				if (sameStopWalk) {
					// This advances the iterator past the walk, so the caller finds it moved by
					// one step afterwards.
					segment.stepSegment();
					this.showDeparture(segment.getNextSegment());
				}
				else {
					// A null nextStep makes showDeparture do nothing, so the old departure content
					// stays.
					this.showDeparture(nextStep);
				}
			}
		}
	}

	/**
	 * Shows the arrival of the current leg and the departure of the next one. A walk in between
	 * fills the walk block and is skipped, which moves route forward by one step.
	 */
	public void showJourney(final RouteIterator route, boolean anticipated) {

		// current and next must both be non-null, because isWalk is called on each.
		RouteStep current = route.getCurrentSegment();
		RouteStep next = route.getNextSegment();

		this.showArrival(current);

		// Overrides the visibility set by showArrival: a walk has no arrival row.
		if (current.isWalk()) {
			this.setVisibility(this.arrivalLayout, View.GONE);
			this.setVisibility(this.labelToRow, View.GONE);
		}
		else {
			// This is set again because showArrival may have hidden the block for a selected step
			// with no transport type. Here, a non-walk current step always shows it.
			this.setVisibility(this.arrivalLayout, View.VISIBLE);
			this.setVisibility(this.labelToRow, View.VISIBLE);
		}

		if (next.isWalk()) {
			this.setVisibility(this.walkLayout, View.VISIBLE);
			this.setVisibility(this.labelToRow, View.GONE);

			// Distance
			if (next.getTimeLabel() != null) {
				// The walk distance is shown with the distance unit and the walk duration, in
				// minutes, with the duration unit. A null value hides only its own label.
				String distance = next.getTimeLabel() + " " + this.context.getResources().getString(StringIds.text_journey_distance_unit);                 //$NON-NLS-1$
				this.setText(this.walkDistanceLabel, distance);
			}
			else {
				// Nothing in this class makes the walk labels visible again, so once hidden they
				// stay hidden for this hint.
				this.setVisibility(this.walkDistanceLabel, View.GONE);
			}

			// Duration
			if (next.getTransferCount() != null) {
				// The value is divided by 60000 with integer division, so 150,000 gives 2 and
				// 59,999 gives 0.
				String duration = (next.getTransferCount().intValue() / 60000) + " " + this.context.getResources().getString(StringIds.text_journey_duration_unit);            //$NON-NLS-1$
				this.setText(this.walkDurationLabel, duration);
			}
			else {
				this.setVisibility(this.walkDurationLabel, View.GONE);
			}

			// Moves past the walk so the departure shown is the leg after it.
			route.stepSegment();
			this.showDeparture(route.getNextSegment());

		}
		else {
			this.setVisibility(this.walkLayout, View.GONE);
			// With no walk in between, the walk block is hidden and the next step's departure is
			// shown directly.
			this.showDeparture(next);
		}
	}

	public void showRoute(final NavigationEvent event, final boolean active) {
		// Shows the walk leg of the event's current step without moving the iterator, unlike
		// showWalkIfActive.
		this.showWalkLeg(event.getRoute(), active);
	}

	/**
	 * Steps the event's iterator to the next leg before showing it. With no next leg, nothing
	 * changes, not even the iterator.
	 */
	public void showWalkIfActive(final NavigationEvent event, final boolean active) {
		RouteIterator route = event.getRoute();

		if (route.hasNextSegment()) {
			route.stepSegment();

			this.showWalkLeg(route, active);
		}
	}

	/**
	 * The header names the departure stop of the current leg. The departure block is filled only
	 * when active.
	 */
	public void showWalkLeg(final RouteIterator route, final boolean active) {
		// The departure point must be non-null, because its name goes into the walk header.
		RouteStep current = route.getCurrentSegment();

		this.setIconResource(this.iconView, ResourceDrawable.icon_walk);

		this.setVisibility(this.rightLabel, View.GONE);
		// Dropping the reference turns every later helper call on the right label into a no-op, so
		// this instance never shows a countdown again.
		this.rightLabel = null;

		String destination = current.getDeparture().getName();
		this.setText(this.headerLabel, this.context.getResources().getString(StringIds.walk_to_station, destination));

		// Only the departure block can remain. It is refilled only when active; otherwise it keeps
		// its previous visibility and content.
		this.setVisibility(this.fromLayout, View.GONE);
		this.setVisibility(this.arrivalLayout, View.GONE);
		this.setVisibility(this.labelToRow, View.GONE);

		if (active) {
			this.showDeparture(current);
		}
	}

	public void showFootway(final NavigationEvent event) {

		this.setIconResource(this.iconView, ResourceDrawable.icon_walk);

		this.setVisibility(this.rightLabel, View.GONE);
		// As in showWalkLeg, the right label is dropped for good.
		this.rightLabel = null;

		this.setTextResource(this.headerLabel, StringIds.footway_to_destination);

		this.setVisibility(this.fromLayout, View.GONE);
		this.setVisibility(this.arrivalLayout, View.GONE);
		this.setVisibility(this.labelToRow, View.GONE);
		// Unlike showWalkLeg, the departure block is hidden too, so only the icon and the header
		// remain.
		this.setVisibility(this.departureLayout, View.GONE);
	}

	/**
	 * Shows a countdown to boarding and hides the arrival rows. When active, it also fills the
	 * departure of the current leg.
	 */
	public void showBoarding(final NavigationEvent event, final boolean active) {

		this.setIconResource(this.iconView, ResourceDrawable.icon_boarding);

		this.setTextResource(this.headerLabel, StringIds.boarding);

		// The countdown appears only if no earlier now hint disabled it and rightLabel has not
		// been dropped.
		long duration = event.getDuration();

		this.updateCountdown(duration);

		// The from row is left as it was; only the arrival block and the connector are hidden.
		this.setVisibility(this.arrivalLayout, View.GONE);
		this.setVisibility(this.labelToRow, View.GONE);

		if (active) {
			RouteIterator route = event.getRoute();
			RouteStep current = route.getCurrentSegment();

			this.showDeparture(current);
		}
	}

	/**
	 * stationCount is route.getIndex(), and exactly 1 picks the singular text. When active, the
	 * count replaces the direction header. Otherwise the rows show the arrival, the transfer or
	 * exit stop, and the count.
	 */
	public void showNextStation(final NavigationEvent event, final boolean active) {

		RouteIterator routeIt = event.getRoute();
		RouteStep leg = routeIt.getCurrentSegment();
		RouteLeg route = event.getRouteData();

		// Example: an index of 3 on a leg that is not the last gives the plural transfer text with
		// 3.
		int stationCount = route.getIndex();

		this.setRouteLabel(this.leftLabel, leg);

		// The direction header and the icon are set first. In the active case the header is then
		// overwritten with the station count.
		this.setText(this.headerLabel, this.context.getResources().getString(StringIds.direction, leg.getLabel()));
		this.setIconByName(this.iconView, leg.getIconName());

		if (active) {
			if (stationCount == 1) {
				if (route.isLast()) {
					this.setTextResource(this.headerLabel, StringIds.one_station_till_exit);
				}
				else {
					this.setTextResource(this.headerLabel, StringIds.one_station_till_transfer);
				}
			}
			else {
				if (route.isLast()) {
					this.setText(this.headerLabel, this.context.getResources().getString(StringIds.number_of_stations_till_exit, stationCount));
				}
				else {
					this.setText(this.headerLabel, this.context.getResources().getString(StringIds.number_of_stations_till_transfer, stationCount));
				}

			}
		}
		else {
			RoutePoint arrival = leg.getArrival();

			// A zero or negative adjusted time counts as no time. The label is cleared so an older
			// value does not remain.
			if (arrival.getAdjustedTime() > 0) {
				// In this view, arrivalLeftLabel holds the arrival time, although showArrival uses
				// it for the line label.
				this.setText(this.arrivalLeftLabel, NavigationHint.timeFormat.format(new Date(arrival.getAdjustedTime())));
			}
			else {
				this.setText(this.arrivalLeftLabel, ""); //$NON-NLS-1$
			}

			this.setText(this.firstStationLabel, arrival.getName());
			this.setVisibility(this.firstLabel, View.VISIBLE);

			// The transfer/exit row uses the route's start point. When that is null, only the log
			// entry is written and the row keeps its old text.
			RoutePoint departure = route.getStart();
			if(departure != null) {
				// The start point's time is formatted without the greater-than-zero check used for
				// the arrival above.
				this.setText(this.departureLeftLabel, NavigationHint.timeFormat.format(new Date(departure.getAdjustedTime())));
				this.setTextResource(this.secondLabel, route.isLast() ? StringIds.exit_at_station : StringIds.transfer_at_station);

				this.setText(this.secondStationLabel, departure.getName());
			}
			else {
				TafLog.error("NavigationHintView", "setNextStationInfo: arrival stop is not available!");  //$NON-NLS-1$//$NON-NLS-2$
			}

			// On the last leg the second icon is left as it was; only the transfer case sets it.
			if (route.isLast()) {
				if (stationCount == 1) {
					this.setText(this.thirdLabel, this.context.getResources().getString(StringIds.one_station_till_exit));
				}
				else {
					this.setText(this.thirdLabel, this.context.getResources().getString(StringIds.number_of_stations_till_exit, stationCount));
				}
			}
			else {
				this.setIconResource(this.secondIcon, ResourceDrawable.icon_transfer);
				if (stationCount == 1) {
					this.setText(this.thirdLabel, this.context.getResources().getString(StringIds.one_station_till_transfer));
				}
				else {
					this.setText(this.thirdLabel, this.context.getResources().getString(StringIds.number_of_stations_till_transfer, stationCount));
				}
			}
		}
	}

	/**
	 * Same as the inactive showNextStation, but with the first label hidden.
	 */
	public void showNextStationSummary(final NavigationEvent event) {
		// Runs the full inactive fill first, then hides the first label that this fill has just
		// made visible.
		this.showNextStation(event, false);

		this.setVisibility(this.firstLabel, View.GONE);
	}

	public void showDestinationReached() {

		this.setIconResource(this.iconView, ResourceDrawable.icon_destination);

		this.setVisibility(this.rightLabel, View.GONE);
		// As in showWalkLeg, the right label is dropped for good.
		this.rightLabel = null;

		this.setTextResource(this.headerLabel, StringIds.destination_reached);

		// Everything but the icon and the header is hidden.
		this.setVisibility(this.fromLayout, View.GONE);
		this.setVisibility(this.arrivalLayout, View.GONE);
		this.setVisibility(this.labelToRow, View.GONE);
		this.setVisibility(this.departureLayout, View.GONE);
	}

	/**
	 * Shows a countdown in whole minutes, rounded half up from milliseconds. A negative duration
	 * or a disabled countdown hides the label with INVISIBLE, which keeps its space.
	 */
	public void updateCountdown(long duration) {

		// A disabled countdown wins over a valid duration. A duration of exactly 0 ms gives m = 0
		// and an empty but visible label.
		if (this.countdownEnabled && duration >= 0) {
			// milliseconds rounded to whole minutes
			long m = ((duration / 1000) + 30) / 60;

			// For example, 29,999 ms gives 29 s and (29+30)/60 = 0, so the text is cleared but the
			// label stays visible. 90,000 ms gives 120/60 = 2 minutes.
			if (m == 0) {
				this.setText(this.rightLabel, ""); //$NON-NLS-1$
			}
			else {
				// Example: 150,000 ms gives (150 + 30) / 60 = 3, so half minutes round up.
				this.setText(this.rightLabel, this.context.getResources().getString(StringIds.time_to_exit, m));
			}

			this.setVisibility(this.rightLabel, View.VISIBLE);
		}
		else {
			this.setVisibility(this.rightLabel, View.INVISIBLE);
		}
	}

	public boolean matchesIndex(int index) {
		return index == this.index;
	}
}
