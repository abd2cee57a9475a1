/*
 * Parcelable creator for StringResult: createFromParcel builds one through its Parcel constructor
 * and newArray allocates an empty typed array, both via the typed methods.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

class StringResultCreator implements Parcelable.Creator {

	@Override
	public StringResult createFromParcel(Parcel source) {
		return createStringResult(source);
	}

	@Override
	public StringResult[] newArray(int size) {
		return newStringResultArray(size);
	}

	public StringResult createStringResult(Parcel source) {
		return new StringResult(source);
	}

	public StringResult[] newStringResultArray(int size) {
		return new StringResult[size];
	}

}
