/*
 * Carries a list of stop events through an Android parcel. Each write stores the count, then each
 * event's ID, time and delay. Reading rebuilds the list in that same order.
 */
package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

import de.ixrolor.navigation.types.objects.StopEvent;

import java.util.ArrayList;
import java.util.List;

public class RealtimeDataResult implements Parcelable {

	public static final Creator CREATOR = new RealtimeDataResultCreator();

	List<StopEvent> entries;

	public RealtimeDataResult() {
	}

	RealtimeDataResult(Parcel in) {
		readFromParcel(in);
	}

	public RealtimeDataResult(List<StopEvent> entries) {
		this.entries = entries;
	}

	public List<StopEvent> getEntries() {
		return entries;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Entries must be set before writing, since the no-argument constructor leaves the list
		// null.
		out.writeInt(entries.size());
		for (StopEvent stopEvent : entries) {
			out.writeString(stopEvent.getId());
			out.writeLong(stopEvent.getTime());
			out.writeLong(stopEvent.getDelay());
		}
	}

	public void readFromParcel(Parcel in) {
		// Reading always replaces the list, so a written size of 0 yields an empty list rather
		// than null.
		entries = new ArrayList<StopEvent>();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			StopEvent stopEvent = new StopEvent(in.readString(), in.readLong(),
					in.readLong());
			entries.add(stopEvent);
		}
	}
}
