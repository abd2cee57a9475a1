/*
 * Parcelable creator for ReportResult: createFromParcel builds one through its Parcel constructor
 * and newArray allocates an empty typed array, both via the typed methods.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

class ReportResultCreator implements Parcelable.Creator {

	@Override
	public ReportResult createFromParcel(Parcel source) {
		return createReportResult(source);
	}

	@Override
	public ReportResult[] newArray(int size) {
		return newReportResultArray(size);
	}

	public ReportResult createReportResult(Parcel source) {
		return new ReportResult(source);
	}

	public ReportResult[] newReportResultArray(int size) {
		return new ReportResult[size];
	}

}
