/*
 * Moves a RouteIterator over the route from route.json using GPS fixes built by fix. Each test
 * checks which RouteChange updatePosition returns and where the iterator ends up. The iterator
 * starts at segment 2, point 2, which the off-route test finds unchanged. The boolean flags and
 * the time argument of updatePosition decide whether the iterator may pass a transfer or move
 * before a departure.
 */
package de.ixrolor.navigation.types.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Map matching along the parsed route: segments are 1 walk, 2 and 3 line 5 (3 ends at the
 * transfer), 4 the transfer walk, 5 the tram, 6 the final walk; the tracks run east along 52.0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteIteratorTest {

    private RouteIterator iterator;

    @Before
    public void setUp() throws Exception {
        Route route = new RouteParser().parseRoute(RouteParserTest.routeJson());
        iterator = new RouteIterator(route, 2, 2);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void fixesAlongTheRouteMoveTheCurrentStep() throws Exception {
        // A fix at longitude 13.0149 snaps to the track point at 13.015, which is 13015000 in E6,
        // on the same segment. Only the position on the polyline changes.
        assertEquals(RouteChange.POLYLINE_CHANGED, iterator.updatePosition(fix(52.0, 13.0149), false, false, 0));
        assertEquals(2, iterator.getSegmentIndex());
        assertEquals(13015000, iterator.getCurrentPoint().getLongitudeE6(), 1);

        assertEquals(RouteChange.STEP_CHANGED, iterator.updatePosition(fix(52.0, 13.0301), false, false, 0));
        assertEquals(3, iterator.getSegmentIndex());
        assertEquals("S2", iterator.getCurrentSegment().getDeparture().getId());

        // Longitude 13.0699 lies past the transfer walk, so the iterator skips segment 4 and lands
        // on the tram segment 5.
        assertEquals(RouteChange.TRANSFER_CHANGED, iterator.updatePosition(fix(52.0, 13.0699), false, false, 0));
        assertEquals(5, iterator.getSegmentIndex());
    }

    @Test
    public void fixOffTheRouteKeepsThePosition() throws Exception {
        assertEquals(RouteChange.NO_CHANGE, iterator.updatePosition(fix(52.05, 12.95), false, false, 0));
        assertEquals(2, iterator.getSegmentIndex());
        assertEquals(2, iterator.getPointIndex());
    }

    @Test
    public void stopAtTransferKeepsTheIteratorBeforeTheTransfer() throws Exception {
        // The third argument, true, holds the iterator on segment 3 even though the fix lies on
        // segment 5.
        iterator.updatePosition(fix(52.0, 13.0699), false, true, 0);
        assertEquals(3, iterator.getSegmentIndex());
    }

    @Test
    public void noMoveBeforeTheDepartureTime() throws Exception {
        long departure = iterator.getCurrentSegment().getDeparture().getAdjustedTime();
        // A time 60000 ms before the segment's adjusted departure keeps the iterator in place,
        // although the fix alone would move it on to segment 3.
        assertEquals(RouteChange.NO_CHANGE, iterator.updatePosition(fix(52.0, 13.0301), false, false, departure - 60000));
        assertEquals(2, iterator.getSegmentIndex());
    }

    @Test
    public void sameRouteTakesTheRealTimeDataUpToItsLastStep() throws Exception {
        Route route = iterator.getRoute();
        route.getLastStep().getArrival().setDelay(120000);
        Route fetched = new RouteParser().parseRoute(RouteParserTest.routeJson());

        // an unchanged route is no alternative
        assertFalse(iterator.differsFrom(fetched));
        // The one-argument iterators read the stops of the old route and copy its real-time delays
        // onto the matching stops of the fetched route.
        new RouteIterator(fetched).applyRealTimeData(new RouteIterator(route).getStops());
        assertEquals(120000, fetched.getLastStep().getArrival().getDelay());
    }
}
