/*
 * Rebuilds GeocoderAddress objects from a Parcel for Android's Parcelable mechanism. The untyped
 * interface methods pass to typed helpers, and the constructor they call reads the address first,
 * then the label.
 */
package de.ixrolor.baselib.logic.location;

import android.os.Parcel;
import android.os.Parcelable;

class GeocoderAddressCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return this.fromParcel(in);
    }

    public GeocoderAddress fromParcel(Parcel in) {
        return new GeocoderAddress(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public GeocoderAddress[] createArray(int size) {
        return new GeocoderAddress[size];
    }

}
