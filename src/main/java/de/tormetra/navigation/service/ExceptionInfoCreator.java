/*
 * Raw Parcelable.Creator for ExceptionInfo. Reading a parcel constructs ExceptionInfo from it, and
 * newArray returns a typed ExceptionInfo array of the requested size, with all elements null.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

class ExceptionInfoCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createExceptionInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newExceptionInfoArray(size);
	}

	public ExceptionInfo createExceptionInfo(Parcel in) {
		return new ExceptionInfo(in);
	}

	public ExceptionInfo[] newExceptionInfoArray(int size) {
		return new ExceptionInfo[size];
	}

}
