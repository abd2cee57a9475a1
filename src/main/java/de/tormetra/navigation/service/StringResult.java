/*
 * Carries a string result across the binder on top of the exception data in ExceptionInfo.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a binder call that answers a string: the value, or the exception that took its
 * place. checkError() throws that exception again on the client side.
 */
public class StringResult extends ExceptionInfo implements Parcelable {

	public static final Creator CREATOR = new StringResultCreator();

	String value;

	public StringResult() {
	}

	StringResult(Parcel in) {
		readFromParcel(in);
	}

	public void setResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The inherited fields go first and the value last; readFromParcel must read them in the
		// same order, or the fields shift.
		super.writeToParcel(out, flags);
		out.writeString(value);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// A null value written by writeString comes back as null.
		value = in.readString();
	}
}
