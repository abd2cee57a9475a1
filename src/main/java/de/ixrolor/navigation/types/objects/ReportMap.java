package de.ixrolor.navigation.types.objects;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

public class ReportMap extends HashMap<String,Report> {

    /**
     * Creates a ReportMap from the relevant part of a JSONObject
     * @param source A JSONObject containing key "reports" mapping to a JSONArray
     * @return
     * The parsed ReportMap. Reports that fail to parse are skipped; the map is empty if there is no "reports" array.
     */
    public static ReportMap fromJson(JSONObject source) {
        ReportMap result = new ReportMap();
        // Missing "reports" gives an empty map, not an exception.
        JSONArray reports = source.optJSONArray("reports");
        if (reports != null) {
            for (int i = 0; i < reports.length(); i

++) {
                // A malformed entry is logged and skipped so the other reports still load.
                // Duplicate ids are merged by addReport.
                try {
                    Report report = new Report();
                    report.parseJson(reports.getJSONObject(i));
                    result.addReport(report);
                } catch (JSONException jsone) {
                    Log.e("ReportMap", "Failed to parse report", jsone);
                }
            }
        }
        return result;
    }


    /**
     * Has a side effect: a report older than minUpdateTime is removed from the map, so later calls
     * return null for that id as well.
     */
    public synchronized Report getReport(String id, int minUpdateTime) {
        Report report = get(id);
        if (report != null && report.getVersion() < minUpdateTime) {
            //discard report that has not been updated in minUpdateTime
            Log.i("ReportMap", "getReport: remove old report");
            remove(id);
            report = null;
        }
        return report;
    }

    /**
     * Adds a report to the map
     * @param report the report to insert or to merge into an existing one with the same id
     * @return
     * True if an existing Report was modified or a new Report object inserted.
     */
    public synchronized boolean addReport(Report report) {
        // Keyed by getId. If update throws IdMismatchException, the entry is left as it was and
        // false is returned.
        Report existing = get(report.getId());
        boolean changed = false;
        if (existing != null) {
            try {
                changed |= existing.update(report);
            } catch (IdMismatchException e) {
                Log.e("ReportMap", "report id does not match", e);
            }
        } else {
            put(report.getId(), report);
            changed = true;
        }
        return changed;
    }

    /**
     * Merges data from newerReports,
     *  * adds reports that are not present in this map
     *  * delegates updates to existing reports to {@link Report#update(Report)}
     *  * removes reports that are not present in newerReports any more
     * @param newerReports A ReportMap to merge into this
     * @return
     * True if something has changed in this map, false otherwise
     */
    public synchronized boolean mergeFrom(ReportMap newerReports) {
        boolean changed = false;
        //delete outdated reports
        ArrayList<String> toRemove = new ArrayList<String>();
        for (String oldId : keySet()) {
            if (!newerReports.containsKey(oldId)) {
                toRemove.add(oldId);
            }
        }
        // Removal runs before the updates so reports that newerReports still contains are kept.
        for (String oldId : toRemove) {
            remove(oldId);
            changed = true;
        }

        //Update reports (add, update existing reports)
        for (Report newReport : newerReports.values()) {
            changed |= addReport(newReport);
        }

        return changed;
    }


    /**
     *
     * @return
     * true: Reportmap contains a Report object without a report text (null or empty)
     * false: All Reports have a text
     */
    public synchronized boolean hasBlankReport() {
        // An empty map returns false.
        for (Report r : values()) {
            String report = r.getDescription();
            if (report == null || report.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
