package de.ixrolor.baselib.logic.location;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geocoder result: an {@link Address} together with the label it is
 * displayed with.
 */
public class GeocoderAddress implements Parcelable {

    /**
     * Raw Creator type. GeocoderAddressCreator rebuilds instances through the package-private
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new GeocoderAddressCreator();
    private Address address;
    private String label = null;

    /**
     * Create a Geocoder result address for the given Address that should be
     * displayed with the given label.
     */
    public GeocoderAddress(Address address, String label) {
        super();
        this.address = address;
        this.label = label;
    }

    /**
     * Reads in the same order that writeToParcel writes: the Address first, then the label.
     */
    GeocoderAddress(Parcel in) {
        super();
        this.address = Address.CREATOR.createFromParcel(in);
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor. A null label is written and read
        // back as null.
        address.writeToParcel(dest, flags);
        dest.writeString(label);
    }

    public Address getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }
}
