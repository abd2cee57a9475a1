/*
 * Pairs a report with the base class exception info so both can pass through an Android parcel.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

import de.ixrolor.navigation.types.objects.Report;

/**
 * Result of a getReport request
 */
public class ReportResult extends ExceptionInfo implements Parcelable {

	public static final Creator CREATOR = new ReportResultCreator();

	Report report;

	public ReportResult() {

	}

	public void setReport(Report report) {
		this.report = report;
	}

	public Report getReport() {
		return report;
	}

	ReportResult(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// A report must be set before writing; its data follows the base class fields, matching
		// the read order.
		report.writeToParcel(out, flags);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Each read creates a new report, which fills itself from the rest of the parcel.
		report = new Report();
		report.readFromParcel(in);
	}

}
