/*
 * Derives the text for a marker's info bubble from the previous and current route step. The
 * segment type decides which step supplies the station, vehicle, platform, track, colour and the
 * two times. Times are formatted as HH:mm in the default zone, and a time of 0 is treated as
 * unknown and stored as empty. The getters replace an empty time or vehicle text with a localized
 * placeholder.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Color;

import de.ixrolor.navigation.types.objects.TransportType;
import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StepTextInfo {

    protected String stationName;

    protected String vehicleName;

    protected String platform;

    protected String departureText;

    protected String arrivalText;

    protected String track;

    protected String colorHex;

    protected Context context;

    /**
     * One formatter is shared by all instances and is set to the default time zone once, when the
     * class loads.
     */
    protected static SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm");

    static {
        timeFormat.setTimeZone(TimeZone.getDefault());
    }

    public StepTextInfo(RouteStep p_previousStep, RouteStep p_currentStep,
            RouteSegmentType p_segmentType, Context p_context) {

        this.context = p_context;

        // For walking segments every text is empty and colorHex stays null, so getColor returns 0
        // and the time and vehicle getters return placeholders.
        switch (p_segmentType) {
            case WalkToDestination:
            case WalkToStation:
                this.stationName = "";
                this.vehicleName = "";
                this.platform = "";
                this.track = "";
                this.arrivalText = "";
                this.departureText = "";
                break;
            // Uses the current step's arrival. Its time goes into departureText and arrivalText
            // stays empty.
            case Destination:
                this.stationName = p_currentStep.getArrival().getName().trim();
                // Any display label containing the name of TransportType.NotSpecified is shown as
                // no vehicle.
                this.vehicleName =
                        p_currentStep.getDisplayLabel().trim()
                                .contains(TransportType.NotSpecified.name()) ? ""
                                : p_currentStep.getDisplayLabel().trim();
                this.platform = p_currentStep.getLabel().trim();
                this.track = p_currentStep.getLineName().trim();
                this.arrivalText = "";
                this.colorHex = p_currentStep.getColorHex().trim();
                this.departureText =
                        p_currentStep.getArrival().getTime() != 0 ? timeFormat.format(new Date(
                                p_currentStep.getArrival().getTime())) : "";
                break;
            // Station and arrival time come from the previous step, and the current step's
            // departure time goes into arrivalText, so both steps must be non-null.
            case Transfer:
                this.stationName = p_previousStep.getArrival().getName().trim();
                this.vehicleName =
                        p_previousStep.getDisplayLabel().trim()
                                .contains(TransportType.NotSpecified.name()) ? ""
                                : p_previousStep.getDisplayLabel().trim();
                this.platform = p_previousStep.getLabel().trim();
                this.track = p_previousStep.getLineName().trim();
                this.colorHex = p_previousStep.getColorHex().trim();
                this.departureText =
                        p_previousStep.getArrival().getTime() != 0 ? timeFormat.format(new Date(
                                p_previousStep.getArrival().getTime())) : "";
                this.arrivalText =
                        p_currentStep.getDeparture().getTime() != 0 ? timeFormat.format(new Date(
                                p_currentStep.getDeparture().getTime())) : "";
                break;
            // Arrival-type segments describe the previous step's arrival, so p_previousStep must
            // be non-null. arrivalText stays empty.
            case TransitArrival:
            case TransferArrival:
            case Exit:
                this.stationName = p_previousStep.getArrival().getName().trim();
                this.vehicleName =
                        p_previousStep.getDisplayLabel().trim()
                                .contains(TransportType.NotSpecified.name()) ? ""
                                : p_previousStep.getDisplayLabel().trim();
                this.platform = p_previousStep.getLabel().trim();
                this.track = p_previousStep.getLineName().trim();
                this.colorHex = p_previousStep.getColorHex().trim();
                this.departureText =
                        p_previousStep.getArrival().getTime() != 0 ? timeFormat.format(new Date(
                                p_previousStep.getArrival().getTime())) : "";
                this.arrivalText = "";
                break;
            // The station is the current step's departure, while departureText takes the previous
            // step's arrival time, so this case also needs both steps.
            case Transit:
                this.stationName = p_currentStep.getDeparture().getName().trim();
                this.vehicleName =
                        p_currentStep.getDisplayLabel().trim()
                                .contains(TransportType.NotSpecified.name()) ? ""
                                : p_currentStep.getDisplayLabel().trim();
                this.platform = p_currentStep.getLabel().trim();
                this.track = p_currentStep.getLineName().trim();
                this.departureText =
                        p_previousStep.getArrival().getTime() != 0 ? timeFormat.format(new Date(
                                p_previousStep.getArrival().getTime())) : "";
                this.arrivalText =
                        p_currentStep.getDeparture().getTime() != 0 ? timeFormat.format(new Date(
                                p_currentStep.getDeparture().getTime())) : "";
                this.colorHex = p_currentStep.getColorHex().trim();
                break;
            // Departure-type segments put the current step's departure time into arrivalText and
            // leave departureText empty.
            case Entry:
            case TransferDeparture:
            case TransitDeparture:
                this.stationName = p_currentStep.getDeparture().getName().trim();
                this.vehicleName =
                        p_currentStep.getDisplayLabel().trim()
                                .contains(TransportType.NotSpecified.name()) ? ""
                                : p_currentStep.getDisplayLabel().trim();
                this.platform = p_currentStep.getLabel().trim();
                this.track = p_currentStep.getLineName().trim();
                this.colorHex = p_currentStep.getColorHex().trim();
                this.arrivalText =
                        p_currentStep.getDeparture().getTime() != 0 ? timeFormat.format(new Date(
                                p_currentStep.getDeparture().getTime())) : "";
                this.departureText = "";
                break;
        }
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getPlatform() {
        return this.platform;
    }

    /**
     * Empty or whitespace-only text is replaced by the unknown-time string. The same rule applies
     * to getArrivalText.
     */
    public String getDepartureText() {
        return !this.departureText.trim().equals("") ? this.departureText
                : this.getString(R.string.osm_info_unknown_time);

    }

    public String getArrivalText() {
        return !this.arrivalText.trim().equals("") ? this.arrivalText
                : this.getString(R.string.osm_info_unknown_time);
    }

    public String getTrack() {
        return this.track;
    }

    /**
     * An empty vehicle name, including one cleared by the NotSpecified check, gives the
     * unknown-vehicle string.
     */
    public String getVehicleName() {
        return !this.vehicleName.trim().equals("") ? this.vehicleName
                : this.getString(R.string.osm_info_unknown_vehicle);
    }

    /**
     * colorHex is expected without "#", so "FF0000" gives opaque red. A null colorHex gives 0,
     * which is fully transparent.
     */
    public int getColor() {
        return this.colorHex != null ? Color.parseColor("#" + this.colorHex)
                : 0;
    }

    protected String getString(int p_resId) {
        return this.context.getResources().getString(p_resId);
    }

}
