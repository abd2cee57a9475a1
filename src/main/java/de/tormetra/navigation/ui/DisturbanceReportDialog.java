/*
 * Untitled dialog that lists disturbance reports taken from a report map and closes through its
 * close button.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.R;

public class DisturbanceReportDialog extends Dialog {
    final ArrayList reports;

    public DisturbanceReportDialog(Context context, ReportMap reports) {
        super(context);
        // Window features must be requested before setContentView adds the content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Copies the map's values into a list in the map's iteration order. The adapter built
        // below reads this list, so it must be set first.
        this.reports = new ArrayList(reports.values());
        setContentView(R.layout.disturbance_report_dialog);
        ListView reportList = (ListView) findViewById(R.id.disturbance_report_listview);
        reportList.setVisibility(View.VISIBLE);
        reportList.setAdapter(new DisturbanceReportAdapter(this, getContext()));
        findViewById(R.id.close_button).setOnClickListener(new DisturbanceCloseListener(this));
    }
}
