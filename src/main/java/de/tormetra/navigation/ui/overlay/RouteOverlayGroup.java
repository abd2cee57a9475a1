/*
 * Turns every step of a route into path overlays held in the inherited list, ready for addToMap.
 * Each step yields one overlay for its full point list. When the step has points by leg, it also
 * yields one more overlay per leg, all in the step's colour. Steps without geometry, and walking
 * steps, are drawn dashed.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.DashPathEffect;

import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class RouteOverlayGroup extends OverlayGroup {

    /**
     * Constructor
     * 
     * @param p_context
     * @param p_route
     */
    public RouteOverlayGroup(Context p_context, Route p_route) {
        for (RouteStep step : p_route.getSteps()) {
            this.overlays.addAll(this.buildOverlays(p_context, step));
        }
    }

    /**
     * The full-step overlay is always added, even when addStepPoints leaves it empty.
     */
    private List buildOverlays(Context p_context, RouteStep p_step) {
        int color = p_step.getColor();
        ArrayList overlays = new ArrayList();
        RoutePathOverlay l_overlay = new RoutePathOverlay(color, p_context);
        this.addStepPoints(l_overlay, p_step.getPoints());
        this.applyDashEffect(l_overlay, p_step);
        overlays.add(l_overlay);

        if (p_step.hasPointsByLeg()) {
            for (LinkedList<RouteStepPoint> points : (Collection<LinkedList<RouteStepPoint>>) p_step.getPointsByLeg()
                    .values()) {
                RoutePathOverlay l_overlayByLeg = new RoutePathOverlay(color, p_context);
                this.addStepPoints(l_overlayByLeg, points);
                this.applyDashEffect(l_overlayByLeg, p_step);
                overlays.add(l_overlayByLeg);
            }
        } 
        return overlays;
    }

    /**
     * The dash is 10 px on and 4 px off, starting at phase 0. It is applied when the step lacks
     * geometry or is a walk.
     */
    private void applyDashEffect(RoutePathOverlay p_overlay, RouteStep p_step) {
        if (p_overlay != null && p_step != null && (!p_step.hasGeometry() || p_step.isWalk())) {
            DashPathEffect l_pathEffect = new DashPathEffect(new float[] {
                    10, 4
            }, 0);
            p_overlay.setPathEffect(l_pathEffect);
        }
    }

    /**
     * A list with 0 or 1 points cannot form a line, so it leaves the overlay without points.
     */
    private void addStepPoints(RoutePathOverlay p_overlay, LinkedList<RouteStepPoint> p_points) {
        if (p_points.size() > 1) {
            for (RouteStepPoint geopoint : p_points) {
                p_overlay.addPoint(geopoint);
            }
        }
    }

}
