/*
 * List adapter that shows each disturbance report as a row with its name and description. It reads
 * its items straight from the dialog's reports list, so that list must be filled before the
 * adapter is created.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.navigation.types.objects.Report;
import de.tormetra.navigation.R;

class DisturbanceReportAdapter extends ArrayAdapter {
        final DisturbanceReportDialog owner;

		public DisturbanceReportAdapter(DisturbanceReportDialog owner, Context context) {
            super(context, R.layout.disturbance_report_row, owner.reports);
            this.owner=owner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates a new row only when it
            // does not.
            if (convertView == null) {
                convertView = owner.getLayoutInflater().inflate(R.layout.disturbance_report_row, null);
            }
            Report report = (Report) getItem(position);
            ((TextView) convertView.findViewById(R.id.report_name)).setText(report.getName());
            ((TextView) convertView.findViewById(R.id.report_description)).setText(report.getDescription());
            return convertView;
        }
    }
