/*
 * Parcelable creator for RegionBoundingBox: createFromParcel builds one through its Parcel
 * constructor and newArray allocates an empty typed array, both by delegating to the public typed
 * methods.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

class RegionBoundingBoxCreator implements Parcelable.Creator {

	@Override
	public RegionBoundingBox createFromParcel(Parcel source) {
		return createRegionBoundingBox(source);
	}

	@Override
	public RegionBoundingBox[] newArray(int size) {
		return newRegionBoundingBoxArray(size);
	}

	public RegionBoundingBox createRegionBoundingBox(Parcel source) {
		return new RegionBoundingBox(source);
	}

	public RegionBoundingBox[] newRegionBoundingBoxArray(int size) {
		return new RegionBoundingBox[size];
	}

}
