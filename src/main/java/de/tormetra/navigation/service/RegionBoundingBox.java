/*
 * Holds a latitude and longitude bounding box together with the exception info of its base class,
 * and moves both through an Android parcel.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionBoundingBox extends ExceptionInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RegionBoundingBoxCreator();

	protected double minLatitude;
	protected double minLongitude;
	protected double maxLatitude;
	protected double maxLongitude;

	public RegionBoundingBox() {
	}

	RegionBoundingBox(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Arguments come as minimum then maximum latitude, then minimum then maximum longitude, which
	 * differs from the order the fields are declared in.
	 */
	public void setBounds(double minLatitude, double maxLatitude,
			double minLongitude, double maxLongitude) {
		this.minLatitude = minLatitude;
		this.maxLatitude = maxLatitude;
		this.minLongitude = minLongitude;
		this.maxLongitude = maxLongitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The base class data is written first, so readFromParcel calls super first and then reads
		// the four doubles in this order: both latitudes, then both longitudes.
		super.writeToParcel(out, flags);
		out.writeDouble(minLatitude);
		out.writeDouble(maxLatitude);
		out.writeDouble(minLongitude);
		out.writeDouble(maxLongitude);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		minLatitude = in.readDouble();
		maxLatitude = in.readDouble();
		minLongitude = in.readDouble();
		maxLongitude = in.readDouble();
	}

}
