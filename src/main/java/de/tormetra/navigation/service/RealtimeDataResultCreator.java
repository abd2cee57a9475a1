/*
 * Lets Android recreate RealtimeDataResult objects from a Parcel and allocate typed arrays of
 * them; all reading is left to that class's Parcel constructor.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that rebuilds RealtimeDataResult objects through their Parcel constructor.
 */
class RealtimeDataResultCreator implements Parcelable.Creator {

	@Override
	public RealtimeDataResult createFromParcel(Parcel source) {
		return new RealtimeDataResult(source);
	}

	@Override
	public RealtimeDataResult[] newArray(int size) {
		return new RealtimeDataResult[size];
	}

}
