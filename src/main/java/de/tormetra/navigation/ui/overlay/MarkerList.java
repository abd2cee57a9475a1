/*
 * Builds the ordered map markers for a route by walking its steps through a sliding window of
 * previous, current and next step. The kind of marker chosen depends on three things: whether the
 * previous step is highlighted, whether a step is a walk, and whether consecutive stops lie more
 * than 10 m apart. The constructor fills the list once and advances the iterator only then.
 * Afterwards get and getMarker return elements cast to RouteMarker, and findByName searches them
 * in insertion order.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.TimeZone;

import org.osmdroid.util.GeoPoint;

import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;

public class MarkerList extends ArrayList {
  /**
   * Shared formatter for hours and minutes, set to the device's default time zone once in the
   * static block.
   */
  private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
  private RouteIterator legIterator;
  private Context context;
  private String destination;
  private String origin;

  static {
    TIME_FORMAT.setTimeZone(TimeZone.getDefault());
  }

  public MarkerList(Context context, Route itinerary, String source, String destination) {
    this.legIterator = new RouteIterator(itinerary);
    this.context = context;
    this.origin = source;
    this.destination = destination;
    buildItems();
  }

  @Override
  public Object get(int location) {
    return getMarker(location);
  }

  /**
   * Primes the window with the iterator's current step and, if present, the step after it, then
   * shifts the window by one step per pass until current is null. For steps A, B, C the calls are
   * (null, A, B), (A, B, C) and (B, C, null). After the last call current takes the null next
   * value, and the loop ends.
   */
  private void buildItems() {
    RouteStep previousLeg = null;
    RouteStep currentLeg = legIterator.getCurrentSegment();
    RouteStep nextLeg;

    if (legIterator.hasNextSegment()) {
      legIterator.stepSegment();
      nextLeg = legIterator.getCurrentSegment();
    } else {
      nextLeg = null;
    }

    while (currentLeg != null) {
      addLegItems(previousLeg, currentLeg, nextLeg);

      // rotate iterator positions
      if (legIterator.hasNextSegment()) {
        legIterator.stepSegment();
        RouteStep followingLeg = legIterator.getCurrentSegment();
        previousLeg = currentLeg;
        currentLeg = nextLeg;
        nextLeg = followingLeg;
      } else {
        previousLeg = currentLeg;
        currentLeg = nextLeg;
        nextLeg = null;
      }
    }
  }

  /**
   * Chooses the markers for the boundary between from and to. With no previous step, the entry
   * markers are used; with a non-highlighted previous step, a transit pair; with a highlighted
   * one, transfer markers. When next is null, the destination marker is appended after these.
   */
  private void addLegItems(RouteStep from, RouteStep to, RouteStep next) {
    boolean last = next == null;
    boolean transit = from != null && from.isHighlighted();

    if (to != null) {
      if (from == null) {
        // Entry
        addSingleLeg(to);
      }
      else if (!transit) {
        addTransitPair(from, to, next);
      }
      else if (transit) {
        addTransferLegs(from, to, next);
      }

      if (last) {
        addDestinationItem(to);
      }
    }
  }

  /**
   * A walking first step gets a walk-to-station marker carrying the origin name. Otherwise it gets
   * a start marker plus one extra marker per key of the step's points-by-leg map, in that map's
   * key-set order.
   */
  private void addSingleLeg(RouteStep currentSegment) {
    if (currentSegment.isWalk()) {
      add(new WalkToStationMarker(currentSegment, true, context, origin));
    } else {
      add(new RouteMarkerOverlay(currentSegment, true, context));
      if (currentSegment.hasPointsByLeg()) {
        for (Integer waymark : (Set<Integer>) currentSegment.getPointsByLeg().keySet()) {
          add(new RouteMarkerOverlay(currentSegment, false, context, waymark));
        }
      }
    }
  }

  private void addDestinationItem(RouteStep currentSegment) {
    if (currentSegment.isWalk()) {
      add(new WalkToDestinationMarker(currentSegment, context, destination));
    } else {
      add(new DestinationMarker(currentSegment, context));
    }
  }

  /**
   * If the previous arrival and the current departure are more than 10 m apart, separate arrival
   * and departure markers are added; otherwise one combined marker stands for both.
   */
  private void addTransitPair(RouteStep itemBefore, RouteStep currentItem, RouteStep nextItem) {
    // Just two consecutive transit segments
    if (isFarApart(itemBefore.getArrival(), currentItem.getDeparture())) {
      add(new TransitArrivalMarker(itemBefore, context));
      add(new TransitDepartureMarker(currentItem, context));
    } else {
      add(new TransitMarker(itemBefore, currentItem, context));
    }
  }

  /**
   * Nearby stops get one marker, with two exceptions: a walk after the stop yields only the
   * arrival marker, and a walk before it yields only the departure marker. Far-apart stops always
   * get an arrival marker plus either a walk or a departure marker. One departure marker per
   * sub-leg key of the current step follows in every case.
   */
  private void addTransferLegs(RouteStep itemBefore, RouteStep currentItem, RouteStep nextItem) {
    // Transfer between two transit means
    boolean isFarApart = isFarApart(itemBefore.getArrival(), currentItem.getDeparture());
    boolean toWalk = currentItem.isWalk();
    boolean fromWalk = itemBefore.isWalk();

    // Transit must have transfer if not touching the same coordinates
    if (isFarApart) {
      // Waypoint between transit segment, arrival & departure
      if (toWalk) {
        add(new TransferArrivalMarker(itemBefore, context));
        add(new WalkToStationMarker(currentItem, false, context, null));
      } else {
        add(new TransferArrivalMarker(itemBefore, context));
        add(new TransferDepartureMarker(currentItem, context));
      }
    } else {
      // Waypoint between walk segment and transfer arrival & departure
      if (toWalk) {
        add(new TransferArrivalMarker(itemBefore, context));
      } else if (fromWalk) {
        add(new TransferDepartureMarker(currentItem, context));
      } else {
        add(new TransferMarker(itemBefore, currentItem, context));
      }
    }

    // Sub waypoints of the current RouteStep
    if (currentItem.hasPointsByLeg()) {
      for (Integer waymark : (Set<Integer>) currentItem.getPointsByLeg().keySet()) {
        add(new TransferDepartureMarker(currentItem, context, waymark));
      }
    }
  }

  /**
   * Stops at the first marker whose matchesStation accepts id, and returns null when none match or
   * the list is empty.
   */
  public RouteMarker findByName(String id) {
    boolean found = false;
    RouteMarker marker = null;
    for (int m = 0; m < this.size() && !found; m++) {
      if (getMarker(m).matchesStation(id)) {
        marker = getMarker(m);
        found = true;
      }
    }
    return marker;
  }

  /**
   * osmdroid's distanceTo gives metres. A missing point or position counts as distance 0, so such
   * stops count as close. For example, 12 m gives true and exactly 10 m gives false.
   */
  private boolean isFarApart(RoutePoint location1, RoutePoint location2) {
    GeoPoint gp1 = null, gp2 = null;
    if (location1 != null)
      gp1 = location1.getPosition();
    if (location2 != null)
      gp2 = location2.getPosition();

    double distance = gp1 != null && gp2 != null ? gp1.distanceTo(gp2) : 0;

    return distance > 10;
  }

  /**
   * The overridden get delegates here, so both accessors hand out RouteMarker.
   */
  public RouteMarker getMarker(int location) {
    return (RouteMarker) super.get(location);
  }

}
